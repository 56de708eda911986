/*
 * A text view that acts as one button in a radio-style group. setOnBgResId supplies the
 * backgrounds and colors, and addToggle registers the other members. turnOn(true) switches this
 * button on and tells each registered member to switch off. toggle, from ToggleView, lets another
 * member switch this one without notifying anyone further.
 */
package com.selnovio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomRadioBtn extends TextView implements ToggleView{
	public static final int ON = 1;
	public static final int OFF = 2;
	/**
	 * Starts at 0, which is neither ON nor OFF, so the first turnOn or turnOff always applies its
	 * colors and background.
	 */
	private int mOn = 0;
	private int mOnBgId;
	private int mOffBgId;
	private int mTextColor1;
	private int mShadowColor1;
	private int mTextColor2;
	private int mShadowColor2;
	private ArrayList<ToggleView> toggleList = new ArrayList<ToggleView>();
	
	public CustomRadioBtn(Context context) {
		super(context);
	}

	public CustomRadioBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRadioBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnBgResId(int onBgResId, int offBgResId, int textColor1, int shadowColor1, int textColor2,
			int shadowColor2){
		mOnBgId = onBgResId;
		mOffBgId = offBgResId;
		mTextColor1 = textColor1;
		mShadowColor1 = shadowColor1;
		mTextColor2 = textColor2;
		mShadowColor2 = shadowColor2;
	}
	
	public void addToggle(ToggleView tgv){
		toggleList.add(tgv);
	}
	
	public boolean isOn(){
		return mOn==ON;
	}
	
	public void turnOn(boolean isCallOther){
		if(mOn!=ON){
			mOn = ON;
			// The second text color belongs to the on state and the first to the off state.
			setTextColor(mTextColor2);
			setBackgroundResource(mOnBgId);
			// turnOn via toggle passes false, so a member switched by another never notifies the
			// group again and mutual registration cannot loop.
			if(isCallOther){
				int size = toggleList.size();
				for(int i=0;i<size;i++){
					toggleList.get(i).toggle(false);
				}
			}
		}
	}
	
	private void turnOff(){
		if(mOn!=OFF){
			mOn = OFF;
			setTextColor(mTextColor1);
			setBackgroundResource(mOffBgId);
		}
	}

	@Override
	public void toggle(boolean isOn) {
		if(isOn){
			turnOn(false);
		}else{
			turnOff();
		}
	}

}
