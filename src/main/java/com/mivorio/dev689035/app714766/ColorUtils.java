/*
 * Colour helpers built from static, stateless members. They give state-set arrays for state-based
 * colour lists, a perceptual distance between two colours given as L*a*b* triples, and darken and
 * darkness tests on packed ARGB ints.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * A negative attribute id in a state set matches when that state is absent, so this set
     * matches disabled views.
     */
    static final int[] STATE_NOT_ENABLED = {-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};
    static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = {-android.R.attr.state_pressed, -android.R.attr.state_focused};
    /**
     * An empty state set matches any state, so it serves as a fallback entry.
     */
    static final int[] STATE_EMPTY = {};
    static final int[] STATE_PRESSED_ENABLED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED_ENABLED = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] STATE_CHECKED_ENABLED = {android.R.attr.state_checked, android.R.attr.state_enabled};
    static final int[] STATE_SELECTED_ENABLED = {android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * Follows the CIEDE2000 formula. Each array holds L*, a*, b* at indexes 0 to 2, and the three
     * k weights are fixed at 1. The result is 0 for identical colours and grows with perceived
     * difference. Hue angles are kept in radians throughout.
     */
    public static double colorDifference(final double[] color1, final double[] color2)
    {
        final double l1 = color1[0];
        final double a1 = color1[1];
        final double b1 = color1[2];

        final double l2 = color2[0];
        final double a2 = color2[1];
        final double b2 = color2[2];

        double kL = 1;
        double kH = 1;
        double kC = 1;

        double deltaLPrime = l2 - l1;

        double lBar = (l1 + l2) / 2;

        double c1 = Math.sqrt(sqr(a1) + sqr(b1));
        double c2 = Math.sqrt(sqr(a2) + sqr(b2));

        double cBar = (c1 + c2) / 2;

        // Stretches a* when mean chroma is low: at cBar 0 the factor is 1.5, and it tends to 1 as
        // cBar grows well past 25.
        double a1Prime = a1 + a1 / 2 * (1 - Math.sqrt(Math.pow(cBar, 7) / (Math.pow(
                cBar, 7) + Math.pow(25, 7))));

        double a2Prime = a2 + a2 / 2 * (1 - Math.sqrt(Math.pow(cBar, 7) / (Math.pow(
                cBar, 7) + Math.pow(25, 7))));

        double c1Prime = Math.sqrt(sqr(a1Prime) + sqr(b1));

        double c2Prime = Math.sqrt(sqr(a2Prime) + sqr(b2));

        double deltaCPrime = c2Prime - c1Prime;

        double cBarPrime = (c1Prime + c2Prime) / 2;

        // atan2 gives -π..π; adding 2π to negative angles maps hues to 0..2π, so -π/2 becomes
        // 3π/2.
        double h1Prime = (Math.atan2(b1, a1Prime) +
                (Math.atan2(b1, a1Prime) < 0 ? 1 : 0) * 2 * Math.PI);

        double h2Prime = (Math.atan2(b2, a2Prime) +
                (Math.atan2(b2, a2Prime) < 0 ? 1 : 0) * 2 * Math.PI);

        // When the hues are more than π apart, the mean goes the short way round the circle: hues
        // 0.1 and 6.0 give (0.1 + 6.0 + 2π) / 2 ≈ 6.19.
        double hBarPrime =
                (Math.abs(h1Prime - h2Prime) > Math.PI ? (h1Prime + h2Prime + 2 * Math.PI) / 2 :
                        (h1Prime + h2Prime) / 2);

        double t = 1 - 0.17 * Math.cos(hBarPrime - Math.PI / 6) +
                0.24 * Math.cos(2 * hBarPrime) + 0.32 * Math.cos(3 * hBarPrime + Math.PI / 30) -
                0.2 * Math.cos(4 * hBarPrime - (63 * Math.PI) / 180);

        // The hue difference also takes the shorter arc, wrapping by 2π when the raw gap exceeds
        // π.
        double deltaHPrime;
        if (Math.abs(h1Prime - h2Prime) <= Math.PI)
            deltaHPrime = h2Prime - h1Prime;
        else {
            deltaHPrime =
                    (h2Prime <= h1Prime ? h2Prime - h1Prime + 2 * Math.PI : h2Prime - h1Prime - 2 *
                            Math.PI);
        }
        final double deltaHPrime2 =
                2 * Math.sqrt(c2Prime * c1Prime) * Math.sin(deltaHPrime / 2);

        // sL is 1 at lBar 50 and grows toward dark or light, so lightness gaps count for less
        // there.
        final double sL = 1 + ((0.015 * sqr(lBar - 50)) /
                Math.sqrt(20 + sqr(lBar - 50)));

        final double sC = 1 + 0.045 * cBarPrime;

        final double sH = 1 + 0.015 * cBarPrime * t;

        // The bell curve peaks at 30° when the mean hue is 275°; the hue is converted to degrees
        // only for this term.
        final double deltaTheta = (30 * Math.PI / 180) *
                Math.exp(-Math.pow((hBarPrime * 180 / Math.PI - 275) / 25, 2));

        final double rC = 2 * Math.sqrt(Math.pow(cBarPrime, 7) /
                (Math.pow(cBarPrime, 7) + Math.pow(25, 7)));

        // rT couples the chroma and hue terms and is largest where deltaTheta peaks.
        final double rT = -rC * Math.sin(2 * deltaTheta);

        return Math.sqrt(Math.pow(deltaLPrime / (kL * sL), 2) +
                Math.pow(deltaCPrime / (kC * sC), 2) +
                Math.pow(deltaHPrime2 / (kH * sH), 2) + rT * (deltaCPrime / (kC * sC)) *
                        (deltaHPrime2 / (kH * sH)));
    }

    public static int darken(final int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue and saturation are kept and value drops to 80%, so 1.0 becomes 0.8. The result is
        // fully opaque whatever the input alpha.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(final int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // A weighted sum of squared channels compared with 130 squared. White gives about 65025;
        // grey 128 gives 16384, below 16900, so it counts as dark, while grey 130 does not. Alpha
        // is ignored.
        int lum = (int) (r * r * 0.241 + g * g * 0.691 + b * b * .068);
        return lum < 130 * 130;
    }

    private static double sqr(double d) {
        return d * d;
    }

}
