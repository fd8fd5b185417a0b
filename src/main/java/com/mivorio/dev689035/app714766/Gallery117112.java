/*
 * Shows a grid of photo thumbnails read from the app's assets, and lets the user open one, set it
 * as wallpaper or share it from a long-press menu. onCreate sizes square thumbnails from the
 * display and attaches a GalleryAdapter to the RecyclerView. Each ThumbnailHolder opens a content
 * screen on tap and builds a context menu whose item id is the adapter position.
 * onContextItemSelected sends the wallpaper choice through a WRITE_EXTERNAL_STORAGE check, keeping
 * the position in selectedPosition so onRequestPermissionsResult can resume it. The
 * wallpaperSetPending flag is shared between setAsWallpaper and a receiver that confirms the
 * change with a toast.
 */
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery117112 extends MivorioActivity {
	private int unusedCounter = -1;
	/**
	 * Read once per instance; false hides the wallpaper menu entry and makes setAsWallpaper do
	 * nothing.
	 */
	private boolean wallpaperSupported = (!WallpaperSupport.isDisabled());
	private boolean shareSupported = true;
	/**
	 * Set just before a wallpaper is written so the WALLPAPER_CHANGED receiver knows the change
	 * came from here.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Side length in pixels of each square thumbnail, computed in onCreate and read by every
	 * ThumbnailHolder constructor.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Request code passed to requestPermissions; value 2 is the one onRequestPermissionsResult
	 * acts on.
	 */
	int pendingRequestCode;
	private int selectedPosition;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 1 selects a grid with columnCount columns and spacing decoration; 0 or any other value
     * selects a vertical list.
     */
    private int layoutMode = 1;
    GalleryAdapter adapter;

	/**
	 * Index of this activity, looked up on creation.
	 */
	int activityIndex = -1;
	
	/**
	 * Static, so one helper serves every instance of this activity.
	 */
	private static MivorioActivity.SettingsHelper sharedHelper = new MivorioActivity.SettingsHelper();
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery117112_activity_title);
	}

	@Override
	protected final String getActivityTypeName() {
		return "Photo Index";
	}

	@Override
	protected final boolean isFeatureEnabled() {
		return sharedHelper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected final boolean isHomeActivity() {
		return false;
	}
	
	/**
	 * Shows the success toast only while a set is pending, then clears the flag, so wallpaper
	 * changes made elsewhere produce no toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}				
	}	
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	

	private Uri exportImageToPictures(int position, boolean wallpaper) {
		Uri albumUri = null;
		File albumFile = null;
		Uri uri = null;
		File exportFile = null;
		String assetPath = getAssetPath(position);

		if (assetPath != "") {
			uri = Uri.parse(assetPath);
		}
		if (uri != null) {
			String originalFilePath = uri.getLastPathSegment();
			String extension = originalFilePath.substring(originalFilePath.lastIndexOf("."));

			if (wallpaper) {
				if (originalFilePath != null && !"".equals(originalFilePath)) {
					extension = originalFilePath.substring(originalFilePath.lastIndexOf("."));
					originalFilePath = "wallpaper";
				} else {
					originalFilePath = "wallpaper";
					extension = ".jpg";
				}
			} else {
				if (originalFilePath == null || "".equals(originalFilePath)) {
					originalFilePath = "image";
					extension = ".jpg";
				}
			}

			// export to album
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// FROYO and later expose the public Pictures directory; older builds assemble the
				// same path from the storage root.
				albumFile =	new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Akatsuki Wallpapers");
			} else {
				albumFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Akatsuki Wallpapers");
			}

			if (!albumFile.exists()) {
				albumFile.mkdirs();
			}
			String filePath = albumFile.getAbsolutePath();

			if (filePath != null) {
				// Picks a name not yet used in the album, e.g. wallpaper.jpg, then wallpaper1.jpg,
				// wallpaper2.jpg.
				filePath = uniqueFilePath(filePath, originalFilePath, extension);
			}
			if (filePath != null) {
				albumUri = Uri.parse(filePath);
			}
			if (albumUri != null) {
				// Uri.parse keeps the file scheme, so getPath yields the plain filesystem path for
				// File.
				exportFile = new File(albumUri.getPath());					
			}

			if (exportFile != null) {
				try {
					copyAssetToFile(getResources().getAssets().openFd(assetPath), exportFile);
					// The scan broadcast lets gallery apps and the MediaStore query in
					// setAsWallpaper see the new file.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, albumUri));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return albumUri;
	}

		
	/**
	 * Maps an adapter position to an asset path under this gallery's folder, using the full-size
	 * photo array rather than the thumbnail array the adapter reads, so both arrays must list
	 * photos in the same order. Returns "" when the entry at position is blank.
	 */
	private String getAssetPath(int position) {
		String path = "";
		String assetPath = "Gallery117112/gallery_714766_689035_117112/";
		
		String[] assets = getResources().getStringArray(R.array.Gallery117112_photo_files);
		if (!"".equals(assets[position])) {
			path = assetPath + assets[position];
		}
		return path;
	}

	private static String uniqueFilePath(String directory, String fileName, String extension) {
		String path = "";
		String fileNameExt = fileName + extension;

		File file = new File(directory, fileNameExt);
		int i = 0;
		while (file.exists()) {
			i++;
			fileNameExt = fileName + i + extension;
			file = new File(directory, fileNameExt);
		}

		path = "file://" + directory + File.separator + fileNameExt;
		return path;
	}

	/**
	 * Copies the asset through an 8 KB buffer until read returns -1; any IOException is printed
	 * and rethrown to the caller after the finally block closes the streams.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File file) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			int len = 0;
			byte[] buf = new byte[8192];
			is = new BufferedInputStream(fd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file));
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Two routes: before GINGERBREAD, unless the fallback is preferred, the asset is streamed
	 * straight into WallpaperManager; otherwise the image is exported, matched or added to
	 * MediaStore, and offered to other apps through an ATTACH_DATA chooser.
	 */
	private void setAsWallpaper(int position) {		
		String assetPath = "";
		Uri mediaEntryUri = null;
				
		if (wallpaperSupported) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred()) {
				// stream the wallpaper out directly through the WallpaperManager
				assetPath = getAssetPath(position);
				if (assetPath != "") {						
					try {
						// Raised before setStream so the broadcast that setStream triggers finds
						// it true; reset on failure so a later unrelated change shows no toast.
						wallpaperSetPending = true;
						InputStream ims = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(ims);
						} finally {
							ims.close();
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (wallpaperSupported) {
				// export the image to the media library and let the user pick an application to set it
				assetPath = getAssetPath(position);

				if (assetPath != "") {	
					// wallpaperSupported is true on this path, so the exported file is always
					// named after "wallpaper".
					Uri exportedImageUri = exportImageToPictures(position, wallpaperSupported);
					
					File newImage = new File(exportedImageUri.getPath());
					String newImagePath = newImage.getAbsolutePath();

					ContentResolver mediaResolver = getContentResolver();
					String[] projection = {MediaStore.Images.Media._ID};
					// Looks up an existing MediaStore row whose DATA column equals the exported
					// file's absolute path, so a scanned file is reused instead of inserted twice.
					String searchString = MediaStore.Images.ImageColumns.DATA + "=? ";
					String[] selectionArgs = new String[] {newImagePath};
					Cursor mediaCursor = mediaResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, searchString, selectionArgs, null);

					if (mediaCursor != null && mediaCursor.moveToFirst()) {
						int imageId = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
						// A content URI of the form EXTERNAL_CONTENT_URI/<id> is what ATTACH_DATA
						// receivers expect.
						mediaEntryUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
					} else {  
						// No row yet, e.g. the scan has not finished: insert one directly, but
						// only if the copy produced a file.
						if (newImage.exists()) {
							ContentValues values = new ContentValues();     
							values.put(MediaStore.Images.Media.DATA, newImagePath);
							mediaEntryUri =mediaResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
						}   
					}
					if (mediaCursor != null) {
						mediaCursor.close();
					}

					if (mediaEntryUri != null) {
						Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
						i.setDataAndType(mediaEntryUri, "image/*");
						i.putExtra("mimeType", "image/*");				
						Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
						// The chooser is started with NEW_TASK so the picked app runs in its own
						// task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooser);
						} 
						catch (ActivityNotFoundException e) {
							// use fallback wallpaper setter if the user doesn't have an image application installed
							if (WallpaperFallback.isAvailable()) {								
								WallpaperFallback.launch(this);							
							} else {
								// Fall back to WallpaperManager set wallpaper method and hope for the best
								if (assetPath != "") {
									try {
										// Same stream-based setting as the first route, used as
										// the last resort.
										wallpaperSetPending = true;
										InputStream ims = getResources().getAssets().open(assetPath);
										try {
											WallpaperManager.getInstance(this).setStream(ims);
										} finally {
											ims.close();
										}
									} catch (IOException e2) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									} catch (NullPointerException np) {
									}
								} 
							}
						}
					}
				}
			}
		}
	}	
	
	@Override
	public void onBackPressed() {	    
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position, set by onCreateContextMenu; the group id
		// carries the action.
		int position = item.getItemId();
		boolean handled = true;
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			// Group 1 is the wallpaper action. After it the code continues into case 2, which only
			// breaks.
			case 1:
				if (wallpaperSupported) {
					// check for permissions if applicable
					pendingRequestCode = 2;
					// Stored because the permission result arrives later in a separate callback
					// that needs the position.
					selectedPosition = position;
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show a permission request dialog
							final DialogInterface.OnClickListener dialogHandler = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									// Only OK requests the permission; Cancel closes the dialog
									// and the wallpaper is not set.
									case DialogInterface.BUTTON_POSITIVE:
										// Show a permission request dialog
										ActivityCompat.requestPermissions(Gallery117112.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												pendingRequestCode);
										break;
									}
								}
							};

							new AlertDialog.Builder(this)
									.setMessage(getString(R.string.file_save_permission_request))
									.setPositiveButton(android.R.string.ok, dialogHandler)
									.setNegativeButton(android.R.string.cancel, dialogHandler)
									.create()
									.show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									pendingRequestCode);
						}
					} else {
						// permission already granted
						setAsWallpaper(selectedPosition);
					}
				}
			case 2:
				break;
			// Group 3 is the share action.
			case 3:
				if (shareSupported) {
					Intent i = null;
					String filePath = "";
					// TODO - this is a bit messy and could be simplified											
					if (shareSupported) {						
						i = new Intent(Intent.ACTION_SEND);
						i.setType("image/jpeg");
						String assetPath = getAssetPath(position);						
						if (assetPath != "") {										
							// Shares through a content URI built on the app's asset provider
							// authority plus the asset path, so no file is exported first.
							filePath = "content://com.mivorio.dev689035.app714766.provider.FileAssetProvider/" + assetPath;
							i.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
							i = Intent.createChooser(i, getString(R.string.share_using));
						} else {
							i = null;
						}
					}
					if (i != null) {
						startActivity(i);								
					}						
				}
				break;
			default:
				handled = super.onContextItemSelected(item);
				break;
			}
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// register broadcast receiver
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver lives for the whole activity
		// lifetime.
		registerReceiver(wallpaperChangedReceiver, filter);
		// Looked up only once per instance.
		if (activityIndex == -1) {
			activityIndex = ActivityHelper.indexOfActivity(this);
		}
		initializeViews();
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {			
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Starts from a third of the shorter side. Example 1080x1920: min(360, 640)=360,
			// columns 1080/360=3, no remainder, size 1080/3=360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up when the width is not an exact multiple. Example
			// 1280x720: size min(426, 240)=240, 1280/240=5 but 5.33 is larger, so 6 columns, then
			// size 1280/6=213 so the columns fill the width.
			if (columnCount < (display.getWidth() / (double)thumbnailSize)) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
		
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new GalleryAdapter(this);

			if (layoutMode == 1) {
				// Spacing is added only to the grid layout.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		final LinearLayout contentAd = (LinearLayout) findViewById(R.id.contentAdLayout);
		// Fills the contentAdLayout container for the CONTENT placement.
		AdBanner.load(this, contentAd, AdConfig.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregister broadcast receiver
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Matches the pendingRequestCode of 2 used for the wallpaper request; the wallpaper is set
		// only if the first result is granted.
		case 2:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	/**
	 * Binds the thumbnail file names to square image cells; the item count and positions come from
	 * the thumbnail array, and the same positions index the photo array in getAssetPath.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter {
		private Context context;
		private final LayoutInflater inflater;

		String[] fileNames;
		int fileNamesArrayId = R.array.Gallery117112_photo_index_files;
		Resources resources;

		private ImageLoader imageLoader = null;

		public GalleryAdapter(Context context) {
			resources = getResources();
			fileNames = resources.getStringArray(fileNamesArrayId);
			this.context = context;
			inflater = LayoutInflater.from(context);
			// One loader per adapter serves every bind.
			imageLoader = ImageLoader.create(context);		
		}


		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener

		{
			ImageView thumbnailView = null;

			public ThumbnailHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its actions is
				// offered.
				if (wallpaperSupported || shareSupported)
					itemView.setOnCreateContextMenuListener(this);
				thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);				
				if (thumbnailView != null) {
					// Forces every cell to the square size computed in onCreate.
					thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				int position = this.getAdapterPosition();
				try {
					// Resolves the content activity by name at runtime; if the class cannot be
					// found the tap is ignored.
					Class<?> cls = Class.forName("com.mivorio.dev689035.app714766.Gallery117112_Content");
					Intent i = new Intent(Gallery117112.this, cls);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The content screen receives the tapped position as index_position; CLEAR_TOP
					// drops any activities above an existing instance.
					i.putExtra("index_position", position);
					ActivityLauncher.start(Gallery117112.this, i);				
				} catch (ClassNotFoundException e) {
				}	
			}


			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = this.getAdapterPosition();
			        		menu.setHeaderTitle(R.string.photo_context_menu_title);
			
			        		if (wallpaperSupported)
			            		menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
			        		if (shareSupported)
			        			menu.add(3, position, 0, R.string.photo_context_menu_share);
			}

		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{

			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			ThumbnailHolder vh = new ThumbnailHolder(view);
			return vh;

		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
		{
			ThumbnailHolder vh = (ThumbnailHolder)holder;						
			if (vh != null) {
				if (vh.thumbnailView != null) {
					// Thumbnails live in the same asset folder as the full photos but come from
					// the thumbnail file array.
					String thumbnailFileName = "Gallery117112/gallery_714766_689035_117112/" + fileNames[position];
					final TaggedImageTarget t = new TaggedImageTarget (vh.thumbnailView, thumbnailFileName);
					// The view is tagged with the file name it should show before the load starts.
					vh.thumbnailView.setTag(thumbnailFileName);
					BitmapDrawable bitmap = imageLoader.load(thumbnailFileName, t);
					// A non-null result is shown at once and the tag cleared; otherwise the view
					// keeps the file name as its tag and the target t is left with the loader.
					if (bitmap != null) {
						vh.thumbnailView.setImageDrawable(bitmap);
						vh.thumbnailView.setTag(null);
					}
				}
			}
		}
	}

}
