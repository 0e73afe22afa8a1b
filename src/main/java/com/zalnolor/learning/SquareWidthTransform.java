/*
 * Scales a bitmap for Picasso to a share of the screen width taken from the adapter's metrics. It
 * keeps the aspect ratio, caps the height at 3379 pixels and recycles the source whenever a new
 * bitmap replaces it.
 */
package com.zalnolor.learning;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class SquareWidthTransform implements Transformation {

	final DictAdapter adapter;
	final int percent;
	
	public SquareWidthTransform(DictAdapter adapter, int percent) {
		this.adapter = adapter;
		this.percent = percent;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int maxImageHeight = 3379;
		double ratio = ((double) source.getHeight() / (double) source.getWidth());
		// A percent of 100 gives 93% of the width, not the full width: a 1080-pixel screen gives
		// 1004, while 50 gives 540.
		int targetWidth = (percent==100 ? (93*adapter.metrics.widthPixels)/100 : (percent*adapter.metrics.widthPixels)/100);
		int targetHeight = (int) (targetWidth * ratio);
		if (maxImageHeight < targetHeight) {
			targetHeight = maxImageHeight;
			targetWidth = (int) (targetHeight / ratio);
		}
		final Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	@Override public String key() {
		return "square(" + percent + ")";
	}
}
