package com.LandeNia.FKTank.egame;

public class CallBackToC {
	/**
	 * Java-side entry point that forwards a purchase result to native code unchanged.
	 */
	public static void payCallBack(String gameBuyId, String buyZhengwei,String statestr) {
		CpayCallBack(gameBuyId, buyZhengwei,statestr);
	}

	/**
	 * Implemented in a natively loaded library. The three strings are the purchase tag, the order
	 * number and "succ" or "error".
	 */
	public static native int CpayCallBack(String gameBuyId, String buyZhengwei,String statestr); 
}
