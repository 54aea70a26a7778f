package com.calravel.async;

import android.util.Log;

import com.calravel.commons.func.Consumer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Data attached to a list item that is loaded once in the background by {@link #load()} and
 * handed, on the main thread, to the consumer attached at that time (null when loading failed).
 */
public abstract class AsyncExtra<T> {
    private static final String TAG = "AsyncExtra";

    private T data;
    /**
     * Read and written without synchronization, so requestData and refresh must be called on the
     * main thread, where deliver also runs.
     */
    private boolean loading;
    private Consumer<T> consumer;

    /** Runs on an io thread. */
    protected abstract T load() throws Exception;

    /** True when the data is already there; otherwise starts loading (once) and returns false. */
    public boolean requestData() {
        // A failed load, or a load that returns null, leaves data null, so the next call loads
        // again.
        if (data != null) return true;
        if (!loading) {
            loading = true;
            Single.fromCallable(this::load)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::deliver, e -> {
                        Log.w(TAG, "Loading failed", e);
                        deliver(null);
                    });
        }
        return false;
    }

    public T getData() {
        return data;
    }

    private void deliver(T result) {
        loading = false;
        data = result;
        if (consumer != null) consumer.accept(result);
    }

    /**
     * Moves the consumer from old to fresh and returns fresh. The consumer is not called now, only
     * when fresh's loading ends.
     */
    public static <T> AsyncExtra<T> refresh(AsyncExtra<T> old, AsyncExtra<T> fresh, Consumer<T> consumer) {
        // Detaches the old item's consumer so that its late result cannot reach the new consumer.
        // When old and fresh are the same object, the consumer is simply replaced.
        if (old != null && old != fresh) old.consumer = null;
        fresh.consumer = consumer;
        return fresh;
    }
}
