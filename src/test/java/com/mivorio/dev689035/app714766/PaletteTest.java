/*
 * Palettes pass through the app's Glide pieces here. PaletteStreamDecoder turns either an image or
 * a stored palette into a Palette, PaletteResourceEncoder stores one, PaletteTarget hands a loaded
 * palette to a callback, ColorFilterTarget draws through a ColorMatrix, and the manifest's Glide
 * module sets the decode format. Under NATIVE graphics mode images are drawn with real pixels, and
 * results are checked by reading pixels back.
 */
package com.mivorio.dev689035.app714766;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Palette caching through the Glide components, PaletteTarget, ColorFilterTarget and the Glide module. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * Each colour becomes a 20 by 20 block, side by side, so four colours give an 80 by 20 image
     * of 1600 pixels and one colour gives 400 pixels.
     */
    private static byte[] png(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(20 * colors.length, 20, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++) {
            for (int x = 0; x < 20; x++) {
                for (int y = 0; y < 20; y++) {
                    bitmap.setPixel(20 * i + x, y, colors[i]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the blocks keep their exact colours; the quality argument does not
        // matter for it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Palette decode(byte[] data) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The same decoder reads both forms, so the tests can feed it a PNG and the bytes the
        // encoder stored alike.
        PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteJavaDecoder(), new StreamBitmapDecoder(context));
        return ((Resource<Palette>) decoder.decode(new ByteArrayInputStream(data), 100, 100)).get();
    }

    @Test
    public void paletteWrittenAndReadBackKeepsSwatchesAndTargetChoices() throws Exception {
        Palette palette = decode(png(Color.rgb(200, 30, 30), Color.rgb(30, 160, 40), Color.rgb(40, 60, 200), Color.rgb(120, 110, 100)));
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // encode must succeed, and the test pins the stored stream's first byte at 0.
        assertTrue(new PaletteResourceEncoder(new PaletteJavaEncoder()).encode(new SimpleResource<>(palette), stored));
        assertEquals(0, stored.toByteArray()[0]);

        Palette read = decode(stored.toByteArray());
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(8, read.getTargets().size());
        int chosen = 0;
        for (Target target : palette.getTargets()) {
            assertTrue(read.getTargets().contains(target));
            // Each target's chosen swatch must match, including targets that chose none; chosen
            // counts those that did, so an all-null result fails.
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
            if (read.getSwatchForTarget(target) != null) chosen++;
        }
        assertTrue(chosen > 0);
    }

    @Test
    public void whiteImageIsRetriedWithoutFilters() throws Exception {
        // Palette's default filter rejects near-white colours, so a filtered pass finds nothing in
        // a white image; the single swatch's population of 400 is all 20 by 20 pixels.
        Palette palette = decode(png(Color.WHITE));
        assertEquals(1, palette.getSwatches().size());
        assertEquals(400, palette.getSwatches().get(0).getPopulation());
    }

    @Test
    public void corruptStoredPaletteFailsToRead() {
        try {
            // Bytes that the decoder cannot read in either form must fail with an IOException that
            // carries exactly this message.
            decode(new byte[] {0, 1, 2, 3});
            fail("corrupt palette read");
        } catch (IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void paletteTargetChecksItsSizeAndHandsOnThePalette() throws Exception {
        final Palette[] handed = new Palette[1];
        PaletteCallback callback = new PaletteCallback() {
            @Override
            public void onPaletteReady(Palette palette) {
                handed[0] = palette;
            }
        };
        final int[] size = new int[2];
        SizeReadyCallback sizeReady = new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        };
        PaletteTarget target = new PaletteTarget(callback);
        // The one-argument constructor reports SIZE_ORIGINAL for both sides, asking Glide for the
        // resource at full size.
        target.getSize(sizeReady);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
        Palette palette = Palette.from(java.util.Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        target.onResourceReady(palette, null);
        assertSame(palette, handed[0]);

        // The sized constructor is private, so reflection reaches it; a width of 0 must be
        // rejected with both sizes in the message.
        Constructor<PaletteTarget> sized = PaletteTarget.class.getDeclaredConstructor(PaletteCallback.class, int.class, int.class);
        sized.setAccessible(true);
        try {
            sized.newInstance(callback, 0, 10).getSize(sizeReady);
            fail("invalid size accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("width: 0 and height: 10"));
        }
    }

    @Test
    public void colorFilterTargetShowsTheDrawableThroughItsMatrix() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        view.layout(0, 0, 50, 50);
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Swaps red and blue.
        ColorMatrix swap = new ColorMatrix(new float[] {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});

        ColorFilterTarget target = new ColorFilterTarget(view, swap);
        // Red (255, 0, 0) through the swap becomes (0, 0, 255), which is Color.BLUE at the centre,
        // and the drawable shown is a SquaringDrawable.
        target.onResourceReady(new GlideBitmapDrawable(context.getResources(), red), null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertEquals(Color.BLUE, centre(view));

        // A new ColorMatrix is the identity, so replacing the matrix on the shown target brings
        // the red back without a new load.
        target.setColorMatrix(new ColorMatrix());
        assertEquals(Color.RED, centre(view));
    }

    private static int centre(ImageView view) {
        Bitmap shot = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The pixel at 25, 25 is the middle of the 50 by 50 view laid out above.
        return shot.getPixel(25, 25);
    }

    @Test
    public void glideModuleFromTheManifestChoosesArgb8888() throws Exception {
        // getDecodeFormat is private, so it is reached by reflection; Glide.get builds the
        // instance and reads the modules that the manifest lists.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
