/*
 * startLauncher finds the launcher activity through the package manager, as a home screen would,
 * starts it, and polls until every visible thumbnail has a drawable. The test then checks the
 * title and counts and draws the window to a PNG.
 */
package com.mivorio.dev689035.app714766;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the manifest's launcher activity, started as a launcher starts it. Run alone
 * (see README) it prints what the screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    /** Starts the launcher activity and waits until its thumbnails are loaded. */
    static Gallery117112 startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows the
        // manifest rather than naming a class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest names a class that is not a
        // Gallery117112.
        Class<? extends Gallery117112> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Gallery117112.class);
        Gallery117112 activity = Robolectric.buildActivity(cls, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // At most 500 rounds of 10 ms, about 5 s, each idling the main looper so posted load
        // callbacks run; the loop stops as soon as every laid-out child shows a drawable.
        for (int i = 0; i < 500 && loaded(grid) < grid.getChildCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static int loaded(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) count++;
        }
        return count;
    }

    @Test
    public void launcherShowsEveryPhotoAsALoadedThumbnail() throws Exception {
        Gallery117112 activity = startLauncher();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Gallery117112_photo_index_files).length;

        assertEquals(activity.getString(R.string.Gallery117112_activity_title), activity.getTitle().toString());
        // Only laid-out rows are children, so this holds only while every photo fits on the 360 by
        // 640 dp screen that the qualifiers set.
        assertEquals(photos, grid.getChildCount());
        assertEquals(photos, loaded(grid));

        View screen = activity.getWindow().getDecorView();
        // At xhdpi the screen is 720 by 1280 pixels, twice its dp size; NATIVE graphics mode makes
        // the drawing produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screenshot.png");
        // try-with-resources closes the file; the path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getTitle() + ", " + loaded(grid) + " of " + photos
                + " thumbnails shown; screenshot: " + file.getAbsolutePath());
    }
}
