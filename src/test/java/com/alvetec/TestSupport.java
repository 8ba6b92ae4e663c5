package com.alvetec;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import com.alvetec.services.AppFirebaseMessagingService;
import com.alvetec.utils.AppUtils;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server, waiting for its answers, and following the app from screen to screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server, started once per JVM and emptied of users for each test; the app installed as on a device. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        device();
        AppUtils.mDialog = null; // a new process has shown no dialog yet
        freshBroadcasts();
        return server;
    }

    /** Screens of earlier tests stay registered with the app-wide LocalBroadcastManager; each test gets a new one. */
    private static void freshBroadcasts() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What a device gives the app and Robolectric's lacks: the installed package's signing certificate (SplashActivity
     * reads it), a device id, and a push token handed to the push service as Firebase does.
     */
    public static void device() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Robolectric.setupService(AppFirebaseMessagingService.class).onNewToken("push-token-1");
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and starts that one as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        org.junit.Assert.assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
