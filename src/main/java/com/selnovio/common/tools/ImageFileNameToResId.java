/*
 * Maps image names and element type codes to Android drawable resource ids, screen x/y positions
 * and heights, using static lookup tables. Most lookups work the same way: the caller's name is
 * found in a name array, and its index i selects the triple [drawable, x, y] that starts at 3i in
 * a flat int array, or the pair at 2i in a button-drawable array. getModelElemBtnId and
 * getModelElemBtn supply button drawables and button positions. nameToId supplies element images,
 * and nameToIdForWater and nameToIdForHill supply heights. The class keeps no mutable state, so
 * calls need no order.
 */
package com.selnovio.common.tools;

import com.selnovio.ship.R;

/**
 * Holds no instance fields. Every method reads only the static final tables below, so every
 * instance returns the same results.
 */
public class ImageFileNameToResId {
	/**
	 * These codes 1 to 14 pick the branch in getModelElemBtnId, getModelElemBtn and nameToId.
	 * getModelElemStr does not use them: it treats its type as a plain 0-based index into
	 * elementStrs.
	 */
	public static final int BOUT = 1;
	public static final int PARTNER = 2;
	public static final int WATER = 3;
	public static final int HILL = 4;
	public static final int FISH_JIAN = 5;
	public static final int FISH_YUAN = 6;
	public static final int FLAG = 7;
	public static final int OIL = 8;
	public static final int CHIKE = 9;
	public static final int TIAO_YU = 10;
	public static final int XIAN_HUA = 11;
	public static final int XING_FA = 12;
	public static final int YIMA = 13;
	public static final int YUWANG = 14; 

	/**
	 * Neither constant is read in this class. hillImgH equals the largest entry of hillImgHs.
	 */
	public static final int hillImgY = 163;
	public static final int hillImgH = 182;
	
	/**
	 * Fourteen labels, indexed directly by type 0 to 13 in getModelElemStr. Entries 4 and 5 are
	 * identical.
	 */
	private static final String[] elementStrs = {"船", "伴船", "水", "山", "鱼", "鱼", "旗子", "油", "吃客", "跳鱼", "鲜花", "刑罚", "驿马", "渔网"};
	
	/**
	 * Four labels, chosen when getModelElemStr gets type 0 and a name holding a number from 1 to
	 * 4.
	 */
	private static final String[] boutStrs = {"军舰", "客船", "游艇", "渔船"};
	
	/**
	 * Parallel to hillImgHs, so both arrays must keep the same length (18) and order.
	 */
	private static final String[] hillImgName = {"hill_1","hill_2","hill_3","hill_4","hill_5","hill_6","hill_7","hill_8","hill_9","hill_10",
		"hill_11","hill_12","hill_13","hill_14","hill_15","hill_16","hill_17","hill_18"};
	
	/**
	 * Heights rising by 10 from 12 to 182. nameToIdForHill returns the entry at the matched name's
	 * index, so "hill_5" gives 52.
	 */
	private static final int[] hillImgHs = {12,22,32,42,52,62,72,82,92,102,112,122,132,142,152,162,172,182};
	
	/**
	 * Laid out as [id, x, y] with -1 in the id slot, because the drawables come from hillBtnId.
	 * getModelElemBtn returns this for HILL whatever the name is.
	 */
	public static final int[] hillBtnId_XY = {-1, 89, 268};
	/**
	 * Both hill button drawables, returned together as a pair by getModelElemBtnId for HILL.
	 */
	public static final int[] hillBtnId = {R.drawable.hill_btn_bg, R.drawable.hill_btn_bg1};
	
	/**
	 * Parallel to waterImgH, so both arrays must keep the same length (8) and order.
	 */
	private static final String[] waterImgName = {"water_1","water_2","water_3","water_4","water_5","water_6","water_7","water_8"};
	
	/**
	 * nameToIdForWater returns the entry at the matched name's index, so "water_3" gives 174.
	 */
	private static final int[] waterImgH = {58,115,174,232,290,348,408,460};
	
	/**
	 * Same [-1, x, y] layout as hillBtnId_XY, returned for WATER by getModelElemBtn.
	 */
	private static final int[] waterBtnId_XY = {-1, 294, 733};
	private static final int[] waterBtnId = {R.drawable.water_btn_bg, R.drawable.water_btn_bg1};
	
	/**
	 * A boat name's index i also selects the triple at 3i in boutImgId_XY, boutBtnId_XY and the
	 * six overlay tables, and the pair at 2i in boutBtnId. Adding a boat means extending all of
	 * these together.
	 */
	private static final String[] boutImgName = {"bout_1","bout_2","bout_3","bout_4"};
	
	/**
	 * One [drawable, x, y] triple per boat, read by nameToId for BOUT.
	 */
	private static final int[] boutImgId_XY = {R.drawable.bout_1, 101, 268, R.drawable.bout_2, 88, 321, R.drawable.bout_3, 33, 323,
		R.drawable.bout_4, 81, 189}; 
	
	/**
	 * Button positions per boat, with -1 in each id slot. The drawables come from boutBtnId
	 * instead.
	 */
	private static final int[] boutBtnId_XY = {-1, 205, 350, -1, 195, 357, -1, 199, 380, -1, 289, 259};
	/**
	 * Two drawables per boat, at 2i and 2i+1. For example, "bout_2" (i=1) gives bout2_btn_bg and
	 * bout2_btn_bg1.
	 */
	private static final int[] boutBtnId = {R.drawable.bout1_btn_bg, R.drawable.bout1_btn_bg1, R.drawable.bout2_btn_bg, R.drawable.bout2_btn_bg1, R.drawable.bout3_btn_bg, R.drawable.bout3_btn_bg1, R.drawable.bout4_btn_bg, R.drawable.bout4_btn_bg1};
	
	/**
	 * Names p_a_b_c with a from 1 to 4, b from 1 to 7 and c from 1 to 5, nested in that order,
	 * giving 140 entries. The index is i = (a-1)*35 + (b-1)*5 + (c-1).
	 */
	private static final String[] partnerImgName = {"p_1_1_1","p_1_1_2","p_1_1_3","p_1_1_4","p_1_1_5",
		"p_1_2_1","p_1_2_2","p_1_2_3","p_1_2_4","p_1_2_5","p_1_3_1","p_1_3_2","p_1_3_3","p_1_3_4","p_1_3_5","p_1_4_1",
		"p_1_4_2","p_1_4_3","p_1_4_4","p_1_4_5","p_1_5_1","p_1_5_2","p_1_5_3","p_1_5_4","p_1_5_5","p_1_6_1","p_1_6_2","p_1_6_3","p_1_6_4","p_1_6_5","p_1_7_1",
		"p_1_7_2","p_1_7_3","p_1_7_4","p_1_7_5","p_2_1_1","p_2_1_2","p_2_1_3","p_2_1_4","p_2_1_5","p_2_2_1","p_2_2_2","p_2_2_3","p_2_2_4","p_2_2_5","p_2_3_1",
		"p_2_3_2","p_2_3_3","p_2_3_4","p_2_3_5","p_2_4_1","p_2_4_2","p_2_4_3","p_2_4_4","p_2_4_5","p_2_5_1","p_2_5_2","p_2_5_3","p_2_5_4","p_2_5_5","p_2_6_1",
		"p_2_6_2","p_2_6_3","p_2_6_4","p_2_6_5","p_2_7_1","p_2_7_2","p_2_7_3","p_2_7_4","p_2_7_5","p_3_1_1","p_3_1_2","p_3_1_3","p_3_1_4","p_3_1_5","p_3_2_1",
		"p_3_2_2","p_3_2_3","p_3_2_4","p_3_2_5","p_3_3_1","p_3_3_2","p_3_3_3","p_3_3_4","p_3_3_5","p_3_4_1","p_3_4_2","p_3_4_3","p_3_4_4","p_3_4_5","p_3_5_1",
		"p_3_5_2","p_3_5_3","p_3_5_4","p_3_5_5","p_3_6_1","p_3_6_2","p_3_6_3","p_3_6_4","p_3_6_5","p_3_7_1","p_3_7_2","p_3_7_3","p_3_7_4","p_3_7_5","p_4_1_1",
		"p_4_1_2","p_4_1_3","p_4_1_4","p_4_1_5","p_4_2_1","p_4_2_2","p_4_2_3","p_4_2_4","p_4_2_5","p_4_3_1","p_4_3_2","p_4_3_3","p_4_3_4","p_4_3_5","p_4_4_1",
		"p_4_4_2","p_4_4_3","p_4_4_4","p_4_4_5","p_4_5_1","p_4_5_2","p_4_5_3","p_4_5_4","p_4_5_5","p_4_6_1","p_4_6_2","p_4_6_3","p_4_6_4","p_4_6_5","p_4_7_1",
		"p_4_7_2","p_4_7_3","p_4_7_4","p_4_7_5"};
	
	/**
	 * Name p_a_b_c maps to drawable partner_a_c at a position fixed by b. For example, "p_2_3_4"
	 * gives i=48 and a start of 144, which yields partner_2_4 at (11, 487).
	 */
	private static final int[] partnerImgId_XY = {R.drawable.partner_1_1, 386, 429, R.drawable.partner_1_2, 386, 429, R.drawable.partner_1_3, 386, 429, R.drawable.partner_1_4, 386, 429, R.drawable.partner_1_5, 386, 429,
		R.drawable.partner_1_1, 19, 342, R.drawable.partner_1_2, 19, 342, R.drawable.partner_1_3, 19, 342, R.drawable.partner_1_4, 19, 342, R.drawable.partner_1_5, 19, 342,
		R.drawable.partner_1_1, 11, 487, R.drawable.partner_1_2, 11, 487, R.drawable.partner_1_3, 11, 487, R.drawable.partner_1_4, 11, 487, R.drawable.partner_1_5, 11, 487,
		R.drawable.partner_1_1, 240, 540, R.drawable.partner_1_2, 240, 540, R.drawable.partner_1_3, 240, 540, R.drawable.partner_1_4, 240, 540, R.drawable.partner_1_5, 240, 540,
		R.drawable.partner_1_1, 51, 559, R.drawable.partner_1_2, 51, 559, R.drawable.partner_1_3, 51, 559, R.drawable.partner_1_4, 51, 559, R.drawable.partner_1_5, 51, 559,
		R.drawable.partner_1_1, 335, 527, R.drawable.partner_1_2, 335, 527, R.drawable.partner_1_3, 335, 527, R.drawable.partner_1_4, 335, 527, R.drawable.partner_1_5, 335, 527,
		R.drawable.partner_1_1, 165, 724, R.drawable.partner_1_2, 165, 724, R.drawable.partner_1_3, 165, 724, R.drawable.partner_1_4, 165, 724, R.drawable.partner_1_5, 165, 724,
		R.drawable.partner_2_1, 386, 429, R.drawable.partner_2_2, 386, 429, R.drawable.partner_2_3, 386, 429, R.drawable.partner_2_4, 386, 429, R.drawable.partner_2_5, 386, 429,
		R.drawable.partner_2_1, 19, 342, R.drawable.partner_2_2, 19, 342, R.drawable.partner_2_3, 19, 342, R.drawable.partner_2_4, 19, 342, R.drawable.partner_2_5, 19, 342,
		R.drawable.partner_2_1, 11, 487, R.drawable.partner_2_2, 11, 487, R.drawable.partner_2_3, 11, 487, R.drawable.partner_2_4, 11, 487, R.drawable.partner_2_5, 11, 487,
		R.drawable.partner_2_1, 240, 540, R.drawable.partner_2_2, 240, 540, R.drawable.partner_2_3, 240, 540, R.drawable.partner_2_4, 240, 540, R.drawable.partner_2_5, 240, 540,
		R.drawable.partner_2_1, 51, 559, R.drawable.partner_2_2, 51, 559, R.drawable.partner_2_3, 51, 559, R.drawable.partner_2_4, 51, 559, R.drawable.partner_2_5, 51, 559,
		R.drawable.partner_2_1, 335, 527, R.drawable.partner_2_2, 335, 527, R.drawable.partner_2_3, 335, 527, R.drawable.partner_2_4, 335, 527, R.drawable.partner_2_5, 335, 527,
		R.drawable.partner_2_1, 165, 724, R.drawable.partner_2_2, 165, 724, R.drawable.partner_2_3, 165, 724, R.drawable.partner_2_4, 165, 724, R.drawable.partner_2_5, 165, 724,
		R.drawable.partner_3_1, 386, 429, R.drawable.partner_3_2, 386, 429, R.drawable.partner_3_3, 386, 429, R.drawable.partner_3_4, 386, 429, R.drawable.partner_3_5, 386, 429,
		R.drawable.partner_3_1, 19, 342, R.drawable.partner_3_2, 19, 342, R.drawable.partner_3_3, 19, 342, R.drawable.partner_3_4, 19, 342, R.drawable.partner_3_5, 19, 342,
		R.drawable.partner_3_1, 11, 487, R.drawable.partner_3_2, 11, 487, R.drawable.partner_3_3, 11, 487, R.drawable.partner_3_4, 11, 487, R.drawable.partner_3_5, 11, 487,
		R.drawable.partner_3_1, 240, 540, R.drawable.partner_3_2, 240, 540, R.drawable.partner_3_3, 240, 540, R.drawable.partner_3_4, 240, 540, R.drawable.partner_3_5, 240, 540,
		R.drawable.partner_3_1, 51, 559, R.drawable.partner_3_2, 51, 559, R.drawable.partner_3_3, 51, 559, R.drawable.partner_3_4, 51, 559, R.drawable.partner_3_5, 51, 559,
		R.drawable.partner_3_1, 335, 527, R.drawable.partner_3_2, 335, 527, R.drawable.partner_3_3, 335, 527, R.drawable.partner_3_4, 335, 527, R.drawable.partner_3_5, 335, 527,
		R.drawable.partner_3_1, 165, 724, R.drawable.partner_3_2, 165, 724, R.drawable.partner_3_3, 165, 724, R.drawable.partner_3_4, 165, 724, R.drawable.partner_3_5, 165, 724,
		R.drawable.partner_4_1, 386, 429, R.drawable.partner_4_2, 386, 429, R.drawable.partner_4_3, 386, 429, R.drawable.partner_4_4, 386, 429, R.drawable.partner_4_5, 386, 429,
		R.drawable.partner_4_1, 19, 342, R.drawable.partner_4_2, 19, 342, R.drawable.partner_4_3, 19, 342, R.drawable.partner_4_4, 19, 342, R.drawable.partner_4_5, 19, 342,
		R.drawable.partner_4_1, 11, 487, R.drawable.partner_4_2, 11, 487, R.drawable.partner_4_3, 11, 487, R.drawable.partner_4_4, 11, 487, R.drawable.partner_4_5, 11, 487,
		R.drawable.partner_4_1, 240, 540, R.drawable.partner_4_2, 240, 540, R.drawable.partner_4_3, 240, 540, R.drawable.partner_4_4, 240, 540, R.drawable.partner_4_5, 240, 540,
		R.drawable.partner_4_1, 51, 559, R.drawable.partner_4_2, 51, 559, R.drawable.partner_4_3, 51, 559, R.drawable.partner_4_4, 51, 559, R.drawable.partner_4_5, 51, 559,
		R.drawable.partner_4_1, 335, 527, R.drawable.partner_4_2, 335, 527, R.drawable.partner_4_3, 335, 527, R.drawable.partner_4_4, 335, 527, R.drawable.partner_4_5, 335, 527,
		R.drawable.partner_4_1, 165, 724, R.drawable.partner_4_2, 165, 724, R.drawable.partner_4_3, 165, 724, R.drawable.partner_4_4, 165, 724, R.drawable.partner_4_5, 165, 724};
	
	/**
	 * Names oil_a_b with a from 1 to 4 and b from 1 to 8, so the index is (a-1)*8 + (b-1).
	 */
	private static final String[] oilImgName = {"oil_1_1","oil_1_2","oil_1_3","oil_1_4","oil_1_5","oil_1_6","oil_1_7","oil_1_8",
		"oil_2_1","oil_2_2","oil_2_3","oil_2_4","oil_2_5","oil_2_6","oil_2_7","oil_2_8",
		"oil_3_1","oil_3_2","oil_3_3","oil_3_4","oil_3_5","oil_3_6","oil_3_7","oil_3_8",
		"oil_4_1","oil_4_2","oil_4_3","oil_4_4","oil_4_5","oil_4_6","oil_4_7","oil_4_8"};
	
	/**
	 * oil_a_b maps to drawable oil_b at the position of group a. For example, "oil_3_2" gives i=17
	 * and a start of 51, which yields oil_2 at (342, 350).
	 */
	private static final int[] oilImgId_XY = {R.drawable.oil_1, 286, 262, R.drawable.oil_2, 286, 262, R.drawable.oil_3, 286, 262, R.drawable.oil_4, 286, 262, 
		R.drawable.oil_5, 286, 262, R.drawable.oil_6, 286, 262, R.drawable.oil_7, 286, 262, R.drawable.oil_8, 286, 262,
		R.drawable.oil_1, 368, 323, R.drawable.oil_2, 368, 323, R.drawable.oil_3, 368, 323, R.drawable.oil_4, 368, 323,
		R.drawable.oil_5, 368, 323, R.drawable.oil_6, 368, 323, R.drawable.oil_7, 368, 323, R.drawable.oil_8, 368, 323,
		R.drawable.oil_1, 342, 350, R.drawable.oil_2, 342, 350, R.drawable.oil_3, 342, 350, R.drawable.oil_4, 342, 350,
		R.drawable.oil_5, 342, 350, R.drawable.oil_6, 342, 350, R.drawable.oil_7, 342, 350, R.drawable.oil_8, 342, 350,
		R.drawable.oil_1, 347, 363, R.drawable.oil_2, 347, 363, R.drawable.oil_3, 347, 363, R.drawable.oil_4, 347, 363,
		R.drawable.oil_5, 347, 363, R.drawable.oil_6, 347, 363, R.drawable.oil_7, 347, 363, R.drawable.oil_8, 347, 363};
	
	/**
	 * Names flag_a_b with b from 0 to 5, so the index is (a-1)*6 + b.
	 */
	private static final String[] flagImgName = {"flag_1_0","flag_1_1","flag_1_2","flag_1_3","flag_1_4","flag_1_5",
		"flag_2_0","flag_2_1","flag_2_2","flag_2_3","flag_2_4","flag_2_5",
		"flag_3_0","flag_3_1","flag_3_2","flag_3_3","flag_3_4","flag_3_5",
		"flag_4_0","flag_4_1","flag_4_2","flag_4_3","flag_4_4","flag_4_5"};
	
	/**
	 * flag_a_b maps to drawable flag_b. Within a group the x/y is mostly shared, but flag_5 sits 5
	 * lower in y, and group 3's flag_0 has its own position.
	 */
	private static final int[] flagImgId_XY = {R.drawable.flag_0, 218, 89, R.drawable.flag_1, 218, 89, R.drawable.flag_2, 218, 89, 
		R.drawable.flag_3, 218, 89, R.drawable.flag_4, 218, 89, R.drawable.flag_5, 218, 84,
		R.drawable.flag_0, 360, 123, R.drawable.flag_1, 360, 123, R.drawable.flag_2, 360, 123, 
		R.drawable.flag_3, 360, 123, R.drawable.flag_4, 360, 123, R.drawable.flag_5, 360, 118,
		R.drawable.flag_0, 298, 120, R.drawable.flag_1, 288, 143, R.drawable.flag_2, 288, 143, 
		R.drawable.flag_3, 288, 143, R.drawable.flag_4, 288, 143, R.drawable.flag_5, 288, 138,
		R.drawable.flag_0, 286, 6, R.drawable.flag_1, 286, 6, R.drawable.flag_2, 286, 6, 
		R.drawable.flag_3, 286, 6, R.drawable.flag_4, 286, 6, R.drawable.flag_5, 286, 1};
	
	/**
	 * Ten jian names are followed by ten yuan names. nameToId relies on this split at index 10 to
	 * tell the two groups apart.
	 */
	private static final String[] fishImgName = {"jian_1","jian_2","jian_3","jian_4","jian_5","jian_6","jian_7","jian_8","jian_9","jian_10",
		"yuan_1","yuan_2","yuan_3","yuan_4","yuan_5","yuan_6","yuan_7","yuan_8","yuan_9","yuan_10"};
	
	/**
	 * Triple 3i belongs to fishImgName[i]. The first ten use fish_jian and the last ten use
	 * fish_yuan.
	 */
	private static final int[] fishImgId_XY = {R.drawable.fish_jian, 69, 680, R.drawable.fish_jian, 102, 619, R.drawable.fish_jian, 382, 495,
		R.drawable.fish_jian, 420, 603, R.drawable.fish_jian, 330, 619, R.drawable.fish_jian, 186, 618, R.drawable.fish_jian, 289, 660,
		R.drawable.fish_jian, 109, 752, R.drawable.fish_jian, 224, 774, R.drawable.fish_jian, 258, 684,
		R.drawable.fish_yuan, 375, 637, R.drawable.fish_yuan, 175, 674, R.drawable.fish_yuan, 171, 550, R.drawable.fish_yuan, 278, 516, R.drawable.fish_yuan, 440, 544,
		R.drawable.fish_yuan, 19, 752, R.drawable.fish_yuan, 326, 732, R.drawable.fish_yuan, 19, 644, R.drawable.fish_yuan, 215, 630, R.drawable.fish_yuan, 411, 752};
	
	/**
	 * Copies of the first triple of each fish group. FISH_JIAN reads from offset 0 and FISH_YUAN
	 * from offset 3.
	 */
	private static final int[] fishBtnId_XY = {R.drawable.fish_jian, 69, 680, R.drawable.fish_yuan, 375, 637};
	
	/**
	 * This table and the five below each hold one [drawable, x, y] triple per boat, in boutImgName
	 * order. The overlay types use them, keyed by a boat name.
	 */
	private static final int[] chiKeImgId_XY = {R.drawable.chike, 199, 273, R.drawable.chike, 284, 326, R.drawable.chike, 260, 328, R.drawable.chike, 211, 386};
	
	private static final int[] tiaoYuImgId_XY = {R.drawable.tiaoyu, 300, 335, R.drawable.tiaoyu, 281, 387, R.drawable.tiaoyu, 292, 412, R.drawable.tiaoyu, 279, 425};
	
	private static final int[] xianHuaImgId_XY = {R.drawable.xianhua, 153, 432, R.drawable.xianhua, 164, 450, R.drawable.xianhua, 115, 438, R.drawable.xianhua, 189, 285};

	private static final int[] xingFaImgId_XY = {R.drawable.xingfa, 275, 448, R.drawable.xingfa, 292, 460, R.drawable.xingfa, 194, 495, R.drawable.xingfa, 147, 487};
	
	private static final int[] yiMaImgId_XY = {R.drawable.yima, 140, 362, R.drawable.yima, 119, 379, R.drawable.yima, 131, 367, R.drawable.yima, 122, 388};
	
	private static final int[] yuWangImgId_XY = {R.drawable.yuwang, 75, 415, R.drawable.yuwang, 68, 426, R.drawable.yuwang, 26, 412, R.drawable.yuwang, 58, 431};
	
	/**
	 * Returns a label for the element type, or null when type is outside 0 to 13. For type 0, a
	 * name that is not an integer throws NumberFormatException, and a number outside 1 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getModelElemStr(int type, String name) {
		String elemStr = null;
		
		// The bounds match the 14 entries of elementStrs, so the lookup below cannot run past that
		// array.
		if(type >= 0 && type <= 13) {
			// for type 0, name holds the 1-based index into boutStrs
			if(type == 0) {
				elemStr = boutStrs[Integer.parseInt(name) - 1];
			} else {
				elemStr = elementStrs[type];
			}
		}
		
		return elemStr;
	}
	
	/**
	 * Returns the two button drawables for an element, or null when the name is null or empty,
	 * when no boat name matches, or when type is not BOUT, HILL or WATER.
	 */
	public int[] getModelElemBtnId(int type, String name) {
		int[] ids = null;
		
		if(name != null && !"".equals(name)) {
			
			if(type == BOUT) {
				int startIndex = 0;
			
				int len = boutImgName.length;
			
				for(int i=0; i<len; i++) {
					if(name.equals(boutImgName[i])) {
						// Pairs sit at 2i, so "bout_4" (i=3) reads boutBtnId[6] and boutBtnId[7].
						startIndex = i * 2;
					
						int idsLen = 2;
					
						ids = new int[idsLen];
						ids[0] = boutBtnId[startIndex];
						ids[1] = boutBtnId[startIndex + 1];
					
						break;
					}
				}
			} else if(type == HILL) {
				// HILL and WATER ignore the name beyond the non-empty check and always return
				// their single fixed pair.
				int startIndex = 0;
				ids = new int[]{hillBtnId[startIndex], hillBtnId[startIndex + 1]};
			} else if(type == WATER) {
				int startIndex = 0;
				ids = new int[]{waterBtnId[startIndex], waterBtnId[startIndex + 1]};
			}
		}
		
		return ids;
	}
	
	/*
	 * return [backGroundId, x_position, y_position]
	 */
	public int[] getModelElemBtn(int type, String name) {
		// For BOUT, HILL and WATER the id slot holds -1, so callers must take the drawable from
		// getModelElemBtnId. The other types return a real drawable in slot 0.
		int id_pos[] = null;
		
		if(name != null && !"".equals(name)) {
			if(type == BOUT) {
				int len = boutImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( boutImgName[i] )) {
						// For example, "bout_3" gives i=2 and a start of 6, which returns (-1,
						// 199, 380).
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						id_pos[0] = boutBtnId_XY[startIndex];
						id_pos[1] = boutBtnId_XY[startIndex + 1];
						id_pos[2] = boutBtnId_XY[startIndex + 2];
						
						break;
					}
				}
			} else if(type == PARTNER) {
				// Yields the same triple that nameToId returns for PARTNER.
				int len = partnerImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( partnerImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						id_pos[0] = partnerImgId_XY[startIndex];
						id_pos[1] = partnerImgId_XY[startIndex + 1];
						id_pos[2] = partnerImgId_XY[startIndex + 2];
						
						break;
					}
				}
			} else if(type == FISH_JIAN || type == FISH_YUAN) {
				// The fish branch ignores which fish name was given. It always returns the first
				// triple of the group picked by type.
				int startIndex = 0;
				
				if(type == FISH_JIAN) {
					startIndex = 0;
				} else if(type == FISH_YUAN) {
					startIndex = 3;
				}

				id_pos = new int[]{fishBtnId_XY[startIndex], fishBtnId_XY[startIndex + 1], fishBtnId_XY[startIndex + 2]};
			} else if(type == FLAG) {
				int len = flagImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( flagImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						
						for(int j=0; j<id_posLen; j++) {
							id_pos[j] = flagImgId_XY[j + startIndex];
						}
						
						break;
					}
				}
			} else if(type == OIL) {
				int len = oilImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( oilImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						
						for(int j=0; j<id_posLen; j++) {
							id_pos[j] = oilImgId_XY[j + startIndex];
						}
						
						break;
					}
				}
			} else if(type == CHIKE || type == TIAO_YU || type == XIAN_HUA || type == XING_FA || type == YIMA || type == YUWANG) {
				// For the overlay types the name must be a boat name, and that boat's index
				// chooses the position. For example, CHIKE with "bout_2" returns (chike, 284,
				// 326).
				int len = boutImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( boutImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						int[] id_pos1 = new int[id_posLen];
						int[] imgId_XY = null;
						
						if(type == CHIKE) {
							imgId_XY = chiKeImgId_XY;
						} else if(type == TIAO_YU) {
							imgId_XY = tiaoYuImgId_XY;
						} else if(type == XIAN_HUA) {
							imgId_XY = xianHuaImgId_XY;
						} else if(type == XING_FA) {
							imgId_XY = xingFaImgId_XY;
						} else if(type == YIMA) {
							imgId_XY = yiMaImgId_XY;
						} else if(type == YUWANG) {
							imgId_XY = yuWangImgId_XY;
						}

						// The outer condition restricts type to the six overlay codes, so one
						// table is always selected here.
						if(imgId_XY != null) {
							id_pos1[0] = imgId_XY[startIndex];
							id_pos1[1] = imgId_XY[startIndex + 1];
							id_pos1[2] = imgId_XY[startIndex + 2];
							
							id_pos = id_pos1;
						}
						
						break;
					}
				}
			} else if (type == HILL) {
				int startIndex = 0;
				// HILL and WATER return fixed positions whatever the name is.
				id_pos = new int[]{hillBtnId_XY[startIndex], hillBtnId_XY[startIndex + 1], hillBtnId_XY[startIndex + 2]};
			} else if (type == WATER) {
				int startIndex = 0;
				id_pos = new int[]{waterBtnId_XY[startIndex], waterBtnId_XY[startIndex + 1], waterBtnId_XY[startIndex + 2]};
			}
		}
		
		// Returns null when the name is null or empty, when the name is not in the array for its
		// type, or when the type is unhandled.
		return id_pos;
	}
	
	/**
	 * Takes (name, type) in the reverse order of the other lookups. Returns one [drawable, x, y]
	 * triple, or for fish several triples back to back.
	 */
	public int[] nameToId(String name, int type) {
		int[] id_pos = null;

		if(name != null && !"".equals(name)) {
			if(type == BOUT) {
				int len = boutImgName.length;
				
				for(int i=0; i<len; i++){
					if(name.equals( boutImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						id_pos[0] = boutImgId_XY[startIndex];
						id_pos[1] = boutImgId_XY[startIndex + 1];
						id_pos[2] = boutImgId_XY[startIndex + 2];
						
						break;
					}
				}
			} else if(type == PARTNER) {
				int len = partnerImgName.length;
				
				for(int i=0; i<len; i++){
					if(name.equals( partnerImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						id_pos[0] = partnerImgId_XY[startIndex];
						id_pos[1] = partnerImgId_XY[startIndex + 1];
						id_pos[2] = partnerImgId_XY[startIndex + 2];
						
						break;
					}
				}
			} else if(type == FISH_JIAN || type == FISH_YUAN) {
				int len = fishImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( fishImgName[i] )) {
						// The group start is 0 for jian names and 10 for yuan names. The count
						// runs from that start up to and including the matched fish.
						int startIndex = (i / 10) * 10;
						int id_posLen = (i + 1) - startIndex;
						
						// Converts the fish count into int offsets. For example, "yuan_3" gives
						// i=12, a start of 10 and a count of 3, then 30 and 9, which returns the
						// first three fish_yuan triples.
						startIndex = startIndex * 3;
						id_posLen = id_posLen * 3;
						
						// The result length is always a multiple of 3, from 3 up to 30, so callers
						// should step through it in triples.
						id_pos = new int[id_posLen];
						
						for(int j=0; j<id_posLen; j++) {
							id_pos[j] = fishImgId_XY[j + startIndex];
						}
						
						break;
					}
				}
			} else if(type == FLAG) {
				int len = flagImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( flagImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						
						for(int j=0; j<id_posLen; j++) {
							id_pos[j] = flagImgId_XY[j + startIndex];
						}
						
						break;
					}
				}
			} else if(type == OIL) {
				int len = oilImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( oilImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						id_pos = new int[id_posLen];
						
						for(int j=0; j<id_posLen; j++) {
							id_pos[j] = oilImgId_XY[j + startIndex];
						}
						
						break;
					}
				}
			} else if(type == CHIKE || type == TIAO_YU || type == XIAN_HUA || type == XING_FA || type == YIMA || type == YUWANG) {
				// Uses the same boat-indexed overlay lookup as getModelElemBtn, so both methods
				// return identical triples for these types.
				int len = boutImgName.length;
				
				for(int i=0; i<len; i++) {
					if(name.equals( boutImgName[i] )) {
						int startIndex = i * 3;
						int id_posLen = 3;
						
						int[] id_pos1 = new int[id_posLen];
						int[] imgId_XY = null;
						
						if(type == CHIKE) {
							imgId_XY = chiKeImgId_XY;
						} else if(type == TIAO_YU) {
							imgId_XY = tiaoYuImgId_XY;
						} else if(type == XIAN_HUA) {
							imgId_XY = xianHuaImgId_XY;
						} else if(type == XING_FA) {
							imgId_XY = xingFaImgId_XY;
						} else if(type == YIMA) {
							imgId_XY = yiMaImgId_XY;
						} else if(type == YUWANG) {
							imgId_XY = yuWangImgId_XY;
						}

						if(imgId_XY != null) {
							id_pos1[0] = imgId_XY[startIndex];
							id_pos1[1] = imgId_XY[startIndex + 1];
							id_pos1[2] = imgId_XY[startIndex + 2];
							
							id_pos = id_pos1;
						}
						
						break;
					}
				}
			}
		}
		
		// HILL and WATER fall through to null here. Their heights come from nameToIdForHill and
		// nameToIdForWater.
		return id_pos;
	}
	
	/**
	 * Returns the water image's height from waterImgH. Returns -1 when the name is null, empty or
	 * not among waterImgName.
	 */
	public int nameToIdForWater(String name) {
		if(name != null && !"".equals(name)) {
			int waterH = -1;
			
			int len = waterImgName.length;
			
			for(int i=0; i<len; i++) {
				if(waterImgName[i].equals(name)) {
					waterH = waterImgH[i];
					
					break;
				}
			}
			
			return waterH;
		}
		
		return -1;
	}
	
/**
 * Returns the hill image's height from hillImgHs, so "hill_18" gives 182. Returns -1 when the name
 * is null, empty or not among hillImgName.
 */
public int nameToIdForHill(String name) {
    if(name !=null && !"".equals(name)) {
        int hillH = -1;
			
        int len = hillImgName.length;
			
        for(int i=0; i<len; i++) {
            if(hillImgName[i].equals(name)) {
                hillH = hillImgHs[i];
					
                break;
            }
        }
			
        return hillH;
    }
		
    return -1;
}
}
