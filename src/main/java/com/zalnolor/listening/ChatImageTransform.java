/*
 * Picasso transformation that resizes chat images to a share of the ChatAdapter's screen width,
 * keeping the aspect ratio within a 3379-pixel height cap.
 */
package com.zalnolor.listening;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ChatImageTransform implements Transformation {

	final ChatAdapter adapter;
	final int percent;
	
	public ChatImageTransform(ChatAdapter adapter, int percent) {
		this.adapter = adapter;
		this.percent = percent;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int maxImageHeight = 3379;
		double ratio = ((double) source.getHeight() / (double) source.getWidth());
		int targetWidth = (percent==100 ? (93*adapter.metrics.widthPixels)/100 : (percent*adapter.metrics.widthPixels)/100);
		int targetHeight = (int) (targetWidth * ratio);
		if (maxImageHeight < targetHeight) {
			targetHeight = maxImageHeight;
			// When capped, the width is recomputed from the ratio: a 1000x4000 source at 1004 wide
			// would be 4016 tall, so it becomes 3379 tall and 844 wide.
			targetWidth = (int) (targetHeight / ratio);
		}
		final Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	/**
	 * The key depends only on percent, so Picasso caches results per percent value.
	 */
	@Override public String key() {
		return "square(" + percent + ")";
	}
}
