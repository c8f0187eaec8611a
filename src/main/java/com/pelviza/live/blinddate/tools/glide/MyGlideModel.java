package com.pelviza.live.blinddate.tools.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mengda.meihao.R;

import java.io.File;

import unnamed.AppGlideModule;
import unnamed.CachePathUtils;
import unnamed.DecodeFormat;
import unnamed.DiskLruCacheWrapper;
import unnamed.DrawableCrossFadeFactory;
import unnamed.DrawableTransitionOptions;
import unnamed.GlideBuilder;
import unnamed.RequestOptions;
import unnamed.ViewTarget;

public class MyGlideModel extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide modules declared in the manifest are not loaded. Only this module configures
        // Glide.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder registry) {
        DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
        // 开启渐变过渡
        builder.setCrossFadeEnabled(true);

        DrawableCrossFadeFactory crossFadeFactory = builder.build();
        registry.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.withCrossFade(crossFadeFactory));

        // 配置 DiskCache
        registry.setDiskCache(() -> DiskLruCacheWrapper.d(new File(CachePathUtils.getImageCacheDir()), 300 * 1024 * 1024));

        // 配置 GlideOption
        registry.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));

        // 设置 ViewTarget 使用的 tag id
        ViewTarget.setTagId(R.id.glide_image_tag);
    }

}
