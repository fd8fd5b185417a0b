/*
 * Loads bitmaps from the app's assets on a background thread, caches them through soft references,
 * and hands each result back through a callback posted to the Handler. load answers at once from
 * the cache when it can; otherwise it queues a request and starts a loader thread if none runs.
 * The loader drains the queue in order and ends once the queue is empty.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    private static final String LOG_TAG = ImageLoader.class.getName();

    /**
     * Binds to the looper of the thread that constructs the loader, which must have one; every
     * callback runs on that thread.
     */
    private final Handler handler = new Handler();
    final Cache cache;
    private final ArrayList<Request> queue;
    private final LoadTask loaderRunnable = new LoadTask();
    /**
     * If the Context has been collected, queued requests that miss the cache are dropped without a
     * callback.
     */
    private WeakReference<Context> contextRef = null;
    /** The running loader, or null when none runs; read and written only under the queue's lock. */
    private Thread loaderThread = null;

    private ImageLoader(final Cache cache, final Context context) {
        this.cache = cache;
        queue = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    public static ImageLoader create(final Context context) {
        return new ImageLoader(new MemoryCache(), context);
    }

    /**
     * On a cache hit this returns the drawable directly. Otherwise it returns null and reports
     * later through the callback, and only when decoding yields a bitmap.
     */
    public final BitmapDrawable load(final String url, final Callback callback) {
        if (cache.contains(url)) {
            final Bitmap bitmap = cache.get(url);
            // contains can be true after the soft reference has been cleared, so a null bitmap
            // falls through to a fresh load.
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        final Request request = new Request(url, callback);
        // A loader stops only under this lock, once it finds the queue empty, so the new request is
        // either taken by the running loader or served by a new one.
        synchronized (queue) {
            queue.add(request);
            if (loaderThread == null) {
                loaderThread = new Thread(loaderRunnable);
                loaderThread.start();
            }
        }
        return null;
    }

    public interface Callback {
        void onBitmapLoaded(final BitmapDrawable drawable);
    }

    protected interface Cache {
        Bitmap get(final String url);
        void put(final String url, final Bitmap bitmap);
        boolean contains(final String url);
    }

    /** The loader thread puts while the caller thread reads, so each access holds this cache's lock. */
    protected static final class MemoryCache implements Cache {
        private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

        public MemoryCache() {
        }

        @Override
        public final synchronized Bitmap get(final String url) {
            return bitmapCache.get(url).get();
        }

        @Override
        public final synchronized void put(final String url, final Bitmap bitmap) {
            bitmapCache.put(url, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(final String url) {
            return bitmapCache.containsKey(url);
        }
    }

    final class LoadTask implements Runnable {
        private LoadTask() {
        }

        @Override
        public final void run() {
            // A thread started just after the previous loader cleared loaderThread waits here
            // until that loader leaves, so two loaders never decode at once.
            synchronized (this) {
                while (true) {
                    final Request request = nextRequest();
                    if (request == null) break;

                    // An earlier request for the same path may have filled the cache since this
                    // one was queued; in that case only the callback is posted.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    final Bitmap bitmap = cache.get(request.url);
                                    // The bitmap may be cleared again before the post runs, and
                                    // then no callback is made.
                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    } else {
                        Context ctx = null;
                        if (contextRef != null) {
                            ctx = contextRef.get();
                        }

                        if (ctx != null) {
                            try {
                                // The url is an asset path inside the app, opened through the
                                // AssetManager.
                                final InputStream is = ctx.getResources().getAssets().open(request.url);
                                try {
                                    final Bitmap bitmap = BitmapDecoder.decodeSampled(is);
                                    // A null decode result skips both caching and the callback.
                                    if (bitmap != null) {
                                        // The cache is filled before posting, so later load calls
                                        // for this path hit it.
                                        cache.put(request.url, bitmap);
                                        final BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null) {
                                                    request.callback.onBitmapLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    // Closed whether or not decoding throws. An asset that fails
                                    // to open or read is skipped, and the loop moves on to the
                                    // next request.
                                    is.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }

        /**
         * Takes the oldest request; with none left, marks the loader stopped and returns null. The
         * decode happens outside this lock, so load never waits for one.
         */
        private Request nextRequest() {
            synchronized (queue) {
                if (queue.isEmpty()) {
                    loaderThread = null;
                    return null;
                }
                // Removing from index 0 serves requests in the order they were queued.
                return queue.remove(0);
            }
        }
    }

    /**
     * The callback may be null; the loaded bitmap is still cached.
     */
    final class Request {
        final String url;
        final Callback callback;

        public Request(final String url, final Callback callback) {
            this.url = url;
            this.callback = callback;
        }
    }

}
