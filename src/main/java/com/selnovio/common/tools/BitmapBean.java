/*
 * Wraps one private Bitmap reference. The class declares no methods.
 */
package com.selnovio.common.tools;

import android.graphics.Bitmap;

public class BitmapBean{
	private Bitmap bm;
}
