package com.zalnolor.wordbook;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales an image loaded into the chat to a percentage of the screen width, limiting its height.
 */
public class SquareTransform implements Transformation {

    final int maxWidthPercent;
    final ChatAdapter adapter;

    /**
     * The constructor creates the transformation of the image.
     * @param a The ChatAdapter that controls the currently open chat.
     * @param mwp The maxWidth Percent of the image
     */
    public SquareTransform(ChatAdapter a, int mwp) {
        adapter = a;
        this.maxWidthPercent = mwp;
    }

    /**
     * Scales the image to the target width, keeping its aspect ratio.
     * (Limits the height to a maximum)
     * @param source
     * @return
     */
    @Override
    public Bitmap transform(Bitmap source) {
        // This is height over width, e.g. 400x300 gives 0.75.
        double aspectRatio = (double) source.getHeight() / source.getWidth();
        int maxWidth;
        if (maxWidthPercent == 100) {
            // 100 is treated as 93 percent, e.g. a 1080 px screen gives 1004 px; 50 gives 540 px.
            maxWidth = 93 * adapter.displayMetrics.widthPixels / 100;
        } else {
            maxWidth = adapter.displayMetrics.widthPixels * maxWidthPercent / 100;
        }
        int targetWidth = maxWidth;
        int targetHeight = (int) (targetWidth * aspectRatio);
        int maxImgHeight = 3379;
        // The height is capped at 3379 px, and the width is recomputed to keep the aspect ratio.
        if (maxImgHeight < targetHeight) {
            targetHeight = maxImgHeight;
            targetWidth = (int) (maxImgHeight / aspectRatio);
        }
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // When the sizes already match, the same bitmap comes back, and recycling it would free
        // the result.
        if (result != source) {
            // same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "square(" + maxWidthPercent + ")";
    }

}
