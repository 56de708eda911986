/*
 * Splits a small HTML-marked text into a heading, an image name and a body, turning each <br/>
 * into an indented line break for display.
 */
package com.selnovio.ship.bean;

public class TextHtmlDealer {
	
	/**
	 * Returns three slots: [0] is the first <b> text with an indent and 。 added, [1] is the image
	 * name, [2] is the remaining body; [0] and [1] stay null when their tag is absent.
	 */
	public String[] dealText(String original){
		String startStr = "　　";
		StringBuilder sb = new StringBuilder(startStr) ;
		String[] strs = new String[3];
		int startIndex = 0;
		int bIndex = original.indexOf("<b>", startIndex);
		if(bIndex >= 0){
			int bEndIndex = original.indexOf("</b>");
			strs[0] = startStr+original.substring(bIndex+3, bEndIndex)+"。";
			startIndex = bEndIndex+4;
		}
		int imgIndex = original.indexOf("<img",startIndex);
		if(imgIndex >= 0){
			int imgEndIndex =original.indexOf(">",imgIndex);
			String temp = original.substring(imgIndex+4, imgEndIndex);
			temp = this.getImgFromUrl(temp);
			if(temp != null)strs[1] = temp;
			startIndex = imgEndIndex+1;
		}
		int brIndex = original.indexOf("<br/>",startIndex);
		while(brIndex == startIndex){
			startIndex+=5;
			brIndex = original.indexOf("<br/>",startIndex);
		}
		sb.append(original.substring(startIndex));
		String temp = sb.toString().replaceAll("<br/>", "\n　　");
		if(temp.indexOf("　　　　") == 0)
			temp = temp.substring(2);
		strs[2] =temp;
		return strs;
	}
	
	/**
	 * Takes the text after "<img", e.g. src="a/fish.png", and returns "fish"; returns null without
	 * ".png" or '/'.
	 */
	private String getImgFromUrl(String url){
		String key = ".png";
		int endIndex = url.lastIndexOf(key);
		if(endIndex < 0)
			return null;
		String temp = url.substring(0,endIndex);
		int startIndex = temp.lastIndexOf('/');
		if(startIndex >= 0 && endIndex >= 0)
			return temp.substring(startIndex+1);
		return null;
	}
}
