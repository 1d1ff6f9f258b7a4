/*
 * Forwards a purchase result (buy id, order number, status string) from Java to native code.
 */
package com.LandeNia.FKTank.egame;

public class CallBackToC {
	public static void payCallBack(String gameBuyId, String orderNumber,String statestr) {
		CpayCallBack(gameBuyId, orderNumber,statestr);
	}

	public static native int CpayCallBack(String gameBuyId, String orderNumber,String statestr); 
}
