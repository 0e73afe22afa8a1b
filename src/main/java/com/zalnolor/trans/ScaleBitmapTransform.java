/*
 * A Picasso transformation that scales an image to a share of the screen width kept in the
 * adapter's metrics, preserving the aspect ratio and capping the height.
 */
package com.zalnolor.trans;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ScaleBitmapTransform implements Transformation {

	final int maxWidthPercent;
	final ChatAdapter adapter;
	public ScaleBitmapTransform(ChatAdapter c, int maxWidthPercent){
		this.adapter	=	c;
		this.maxWidthPercent=maxWidthPercent;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		int targetWidth, targetHeight;
		double aspectRatio;
		aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();

		// A value of 100 means 93% of the width; a 1080 px screen gives 1004, while 50 gives 540.
		if(maxWidthPercent == 100) {
			targetWidth = adapter.metrics.widthPixels * 93 / 100;

		} else {
			targetWidth = adapter.metrics.widthPixels * maxWidthPercent / 100;
		}
		targetHeight = (int) (targetWidth * aspectRatio);
		// limit the height to 3379 pixels, keeping the aspect ratio
		if (3379 < targetHeight) {
			targetHeight = 3379;
			targetWidth = (int) (targetHeight / aspectRatio);
		}

		Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
		if (result != bitmap) {
			// Same bitmap is returned if sizes are the same
			bitmap.recycle();
		}
		return result;
	}

	@Override
	public String key() {
		// Picasso tells transformed results apart by this key, which varies only with the percent.
		return "square(" + maxWidthPercent + ")";
	}
}
