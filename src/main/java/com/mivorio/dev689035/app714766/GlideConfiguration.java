package com.mivorio.dev689035.app714766;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module applied when Glide is built, so the setting covers every load.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public void a(GlideBuilder builder) {
        // Decode bitmaps as ARGB_8888.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
