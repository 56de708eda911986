/*
 * A custom Android view that draws a one-row title bar: a centred, non-clickable title text and a
 * back button with normal and pressed backgrounds. Its height comes from the title's text bounds.
 * On the first onDraw, initTopToolbar builds a ToolBar that holds ToolBtn entries and scaled
 * bitmaps. Each draw repaints every element into a cached bitmap and then copies that bitmap to
 * the view's canvas. Touches go through a GestureDetector: a touch down shows the button pressed
 * for one frame, and a single tap reports the button id to the listener.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selnovio.ship.R;

import java.util.ArrayList;

public class ToolBarView extends View implements GestureDetector.OnGestureListener  {
	
	/**
	 * Callback for taps; in this view only the back button is clickable, so onButtonClick receives
	 * BACK_BTN.
	 */
	public interface OnButtonClickListener{
		int BACK_BTN = 1;
		int SAVE_BTN = 2;
		int SINA_WEIBO_BTN = 3;
		int TENCENT_WEIBO_BTN = 4;
		
		void onButtonClick(int btnId, ToolBarView v);
		
		void onTreeBtnClick(String sinaBtnText, String tecentBtnText);
	}
	
	/**
	 * One drawable element of the bar; left..buttom are bar-local, since doDrawBtn draws into the
	 * bar's cache canvas and isInside gets bar-local points, and xText/yText and xImg/yImg are
	 * offsets from left/top.
	 */
	private class ToolBtn{
		
		int id;
		
		float left;
		float top;
		float right;
		float buttom;
		
		Bitmap img;
		float xImg;
		float yImg;
		
		Bitmap backGroundBm;
		Bitmap pressedBm;
		
		float xText;
		float yText;
		String text;
		int textColor;
		int textColor1;
		int textColorPressed;
		int textColorPressed1;
		Paint textPaint;
		
		/**
		 * One-shot flag: onDown sets it and the end of doDrawBtn resets it, so the pressed look
		 * lasts only until the next redraw.
		 */
		boolean pressed = false;
		boolean clickAble = false;
		boolean shadeText = false;
		
		public void setPressed(boolean flag){
			pressed = flag;
		}
		
		public void doDrawBtn(Canvas canvas){
			//先画出背景
			if(pressed && pressedBm != null){
				canvas.drawBitmap(pressedBm, left, top, textPaint);
			}else if(!pressed && backGroundBm != null){
				canvas.drawBitmap(backGroundBm, left, top, textPaint);
			}
			
			//再画适应于当前按钮上的文字
			if(text != null  && !"".equals(text)){					
				// When pressed, a shadow copy is drawn 1px right and down in textColorPressed1
				// under the main text; when not pressed, the shadow is drawn only if shadeText is
				// set.
				if(pressed){
					textPaint.setColor(textColorPressed1);
					canvas.drawText(text, left+xText+1, top+yText+1, textPaint);
					textPaint.setColor(textColorPressed);
					canvas.drawText(text, left+xText, top+yText, textPaint);			
				}else{
					if(shadeText){
						textPaint.setColor(textColor1);
						canvas.drawText(text, left+xText+1, top+yText+1, textPaint);
					}
					textPaint.setColor(textColor);
					canvas.drawText(text, left+xText, top+yText, textPaint);
				}
			}
			
			//最后画上当前Button上的图标
			if(img != null){
				canvas.drawBitmap(img, left+xImg, top+yImg, textPaint);
			}
			
			//设置Button的状态值
			if(pressed){
				pressed = false;
			}			
		}
		
		public boolean isInside(int x, int y){
			
			// Non-clickable elements such as the title never match, so hit tests skip them.
			if(!clickAble) return false;
			
			// Edges are inclusive on all four sides.
			return (left <= x && x <= right) && (top <= y && y <= buttom);
		}
	}
	
	/**
	 * A rectangle in view coordinates, shifted by scrollX/scrollY, holding a background and
	 * buttons; list order is both draw order and hit-test order.
	 */
	private class ToolBar{
		
		float left;
		float top;
		float right;
		float bottom;
		float scrollX = 0;
		float scrollY = 0;
		
		Bitmap backGroundBm;
		Bitmap cacheBm;
		
		ArrayList<ToolBtn> list = new ArrayList<ToolBtn>();
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		/**
		 * Shifts the bar by its scroll offset, rejects points outside it, then converts the point
		 * to bar-local; e.g. with left 0, scrollX 0 and a touch at x=30, lt is 30. The first
		 * clickable button that contains the point is returned, and null otherwise.
		 */
		public ToolBtn isInToolBtn(int x, int y){
			int left_act = (int) (left + scrollX);
			int right_act = (int) (right + scrollX);
			int top_act = (int) (top + scrollY);
			int buttom_act = (int) (bottom + scrollY);
			
			if((top_act <= y && y <= buttom_act) && (left_act <= x && x <= right_act)){
				
				int lt = x - left_act;
				int tp = y - top_act;
				
				int size = list.size();
				ToolBtn tbtn = null;
				for(int index = 0; index < size; ++index){
					tbtn = list.get(index);
					if(tbtn.isInside(lt, tp)){
						return tbtn;
					}
				}
			}
			
			return null;
		}
		
		public void doDrawToolBar(Canvas canvas, boolean reDraw){
			if(reDraw){
				
				// The cache is made once at the bar's truncated size and reused, so later size
				// changes don't resize it.
				if(cacheBm == null){
					int right = (int) (this.right - this.left);
					int bottom = (int) (this.bottom - this.top);
					cacheBm = Bitmap.createBitmap(right, bottom, Bitmap.Config.ARGB_8888);
				}
				
				Canvas cv = new Canvas(cacheBm);
				
				// DST_IN with a transparent source scales every cached pixel by zero alpha,
				// clearing the previous frame before the background and buttons are drawn again.
				cv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST_IN);
				
				if(backGroundBm != null){
					cv.drawBitmap(backGroundBm, 0, 0, paint);
				}
				
				int size = list.size();
				for(int index = 0; index < size; ++index){
					ToolBtn tbtn = list.get(index);
					tbtn.doDrawBtn(cv);
				}
				
				canvas.drawBitmap(cacheBm, left+scrollX, top+scrollY, paint);
			}else{
				canvas.drawBitmap(cacheBm, left+scrollX, top+scrollY, paint);
			}
		}
	}
	
	/**
	 * Stays null until the first onDraw builds it.
	 */
	private ToolBar toolBar;
	
	/**
	 * Lets later gestures invalidate only when a press was shown.
	 */
	private boolean btnPressed = false;
	
	private GestureDetector mGestureDetector;
	
	private OnButtonClickListener btnClickListener;
	
	public ToolBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public ToolBarView(Context context) {
		this(context, null);
	}
	
	public ToolBarView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	private void initView(){		
		mGestureDetector = new GestureDetector(getContext(), this);        
		mGestureDetector.setIsLongpressEnabled(false);
	}
	
	public void setOnButtonClickListener(OnButtonClickListener btnClickListener){
		this.btnClickListener = btnClickListener;
	}

	/**
	 * Left empty: the view positions no children.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec through getDefaultSize below; height is always
		// getCustomHeight, whatever the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getCustomHeight());
	}
	
	/**
	 * Only EXACTLY uses the spec size; UNSPECIFIED and AT_MOST both return size, so under AT_MOST
	 * the width becomes the suggested minimum.
	 */
	public static int getDefaultSize(int size, int measureSpec){
		
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		switch(specMode){
		case MeasureSpec.UNSPECIFIED:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
			result = size;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		
		return result;
	}
	
	/**
	 * Repeats the title measurement in initTopToolbar so that the measured height equals the bar
	 * height. E.g. a text height of 40 gives padding (int)(40*0.6296296) = 25 on each side, 90 in
	 * total.
	 */
	private int getCustomHeight(){
		
		float textSize = 30;
		Resources res = getResources();
	    DisplayMetrics dm = res.getDisplayMetrics();
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
		
		String titleStr = res.getString(R.string.zi_hun_yin_shu);
		
		Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(textSize);
		
		Rect titleBounds = new Rect();
		titlePaint.getTextBounds(titleStr, 0, titleStr.length(), titleBounds);
		int titleTextH = titleBounds.height();
		int titlePaddingTop = (int)(titleTextH * 0.6296296f);
		int titlePaddingButtom = titlePaddingTop;
		int titleH = titleTextH + titlePaddingTop + titlePaddingButtom;
		
		return titleH;
	}
	
	private void initTopToolbar(Resources res, int width, int height){
		
		float textSize = 30;	    
	    DisplayMetrics dm = res.getDisplayMetrics();
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
		
		String titleStr = res.getString(R.string.zi_hun_yin_shu);
		
		Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(textSize);
		
		Rect titleBounds = new Rect();
		titlePaint.getTextBounds(titleStr, 0, titleStr.length(), titleBounds);
		int titleTextW = titleBounds.width();
		int titleTextH = titleBounds.height();
		int titlePaddingTop = (int)(titleTextH * 0.6296296f);
		int titlePaddingButtom = titlePaddingTop;
		// Minus binds tighter than the shift, so this is (width - titleTextW)/2; e.g. width 480
		// and text 200 give 140.
		int leftTitleText = width - titleTextW >> 1;
		int topTitleText = titlePaddingTop;
		int rightTitleText = leftTitleText + titleTextW;
		int buttomTitleText = topTitleText + titleTextH;
		// The bounds' top is negative above the baseline, so negating it puts the top of the
		// glyphs at the element's top.
		int titleBaseline = -titleBounds.top;
		
		ToolBtn textTitleBtn = new ToolBtn();
		textTitleBtn.left = leftTitleText;
		textTitleBtn.top = topTitleText;
		textTitleBtn.right = rightTitleText;
		textTitleBtn.buttom = buttomTitleText;
		textTitleBtn.clickAble = false;
		textTitleBtn.textPaint = titlePaint;
		textTitleBtn.text = titleStr;
		textTitleBtn.yText = titleBaseline;
		textTitleBtn.textColor = Color.WHITE;
		
		
		int titleW = width;
		int titleH = titleTextH + titlePaddingTop + titlePaddingButtom;
		
		Bitmap tempBm = BitmapFactory.decodeResource(res, R.drawable.title_bar_bg);
		// Stretched to exactly the bar's size, which becomes the bar's background.
		Bitmap tilteBgBm = Bitmap.createScaledBitmap(tempBm, titleW, titleH, false);
		// The scaled copy is kept, so the decoded source can be released at once, unless it was
		// already at that size and is the copy itself.
		if(tempBm != tilteBgBm){
			tempBm.recycle();
		}
		
		float btnTextSize = 16;
		btnTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, btnTextSize, dm);
		
		Paint btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		btnPaint.setColor(Color.WHITE);
		btnPaint.setTextSize(btnTextSize);
		
		String backText = res.getString(R.string.zi_fan_hui);
		
		Rect backTextBounds = new Rect();
		btnPaint.getTextBounds(backText, 0, backText.length(), backTextBounds);
		
		//-- 参数变量
		float backBtnWK = 0.21666667f;
		float backBtnHK = 0.6111111f;
		float backBtnXK = 0.027083334f;
		
		// The back button is sized from fractions: its width is about 21.7% of the view width and
		// its height 61.1% of the bar height. The text area starts 21.15% into the button, and the
		// text is centred in the rest. E.g. at width 480, backBtnW is 104 and leftText_BackBtn is
		// 22.
		float backBtnW = width * backBtnWK;
		float backBtnH = titleH * backBtnHK;
		float leftText_BackBtn = backBtnW*0.21153846f;
		
		float xText_BackBtn = leftText_BackBtn + (backBtnW - leftText_BackBtn-backTextBounds.width())/2;
		// Centres the text's bounds vertically and converts to a baseline by subtracting the
		// negative bounds top.
		float yText_BackBtn = (backBtnH - backTextBounds.height())/2 - backTextBounds.top;
		
		float leftBackBtn = width * backBtnXK;
		// Centres the button vertically in the bar.
		float topBackBtn = (titleH - backBtnH)/2;
		float rightBackBtn = leftBackBtn+backBtnW;
		float buttomBackBtn = topBackBtn+backBtnH;
		
		tempBm = BitmapFactory.decodeResource(res, R.drawable.left_btn_bg);
		// The normal and pressed backgrounds are scaled to the same truncated button size, so they
		// line up when swapped.
		Bitmap backBtnBm = Bitmap.createScaledBitmap(tempBm, (int)backBtnW, (int)backBtnH, false);
		if(tempBm != backBtnBm){
			tempBm.recycle();
		}
				
		tempBm = BitmapFactory.decodeResource(res, R.drawable.left_btn_bg1);
		Bitmap backBtnBm1 = Bitmap.createScaledBitmap(tempBm, (int)backBtnW, (int)backBtnH, false);
		if(tempBm != backBtnBm1){
			tempBm.recycle();
		}
		
		ToolBtn backBtn = new ToolBtn();
		backBtn.id = OnButtonClickListener.BACK_BTN;
		backBtn.left = leftBackBtn;
		backBtn.top = topBackBtn;
		backBtn.right = rightBackBtn;
		backBtn.buttom = buttomBackBtn;
		backBtn.textPaint = btnPaint;
		backBtn.text = backText;
		backBtn.xText = xText_BackBtn;
		backBtn.yText = yText_BackBtn;
		backBtn.shadeText = true;
		backBtn.textColor = 0xFF955B00;
		backBtn.textColor1 = 0xFFD7B67D;
		backBtn.textColorPressed = Color.WHITE;
		backBtn.textColorPressed1 = 0xFF936F3B;
		backBtn.backGroundBm = backBtnBm;
		backBtn.pressedBm = backBtnBm1;
		backBtn.clickAble = true;
		
		toolBar = new ToolBar();
		
		toolBar.backGroundBm = tilteBgBm;
		
		toolBar.left = 0;
		toolBar.top = 0;
		toolBar.right = titleW;
		toolBar.bottom = titleH;
		
		// The title is added first, so the back button draws over it; hit tests still reach the
		// back button because the title isn't clickable.
		toolBar.list.add(textTitleBtn);
		toolBar.list.add(backBtn);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Built lazily because getWidth is only valid after layout; toolBar is kept, so later
		// width changes don't rebuild it.
		if(toolBar == null){
			initTopToolbar(getResources(), getWidth(), getHeight());
		}
		
		toolBar.doDrawToolBar(canvas, true);
	}
	
	private void reflashMyView(){
		invalidate();
	}
	
	private void doBtnClick(ToolBtn tb){
		if(btnClickListener != null){
			btnClickListener.onButtonClick(tb.id, this);
		}
	}
	
	private ToolBtn isInToolBarBtn(int x, int y){
		ToolBtn tbtn = null;
		if(toolBar != null){
			tbtn = toolBar.isInToolBtn(x, y);
		}
		return tbtn;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onDown returns true, which keeps the detector receiving the rest of each gesture.
		return mGestureDetector.onTouchEvent(event);
	}
	
	//--------------------------start  for GestureDetector---------------------------------------
	@Override
	public boolean onDown(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		
		// getX/getY are view-local, matching the bar's view coordinates.
		ToolBtn tbtn = isInToolBarBtn(x, y);
		if(tbtn != null){
			btnPressed = true;
			
			tbtn.setPressed(true);
			
			reflashMyView();
		}
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		int x = (int) e.getX();
		int y = (int) e.getY();
		
		// The draw after onDown already reset the button's flag, so this invalidate repaints it
		// unpressed.
		if(btnPressed){
			btnPressed = false;
			reflashMyView();
		}
		
		// The click fires only if the up point also lies on a clickable button.
		ToolBtn tbtn = isInToolBarBtn(x, y);
		if(tbtn != null){
			doBtnClick(tbtn);	
		}
		
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		// A scroll clears the pressed look without firing a click.
		if(btnPressed){
			btnPressed = false;
			reflashMyView();
		}
		
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// A fling likewise clears the press without a click.
		if(btnPressed){
			btnPressed = false;
			reflashMyView();
		}
		
		return true;
	}
	
	//-----------------------------end for GestureDetector---------------------------------------
}
