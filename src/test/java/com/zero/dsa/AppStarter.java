/*
 * A Robolectric test that starts the app as the launcher would and saves two screenshots. start
 * looks up the launch intent and shows that activity. It follows at most one activity started
 * straight away and captures it. It then lets five seconds of main-looper time pass and captures
 * the activity started next, or the launcher activity if none was. show builds an activity from an
 * intent and brings it through its start-up; write draws the activity's decor view into a bitmap
 * and saves it as a PNG.
 */
package com.zero.dsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher activity, as a device would, and writes what the screen shows
 * to target/1-splash.png and target/2-home.png. Run it with: mvn -q test -Dtest=AppStarter
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = show(launch);
        // Each screen that an activity opens goes on top, until it finishes.
        Activity top = launcher;
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next != null) {
            top = show(next);
        }
        write(top, "target/1-splash.png");
        // Moves the main looper's clock on and runs any messages due in that span, so a screen
        // that opens the next one after a delay gets to do so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next = shadowOf(top).getNextStartedActivity();
        write(next != null ? show(next) : launcher, "target/2-home.png");
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name; asSubclass fails at once if that class
        // is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, and visible attaches its
        // window so the decor view gets a size.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void write(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path + " showing " + activity.getClass().getSimpleName());
    }
}
