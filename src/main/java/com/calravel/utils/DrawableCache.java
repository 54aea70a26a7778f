package com.calravel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calravel.App;
import com.calravel.commons.func.Consumer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloaded icon bitmaps by URL, kept for the process lifetime; callbacks run on the main thread. */
public final class DrawableCache {
    private static final String TAG = "DrawableCache";
    private static final Map<String, Bitmap> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private DrawableCache() {
    }

    /** Calls back with the cached bitmap at once, or after downloading it; nothing on failure. */
    public static void fetchDrawble(String url, Consumer<Bitmap> callback) {
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            callback.accept(cached);
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Log.w(TAG, "Not an http(s) URL: " + url);
            return;
        }
        Request request = new Request.Builder().url(httpUrl).header("User-Agent", App.getUserAgent()).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "Cannot load " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(body.byteStream()) : null;
                    if (bitmap == null) {
                        Log.w(TAG, "No image at " + url + " (" + response.code() + ")");
                        return;
                    }
                    CACHE.put(url, bitmap);
                    MAIN.post(() -> callback.accept(bitmap));
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
