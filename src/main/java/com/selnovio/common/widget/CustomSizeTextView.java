/*
 * A TextView that paints a resource image, stretched to the view's size, under its text. The
 * bitmap is decoded and scaled once, on the first draw after setCustomBackgroudResId, and is
 * reused from mBg after that.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomSizeTextView extends TextView{
	/**
	 * Any negative id, including this default, disables the background image.
	 */
	private int bgResId = -1;
	private Bitmap mBg = null;

	public CustomSizeTextView(Context context) {
		super(context);
	}

	public CustomSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		doDrawCustomBg(getContext().getResources(), canvas, getWidth(), getHeight());
		// Drawing the image before super.onDraw keeps the text on top of it.
		super.onDraw(canvas);
	}
	
	private void doDrawCustomBg(Resources res, Canvas canvas, int width, int height){
		// Built from the size at the first draw that has a non-negative id. It is not rebuilt if
		// the view is resized or the id changes later.
		if(mBg==null&&bgResId>=0){
			Bitmap temp = BitmapFactory.decodeResource(res, bgResId);
			mBg = Bitmap.createScaledBitmap(temp, width, height, false);
			// The source is recycled only when scaling produced a separate bitmap, because
			// createScaledBitmap may return the source unchanged.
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
