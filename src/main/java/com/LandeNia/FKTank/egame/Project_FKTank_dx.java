/*
 * Connects a Cocos2d-x game's native code to Android services. The native side calls the static
 * C_J_ methods to start purchases, log Umeng analytics events and level progress, open URLs, read
 * the device id, show more games or exit. onCreate stores the activity in mActivity and
 * initializes the payment and analytics SDKs, so the static helpers depend on it having run. A
 * purchase stores its product, tag and a generated order number in static fields, then posts a
 * message so the Handler calls Pay. Pay's listener reports the outcome back to native code through
 * CallBackToC.
 */
package com.LandeNia.FKTank.egame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameExitListener;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Project_FKTank_dx extends Cocos2dxActivity {

	static Activity mActivity = null;
	public static String TAG = "疯狂坦克";
	static {
		System.loadLibrary("cocosdenshion");
		System.loadLibrary("game");
	}

	private Cocos2dxGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
		setContentView(R.layout.game_demo);
		mGLView = findViewById(R.id.game_gl_surfaceview);
		mGLView.setTextField(findViewById(R.id.textField));


		// The static helpers below use this reference directly, so calling them before onCreate
		// would fail on a null activity.
		mActivity = this;
		EgamePay.init(this);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		UMGameAgent.init(this);
	}

	public static String BuyTag = "";
	public static String BuyPID = "";
	public static String BuyPrice = "";
	public static String orderID =  null;
	 public static void C_J_ShowBuyDialog(final String androidPID,final String androidPrice,final String gameBuyId) {//购买
		BuyPID = androidPID;
		BuyPrice = androidPrice;
		BuyTag = gameBuyId;
		// The order number is fixed here, once per purchase request, and the payment listener
		// later returns this value to native code.
		orderID = getOutTradeNo();
		
    	// Posts a message instead of paying directly, so Pay runs on the Handler's thread rather
    	// than the caller's.
    	handler.sendEmptyMessage(1);
	 }
	 public static void Pay(){
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", BuyPID);  //BuyPID是在EGame申请相对应的ID
		// 调用统一支付
		EgamePay.pay(mActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				CallBackToC.CpayCallBack(BuyTag,orderID,"succ");
				C_J_UmengEvent("buy_callback", "dx成功");
			}
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// Failure and cancel both send "error" to native code; only the analytics label
				// tells them apart, and on failure the SDK error code is appended.
				CallBackToC.CpayCallBack(BuyTag,orderID,"error");
				C_J_UmengEvent("buy_callback", "dx"+errorInt);
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				CallBackToC.CpayCallBack(BuyTag,orderID,"error");
				C_J_UmengEvent("buy_callback", "dx返回");
			}
		});
	 }
	 public static void C_J_UmengEvent(String IDstr,String KeyStr){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", KeyStr);
			MobclickAgent.onEvent(mActivity, IDstr, map);
	 }
	 public static void C_J_UmengEventNums(String IDstr,int nums){
		    Map<String, String> map_value = new HashMap<String, String>(); 
		    map_value.put("shoptype", "money");
		    MobclickAgent.onEventValue(mActivity, IDstr, map_value, nums);
	 }
	 public static void C_J_UmengstartLevel(String levelID){
		    UMGameAgent.startLevel(levelID);
	 }
	 public static void C_J_UmengfailLevel(String levelID){
		    UMGameAgent.failLevel(levelID);  
	 }
	 public static void C_J_UmengfinishLevel(String levelID){
		    UMGameAgent.finishLevel(levelID);
	 }
	 public static void C_J_UmengsetPlayerLevel(int level){
		    UMGameAgent.setPlayerLevel(level);
	 }
	 public static void C_J_Umengpay(String buyMoney,String gameBuyId,String buyNumber,String buyPrice,String paySource){
		    // Integer.parseInt accepts only whole decimal numbers, so "9.5" throws
		    // NumberFormatException; money and price are widened from int to double.
		    double money = Integer.parseInt(buyMoney);//类型   double
		    int number = Integer.parseInt(buyNumber);//整型     int
		    double price = Integer.parseInt(buyPrice);//双精度
		    int payChannel = Integer.parseInt(paySource);//支付渠道 int
		    UMGameAgent.pay(money,gameBuyId, number, price, 7); 
	 }
	 public static void C_J_Umengpayjinbi(int buyMoney,int buyPrice,int paySource){
		    UMGameAgent.pay(buyMoney, buyPrice, paySource);
	 }
	 public static void C_J_MoreGame(){//更多游戏
		handler.sendEmptyMessage(2);
	 }
	 public static void C_J_Exit(){//退出游戏
		handler.sendEmptyMessage(3);
	 }
	 public static void J_C_toOpenNetworkURL(String url) {//打开网页
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mActivity.startActivity(it);
	 }
	 public static String C_J_getIosDeviceId(){//获取设备ID

		// Reads the device's Settings.Secure ANDROID_ID.
		String android_id = Settings.Secure.getString(mActivity.getContentResolver(),  
	                Settings.Secure.ANDROID_ID);  
		return android_id;
	 }
	 /**
	  * Handler() with no looper binds to the looper of the thread that initializes this class;
	  * codes 1, 2 and 3 come from C_J_ShowBuyDialog, C_J_MoreGame and C_J_Exit.
	  */
	 private static Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 1://购买
	            	Pay();
	                break;
	            case 2://更多游戏
	            	EgamePay.moreGame(mActivity);
	                break;
	            case 3://退出游戏
	            	// The SDK runs the exit flow; only its exit callback finishes the activity,
	            	// while cancel leaves the game running.
	            	EgamePay.exit(mActivity, new EgameExitListener() {
						
						@Override
						public void exit() {
							mActivity.finish();
						}
						
						@Override
						public void cancel() {
						}
					});
	                break;
	            }
	        }
	 };
	 
	 /**
	  * Takes the first 15 characters of the month-to-second timestamp followed by a random int: at
	  * 5 March 14:07:09 with nextInt returning -123456789, "0305140709-123456789" becomes
	  * "0305140709-1234".
	  */
	 public static String getOutTradeNo() {
		 	SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
	        Date date = new Date();
	        String key = format.format(date);

	        Random r = new Random();
	        key = key + r.nextInt();
	        key = key.substring(0, 15);
	        return key;
     }


	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		UMGameAgent.onPause(this);
		// Logged on every pause, not only when the Home key is pressed.
		C_J_UmengEvent("home_click", "home");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		UMGameAgent.onResume(this);
	}
	
}
