/*
 * Stand-in for xUtils 2's BitmapUtils, which no Maven registry serves. Written from this
 * app's calls only: it downloads the image on a background thread and sets it on the
 * ImageView on the main thread, showing the configured loading and failed images.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadingImage;
    private int failedImage;

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
    }

    /**
     * Unlike xUtils, which caches bitmaps in memory and on disk and loads through a thread pool,
     * each call here downloads anew on its own thread.
     */
    public void display(final ImageView view, final String url) {
        view.setTag(view.getId(), url);
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    public void run() {
                        // A recycled row may have been handed another address meanwhile.
                        if (!url.equals(view.getTag(view.getId()))) {
                            return;
                        }
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else if (failedImage != 0) {
                            view.setImageResource(failedImage);
                        }
                    }
                });
            }
        }).start();
    }
}
