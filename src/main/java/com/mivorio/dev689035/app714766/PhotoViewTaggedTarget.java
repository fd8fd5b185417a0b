/*
 * Callback that shows a loaded image in a PhotoView only when the view's String tag still equals
 * the expected tag, ignoring case, so a recycled view does not get a stale image.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Sets a PhotoView's image only if the tag matches.
 */
public final class PhotoViewTaggedTarget implements ImageLoader.Callback {
	/**
	 * A soft reference, so the pending load does not hold the view by itself. A view that is
	 * already collected means nothing happens.
	 */
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoViewTaggedTarget(PhotoView view, String expectedTag) {
		this.viewRef = new SoftReference<>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable drawable) {
		PhotoView view = viewRef.get();
		if(view != null) {
			Object tag = view.getTag();
			if(tag instanceof String) {
				String sTag = (String) tag;
				if(sTag.equalsIgnoreCase(expectedTag)) {
					view.setImageDrawable(drawable);

					// Clearing the tag makes later results for the same view fail the check, so
					// the first matching result wins.
					view.setTag(null);
				}
			}
		}
	}
}
