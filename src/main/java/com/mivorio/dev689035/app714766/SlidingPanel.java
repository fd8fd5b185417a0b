/*
 * Bottom-anchored panel that opens and closes with an optional slide animation. setExpanded tracks
 * the open state. Opening pins the panel to the parent's bottom and shows it, sliding it up from
 * its own height. Closing slides it down with a fade and sets it to GONE when the slide ends, or
 * hides it at once when there is no animation or nothing is on screen.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /**
     * Animation length in milliseconds, replaced in the constructor by the duration attribute.
     */
    private int duration = 300;
    private boolean isOpen = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes =
                context.obtainStyledAttributes(attrs, AppResources.Styleable.SlidingPanel, 0, 0);
        // The duration attribute is the animation length in milliseconds, 300 when it is not set.
        this.duration = styledAttributes.getInt(R.styleable.SlidingPanel_android_duration, 300);
        styledAttributes.recycle();
        // Loaded once and reused on every close. The AnimationSet's duration applies to it when it
        // is added to a set.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * An animation only moves the drawing. Without setting GONE at the end, the panel would show
     * again at its laid-out place.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override public final void onAnimationStart(Animation animation) {}
        @Override public final void onAnimationRepeat(Animation animation) {}
        @Override public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }
    };

    public final void setExpanded(boolean open, boolean animate) {
        // Repeating the current state does nothing, so repeated calls start no new animations.
        if (open == this.isOpen) return;
        // Checked before anything changes. The slide-out animation runs only if some part of the
        // panel is actually visible.
        boolean partlyVisible = this.getLocalVisibleRect(new Rect());

        Animation translate = null;
        AnimationSet s = new AnimationSet(true);
        // The state flips before any animation starts, so a call made during an animation compares
        // against the new state.
        this.isOpen = open;

        if (this.isOpen) {
            // Replaces the layout params with RelativeLayout ones, so the parent must be a
            // RelativeLayout for the bottom alignment to apply.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.setLayoutParams(layoutParams);
            this.setVisibility(View.VISIBLE);
            if (animate)
                translate = new TranslateAnimation(0, 0, this.getHeight(), 0);
        } else {
            if (animate && partlyVisible) {
                translate = new TranslateAnimation(0, 0, 0, this.getHeight());
                // The listener is on the translate, so the panel becomes GONE when the slide ends.
                translate.setAnimationListener(hideListener);
                s.addAnimation(fadeAnimation);
            } else {
                // Without animation, or when nothing is visible, the panel is hidden immediately.
                this.setVisibility(View.GONE);
            }
        }

        // Opening without animate, or closing without animation, leaves translate null, so no set
        // is started. Duration and interpolator are set on the whole set, and AnimationSet(true)
        // shares that interpolator with its children.
        if (animate && translate != null) {
            s.addAnimation(translate);
            s.setDuration(duration);
            s.setInterpolator(new AccelerateInterpolator(1.0f));
            this.startAnimation(s);
        }
    }

    /**
     * Parcel order is super state then state. writeToParcel and the Parcel constructor must stay
     * in this order.
     */
    static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        int state;

        private SavedState(Parcel in) {
            super(in);
            this.state = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }

}
