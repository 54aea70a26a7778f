package com.calravel.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.calravel.commons.func.Consumer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Icon bitmaps by URL through the app's image loader, kept in its memory cache. */
public final class DrawableCache {
    /**
     * Memory caching only, with the same options for every icon.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).build();

    private DrawableCache() {
    }

    /** Calls back on the calling (main) thread with the bitmap; nothing on failure. */
    public static void fetchDrawble(String url, Consumer<Bitmap> callback) {
        // Only onLoadingComplete is overridden, so a cancelled load also calls nothing.
        ImageLoader.getInstance().loadImage(url, OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.accept(loadedImage);
            }
        });
    }
}
