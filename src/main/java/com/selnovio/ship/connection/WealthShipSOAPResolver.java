/*
 * Turns a SOAP result into a WealthShipBean. For each item it reads the raw value by property
 * name, then reads the marked-up text and prefixes a full-width indent. TextHtmlDealer splits that
 * text into heading, image name and body, and all three are stored. The first seven items also get
 * an image string made of the name plus a fixed number. Any exception during parsing, such as a
 * missing property, makes resolveResult return null rather than a partial bean.
 */
package com.selnovio.ship.connection;

import com.selnovio.common.connection.SOAPConntecter;
import com.selnovio.ship.bean.TextHtmlDealer;
import com.selnovio.ship.bean.WealthShipBean;

import org.ksoap2.serialization.SoapObject;

/**
 * 解析从服务器传回来的致富五图的结果
 *
 */
public class WealthShipSOAPResolver implements SOAPConntecter.ResultResolver{

	public WealthShipSOAPResolver(){}
	
	/**
	 * Returns the filled bean, or null if any step throws, so a null return is the only failure
	 * signal.
	 */
	@Override
	public Object resolveResult(SoapObject result) {
		
		WealthShipBean rltBean = null;
		try {
			// One dealer is reused for every item; it has no fields, so calls do not affect each
			// other.
			TextHtmlDealer textDealer = new TextHtmlDealer();
			WealthShipBean wsBean = new WealthShipBean();
			// Prefixed to each text before splitting; when a text has no <b> or <img>, dealText
			// adds its own indent as well and then trims the doubled indent back to two spaces.
			String startStr = "　　";
			 // A property that is absent or null makes this line throw, and the catch below turns
			 // that into a null result.
			 wsBean.water = result.getProperty(WealthShipBean.WATER).toString();
		     wsBean.waterText = startStr+result.getProperty(WealthShipBean.WATER_TEXT).toString();
		     String[] waterTexts = textDealer.dealText(wsBean.waterText);
		     wsBean.waterHead = waterTexts[0];
		     // Example: if the water text holds <img src="x/water.png">, waterPerStr becomes
		     // "water,8"; each of the seven items appends its own fixed number (8, 10, 18, 4, 7,
		     // 8, 5).
		     if(waterTexts[1] != null)
		    	 wsBean.waterPerStr = waterTexts[1]+","+"8";
		     wsBean.waterText = waterTexts[2];
			 //鱼
		     wsBean.fishYuan = result.getProperty(WealthShipBean.FISHYUAN).toString();
		     // Both fish values share the single FishText text read next.
		     wsBean.fishJian = result.getProperty(WealthShipBean.FISHJIAN).toString();
		     wsBean.fishText = startStr+result.getProperty(WealthShipBean.FISHYUAN_TEXT).toString();
		     String[] fishTexts = textDealer.dealText(wsBean.fishText);
		     wsBean.fishHead = fishTexts[0];
		     if(fishTexts[1] != null)
		    	 wsBean.fishPerStr = fishTexts[1]+","+"10";
		     wsBean.fishText = fishTexts[2];
			 //山
		     wsBean.hill = result.getProperty(WealthShipBean.HILL).toString();
		     wsBean.hillText = startStr+result.getProperty(WealthShipBean.HILL_TEXT).toString();
		     String[] hillTexts = textDealer.dealText(wsBean.hillText);
		     wsBean.hillHead = hillTexts[0];
		     if(hillTexts[1] != null)
		    	 wsBean.hillPerStr = hillTexts[1]+","+"18";
		     wsBean.hillText = hillTexts[2];
			 //船舟
		     wsBean.boat = result.getProperty(WealthShipBean.BOAT).toString();
		     wsBean.boatText = startStr+result.getProperty(WealthShipBean.BOAT_TEXT).toString();
		     String[] boatTexts = textDealer.dealText(wsBean.boatText);
		     wsBean.boatHead = boatTexts[0];
		     if(boatTexts[1] != null)
		    	 wsBean.boatPerStr = boatTexts[1]+","+"4";
		     wsBean.boatText = boatTexts[2];
			 //贵人
		     SoapObject ptn  = (SoapObject)result.getProperty(WealthShipBean.PARTNER);
		     int lenPtn = ptn.getPropertyCount();
		     wsBean.partners= new String[lenPtn];
		     // Copies each child in index order.
		     for(int i=0;i< lenPtn;i++){
		    	 wsBean.partners[i] = ptn.getProperty(i).toString();
		     }
		     wsBean.partnerText = startStr+result.getProperty(WealthShipBean.PARTNER_TEXT).toString();
		     String[] partnerTexts = textDealer.dealText(wsBean.partnerText);
		     wsBean.partnerHead = partnerTexts[0];
		     if(partnerTexts[1] != null)
		    	 wsBean.partnerPerStr = partnerTexts[1]+","+"7";
		     wsBean.partnerText = partnerTexts[2];
			 //财油
		     wsBean.oil = result.getProperty(WealthShipBean.OIL).toString();
		     wsBean.oilText = startStr+result.getProperty(WealthShipBean.OIL_TEXT).toString();
		     String[] oilTexts = textDealer.dealText(wsBean.oilText);
		     wsBean.oilHead = oilTexts[0];
		     if(oilTexts[1] != null)
		    	 wsBean.oilPerStr = oilTexts[1]+","+"8";
		     wsBean.oilText = oilTexts[2];
			 //旗
		     wsBean.flag = result.getProperty(WealthShipBean.FLAG).toString();
		     wsBean.flagText = startStr+result.getProperty(WealthShipBean.FLAG_TEXT).toString();
		     String[] flagTexts = textDealer.dealText(wsBean.flagText);
		     wsBean.flagHead = flagTexts[0];
		     if(flagTexts[1] != null)
		    	 wsBean.flagPerStr = flagTexts[1]+","+"5";
		     wsBean.flagText = flagTexts[2];
			 //渔网
		     wsBean.yuWang = result.getProperty(WealthShipBean.YUWANG).toString();
		     wsBean.yuWangText = startStr+result.getProperty(WealthShipBean.YUWANG_TEXT).toString();
		     String[] yuWangTexts = textDealer.dealText(wsBean.yuWangText);
		     wsBean.yuWangHead = yuWangTexts[0];
		     wsBean.yuWangText = yuWangTexts[2];
			 //鲜花
		     wsBean.xianHua = result.getProperty(WealthShipBean.XIANHUA).toString();
		     wsBean.xianHuaText = startStr+result.getProperty(WealthShipBean.XIANHUA_TEXT).toString();
		     String[] xianHuaTexts = textDealer.dealText(wsBean.xianHuaText);
		     wsBean.xianHuaHead = xianHuaTexts[0];
		     wsBean.xianHuaText = xianHuaTexts[2];
			 //斥客
		     wsBean.chiKe = result.getProperty(WealthShipBean.CHIKE).toString();
		     wsBean.chiKeText = startStr+result.getProperty(WealthShipBean.CHIKE_TEXT).toString();
		     String[] chiKeTexts = textDealer.dealText(wsBean.chiKeText);
		     wsBean.chiKeHead = chiKeTexts[0];
		     wsBean.chiKeText = chiKeTexts[2];
			 //移马
		     wsBean.yiMa = result.getProperty(WealthShipBean.YIMA).toString();
		     wsBean.yiMaText = startStr+result.getProperty(WealthShipBean.YIMA_TEXT).toString();
		     String[] yiMaTexts = textDealer.dealText(wsBean.yiMaText);
		     wsBean.yiMaHead = yiMaTexts[0];
		     wsBean.yiMaText = yiMaTexts[2];
			 //行法
		     wsBean.xingFa = result.getProperty(WealthShipBean.XINGFA).toString();
		     wsBean.xingFaText = startStr+result.getProperty(WealthShipBean.XINGFA_TEXT).toString();
		     String[] xingFaTexts = textDealer.dealText(wsBean.xingFaText);
		     wsBean.xingFaHead = xingFaTexts[0];
		     wsBean.xingFaText = xingFaTexts[2];
			 //调鱼
		     wsBean.tiaoYu = result.getProperty(WealthShipBean.TIAOYU).toString();
		     wsBean.tiaoYuText = startStr+result.getProperty(WealthShipBean.TIAOYU_TEXT).toString();
		     String[] tiaoYuTexts = textDealer.dealText(wsBean.tiaoYuText);
		     wsBean.tiaoYuHead = tiaoYuTexts[0];
		     wsBean.tiaoYuText = tiaoYuTexts[2];
		     
		     // Assigned only after every item has parsed, so no partially filled bean is returned.
		     rltBean = wsBean;
		} catch (Exception e) {
		}
		
		return rltBean;
	}
	
	/**
	 * Overwrites values with fixed samples; partners must already hold at least seven entries, or
	 * the writes throw ArrayIndexOutOfBoundsException.
	 */
	@SuppressWarnings("unused")
	private void forTest(WealthShipBean wsBean){
		wsBean.water = "0";
		wsBean.fishJian = "10";
		wsBean.fishYuan = "10";
		wsBean.hill = "8";
		wsBean.boat = "3";
		wsBean.partners[0] = "4";
		wsBean.partners[1] = "4";
		wsBean.partners[2] = "4";
		wsBean.partners[3] = "4";
		wsBean.partners[4] = "4";
		wsBean.partners[5] = "4";
		wsBean.partners[6] = "1";
		wsBean.oil = "1";
		wsBean.flag = "4";
		wsBean.chiKe = "true";
		wsBean.xingFa = "true";
	     wsBean.xianHua = "true";
	     wsBean.yuWang = "true";
	     wsBean.tiaoYu = "true";
	     wsBean.yiMa = "true";
		
	}
}
