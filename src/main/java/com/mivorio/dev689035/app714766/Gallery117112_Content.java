package com.mivorio.dev689035.app714766;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Swipeable photo viewer over the files listed in R.array.Gallery117112_photo_files. It can share
 * a photo, set it as wallpaper and toggle captions, and it keeps the caption state the same on
 * every live page fragment.
 */
public class Gallery117112_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    private static MivorioActivity.SettingsHelper helper = new MivorioActivity.SettingsHelper();
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int lastPosition = -1;
    private boolean restorePosition = true;
    /**
     * Read once per instance. When WallpaperSupport reports disabled, neither menu offers a
     * wallpaper item.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabledByDefault = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a wallpaper is written and cleared by the receiver or on failure, so only
     * wallpaper changes started here produce the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Saved under "CaptionState" and handed to every page fragment, including ones created later.
     */
    private boolean captionsShown;
    private ImageLoader imageLoader = null;

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeViews();

        // Load saved settings or use default, depending on whether this is the first time the
        // activity has been created
        if (savedInstanceState != null) {
            // The true default applies only when the bundle lacks the key; a fresh launch uses
            // captionsEnabledByDefault instead.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabledByDefault;
        }

        imageLoader = ImageLoader.create(this);

        // Register the broadcast receiver so the user is notified if a wallpaper is successfully set.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; removing either one leaks the receiver or
        // makes the unregister call throw.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16dp gap between pages, converted to pixels for the screen density, e.g. 32 px at
        // density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        

        // The "index_position" extra picks the starting page; a missing extra or -1 leaves the
        // pager on page 0.
        if (restorePosition) {
            // Select the photo whose index was passed into this Intent, if any.
            Bundle extras = getIntent().getExtras();
            int currentPosition = -1;

            if (extras != null) {
                currentPosition = extras.getInt("index_position", -1);
            }

            if (currentPosition != -1) {
                // false jumps straight to the page without the scroll animation.
                pager.setCurrentItem(currentPosition, false);
            }
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout, AdConfig.Placement.CONTENT);

    }

    protected void onStart() {
        super.onStart();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Reads the same key and default as onCreate, so the two always agree on the restored caption
     * state.
     */
    protected void onRestoreInstanceState(Bundle savedState) {
        // Set the caption state to the value that was set at the time the activity was paused.
        if (savedState != null) {
            captionsShown = savedState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedState);
    }

    public void onSaveInstanceState(Bundle savedState) {
        // Save the current caption state so it can be restored on resume if the activity was destroyed.
        super.onSaveInstanceState(savedState);

        if (savedState != null) {
            savedState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu,
                                    View view,
                                    ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Item ids are all 0, so onContextItemSelected tells the entries apart only by group:
            // 1 is wallpaper and 3 is share.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int index = pager.getCurrentItem();

        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The wallpaper is set only once storage permission is held: at once if
                    // already granted, otherwise after the grant result arrives.
                    checkStoragePermission();
                }
                handled = true;
                break;
            // Group 2 is consumed without any action; no entry added here uses it.
            case 2:
                handled = true;
                break;
            case 3:
                if (shareEnabled) {
                    // Share this image
                    Intent sharingIntent = createShareIntent(index);

                    // null when the current index has no photo path.
                    if (sharingIntent != null) {
                        startActivity(sharingIntent);
                    }
                }
                handled = true;
                break;
            default:
                handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove the captions and wallpaper menu items if they are disabled.
        if (menu != null) {
            // The captions toggle is kept only when captions start enabled; with
            // captionsEnabledByDefault false it is removed.
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add a share option to the action bar if enabled.
        if (shareEnabled) {
            // Added in code so the item exists only when sharing is enabled. Group 0 keeps it
            // apart from the context menu groups.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                // Set the current image as the wallpaper.
                checkStoragePermission();
                handled = true;
                break;
            case R.id.captions:
                // Show/hide captions.
            {
                // The current page changes with animation; every other live fragment then changes
                // without it.
                captionsShown = !captionsShown;

                int currentIndex = pager.getCurrentItem();
                applyCaptionState(currentIndex, captionsShown, true);

                // Now change the state of any other fragments hosted by this pager so they'll be in
                // the right mode if they become current.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference fragRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment viewer = (fragRef != null) ? (PhotoViewerFragment) fragRef.get() : null;

                    if (i != currentIndex && viewer != null) {
                        viewer.setCaptionsShown(captionsShown, false);
                    }
                }

                handled = true;
                break;
            }
            case R.id.share:
                // Share this image.

                // Get the sharing intent and start an activity with it.
                startActivity(createShareIntent(pager.getCurrentItem()));

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * No action is taken for this state change.
     */
    public void onPageScrollStateChanged(int state) { }

    /**
     * Applies the caption state to this page and the next one, the two pages that can be on screen
     * together mid-swipe.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, captionsShown, false);
        applyCaptionState(position + 1, captionsShown, false);
    }

    /**
     * Clears the pager's activeView before syncing captions on the page at this position.
     */
    public void onPageSelected(int position) {
        pager.activeView = null;
        applyCaptionState(position, captionsShown, false);
    }

    /**
     * Rows outside the adapter range are ignored, so position + 1 past the last page does nothing.
     * instantiateItem returns the existing fragment or builds one through getItem, and refreshes
     * fragmentRefs as well.
     */
    private void applyCaptionState(int row, boolean state, boolean animate) {
        if (row >= 0 && row < pagerAdapter.getCount()) {
            // Get the viewer associated with the current position
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, row);

            if (frag != null) {
                frag.setCaptionsShown(state, animate);
            }
        }
    }

    private Uri exportImageToGallery(int index, boolean wallpaper) {
        // Copy the image to a publicly visible folder named "Akatsuki Wallpapers" inside
        // "Pictures" so that it shows up in the gallery and can be used with the "set as" chooser.
        Uri imageUri = null;

        String imagePath = getPhotoPath(index);

        if (imagePath != "") {
            imageUri = Uri.parse(imagePath);

            if (imageUri != null) {
                // Get the original extension and the name if possible; otherwise use a default name.
                String originalFilePath = imageUri.getLastPathSegment();
                // The extension keeps its dot: "beach.png" gives ".png".
                String extension = originalFilePath.substring(originalFilePath.lastIndexOf("."));
                String baseName;

                // Wallpaper exports are named "wallpaper" plus the extension, e.g.
                // "wallpaper.png", then "wallpaper1.png"; other exports use the asset's name as
                // the base.
                if (wallpaper) {
                    if (originalFilePath == null || "".equals(originalFilePath)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        baseName = "wallpaper";
                        extension = originalFilePath.substring(originalFilePath.lastIndexOf("."));
                    }
                } else {
                    if (originalFilePath == null || "".equals(originalFilePath)) {
                        baseName = "image";
                        extension = ".jpg";
                    } else {
                        baseName = originalFilePath;
                    }
                }

                // Create an output folder
                File outputFolder;

                // getExternalStoragePublicDirectory exists from API 8; older releases build the
                // same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Akatsuki Wallpapers");
                } else {
                    outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Akatsuki Wallpapers");
                }

                if (!outputFolder.exists()) {
                    outputFolder.mkdirs();
                }

                // Create a unique file name for the output file.
                String outputFile = outputFolder.getAbsolutePath();
                if (outputFile != null) {
                    outputFile = uniqueFilePath(outputFile, baseName, extension);
                }

                // Now copy the data to the output file.
                Uri outputUri = (outputFile != null) ? Uri.parse(outputFile) : null;
                File finalFile = (outputUri != null) ? new File(outputUri.getPath()) : null;

                AssetFileDescriptor imageFile = null;

                try {
                    if (finalFile != null) {
                        // Open the file via the asset manager.
                        AssetManager assets = getResources().getAssets();
                        // openFd needs the asset stored uncompressed in the package; a compressed
                        // asset throws, which lands in the catch below.
                        imageFile = assets.openFd(imagePath);

                        // Copy the file
                        copyAsset(imageFile, finalFile);

                        // Notify the media scanner that there's a new file.
                        Intent updateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        // The scan puts the copy into gallery apps and into MediaStore, where
                        // setAsWallpaper looks it up by path.
                        sendBroadcast(updateIntent);
                    }
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                imageUri = outputUri;
            }
        }

        return  imageUri;
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks, overwriting any existing file. Both
     * streams are closed in finally, and any IOException is logged and then rethrown.
     */
    private static void copyAsset(AssetFileDescriptor asset, File outputFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        int read = 0;

        try {
            final int BUFFER_SIZE = 8192;
            byte buffer[] = new byte[BUFFER_SIZE];

            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            // read returns -1 at end of stream, so an empty asset produces an empty file.
            read = inputStream.read(buffer);

            while (read != -1) {
                outputStream.write(buffer, 0, read);

                // Get the next chunk if there's more data to read.
                read = inputStream.read(buffer);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                // Close the streams
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    // Closing it flushes the last buffered chunk, so a failure here is rethrown
                    // like a copy error.
                    outputStream.close();
                }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private static String uniqueFilePath(String folder, String baseName, String extension) {
        // Build an initial file name with the base name provided and the extension.
        String fileName = baseName + extension;

        // Test the name and generate a new one until an unused name is found.
        int index = 0;

        File file = new File(folder, fileName);

        while (file.exists()) {
            // Add an index to the original name to make it different from any that exist already.
            index++;
            fileName = baseName + String.valueOf(index) + extension;

            file = new File(folder, fileName);
        }

        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Returns a chooser around ACTION_SEND that exposes the image through the app's
     * FileAssetProvider content Uri, or null when sharing is disabled or the index has no photo.
     * The MIME type is always image/jpeg, whatever the file's real type.
     */
    private Intent createShareIntent(int index) {
        // Return a sharing intent for the image at the index provided.
        Intent sharingIntent = null;

        if (shareEnabled) {
            if (shareEnabled) {
                sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpeg");

                // For any image, use the virtual file provider to allow the data to be read safely.
                String imageUriString = getPhotoPath(index);

                if (imageUriString != "") {
                    // The full asset path follows the provider authority, and this path is what
                    // the provider receives when the other app reads the stream.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev689035.app714766" + ".provider.FileAssetProvider/" + imageUriString));
                } else {
                    sharingIntent = null;
                }
            }

            // Create a chooser (forces the user to choose the app to be used for sharing).
            if (sharingIntent != null) {
                sharingIntent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
            }
        }

        return sharingIntent;
    }

    /**
     * Maps a pager index to its asset path under the gallery folder. An out-of-range index or an
     * empty entry gives "", which callers check before use.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";

        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery117112_photo_files);

        if ((index >= 0) && (index < photoFiles.length) && !"".equals(photoFiles[index])) {
            // Build a path to the asset by adding the file name to the gallery images path.
            photoPath = "Gallery117112/gallery_714766_689035_117112/" + photoFiles[index];
        }

        return photoPath;
    }

    /**
     * Below API 9, unless WallpaperFallback is preferred, the asset is streamed straight into
     * WallpaperManager. Otherwise a copy is exported and an ACTION_ATTACH_DATA chooser lets the
     * user pick the app. If no app handles that, WallpaperFallback is tried, then
     * WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        // Set the current image as the wallpaper.
        String imageUriString = "";
        Uri imageUri = null;

        if (wallpaperEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred()) {
            imageUriString = getPhotoPath(index);

            if (imageUriString != "") {
                try {
                    // Remember that a wallpaper is being set so the receiver can confirm it to the
                    // user when the wallpaper changed broadcast arrives.
                    wallpaperSetPending = true;

                    // Get the image from the assets and set it as the wallpaper.
                    AssetManager assets = getResources().getAssets();
                    InputStream inputStream = assets.open(imageUriString);

                    // setStream makes the system broadcast WALLPAPER_CHANGED; the flag is already
                    // set, so the receiver shows the success toast.
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException ioe) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (wallpaperEnabled) {
                imageUriString = getPhotoPath(index);

                if (imageUriString != "") {
                    // Other apps are handed the exported copy in public storage, because they
                    // cannot open this app's assets.
                    Uri exportedUri = exportImageToGallery(index, wallpaperEnabled);

                    // Get the file corresponding to the exported image.
                    File outputFile = new File(exportedUri.getPath());
                    String filePath = outputFile.getAbsolutePath();

                    ContentResolver cr = getContentResolver();
                    // Looks up the MediaStore row by absolute path. The scan requested during
                    // export may not have finished yet, so a missing row is handled below by
                    // inserting one.
                    Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.Media.DATA + "=? ",
                            new String[] { filePath }, null);

                    if (c != null && c.moveToFirst()) {
                        // Match the image to the gallery by the id of the row corresponding to
                        // the file path.
                        int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));

                        // append the returned id to the media store path in order to query it
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (outputFile.exists()) {
                        // The file isn't in the media store yet; add it.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        // Inserting the path registers the file at once instead of waiting for the
                        // media scanner.
                        imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (imageUri != null) {
                        // Let the user choose the app used to set the image.
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(imageUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");

                        Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException anfe) {
                            // If no app to handle this is found, try the fallback helper
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.launch(this);
                            } else {
                                // As a last resort, try using the standard wallpaper manager.
                                try {
                                    // Reached only when no app handles ACTION_ATTACH_DATA and no
                                    // fallback is available; this is the same direct path as the
                                    // pre-API 9 branch.
                                    if (imageUriString != "") {
                                        try {
                                            wallpaperSetPending = true;

                                            AssetManager assets = getResources().getAssets();
                                            InputStream inputStream = assets.open(imageUriString);

                                            try {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                        } catch (IOException ioe) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Ignore and proceed.
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per photo. FragmentStatePagerAdapter destroys off-screen
     * fragments, so fragmentRefs keeps weak references to the live ones, keyed by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            Fragment frag = null;
            Resources res = getResources();

            // Get the file and title for the item at the index provided.
            if (res != null) {
                String photoUri = "";
                String[] photoFiles = res.getStringArray(R.array.Gallery117112_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery117112_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery117112_photo_captions);

                // Get the photo URI for this index and create a new PhotoViewerFragment to hold the
                // photo.
                if (photoFiles != null && titles != null && captions != null) {
                    // The titles and captions arrays must have at least as many entries as photo
                    // files, because all three are read at the same index.
                    photoUri = "Gallery117112/gallery_714766_689035_117112/" + photoFiles[index];

                    // Each new fragment starts with the current captionsShown, so pages created
                    // after a toggle already match.
                    frag = PhotoViewerFragment.newInstance(photoUri, titles[index], captions[index], captionsShown, imageLoader);
                }
            }

            return frag;
        }

        @Override
        public int getCount() {
            Resources res = getResources();
            String[] photoFiles = res.getStringArray(R.array.Gallery117112_photo_files);

            // The page count is the number of photo files.
            return photoFiles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Store a reference to the fragment at this position so it can be used elsewhere (e.g.,
            // when showing/hiding captions.
            Object newObj = super.instantiateItem(container, position);

            if (newObj != null) {
                PhotoViewerFragment viewer = (PhotoViewerFragment) newObj;
                WeakReference ref = fragmentRefs.get(position);

                // If an old reference exists for this position, clear its contents.
                if (ref != null) {
                    // Clearing the old reference means anyone still holding it sees null, not a
                    // replaced fragment.
                    ref.clear();
                }

                // Add a reference to the new object.
                fragmentRefs.put(position, new WeakReference<Fragment>(viewer));
            }

            return newObj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clear the reference to the item at this position, if any.
            WeakReference ref = fragmentRefs.get(position);

            if (ref != null) {
                // The map entry stays, but it now holds a cleared reference; lookups through it
                // get null.
                ref.clear();
            }
        }
    }

    // Enables receiving the wallpaper changed intent message
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Notify the user that the wallpaper was set successfully if appropriate.
            if (wallpaperSetPending) {
                // Any WALLPAPER_CHANGED broadcast that arrives while the flag is set counts as
                // success.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                // Clear the flag
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isFeatureEnabled() {
        return helper.isEnabled(this, "none");
    }

    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    protected int getThemeStyle() {
        int theme = super.getThemeStyle();

        // Use the pinned variant of the detail style.
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return theme;
    }

    protected String getActivityTypeName() {
        return "Photo";
    }

    protected String getActivityTitle() {
        return getString(R.string.Gallery117112_activity_title);
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Request code 2 must match the case in onRequestPermissionsResult; the dialog listener reads
     * it from permissionRequestCode. Write access is needed because the export writes to the
     * public Pictures folder.
     */
    private void checkStoragePermission() {
        final int requestCode = 2;
        permissionRequestCode = requestCode;

        final String writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        int permissionState = ContextCompat.checkSelfPermission(this, writeExternalStorage);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // The rationale is shown only after an earlier denial; only the positive button goes
            // on to request the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, writeExternalStorage)) {
                String message = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery117112_Content.this,
                                        new String[]{ writeExternalStorage }, permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{ writeExternalStorage }, requestCode);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only a grant proceeds; a denial or a cancelled request does nothing further.
                    setAsWallpaper(pager.getCurrentItem());
                }

                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
