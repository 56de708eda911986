/*
 * Draws plain text wrapped to the view's width. onMeasure splits the text at newlines, breaks each
 * paragraph into lines that fit the width minus padding on both sides, stores each line with its
 * baseline in lines and reports the total height. onDraw only paints those stored lines, shifted
 * by the padding. The lines are rebuilt only when the view is measured, so changes made through
 * setText, setTextSize or setPadding show correctly only after a new layout pass.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MeasureTextView extends View{
	private Paint textPaint;
	private ArrayList<OneLine> lines;
	private String mText;
	private int padding;
	private int linePadding;
	private boolean measured = false;

	public MeasureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public MeasureTextView(Context context) {
		this(context, null);
	}

	public MeasureTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void initView(){
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lines = new ArrayList<OneLine>();
	}
	
	/**
	 * A plain View has no children, so there is nothing to position.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 lines.clear();
		 // This resolves through this class's static getDefaultSize, which ignores the AT_MOST
		 // limit, so a wrap_content width comes out as the suggested minimum width.
		 int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		 // Text is wrapped to the width less padding on the left and right; padding << 1 is twice
		 // the padding.
		 int height = getTextMiniHeight(mText, width - (padding << 1), textPaint, lines);
		 // The padding is added to the height on both sides. Text 200 px tall with padding 10
		 // gives a height of 220; an exact height from the parent is kept as it is.
		 height = getDefaultSize(height + (padding << 1), heightMeasureSpec);
		 setMeasuredDimension(width, height);
	}
	
	/**
	 * Unlike View.getDefaultSize, AT_MOST keeps the wanted size even when it exceeds the limit,
	 * and only EXACTLY overrides it. For example, wanted 300 under AT_MOST 200 returns 300.
	 */
	public static int getDefaultSize(int size, int measureSpec) {
		int result  = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result  = size;
			break;
		case MeasureSpec.AT_MOST:
			result  = size;
			break;
		case MeasureSpec.EXACTLY:
			result  = specSize;
			break;
		}
		return result ;
	}
	
	/**
	 * Returns the summed height of all lines, each followed by one linePadding, and fills lines as
	 * it goes. Null or empty text, or a width of zero or less, gives 0 and no lines.
	 */
	private int getTextMiniHeight(String text, int width, Paint paint, ArrayList<OneLine> lines){
		int currentY = 0;
		if(text!=null && !"".equals(text) && width>0){
			// The gap between lines is half the text size, so a 28 px font gives 14.
			linePadding = (int)paint.getTextSize() >> 1;
			// The -1 limit keeps trailing empty paragraphs, but an empty paragraph adds no line
			// and no height, so blank lines take no space.
			String[] texts = text.split("\n", -1);
			int paraLen = texts.length;
			for(int i=0; i < paraLen; i++){
				String paraStr = texts[i];
				int index = 0;
				int textLen = paraStr.length();
				int oneLineNum;
				String lineText;
				Rect bounds = new Rect();
				int newIndex;
				while(index < textLen){
					// This counts how many characters fit in the width, at least one so that a
					// width narrower than a character still moves on. Each pass of the loop takes
					// one wrapped line.
					oneLineNum = Math.max(1, paint.breakText(paraStr, index, textLen, true, width, null));
					newIndex = index + oneLineNum;
					paint.getTextBounds(paraStr, index, newIndex, bounds);
					lineText = paraStr.substring(index, newIndex);
					int textX = 0;//x即left ,一般为0不为0时，可根据需要处理
					// bounds.top is negative above the baseline, so subtracting it places the top
					// of the glyphs at currentY. With top -20, a line at currentY 0 gets baseline
					// 20.
					int textY = currentY - bounds.top;
					index = newIndex;
					int textW = bounds.width();//文本宽度有需要可保存
					int textH = bounds.height();//文本高度
					
					// The advance uses this line's ink height, so a line with bounds top -20 and
					// bottom 6 moves down 26 plus linePadding. Lines with different glyphs can end
					// up spaced differently.
					currentY = currentY + textH + linePadding;
					
					OneLine oneLine = new OneLine();
					oneLine.x = textX;
					oneLine.y = textY;
					oneLine.text = lineText;
					lines.add(oneLine);
				}
			}
		}
		return currentY;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		doDrawText(canvas, lines);
		
	}
	
	private void doDrawText(Canvas canvas, ArrayList<OneLine> lines){
		if(lines!=null&&lines.size()>0){
			int size = lines.size();
			for(int i=0;i<size;i++){
				OneLine oneLine = lines.get(i);
				// Stored positions start at 0, so padding shifts every line right and down by the
				// room onMeasure added.
				canvas.drawText(oneLine.text, oneLine.x + padding,oneLine.y + padding, textPaint);
			}
		}
	}
	
	/**
	 * One wrapped line: its text, plus x and baseline y measured from the padded content area.
	 */
	class OneLine{
		int x;
		int y;
		String text;
	}
	
	/**
	 * The size is in pixels and goes straight to the Paint. Line wrapping follows it only at the
	 * next measure.
	 */
	public void setTextSize(float textSize){
		textPaint.setTextSize(textSize);
	}
	
	public void setTextColor(int color){
		textPaint.setColor(color);
	}
	
	/**
	 * The same padding is used on all four sides, both for measuring and for drawing.
	 */
	public void setPadding(int padding){
		this.padding = padding;
	}
	
	public void setText(String text){
		measured = false;
		mText = text;
	}

}
