/*
 * Holds one parsed wealth-ship result, filled by WealthShipSOAPResolver and handed to
 * ShipModelActivity as a serializable intent extra. The string constants are the SOAP property
 * names the resolver reads; each item then has a raw value, a body text, a heading and, for some,
 * an image string.
 */
package com.selnovio.ship.bean;

import com.selnovio.common.bean.BaseBean;

/**
 * 存放致富五图的各项数据
 *
 */
public class WealthShipBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Extra key that ShipModelActivity passes to getSerializableExtra to read this bean.
	 */
	public static final String INTENT_USER_INFO = "USER_INFO";
	
	//水
	public static final String WATER = "Water";
	public static final String WATER_TEXT = "WaterText";
	//鱼
	public static final String FISHYUAN = "FishYuan";
	public static final String FISHJIAN = "FishJian";
	/**
	 * Value "FishText": both fish values share this one text.
	 */
	public static final String FISHYUAN_TEXT = "FishText";
	//山
	public static final String HILL = "Hill";
	public static final String HILL_TEXT = "HillText";
	//舟船
	public static final String BOAT = "Boat";
	public static final String BOAT_TEXT = "BoatText";
	//贵人
	public static final String PARTNER = "Partner";
	public static final String PARTNER_TEXT = "PartnerText";
	//财油
	public static final String OIL = "Oil";
	public static final String OIL_TEXT = "OilText";
	//旗
	public static final String FLAG = "Flag";
	public static final String FLAG_TEXT = "FlagText";
	//渔网
	public static final String YUWANG = "YuWang";
	public static final String YUWANG_TEXT = "YuWangText";
	//鲜花
	public static final String XIANHUA = "XianHua";
	public static final String XIANHUA_TEXT = "XianHuaText";
	//斥客
	public static final String CHIKE = "ChiKe";
	public static final String CHIKE_TEXT = "ChiKeText";
	//移马
	public static final String YIMA = "YiMa";
	public static final String YIMA_TEXT = "YiMaText";
	//行法
	public static final String XINGFA = "XingFa";
	public static final String XINGFA_TEXT = "XingFaText";
	//调鱼
	public static final String TIAOYU = "TiaoYu";
	public static final String TIAOYU_TEXT = "TiaoYuText";
	
	/**
	 * Raw server values, each taken with toString.
	 */
	public String boat;
	public String water;
	public String fishYuan;
	public String fishJian;
	public String hill;
	/**
	 * One entry per child of the Partner SOAP object, in server order.
	 */
	public String[] partners;
	public String oil;
	public String flag;
	public String yuWang;
	public String xianHua;
	public String chiKe;
	public String yiMa;
	public String xingFa;
	public String tiaoYu;
	
	/**
	 * Body text from dealText, with each <br/> turned into a newline plus a full-width indent.
	 */
	public String waterText;
	public String fishText;
	public String hillText;
	public String boatText;
	public String partnerText;
	public String oilText;
	public String flagText;
	public String yuWangText;
	public String xianHuaText;
	public String chiKeText;
	public String yiMaText;
	public String xingFaText;
	public String tiaoYuText;
	
	/**
	 * Bold heading with a leading indent and 。 appended, or null when the text has no <b> tag.
	 */
	public String waterHead;
	public String fishHead;
	public String hillHead;
	public String boatHead;
	public String partnerHead;
	public String oilHead;
	public String flagHead;
	public String yuWangHead;
	public String xianHuaHead;
	public String chiKeHead;
	public String yiMaHead;
	public String xingFaHead;
	public String tiaoYuHead;
	
	/**
	 * Image name and a fixed number joined by a comma, e.g. "fish,10"; null when no .png image
	 * name is found in the text.
	 */
	public String waterPerStr;
	public String fishPerStr;
	public String hillPerStr;
	public String boatPerStr;
	public String partnerPerStr;
	public String oilPerStr;
	public String flagPerStr;
	
	/**
	 * The resolver sets none of these six, so they stay null.
	 */
	public String yuWangPerStr;
	public String xianHuaPerStr;
	public String chiKePerStr;
	public String yiMaPerStr;
	public String xingFaPerStr;
	public String tiaoYuPerStr;
}
