/*
 * Loads a network image into an ImageView in the background with OkHttp. The placeholder and the
 * URL, stored as the view's tag, are set at once, and the download is decoded on OkHttp's worker
 * thread. The bitmap is then posted to the main thread through App.mainHandler. The tag ties a
 * finished download to its request, so a view reused for another URL ignores the stale bitmap.
 */
package com.alleno.suibianjie.one.global;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a placeholder at once, then the image at the URL when it has arrived. Mode 0 shows the
 * image as it is, mode 2 with rounded corners.
 */
public class ImageLoaderManager {
    public static final int MODE_ROUNDED = 2;
    private final OkHttpClient mClient = new OkHttpClient();

    public void load(final ImageView view, int placeholderRes, String url, final int mode) {
        view.setImageResource(placeholderRes);
        // This is set even when the URL is rejected below, so an earlier download still in flight
        // for this view no longer matches and is dropped.
        view.setTag(url);
        // A null, empty or non-http URL leaves only the placeholder, and no request is sent.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        final String wanted = url;
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer, or bytes that BitmapFactory cannot decode, gives null here,
                // and the placeholder stays.
                final Bitmap bitmap = response.isSuccessful()
                        ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                if (bitmap == null) {
                    return;
                }
                App.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been bound to another URL meanwhile.
                        if (!wanted.equals(view.getTag())) {
                            return;
                        }
                        if (mode == MODE_ROUNDED) {
                            RoundedBitmapDrawable drawable =
                                    RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                            // The radius is an eighth of the bitmap's width, e.g. 40 for a
                            // 320-pixel-wide image. Any mode other than 2 takes the plain branch
                            // below.
                            drawable.setCornerRadius(bitmap.getWidth() / 8f);
                            view.setImageDrawable(drawable);
                        } else {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
