/*
 * Draws a vertical, scrollable column of strings with an optional unit label and optional left and
 * right border images, and makes the item nearest the vertical center the selection. setNums fills
 * the list and clears the layout flag, so the next onDraw calls layout to place every item
 * relative to selectedIndex. Touch goes through a GestureDetector. Drags and the per-frame steps
 * of FlingRunnable both shift all items through trackMotionScroll, which clamps travel so the
 * first and last items cannot pass the center slot. When motion ends, scrollIntoSlots animates the
 * nearest item onto the center, and once no distance remains onFinishedMovement stores the index
 * and notifies the listener.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.selnovio.common.tools.ColorBean;
import com.selnovio.ship.R;

import java.util.ArrayList;

/**
 * 转可配置效果的数字选择框
 */
public class NumPicker extends View implements GestureDetector.OnGestureListener {
	/**
	 * Called each time movement settles; changed is false when the same index settles again.
	 */
	public interface OnSelectedChangeListener {
		public void onSelectedChange(boolean changed, int selectindex, String selString);
	}

	/**
	 * Drives both flings and snap animations by re-posting itself each frame and feeding the
	 * change in the Scroller's horizontal offset to trackMotionScroll as a vertical shift.
	 */
	private class FlingRunnable implements Runnable {
		/** 慢慢靠近到目标 */
		private int mAnimationDuration = 150;
		/** 当前滑动位置 */
		private int mLastFlingX;
		private Scroller mScroller;

		public FlingRunnable() {
			mScroller = new Scroller(getContext());
		}

		public boolean isFinished() {
			return mScroller.isFinished();
		}

		private void setAnimationDuration(int pAnimationDuration) {
			mAnimationDuration = pAnimationDuration;
		}

		private void startCommon() {
			// Remove any pending flings
			removeCallbacks(this);
		}

		public void startFling(int velocityX) {
			// A zero velocity starts nothing, so the snap from onUp takes over instead.
			if (velocityX == 0)
				return;

			startCommon();

			// A negative velocity makes the Scroller value fall, so it starts at Integer.MAX_VALUE
			// to leave room below; a positive one starts at 0. Either way the per-frame difference
			// carries the sign of the velocity.
			int initialX = velocityX < 0 ? Integer.MAX_VALUE : 0;
			mLastFlingX = initialX;
			mScroller.fling(initialX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
			post(this);
		}

		/**
		 * Moves by exactly distance pixels over mAnimationDuration (150 ms unless changed);
		 * scrollIntoSlots uses it to center an item.
		 */
		public void startScroll(int distance) {
			if (distance == 0)
				return;

			startCommon();

			mLastFlingX = 0;
			mScroller.startScroll(0, 0, distance, 0, mAnimationDuration);
			post(this);
		}

		public void stop(boolean scrollIntoSlots) {
			removeCallbacks(this);
			endFling(scrollIntoSlots);
		}

		/**
		 * Passing true re-runs scrollIntoSlots, which either starts another snap or, with no
		 * distance left, reports the selection.
		 */
		private void endFling(boolean scrollIntoSlots) {
			mScroller.forceFinished(true);

			if (scrollIntoSlots)
				scrollIntoSlots();
		}

		@Override
		public void run() {
			// With an empty list the run ends at once, and scrollIntoSlots returns early as well.
			if (numVector.size() == 0) {
				endFling(true);
				return;
			}

			Scroller scroller = mScroller;
			boolean more = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();
			int delta = x - mLastFlingX;
			boolean moved = true;
			// When the clamp in trackMotionScroll blocks all movement, moved becomes false and the
			// animation ends early and snaps instead of posting another frame.
			if (delta != 0) {
				moved = trackMotionScroll(delta);
				if (moved) {
					reFlashView();
				}
			}

			if (more && moved) {
				mLastFlingX = x;
				post(this);
			} else {
				endFling(true);
			}
		}
	}

	/**
	 * Position record for one entry. x and y are the text origin for drawText, while top and
	 * buttom bound the slot of height numPadding that getNearestCenMid and the scroll clamp use.
	 * computeMove shifts only top, buttom and y.
	 */
	class NumView {
		float buttom;
		float h;
		float left;
		String num;
		float right;
		float top;

		float w;
		float x;
		/** 文本x,文本y */
		float y;

		/**
		 * True when the slot overlaps the visible band at all, so partly visible items are still
		 * drawn.
		 */
		public boolean ifShow(int viewTop, int viewBtm) {
			return !(viewTop > buttom || top > viewBtm);
		}
	}

	private static final int[] colors = new int[] { 0xdd46290f, 0, 0, 0xdd46290f };
	private static final float[] posi = new float[] { 0, 0.25f, 0.75f, 1f, };
	private static final int[] colorsMid = new int[] { 0x66747cab, 0x66747cab, 0x88747cab, 0x88747cab };

	private static final float[] posiMid = new float[] { 0, 0.5f, 0.51f, 1f, };

	public static final int NO_BORD = 0;
	public static final int SMALL_BORD = 1;
	public static final int BIG_BORD = 2;
	private float leftBordW;
	private float rightBordW;
	/** 头尾图片 */
	private Bitmap leftBordBm;
	private Bitmap rightBordBm;
	private float[] bordRadioXY;
	private Path clipPath;
	private boolean newClip;
	/** 渐变色效果图片 */
	private LinearGradient shader;
	private LinearGradient shaderMid;
	private Paint shaderPaint;
	private Paint shaderMidPaint;
	private Bitmap shaderBm;
	private Bitmap midHeightLine;

	private GestureDetector mGestureDetector;
	private long time1;
	private final int ADD_H = 5;
	/**
	 * One runnable per view; each start removes its pending post first, so at most one animation
	 * runs at a time.
	 */
	private FlingRunnable mFlingRunnable = new FlingRunnable();
	/** 数字列表 */
	private ArrayList<NumView> numVector = new ArrayList<NumView>();
	private String unitStr = "";
	private int unitX;
	private int unitY;
	private float totalLeftPadding;
	private float totalRightPadding;
	private int unitHori_Padding = 4;

	/**
	 * Index of the item laid out at the center. layout reads it only after the layout flag is
	 * cleared, which only setNums does.
	 */
	private int selectedIndex = 0;
	/** 文本画笔 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaintShader = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint testPaint = new Paint();

	/**
	 * Cleared by setNums so the next onDraw rebuilds positions with the current size.
	 */
	private boolean layouted;

	// 顶部空间
	private int topPadding = 2;
	/** 底部空间 */
	private int bottomPadding = 2;
	/** 数字距离 */
	private int numPadding = 0;
	/**
	 * Size in pixels reported by onMeasure unless the parent gives an exact size; specificW also
	 * places the unit label.
	 */
	private float specificW;
	private float specificH;
	/**
	 * Top and bottom of the centered slot as recorded by layout; the scroll clamp stops the first
	 * and last slots at these lines.
	 */
	private float midH_Top = 0;
	private float midH_Btm = 0;
	private int minH = -1;
	private int leftBordResId = -1;
	private int rightBordResId = -1;
	private OnSelectedChangeListener sltChglinstener;

	public NumPicker(Context context) {
		this(context, null);
	}

	public NumPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		mGestureDetector = new GestureDetector(context, this);
		mGestureDetector.setIsLongpressEnabled(false);
		paint.setColor(ColorBean.numTextColor);
		textPaintShader.setColor(ColorBean.numTextShaderColor);
		testPaint.setColor(0xff000000);
		shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shaderMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getMeasureSize((int) specificW, widthMeasureSpec);
		int h = getMeasureSize((int) specificH, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	/**
	 * In EXACTLY mode the parent's size wins. AT_MOST and UNSPECIFIED both return the requested
	 * size, even when it exceeds an AT_MOST limit.
	 */
	private int getMeasureSize(int size, int measureSpec) {
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			result = size;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}

	/**
	 * Runs lazily from onDraw. Border images are decoded and stretched to the view height first,
	 * even with an empty list. Then the centered item is placed, and two loops spread the others
	 * numPadding apart below and above it.
	 */
	private void layout(int width, int height) {
		if (leftBordResId >= 0) {
			Bitmap temp = BitmapFactory.decodeResource(getResources(), leftBordResId);
			leftBordBm = Bitmap.createScaledBitmap(temp, (int) leftBordW, height, false);
			// Recycled only when createScaledBitmap returned a new bitmap, because it may return
			// the source itself when the size already matches.
			if (temp != leftBordBm)
				temp.recycle();
		}
		if (rightBordResId >= 0) {
			Bitmap temp = BitmapFactory.decodeResource(getResources(), rightBordResId);
			rightBordBm = Bitmap.createScaledBitmap(temp, (int) rightBordW, height, false);
			if (temp != rightBordBm)
				temp.recycle();
		}
		if (numVector == null || numVector.size() <= 0)
			return;
		final int mid = getWidgetMid(height);

		final int numPadding_2 = numPadding >> 1;
		if (unitStr != null && !unitStr.equals("")) {
			Rect unitRect = new Rect();
			paint.getTextBounds(unitStr, 0, unitStr.length(), unitRect);
			final int unitStrW = unitRect.width();
			final int unitStrH = unitRect.height();

			// Right-aligns the unit text just inside the right border and padding, using specificW
			// rather than the measured width.
			unitX = (int) (specificW - rightBordW - unitStrW - totalRightPadding);

			// Baseline that centers the text box vertically, since bounds.top is negative above
			// the baseline. For mid 60 and bounds from -14 to 0, unitY is 60 - 7 + 14 = 67.
			unitY = mid - (unitStrH >> 1) - unitRect.top;
		}
		Rect bounds = new Rect();

		// 数字可用宽度,扣除两侧边框图片和总内边距
		float numW = width - leftBordW - rightBordW - totalLeftPadding - totalRightPadding;
		float leftPadding = leftBordW + totalLeftPadding;

		// 居中数据的位置初始化
		NumView numV = numVector.get(selectedIndex);
		paint.getTextBounds(numV.num, 0, numV.num.length(), bounds);
		// Example: width 200, borders 20 each and paddings 10 each give numW 140 and leftPadding
		// 30, so text 40 wide gets x = 50 + 30 = 80.
		numV.x = (numW - bounds.width()) / 2 + leftPadding;
		numV.y = mid - (bounds.height() >> 1) - bounds.top;

		numV.left = leftPadding;
		numV.right = bounds.width() + leftPadding;
		// The centered slot is numPadding tall around mid; with mid 60 and numPadding 30 it spans
		// 45 to 75.
		numV.top = mid - numPadding_2;
		numV.buttom = numV.top + numPadding;
		numV.w = numV.right - numV.left;
		numV.h = numV.top - numV.buttom;
		midH_Top = numV.top;
		midH_Btm = numV.buttom;

		int size = numVector.size();
		float ySum = numV.y;
		float hSum = numV.top;
		// Each later item sits numPadding lower in both baseline and slot, so slots touch end to
		// end and every point from the first top to the last bottom lies in some slot.
		for (int i = selectedIndex + 1; i < size; i++) {
			ySum += numPadding;
			hSum += numPadding;
			NumView numV1 = numVector.get(i);
			paint.getTextBounds(numV1.num, 0, numV1.num.length(), bounds);
			numV1.x = (numW - bounds.width()) / 2 + leftPadding;
			numV1.y = ySum;

			numV1.left = leftPadding;
			numV1.top = hSum;
			numV1.right = bounds.width() + leftPadding;
			numV1.buttom = numV1.top + numPadding;
			numV1.w = numV1.right - numV1.left;
			numV1.h = numV1.buttom - numV1.top;
		}

		// Restarts from the centered item so the upward loop builds on its positions, not on those
		// of the last item below.
		ySum = numVector.get(selectedIndex).y;
		hSum = numVector.get(selectedIndex).top;
		for (int i = selectedIndex - 1; i >= 0; i--) {
			ySum -= numPadding;
			hSum -= numPadding;
			NumView numV1 = numVector.get(i);
			paint.getTextBounds(numV1.num, 0, numV1.num.length(), bounds);
			numV1.x = (numW - bounds.width()) / 2 + leftPadding;
			numV1.y = ySum;

			numV1.left = leftPadding;
			numV1.top = hSum;
			numV1.right = bounds.width() + leftPadding;
			numV1.buttom = numV1.top + numPadding;
			numV1.w = numV1.right - numV1.left;
			numV1.h = numV1.buttom - numV1.top;
		}
	}

	/**
	 * 按距离移动
	 * 
	 * @param distance
	 */
	private void computeMove(int distance) {
		// Moves every item's slot and baseline by distance pixels; x stays fixed because scrolling
		// is vertical only.
		if (distance == 0 || numVector == null || numVector.size() <= 0)
			return;
		final int size = numVector.size();
		for (int i = 0; i < size; i++) {
			NumView nv = numVector.get(i);
			nv.buttom += distance;
			nv.top += distance;
			nv.y += distance;
		}
	}

	/**
	 * Returns the widest entry's width in half-width units, plus the unit's width when a unit is
	 * given.
	 */
	private int getMaxTextNum(ArrayList<NumView> numVector, String unit) {
		int maxNum = 0;
		if (numVector != null) {
			int size = numVector.size();
			int w = 0;
			for (int i = 0; i < size; i++) {
				String numStr = numVector.get(i).num;
				w = getTextNum(numStr);
				if (maxNum < w) {
					maxNum = w;
				}
			}
		}
		if (unit != null && !("".equals(unit))) {
			maxNum += getTextNum(unit);
		}
		return maxNum;
	}

	private int getTextNum(String text) {
		// ASCII digits count 1 and any other char counts 2, then the sum is halved rounding up.
		// "12" gives 3 >> 1 = 1, "123" gives 2, and "km" gives 5 >> 1 = 2.
		int len = text.length();
		int sum = 0;
		for (int i = 0; i < len; i++) {
			sum += getOneCharNum(text.charAt(i));
		}
		sum++;
		return sum >> 1;
	}

	private int getOneCharNum(char c) {
		return (c > 0x39 || c < 0x30) ? 2 : 1;
	}

	/**
	 * Widest entry in pixels with the current text paint, or zero for an empty list.
	 */
	private int getMinimumTextWidth() {
		int maxW = 0;
		if (numVector != null) {
			int size = numVector.size();
			for (int i = 0; i < size; i++) {
				NumView nv = numVector.get(i);
				int w = (int) paint.measureText(nv.num);
				if (maxW < w) {
					maxW = w;
				}
			}
		}
		return maxW;
	}

	private int getWidgetMid(int height) {
		return height >> 1;
	}

	/**
	 * 检测离数字中间线最近的数字索引以及该数字的中间值
	 * 
	 * @param mid
	 * @return [number-索引;height-中间值]
	 */
	private int[] getNearestCenMid(final int mid) {
		// Returns {-1, -1} for an empty list. A mid above the first slot or below the last picks
		// that end item. Otherwise the first slot containing mid wins, so a mid exactly on a
		// shared edge picks the upper item. The center is truncated to int before the shift: top
		// 45 and buttom 75 give 60.
		int[] nearMid = new int[] { -1, -1 };
		if (numVector != null && numVector.size() > 0) {
			if (mid < numVector.get(0).top) {
				NumView nv = numVector.get(0);
				nearMid[0] = 0;
				nearMid[1] = (int) (nv.buttom + nv.top) >> 1;
			} else if (mid > numVector.get(numVector.size() - 1).buttom) {
				NumView nv = numVector.get(numVector.size() - 1);
				nearMid[0] = numVector.size() - 1;
				nearMid[1] = (int) (nv.buttom + nv.top) >> 1;
			} else {
				int size = numVector.size();
				for (int i = 0; i < size; i++) {
					NumView nv = numVector.get(i);
					if (nv.top <= mid && nv.buttom >= mid) {
						nearMid[0] = i;
						nearMid[1] = (int) (nv.buttom + nv.top) >> 1;
						break;
					}
				}
			}
		}
		return nearMid;
	}

	public void setOnSelectedChangeLintener(OnSelectedChangeListener listener) {
		sltChglinstener = listener;
	}

	/**
	 * 设置列表数据
	 * 
	 * @param nums
	 */
	public void setNums(String[] nums, String unit) {
		// A null or empty unit keeps the previous label. The selection is clamped to the new last
		// index and becomes -1 for an empty array, for which layout returns early.
		if (unit != null && !("".equals(unit)))
			unitStr = unit;
		numVector.clear();
		NumView nv = null;
		for (int i = 0, len = nums.length; i < len; i++) {
			nv = new NumView();
			nv.num = nums[i];
			numVector.add(nv);
		}
		if (selectedIndex >= numVector.size())
			selectedIndex = numVector.size() - 1;
		layouted = false;
		invalidate();
	}

	/**
	 * 得到被选中的数字
	 * 
	 * @return
	 */
	public String getSelectedStr() {
		return numVector.get(selectedIndex).num;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 设置默认选中的文字索引(代码改变)
	 * 
	 * @param index
	 */
	public void setSelectIndex(int index) {
		// Only stored. Positions follow it at the next layout, which runs after setNums, and it
		// must then be a valid index.
		selectedIndex = index;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(float textSize) {
		paint.setTextSize(textSize);
		textPaintShader.setTextSize(textSize);
		// The slot height is the text size plus half of it, so textSize 20 gives 10 + 20 = 30. It
		// must be set before layout reads numPadding.
		numPadding = (int) (((int) textSize >> 1) + textSize);
	}

	/**
	 * 设置字体格式
	 * 
	 * @param type
	 */
	public void setTextFaceType(Typeface type) {
		paint.setTypeface(type);
		textPaintShader.setTypeface(type);
	}

	public void setSpecificW(float w) {
		specificW = w;
	}

	public void setSpecificH(float h) {
		specificH = h;
	}

	public void setLeftBord(float w, int redId) {
		leftBordW = w;
		leftBordResId = redId;
	}

	public void setRightBord(float w, int redId) {
		rightBordW = w;
		rightBordResId = redId;
	}

	public void setTotalLeftPadding(float leftPadding) {
		this.totalLeftPadding = leftPadding;
	}

	public void setTotalRightPadding(float rightPadding) {
		this.totalRightPadding = rightPadding;
	}

	public void setRoundRect(float[] rxy) {
		// A null array leaves the previous radii in place.
		if (rxy != null) {
			this.bordRadioXY = rxy;
			newClip = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		// layout runs once after each setNums, on the first draw that follows, when getWidth and
		// getHeight are known.
		if (!layouted) {
			layouted = true;
			layout(width, height);
		}
		doDrawBord(canvas, width, height);
		doDrawNum(canvas);
		doDrawUnit(canvas);
	}

	/**
	 * 绘制头尾
	 * 
	 * @param canvas
	 * @param width
	 * @param heigth
	 */
	private void doDrawBord(Canvas canvas, int width, int heigth) {
		// The left border is drawn just inside the left padding, and the right border flush
		// against the right padding.
		if (leftBordBm != null)
			canvas.drawBitmap(leftBordBm, totalLeftPadding, 0, paint);
		if (rightBordBm != null)
			canvas.drawBitmap(rightBordBm, width - totalRightPadding - rightBordW, 0, paint);
	}

	/**
	 * 绘制中间数字
	 * 
	 * @param canvas
	 */
	private void doDrawNum(Canvas canvas) {
		ArrayList<NumView> numVector = this.numVector;
		// 可见的上边
		int viewTop = topPadding;
		// 可见的下边
		int viewBtm = getHeight() - bottomPadding;
		if (numVector != null && numVector.size() > 0) {
			int size = numVector.size();
			for (int i = 0; i < size; i++) {
				NumView nv = numVector.get(i);
				if (nv.ifShow(viewTop, viewBtm)) {
					// The shadow copy is drawn 0.7 px lower first, so the main text drawn next
					// covers all but its lower edge.
					canvas.drawText(nv.num, nv.x, nv.y + 0.7f, textPaintShader);
					canvas.drawText(nv.num, nv.x, nv.y, paint);
				}
			}
		}
	}

	private void doDrawUnit(Canvas canvas) {
		if (unitStr == null || "".equals(unitStr))
			return;
		canvas.drawText(unitStr, unitX, unitY, paint);
	}

	private void doDrawShaper(Canvas canvas, int width, int height) {
		// Decoded and scaled on the first call only; later calls reuse the cached bitmap even if
		// width or height has changed.
		if (shaderBm == null) {
			Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_pick_shader);
			shaderBm = Bitmap.createScaledBitmap(temp, width, height, false);
			if (temp != shaderBm)
				temp.recycle();
		}
		canvas.drawBitmap(shaderBm, 0, 0, paint);
	}

	private void doDrawShaperMid(Canvas canvas, float left, float top, float right, float buttom) {
		// Cached after the first call like the overlay above; it is one pixel wider than the given
		// span.
		if (midHeightLine == null) {
			Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.mid_hight_line);
			midHeightLine = Bitmap.createScaledBitmap(temp, (int) (right - left) + 1, (int) (buttom - top), false);
			if (temp != midHeightLine)
				temp.recycle();
		}
		canvas.drawBitmap(midHeightLine, left, top, paint);
	}

	/**
	 * 重绘控件
	 */
	private void reFlashView() {
		invalidate();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Up and cancel are checked after the detector has seen the event, so a fling started by
		// this up is already running and onUp leaves the snap to it.
		boolean retValue = mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			onUp();
		} else if (action == MotionEvent.ACTION_CANCEL) {
			onCancel();
		}
		return retValue;
	}

	private void onUp() {
		// Snaps only when no animation is running; a running animation snaps when it ends.
		if (mFlingRunnable.isFinished()) {
			scrollIntoSlots();
		}
	}

	public void onCancel() {
		onUp();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stopping without a snap leaves the items under the finger where they are; returning true
		// keeps the detector reporting the rest of the gesture.
		mFlingRunnable.stop(false);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY is positive when the finger moves up, so it is negated to make the items
		// follow the finger.
		trackMotionScroll((int) -distanceY);
		reFlashView();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Speed is capped at 1000, and anything under 400 becomes 0, which startFling ignores. So
		// 1500 becomes 1000 and -300 becomes 0, leaving the snap to onUp.
		if (velocityY > 0) {
			if (velocityY > 1000) {
				velocityY = 1000;
			}
			if (velocityY < 400) {
				velocityY = 0;
			}
		} else if (velocityY < 0) {
			if (velocityY < -1000) {
				velocityY = -1000;
			}
			if (velocityY > -400) {
				velocityY = 0;
			}
		}
		mFlingRunnable.startFling((int) velocityY);
		return true;
	}

	/**
	 * Upward motion may continue only until the last slot's bottom reaches midH_Btm, and downward
	 * motion until the first slot's top reaches midH_Top. With midH_Btm 75 and a last bottom of
	 * 105 the limit is -30, so a delta of -50 becomes -30. Once the edges meet, the result is 0.
	 */
	private int getLimitedMotionScrollAmount(boolean motionToTop, int deltaY) {
		int extremeEdgeY;
		int centerDifference;
		if (motionToTop) {
			extremeEdgeY = (int) (midH_Btm - numVector.get(numVector.size() - 1).buttom);
			centerDifference = extremeEdgeY;
		} else {
			extremeEdgeY = (int) (midH_Top - numVector.get(0).top);
			centerDifference = extremeEdgeY;
		}

		if (motionToTop) {
			return Math.max(centerDifference, deltaY);
		} else {
			return Math.min(centerDifference, deltaY);
		}

	}

	/**
	 * @return 是否发生了移动
	 */
	private boolean trackMotionScroll(int deltaY) {
		if (numVector.size() == 0)
			return false;
		boolean toTop = (deltaY < 0);

		int limitedDeltaY = getLimitedMotionScrollAmount(toTop, deltaY);
		// A zero result for a nonzero request means an edge is reached; returning false lets
		// FlingRunnable stop and snap.
		if (limitedDeltaY != 0 || deltaY == 0) {
			computeMove(limitedDeltaY);
			return true;
		}

		return false;
	}

	/**
	 * Distance is mid minus the nearest slot's center. A nonzero distance starts a snap whose end
	 * calls this method again. Only when the distance is 0 is the selection stored and reported.
	 */
	private void scrollIntoSlots() {
		if (numVector.size() == 0) {
			return;
		}

		int w = getWidth();
		int h = getHeight();
		int mid = getWidgetMid(h);

		int[] nearMid = getNearestCenMid(mid);

		int distance = 0;
		boolean selectChange = false;
		if (nearMid[0] != -1) {
			distance = mid - nearMid[1];
			if (selectedIndex != nearMid[0])
				selectChange = true;
		}
		if (distance != 0)
			mFlingRunnable.startScroll(distance);
		else
			onFinishedMovement(selectChange, nearMid[0]);
	}

	private void onFinishedMovement(boolean selectChange, int selectedIndex) {
		if (selectChange) {
			this.selectedIndex = selectedIndex;
		}
		// The listener is called even when the index did not change, with changed false. The
		// parameter shadows the field, so either way it receives the settled index.
		if (sltChglinstener != null)
			sltChglinstener.onSelectedChange(selectChange, selectedIndex, numVector.get(selectedIndex).num);
	}

	/*
	 * 获取当前Scroller 是否处于滑动静止状态.return true if scroller has halted.
	 */
	public boolean isScrollFinished() {
		return mFlingRunnable.isFinished();
	}
}
