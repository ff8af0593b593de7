package com.mivorio.dev741887.app974505;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Glide configuration hook that sets PREFER_ARGB_8888 decoding, four bytes per pixel.
 */
public class GlideConfiguration implements a
{
    @Override
    public final void a(f_2 builder)
    {
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }

}
