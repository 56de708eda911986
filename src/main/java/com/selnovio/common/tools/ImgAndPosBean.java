/*
 * Holds a list of image ids and a Hashtable that maps Integer keys to int arrays. Both fields are
 * package-private.
 */
package com.selnovio.common.tools;

import java.util.ArrayList;
import java.util.Hashtable;

public class ImgAndPosBean {
	ArrayList<Integer> imgIds = new ArrayList<Integer>();
	Hashtable<Integer, int[]> imgPos = new Hashtable<Integer, int[]>();
	

}
