/*
 * Shared ARGB color constants for text, text shadows and buttons. Names ending in _S hold the
 * colors of the alternative state.
 */
package com.selnovio.common.tools;

public class ColorBean {
	public static final int numTextColor = 0xff768996;
	/**
	 * Written with six hex digits, so the alpha byte is zero. The same holds for every other
	 * six-digit value here.
	 */
	public static final int numTextShaderColor = 0x888888;
	public static final int backTextColor = 0xff006a88;
	public static final int backTextShaderColor = 0xffd7eaef;
	public static final int saveImgTextColor = 0xffffffff;
	public static final int saveImgTextShaderColor = 0xffffff;
	public static final int gongliBtnColor = 0xff0a7c97;
	public static final int gongliBtnShaderColor = 0xff0a7c97;
	public static final int nongliBtnColor = 0xff0a7c97;
	public static final int nongliBtnShaderColor = 0xff0a7c97;
	public static final int gongliBtnColor_S = 0xffffffff;
	public static final int gongliBtnShaderColor_S = 0xffffff;
	public static final int nongliBtnColor_S = 0xffffffff;
	public static final int nongliBtnShaderColor_S = 0xffffff;
}
