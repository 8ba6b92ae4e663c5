/*
 * Each pass of the loop builds the named activity through its full lifecycle and advances the main
 * looper by five seconds of virtual time, so delayed posts such as a splash timer fire. It then
 * pops the next intent that screen started, and the last activity built is the one reported. The
 * view dump walks the decor tree depth first, and the screenshot uses PixelCopy, which the native
 * graphics mode actually renders. The qualifiers give a 411x731 dp screen at xhdpi, two pixels per
 * dp, an 822x1462 pixel display that the saved image is sized from.
 */
package com.alvetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Starts the program: the stand-in server, then the manifest's launcher activity as the home screen would, then
 * each screen that one starts, until a screen stays. Prints that screen's views and saves target/app.png.
 * Not matched by surefire's includes; run it through StartApp (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        StubServer.start();
        // Gives the app the signing certificate, device id and push token a device would, before
        // any screen reads them.
        TestSupport.device();
        Context ctx = ApplicationProvider.getApplicationContext();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // The class named in the intent is loaded by name; this is the unchecked cast the
            // annotation covers.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("screen: " + cls.getSimpleName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Null once the screen has started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        dump(activity.getWindow().getDecorView(), "");
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // -1 means the copy callback has not run yet.
        AtomicInteger result = new AtomicInteger(-1);
        PixelCopy.request(activity.getWindow(), bitmap, result::set, new Handler(Looper.getMainLooper()));
        // The copy's callback is posted to a main-looper handler, so the looper must run before
        // the bitmap is saved.
        shadowOf(Looper.getMainLooper()).idle();
        // The app.png system property overrides the output path.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("app.png", "target/app.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void dump(View v, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id have a non-positive id, so only views with an assigned id are looked
        // up by resource name.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
