/*
 * Starts the app the way a launcher would, then checks the list screen's permission requests.
 * start asks the package manager for the launch intent, builds that activity, draws its whole
 * window into a bitmap and writes it as a PNG to the path in the screen.png system property, or to
 * target/screen.png when that property is unset. The second test empties the list activity's
 * started-intent queue and looks for two actions in it.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import home.Activity_List;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: resolves the manifest's launcher activity, runs it under Robolectric and writes
 * its screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity in the manifest is declared as
        // the launcher, which is what the next assert reports.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // asSubclass throws ClassCastException if the launch component is not an Activity, so the
        // test fails before anything is built.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, so its views are laid out
        // before they are drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertFalse(activity.isFinishing());

        View root = activity.getWindow().getDecorView().getRootView();
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen.png", "target/screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Reminders need notifications and exact alarms: the list asks for both when they are missing. */
    @Test
    public void listAsksForNotificationsAndExactAlarms() {
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        List<String> asked = new ArrayList<>();
        // getNextStartedActivity removes each intent as it returns it, so the loop ends with null
        // once every start has been read.
        for (Intent started; (started = shadowOf(list).getNextStartedActivity()) != null; ) {
            asked.add(started.getAction());
        }
        assertTrue(asked.toString(), asked.contains(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
        assertTrue(asked.toString(), asked.contains(PackageManager.ACTION_REQUEST_PERMISSIONS));
    }
}
