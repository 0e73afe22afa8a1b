/*
 * Resizes a bitmap Picasso has loaded so its width is a share of the screen width held by the
 * adapter's display metrics. The aspect ratio is kept and the height is capped. The source bitmap
 * is recycled whenever a new bitmap is produced.
 */
package com.zalnolor.vocabulary;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ImageScaleTransform implements Transformation {
  final MessageAdapter adapter;
  final int widthPercent;

  public ImageScaleTransform(MessageAdapter msgAdapter, int percentage){
    adapter = msgAdapter;
    widthPercent = percentage;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    // maximum height of the scaled bitmap
    int bounding = 3379;

    //Get the dimensions of the bitmap
    int srcWidth = source.getWidth();
    int srcHeight = source.getHeight();

    // Despite the name, this is the height-to-width ratio; for example, a 400x300 source gives
    // 0.75.
    double xScale = ((double) srcHeight)/srcWidth;

    int targetWidth;
    // A width of 100 percent still leaves a margin: on a 1080-pixel-wide screen, 100 gives
    // 1080*93/100 = 1004 with integer division, while 50 gives 540.
    if(widthPercent == 100) {
      targetWidth = adapter.displayMetrics.widthPixels * 93 / 100;
    }
    else{
      targetWidth = adapter.displayMetrics.widthPixels * widthPercent / 100;
    }
    int targetHeight = (int)(targetWidth*xScale);

    // When the height would pass the cap, the height is clamped and the width is recomputed from
    // the ratio, so the aspect ratio still holds.
    if(bounding < targetHeight){
      targetHeight = bounding;
      targetWidth = (int) (bounding / xScale);
    }

    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);

    if (result != source) {
      // Same bitmap is returned if sizes are the same
      source.recycle();
    }

    return result;
  }

  @Override
  public String key() {
    // Picasso uses this key to cache transformed results, so transforms with the same percent
    // share cache entries.
    return "square(" + widthPercent + ")";
  }
}
