/*
 * Finds the launcher activity through the package manager instead of naming it, runs it through
 * its start-up lifecycle in Robolectric, then draws the window's decor view into a bitmap and
 * writes it out as a PNG. The test asserts nothing, so it fails only if resolving the activity,
 * starting it or writing the file throws.
 */
package uk.co.torsavio.nswdriverknowledgetest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the activity that the manifest names for MAIN / LAUNCHER,
 * drawn with native graphics, and saves its screen as target/launch.png.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // setPackage limits the query to this app's own activities, so a launcher activity from
        // another package cannot be picked.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so an app that declares none throws
        // IndexOutOfBoundsException here, and with several only the first is launched.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit for the resolved activity, and setup() creates,
        // starts, resumes and shows it, so the views are laid out before drawing.
        Activity activity = Robolectric.buildActivity(activityClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();

        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is zero, so this relies on setup having
        // given the decor view a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + info.activityInfo.name + " saved to " + png.getAbsolutePath());
    }
}
