import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites AAR res/ trees (aapt2 output) so that Debian's aapt v1 accepts them.
 * Usage: java ResFix.java OUT_DIR RES_DIR...   (each RES_DIR is copied to OUT_DIR/<n>/res)
 *  - <id name="x"/>                 -> <item type="id" name="x"/>          (aapt2 shorthand)
 *  - <macro name="m">v</macro>      -> removed; every @macro/m is replaced by v (aapt2 only)
 *  - duplicate <attr name="a" .../> inside one <declare-styleable>  -> first one kept
 *  - <dimen name="x">30%</dimen>  -> <item name="x" type="dimen">30%</item>  (aapt v1: "Fraction types not allowed")
 *  - <dimen name="x">4</dimen>    -> <item name="x" type="dimen" format="float">4</item>  (aapt v1: "Integer types not allowed")
 *  - format="..." on <attr name="android:..."/>  -> dropped  (aapt v1: "Attribute ... has already been defined")
 *  - "@id/x" in layout/menu/xml files -> "@+id/x"  (aapt2 resolves forward references, aapt v1 does not)
 */
public class ResFix {
  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
  static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  static final Pattern SIMPLE_ATTR = Pattern.compile("\\s*<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?/>");
  static final Pattern NUMBER_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+)\\s*</dimen>");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%p?)</dimen>");
  static final Pattern ATTR_ELEM = Pattern.compile("<attr\\s[^>]*?/>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
  static final Pattern ID_REF = Pattern.compile("\"@id/");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  public static void main(String[] args) throws IOException {
    Path out = Paths.get(args[0]);
    List<Path> resDirs = new ArrayList<>();
    for (int i = 1; i < args.length; i++) resDirs.add(Paths.get(args[i]));
    // pass 1: collect macros from every values*/ file
    Map<String, String> macros = new HashMap<>();
    for (Path res : resDirs) for (Path f : xmlFiles(res)) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(read(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    int changed = 0, n = 0;
    for (Path res : resDirs) {
      Path dst = out.resolve(String.format("%03d", n++)).resolve("res");
      for (Path f : files(res)) {
        Path t = dst.resolve(res.relativize(f).toString());
        Files.createDirectories(t.getParent());
        if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
        String s = read(f), o = s;
        if (f.getParent().getFileName().toString().startsWith("values")) {
          s = MACRO.matcher(s).replaceAll("");
          s = ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
          s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
          s = NUMBER_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");
          s = stripAndroidAttrFormat(s);
          s = fixStyleables(s);
        }
        s = replaceMacros(s, macros);
        String dir = f.getParent().getFileName().toString();
        if (dir.startsWith("layout") || dir.startsWith("menu") || dir.startsWith("xml") || dir.startsWith("navigation"))
          s = ID_REF.matcher(s).replaceAll("\"@+id/");  // aapt v1 wants ids declared before use
        if (!s.equals(o)) changed++;
        Files.write(t, s.getBytes(StandardCharsets.UTF_8));
      }
    }
    System.out.println("ResFix: " + resDirs.size() + " res dirs, " + macros.size() + " macros inlined, " + changed + " files rewritten -> " + out);
  }

  static String fixStyleables(String s) {
    Matcher m = STYLEABLE.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      Set<String> seen = new HashSet<>();
      Matcher a = SIMPLE_ATTR.matcher(m.group(2));
      StringBuilder body = new StringBuilder();
      while (a.find()) {
        String name = a.group(1);
        boolean drop = !seen.add(name);
        a.appendReplacement(body, drop ? "" : Matcher.quoteReplacement(a.group()));
      }
      a.appendTail(body);
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /** <attr format="dimension" name="android:translationX"/> re-defines a framework attr: aapt v1 refuses, aapt2 ignores. */
  static String stripAndroidAttrFormat(String s) {
    Matcher m = ATTR_ELEM.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String a = m.group();
      if (a.contains("name=\"android:")) a = FORMAT.matcher(a).replaceAll("");
      m.appendReplacement(sb, Matcher.quoteReplacement(a));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static String replaceMacros(String s, Map<String, String> macros) {
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static List<Path> files(Path dir) throws IOException {
    try (Stream<Path> w = Files.walk(dir)) { return w.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
  }
  static List<Path> xmlFiles(Path dir) throws IOException {
    return files(dir).stream().filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
  }
  static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }
}
