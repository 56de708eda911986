/*
 * Single-method contract: implementers act when toggle is called with the isfront flag.
 */
package com.selnovio.common.widget;

public interface ToggleView {
	public void toggle(boolean isfront);
}
