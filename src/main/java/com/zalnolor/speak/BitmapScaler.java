/*
 * Scales each bitmap Picasso loads to a percentage of the screen width from the adapter's display
 * metrics, keeping its aspect ratio and capping its height.
 */
package com.zalnolor.speak;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapScaler implements Transformation {

	public BitmapScaler (ChatAdapter adapter, int widthPercent) {
		this.adapter = adapter;
		this.widthPercent = widthPercent;
	}
	
	final ChatAdapter adapter;
	
	final int widthPercent;
	
	@Override
	public Bitmap transform(Bitmap source) {				
		int targetHeight = 3379;
		
		double ratio = ((double) source.getHeight()) / source.getWidth();
		
		// A percent of 100 is treated as 93 percent; for a 1080-pixel screen at 50 percent, width
		// is 540, and a source twice as tall as wide gives height 1080.
		int width = widthPercent == 100 ? adapter.metrics.widthPixels*93/100 : adapter.metrics.widthPixels*widthPercent/100;			
		int calcHeight = ((int) (width*ratio));
		
		// Cap the height and keep the aspect ratio
		if (targetHeight < calcHeight) {
			width = ((int) (targetHeight / ratio));
		} else {
			targetHeight = calcHeight;
		}
		
		Bitmap result = Bitmap.createScaledBitmap(source, width, targetHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
	}

	@Override
	public String key() {		
		return "square(" + widthPercent + ")";
	}

}
