/*
 * Draws a row of totalNum equal icons centered horizontally, with the filled image for the first
 * perNum positions and the empty image for the rest, as a segmented progress bar. The height comes
 * from the filled image, which onMeasure loads lazily, so setTotalNum requests a new layout while
 * setPerNum only redraws.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selnovio.ship.R;

/**
 * 仿进度条,从左绘制到右
 */
public class PerBarView extends View {
	private Paint paint;
	private int perOneBmId;
	private int perOneEmptyBmId;
	private Bitmap perOneEmptyBm;
	private Bitmap perOneBm;
	private int perNum;
	private int totalNum;

	public PerBarView(Context context) {
		this(context, null);
	}

	public PerBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PerBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		perOneBmId = R.drawable.per_one1;
		perOneEmptyBmId = R.drawable.per_one;
		perOneBm = null;
		perOneEmptyBm = null;
		perNum = 0;
		totalNum = 0;
		initView();
	}

	private void initView() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getMiniHeight();
		final int finalHeight = getDefaultSize(height, heightMeasureSpec);
		setMeasuredDimension(width, finalHeight);
	}

	private int getMiniHeight() {
		// Height is zero when there is nothing to draw. Otherwise both images are decoded on the
		// first call and kept, and onDraw relies on this having run before it draws a nonzero
		// total.
		if (totalNum <= 0)
			return 0;
		if (perOneBm == null) {
			perOneBm = BitmapFactory.decodeResource(getResources(), perOneBmId);
			perOneEmptyBm = BitmapFactory.decodeResource(getResources(), perOneEmptyBmId);
		}
		return perOneBm.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		doDrawPer(canvas, getWidth(), perNum, totalNum, perOneBm, perOneEmptyBm);
	}

	private void doDrawPer(Canvas canvas, final int width, final int perNum, final int totalNum, final Bitmap perOneBm,
			final Bitmap perOneEmptyBm) {
		if (totalNum <= 0)
			return;
		int bmW = perOneBm.getWidth();
		// Subtraction binds before the shift, so this is (width - bmW * totalNum) / 2. Width 300
		// with ten 20-pixel icons starts at 50.
		int currX = width - (bmW * totalNum) >> 1;
		Bitmap bm;
		for (int i = 1; i <= totalNum; i++) {
			if (i <= perNum) {
				bm = perOneBm;
			} else {
				bm = perOneEmptyBm;
			}
			canvas.drawBitmap(bm, currX, 0, paint);
			// Every step uses the filled image's width, so both images are expected to be equally
			// wide.
			currX += bmW;
		}
	}

	public void setPerNum(int perNum) {
		this.perNum = perNum;
		invalidate();
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
		requestLayout();
	}
}
