/*
 * Sets app-wide Glide defaults: cross-fade transitions for drawables, a size-capped disk cache in
 * the image cache directory, RGB_565 decoding and a custom view tag id.
 */
package com.pelviza.live.blinddate.tools.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mengda.meihao.R;

import java.io.File;

import com.bumptech.glide.module.AppGlideModule;
import unnamed.CachePathUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class MyGlideModel extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older-style modules.
        return false;
    }

    /**
     * The disk cache is built lazily by the factory with a limit of 300 * 1024 * 1024 =
     * 314,572,800 bytes; RGB_565 takes 2 bytes per pixel instead of 4, so a 1000x1000 image
     * decodes to about 2 MB.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder registry) {
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
        // 开启渐变过渡
        builder.setCrossFadeEnabled(true);

        DrawableCrossFadeFactory crossFadeFactory = builder.build();
        // Applies only to requests that load a Drawable; other resource types keep Glide's default
        // transition.
        registry.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.withCrossFade(crossFadeFactory));

        // 配置 DiskCache
        registry.setDiskCache(() -> DiskLruCacheWrapper.create(new File(CachePathUtils.getImageCacheDir()), 300 * 1024 * 1024));

        // 配置 GlideOption
        registry.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));

        // 设置 ViewTarget 使用的 tag id
        ViewTarget.setTagId(R.id.glide_image_tag);
    }

}
