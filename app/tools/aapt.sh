#!/usr/bin/env bash
# aapt.sh MANIFEST APP_RES AAR_DIR FRAMEWORK_JAR OUT_DIR [APP_PACKAGES [ALIASES]]
# APP_PACKAGES: more packages (':'-separated) that get the same R class as the app
# ALIASES: "package.Name" entries (','-separated): a copy of that package's R under another class name
# FRAMEWORK_JAR: any zip with a resources.arsc aapt v1 can read (android-all 14's jar; Debian's
# framework-res.apk is API 29 and lacks android:lStar and @android:color/system_*).
# Compiles app res + every unpacked AAR's res with Debian's aapt (v1) into
#   OUT_DIR/generated-sources/r/**/R.java  (app package + one R per library package)
#   OUT_DIR/app.ap_                        (resources apk for Robolectric)
#   OUT_DIR/aapt/R.txt                     (symbol table)
set -euo pipefail
manifest=$1 appres=$2 aardir=$3 framework=$4 out=$5 apppkgs=${6:-}
here=$(cd "$(dirname "$0")" && pwd)
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt" >&2; exit 1; }

gen="$out/generated-sources/r"; work="$out/aapt"
rm -rf "$gen" "$work/res" "$work/app-res"; mkdir -p "$gen" "$work"

# library res dirs (first -S wins in aapt v1, so the app goes first; libraries follow, sorted)
libres=(); pkgs=()
for d in "$aardir"/*/; do
  d=${d%/}
  if [[ -d "$d/res" && -n "$(ls -A "$d/res")" ]]; then libres+=("$d/res"); fi
  if [[ -s "$d/R.txt" ]]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# rewrite aapt2-only syntax in library res (see ResFix.java)
java "$here/ResFix.java" "$work/res" "${libres[@]}"

# aapt v1 needs attr at type 0x01: if public.xml pins another type there, swap around the aapt run
swap="$work/typeswap.txt"; : > "$swap"
if [[ -f "$appres/values/public.xml" ]]; then
  rm -rf "$work/app-res"; cp -R "$appres" "$work/app-res"; appres="$work/app-res"
  java "$here/TypeSwap.java" prepare "$appres/values/public.xml" "$appres/values/public.xml" "$swap"
fi
S=(-S "$appres")
for d in "$work"/res/*/res; do S+=(-S "$d"); done

[[ -z "$apppkgs" ]] || pkgs+=(${apppkgs//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# the app's assets (fonts read by Typeface.createFromAsset) go into the apk Robolectric reads
A=(); [[ -d "$(dirname "$2")/assets" ]] && A=(-A "$(dirname "$2")/assets")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${S[@]}" "${A[@]}" \
  -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$work" \
  -F "$out/app.ap_"
java "$here/TypeSwap.java" apply "$swap" "$out/app.ap_" "$gen" "$work/R.txt"
echo "aapt: ${#libres[@]} library res dirs, $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) extra R packages -> $out/app.ap_"
