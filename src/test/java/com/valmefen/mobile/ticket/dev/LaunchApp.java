package com.valmefen.mobile.ticket.dev;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import com.valmefen.mobile.ticket.TicketTestKit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Boots the app as Android would: the manifest's Application, then its MAIN/LAUNCHER activity;
 * prints the visible texts and saves a PNG of the window. Not a test (no *Test name): RunApp runs it.
 * With the system property app.member (a member of the server's data, e.g. M-100) that member is
 * signed in first, on TicketTestKit's ticket server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
  @Test
  public void start() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    System.out.println("Application: " + app.getClass().getName());
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
    if (info == null) {
      System.out.println("No MAIN/LAUNCHER activity in the manifest yet: only the application was started.");
      return;
    }
    String member = System.getProperty("app.member", "");
    if (!member.isEmpty()) {
      // a returning user: tutorial seen, signed in with UserLogin on the kit's ticket server
      TicketTestKit.INSTANCE.returningUser(app, member, "dev-1");
    }
    Intent launch = new Intent(main).setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    System.out.println("Launching " + info.activityInfo.name);
    try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launch)) {
      scenario.onActivity(activity -> {
        // past the intro (1 s + 0.5 s) and the first list load
        for (int i = 0; i < 30; i++) {
          Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
          try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        String path = System.getProperty("app.screenshot");
        if (path != null) {
          System.out.println("Screenshot: " + save(root, new File(path)));
        }
      });
    }
  }

  private static File save(View root, File out) {
    dropEndedAnimations(root);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    out.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return out;
  }

  /** Robolectric runs a view animation by its clock, then replays it on the first real draw: drop ended ones (and those of hidden views). */
  private static void dropEndedAnimations(View v) {
    if (v.getAnimation() != null && (v.getAnimation().hasEnded() || v.getVisibility() != View.VISIBLE)) v.clearAnimation();
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dropEndedAnimations(g.getChildAt(i));
    }
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
