package com.ralmevio.koudai1.ui.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor (com.github.bumptech.glide:compiler) makes
 * GlideApp in this package from it.
 */
@GlideModule
public final class KoudaiGlideModule extends AppGlideModule {
}
