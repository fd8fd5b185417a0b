/*
 * Checks the widgets and helpers under Robolectric with native graphics: TintableImageView's
 * colour filter as its enabled state changes, SlidingPanel's visibility and layout rule,
 * BitmapDecoder's sampling against its limits, the fade drawable's alpha along its height, and
 * ColorUtils' colour difference, darkness test and darken. BitmapDecoder.maxWidth and maxHeight
 * are static, so the test that sets them restores them in a finally block to keep them from
 * leaking into other tests.
 */
package com.mivorio.dev689035.app714766;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The widgets and helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    @Test
    public void tintableImageViewFollowsTheStatesOfItsTintAttribute() {
        Context context = RuntimeEnvironment.getApplication();
        TintableImageView view = new TintableImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        // The expected colours come from the same state list the attribute names, so the check
        // holds whatever colours the platform defines.
        ColorStateList list = context.getResources().getColorStateList(android.R.color.primary_text_light, null);
        int enabled = list.getColorForState(new int[] {android.R.attr.state_enabled}, 0);
        int disabled = list.getColorForState(new int[] {-android.R.attr.state_enabled}, 0);
        // The two states must differ, or the enabled-to-disabled switch below would prove nothing.
        assertNotEquals(enabled, disabled);

        view.refreshDrawableState();
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        view.setEnabled(false);
        // setEnabled alone must update the filter, with no explicit refresh, so the view reacts to
        // drawable state changes.
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }

    @Test
    public void slidingPanelShowsWhenExpandedAndIsGoneWhenCollapsed() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout parent = new RelativeLayout(context);
        SlidingPanel panel = new SlidingPanel(context, null);
        panel.setVisibility(SlidingPanel.GONE);
        parent.addView(panel);
        // Passing false as the second argument lets the visibility be checked at once, with no
        // animation left running.
        panel.setExpanded(true, false);
        assertEquals(SlidingPanel.VISIBLE, panel.getVisibility());
        // A rule set in RelativeLayout's rule array is non-zero, so after expanding the panel must
        // sit aligned to the parent's bottom.
        assertTrue(((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        panel.setExpanded(false, false);
        assertEquals(SlidingPanel.GONE, panel.getVisibility());
    }

    private static Bitmap decodeSampled(int width, int height) {
        Bitmap large = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        large.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Encoding a blank bitmap as PNG hands the decoder a real stream with exactly these
        // dimensions.
        return BitmapDecoder.decodeSampled(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void bitmapDecoderHalvesALargeImageUntilItFitsTheLimits() {
        // 3000x2000 against the 1024 default: sampled by 4.
        assertEquals(750, decodeSampled(3000, 2000).getWidth());
        // 100 by 80 is within the limit, so sample size 1 keeps the width at 100.
        assertEquals(100, decodeSampled(100, 80).getWidth());
        // A smaller recorded maximum lowers the limit; a larger one does not raise it.
        BitmapDecoder.maxWidth = 500;
        BitmapDecoder.maxHeight = 4096;
        try {
            // With a width limit of 500, sample size 4 still leaves 750, so the decoder goes on to
            // sample size 8, giving 375 by 250; the height of 4096 does not lift the 1024 default.
            assertEquals(375, decodeSampled(3000, 2000).getWidth());
        } finally {
            // Runs even when the assertion fails.
            BitmapDecoder.maxWidth = 0;
            BitmapDecoder.maxHeight = 0;
        }
    }

    @Test
    public void fadeDrawablesOfTwoViewsEachFadeOverTheirOwnHeight() {
        Drawable tall = GradientDrawables.getFadeDrawable();
        Drawable low = GradientDrawables.getFadeDrawable();
        tall.setBounds(0, 0, 10, 100);
        low.setBounds(0, 0, 10, 20);
        // Two drawables from the same factory must keep separate bounds, so setting the low one's
        // height to 20 leaves the tall one at 100.
        assertEquals(100, tall.getBounds().height());
        Bitmap bitmap = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        tall.draw(new Canvas(bitmap));
        // Clear at the top, still faint half way down, near the fade colour's alpha at the bottom.
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 0)));
        assertTrue(Color.alpha(bitmap.getPixel(5, 50)) < 64);
        assertTrue(Color.alpha(bitmap.getPixel(5, 99)) > 200);
    }

    @Test
    public void colorDifferenceMatchesPublishedCiede2000Pairs() {
        // Each row holds L, a and b of two colours, followed by their expected CIEDE2000
        // difference.
        double[][] pairs = {
            {50, 2.6772, -79.7751, 50, 0, -82.7485, 2.0425},
            {50, 0, 0, 50, -1, 2, 2.3669},
            {50, 2.49, -0.001, 50, -2.49, 0.0009, 7.1792},
            {50, -0.001, 2.49, 50, 0.0011, -2.49, 4.7461},
            {50, 2.5, 0, 73, 25, -18, 27.1492},
            {50, 2.5, 0, 50, 3.1736, 0.5854, 1.0000},
        };
        for (double[] p : pairs) {
            // A tolerance of 1e-4 matches the four decimals of the expected values.
            assertEquals(p[6], ColorUtils.colorDifference(new double[] {p[0], p[1], p[2]}, new double[] {p[3], p[4], p[5]}), 1e-4);
        }
        // Identical colours must give exactly 0, with no rounding residue.
        assertEquals(0, ColorUtils.colorDifference(new double[] {60, 10, -5}, new double[] {60, 10, -5}), 0);
    }

    @Test
    public void isDarkSplitsGreysBetween128And131AndDarkenScalesValue() {
        assertTrue(ColorUtils.isDark(Color.rgb(128, 128, 128)));
        assertFalse(ColorUtils.isDark(Color.rgb(131, 131, 131)));
        // 255 scaled by 0.8 is 204 in each channel, so darken scales the value component by 0.8.
        assertEquals(Color.rgb(204, 204, 204), ColorUtils.darken(Color.WHITE));
    }
}
