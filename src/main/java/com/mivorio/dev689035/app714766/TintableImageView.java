package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom ImageView that allows ColorStateList tinting.
 */
public class TintableImageView extends ImageView {
	private ColorStateList tintList;
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            loadAttributes(context, attrs, 0);
    }

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
	}

	/**
	 * Applies the list's colour for the current drawable state. A state the list does not cover
	 * falls back to 0.
	 */
	private void updateTint() {
		if(tintList != null) {
			setColorFilter(tintList.getColorForState(
                    getDrawableState(),
                    0
            ), tintMode);
		}
	}

	/**
	 * Reads the tint as a resource id first, so a colour state list resource keeps its states.
	 * Otherwise it reads it as a plain colour list.
	 */
	private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
		try {
			// A null context leaves the view untinted.
			if (context == null) {
                return;
            }

			TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, AppResources.Styleable.TintableImageView, defStyle, 0);

            // Retrieve the color(s) to be used for this colorState.
			int colorsId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
			if(colorsId != 0) {
				tintList = AppCompatResources.getColorStateList(context, colorsId);
			} else {
				tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
			}

			a.recycle();
			// Applies the tint straight away, so the first draw is already tinted.
			updateTint();
		} catch(Resources.NotFoundException e) {
			// Missing color resource: leave the view untinted.
		}
	}

	@Override protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Only a stateful list can change colour, so only then is the tint reapplied.
		if(tintList != null && tintList.isStateful()) {
			updateTint();
		}
	}
}
