/*
 * Drives the gallery's screens under Robolectric, starting from LauncherTest.startLauncher. Each
 * test taps a grid thumbnail, selects a context or options item, or builds the viewer from an
 * intent, then reads back what the shadows recorded: started intents, requested permissions,
 * toasts, dialogs and the wallpaper bitmap. Export tests call grantStorage first and compare the
 * files written in the export folder with the asset bytes under FOLDER. In the context items built
 * by contextItem, the group picks the action (1 exports as wallpaper, 3 shares) and the id picks
 * the photo position (0 red circle, 1 green square, 2 blue triangle), as the asserted file names
 * show.
 */
package com.mivorio.dev689035.app714766;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

/** Opening a photo, the viewer, set as wallpaper, share and the options menu, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    /**
     * Asset path prefix of the three photos; it also appears verbatim after the provider authority
     * in shared URIs.
     */
    private static final String FOLDER = "Gallery117112/gallery_714766_689035_117112/";

    /** Taps the thumbnail at this position and returns the intent that the tap started. */
    private static Intent tapThumbnail(Gallery117112 launcher, int position) {
        // The cast assumes the launcher's R.id.recycler view is a RecyclerView.
        RecyclerView grid = (RecyclerView) launcher.findViewById(R.id.recycler);
        // getChildAt counts the attached child views, not adapter positions, so position matches a
        // photo only while the grid is laid out from its first item.
        grid.getChildAt(position).performClick();
        // getNextStartedActivity gives null if the tap started nothing, which would make callers
        // fail with a NullPointerException rather than an assertion.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * setup drives the activity through create, start and resume; idling the main looper
     * afterwards runs the posted pager and fragment work before any caller inspects pages.
     */
    private static ActivityController<Gallery117112_Content> viewer(Intent intent) {
        ActivityController<Gallery117112_Content> controller =
                Robolectric.buildActivity(Gallery117112_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * instantiateItem returns the page object for that position, and the cast requires it to be a
     * PhotoViewerFragment; getView is null until that fragment has built its view.
     */
    private static View page(Gallery117112_Content viewer, int position) {
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
    }

    private static RoboMenuItem contextItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    /**
     * Resolved against Robolectric's simulated external storage, so tests write no real device
     * folder.
     */
    private static File exportFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Akatsuki Wallpapers");
    }

    /**
     * Reads the whole asset in one read sized by available(); the assertion fails the test if that
     * single read comes back short.
     */
    private static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            byte[] buffer = new byte[in.available()];
            assertEquals(buffer.length, in.read(buffer));
            return buffer;
        }
    }

    /**
     * Granting on the application shadow makes later permission checks by any activity of the app
     * see the grant.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() throws Exception {
        Intent started = tapThumbnail(LauncherTest.startLauncher(), 1);
        assertEquals(Gallery117112_Content.class.getName(), started.getComponent().getClassName());
        // The -1 default separates a missing extra from position 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void viewerShowsTheTappedPhotoWithItsCaptionsKeptAcrossRecreation() throws Exception {
        ActivityController<Gallery117112_Content> controller = viewer(tapThumbnail(LauncherTest.startLauncher(), 2));
        Gallery117112_Content viewer = controller.get();
        // Three photos, so valid positions are 0 to 2.
        assertEquals(3, viewer.pagerAdapter.getCount());
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
        // Loads for up to 500 rounds of 10 ms (about 5 s), idling the looper each time, since the
        // drawable arrives only after work that a single idle does not finish.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        assertEquals("Blue triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue triangle on white.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Captions start hidden; a long press on the photo opens the context menu.
        assertEquals(View.GONE, page.findViewById(R.id.caption_panel).getVisibility());
        // True means a long-click handler consumed the press.
        assertTrue(photo.performLongClick());

        // Calls the handler directly, which works even though the options menu has no captions
        // item (see viewerShareItemSharesTheCurrentPhoto); page 1, already built beside page 2,
        // must show its captions too.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

        // After recreation the caption state must survive, so the page now current shows its panel
        // without any further selection.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        viewer = controller.get();
        assertEquals(View.VISIBLE, page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void aPositionPastTheLastPhotoOpensTheLastOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery117112_Content.class);
        intent.putExtra("index_position", 99);
        // 99 is past the last index, so the viewer opens at 2, the last of the three photos.
        assertEquals(2, viewer(intent).get().pager.getCurrentItem());
    }

    @Test
    public void setAsWallpaperExportsUnderUniqueNamesAndOffersTheChooser() throws Exception {
        grantStorage();
        Gallery117112 launcher = LauncherTest.startLauncher();
        launcher.onContextItemSelected(contextItem(1, 0));
        // Selected twice so the second export must pick a new name: wallpaper.jpg first, then
        // wallpaper1.jpg, both holding the red circle's bytes.
        launcher.onContextItemSelected(contextItem(1, 0));

        byte[] photo = asset(FOLDER + "red_circle.jpg");
        assertArrayEquals(photo, Files.readAllBytes(new File(exportFolder(), "wallpaper.jpg").toPath()));
        assertArrayEquals(photo, Files.readAllBytes(new File(exportFolder(), "wallpaper1.jpg").toPath()));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertNotNull(attach.getData());
    }

    @Test
    public void withNoAppForTheChooserWallpaperManagerSetsThePhoto() throws Exception {
        grantStorage();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Gallery117112_Content.class).putExtra("index_position", 1);
        Gallery117112_Content viewer = viewer(intent).get();
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // chooser cannot open and the viewer has to set the wallpaper through WallpaperManager.
        shadowOf(app).checkActivities(true);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast is asserted only after this broadcast and an idle, so the
        // wallpaper-changed broadcast must reach the viewer before it shows.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionIsRequestedAndOnlyAGrantExports() throws Exception {
        Gallery117112 launcher = LauncherTest.startLauncher();
        // Storage is not granted yet, so selecting export for position 2 must ask for the write
        // permission instead of exporting.
        launcher.onContextItemSelected(contextItem(1, 2));
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Neither an empty result array, as when the request is interrupted, nor a denial may
        // export anything.
        launcher.onRequestPermissionsResult(2, permissions, new int[0]);
        launcher.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(exportFolder(), "wallpaper.jpg").exists());

        grantStorage();
        // Only a grant with request code 2 exports, and it writes the blue triangle, the photo at
        // position 2.
        launcher.onRequestPermissionsResult(2, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(FOLDER + "blue_triangle.jpg"),
                Files.readAllBytes(new File(exportFolder(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void shareHandsOnTheProviderUriOfThePhoto() throws Exception {
        Gallery117112 launcher = LauncherTest.startLauncher();
        launcher.onContextItemSelected(contextItem(3, 1));
        Intent send = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider URI is the authority followed by the asset path, so the shared stream names
        // the asset directly.
        assertEquals("content://com.mivorio.dev689035.app714766.provider.FileAssetProvider/" + FOLDER + "green_square.jpg",
                stream.toString());

        try (InputStream in = launcher.getContentResolver().openInputStream(stream)) {
            byte[] expected = asset(FOLDER + "green_square.jpg");
            // The buffer is one byte longer than the asset, so a stream that served extra bytes
            // would show a length above the expected one.
            byte[] read = new byte[expected.length + 1];
            int length = 0;
            for (int n; (n = in.read(read, length, read.length - length)) > 0; ) length += n;
            assertEquals(expected.length, length);
        }
        try {
            // A path naming no asset must make the provider throw FileNotFoundException.
            launcher.getContentResolver().openInputStream(Uri.parse(stream.toString().replace("green", "purple")));
            fail("no such asset");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void viewerShareItemSharesTheCurrentPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        Gallery117112_Content viewer = viewer(new Intent(app, Gallery117112_Content.class).putExtra("index_position", 0)).get();
        // The viewer's options menu has no captions item; share is clicked through the menu
        // itself.
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // At position 0 the current photo is the red circle.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/" + FOLDER + "red_circle.jpg"));
    }

    @Test
    public void aboutShowsNameAndVersionAndUpLeaves() throws Exception {
        Gallery117112 launcher = LauncherTest.startLauncher();
        assertTrue(shadowOf(launcher).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The about dialog's message text must be exactly the version line.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // Home, the up button, finishes the launcher.
        assertTrue(shadowOf(launcher).clickMenuItem(android.R.id.home));
        assertTrue(launcher.isFinishing());
    }
}
