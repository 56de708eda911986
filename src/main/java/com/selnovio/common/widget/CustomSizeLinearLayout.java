/*
 * A LinearLayout that paints a resource image, stretched to the layout's own size, as its
 * background. On the first draw after setCustomBackgroudResId, the image is decoded, scaled into
 * mBg and then reused on later draws.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomSizeLinearLayout extends LinearLayout {
	/**
	 * Any negative id, including this default, means no image is drawn.
	 */
	private int bgResId = -1;
	private Bitmap mBg = null;
	
	public CustomSizeLinearLayout(Context context) {
		super(context);
	}

	public CustomSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * A ViewGroup calls onDraw only when drawing is enabled, for example through a background or
	 * setWillNotDraw(false).
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		doDrawCustomBg(this.getResources(), canvas, width, height);
	}
	
	private void doDrawCustomBg(Resources res, Canvas canvas, int width, int height){
		// Built once, from the size at that first draw. While mBg is set, a resize or a new
		// resource id does not rebuild it.
		if(mBg==null&&bgResId>=0){
			Bitmap temp = BitmapFactory.decodeResource(res, bgResId);
			mBg = Bitmap.createScaledBitmap(temp, width, height, false);
			// createScaledBitmap can return the source itself when the size already matches, so
			// the source is recycled only when it is a separate copy.
			if(temp!=mBg){
				temp.recycle();
			}
		}
		if(mBg!=null){
			canvas.drawBitmap(mBg, 0, 0, null);
		}
	}
	
	public void setCustomBackgroudResId(int resId){
		bgResId = resId;
	}

}
