package com.mivorio.dev689035.app714766;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets an ImageView's image only if the tag matches.
 */
public final class TaggedImageTarget implements ImageLoader.Callback {
	/**
	 * Soft reference, so a pending load does not keep the view alive.
	 */
	private final SoftReference<ImageView> imageViewRef;
	private final String expectedTag;

	public TaggedImageTarget(ImageView imageView, String expectedTag) {
		this.imageViewRef = new SoftReference<>(imageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable drawable) {
		ImageView ivImage = imageViewRef.get();
		if(ivImage != null) {
			Object tag = ivImage.getTag();
			if(tag instanceof String) {
				String sTag = (String) tag;
				// The match ignores case. Clearing the tag afterwards makes later callbacks for
				// this view fail the tag check.
				if(sTag.equalsIgnoreCase(expectedTag)) {
					ivImage.setImageDrawable(drawable);

					ivImage.setTag(null);
				}
			}
		}
	}
}
