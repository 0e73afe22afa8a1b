/*
 * Picasso transformation that resizes a bitmap to a share of the adapter's screen width, keeping
 * the aspect ratio and capping the height.
 */
package com.zalnolor;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ScaleTransform implements Transformation {
    final ChatMessageAdapter host;
    final int widthPercent;

    public ScaleTransform(ChatMessageAdapter adapter, int width) {
        this.host = adapter;
        this.widthPercent = width;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        double aspectRatio = (double) source.getHeight() / source.getWidth();
        // On a 1080-pixel screen, 50 gives 540 pixels, and 100 is treated as 93%, giving 1004
        // pixels.
        int targetWidth = widthPercent == 100?93 * host.displayMetrics.widthPixels / 100:host.displayMetrics.widthPixels * widthPercent / 100;
        int targetHeight = (int) (targetWidth * aspectRatio);
        // A taller result is clamped to 3379 pixels and the width is shrunk by the same ratio.
        if (3379 < targetHeight) {
            targetHeight = 3379;
            targetWidth = (int) (targetHeight / aspectRatio);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // The source is recycled only when a new bitmap was created, as Picasso requires of a
        // transformation.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        // Picasso keys its cache on this value, so each width percentage is cached separately. The
        // screen width is not part of the key.
        return "square(" + widthPercent + ")";
    }
}
