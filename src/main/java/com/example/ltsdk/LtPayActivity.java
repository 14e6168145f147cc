/*
 * Starts a payment through SdkPayServer and reports the outcome to a PayResultListener. pay signs
 * the order fields, joins them into one query string and passes it to startSdkServerPay with a new
 * PayHandler. That handler later receives the reply, parses it and calls the listener. The
 * listener and handler are held in static fields, so the most recent pay call owns the next
 * result.
 */
package com.example.ltsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lyhtgh.pay.SdkPayServer;

import java.util.HashMap;
import java.util.Map;

public class LtPayActivity {
	
 
	private static String smsCenter = "8613800571500"; 
	
	static  PayResultListener mListener = null;
	
	private static SdkPayServer mSkyPayServer;
	
	private static PayHandler mPayHandler = null;
	
	// 初始化SDK
	public static void initPaySDK(){
		mSkyPayServer = SdkPayServer.getInstance();
		mSkyPayServer.initSdkPayServer();
		System.out.println("乐途初始化");
	}
	
	public static void pay(Activity context, String orderId, String MerchantPwd, String AppVer, String AppName, 
			String PayPointNum, String orderDesc, String ProInfo, String cpChannelId, String sdkChannelId,String merchantId,String appId
			,String price,String showUIKey,PayResultListener listener){
		
		System.out.println("pay");
		
		// The no-argument Handler constructor binds to the calling thread's Looper, so pay must
		// run on a thread that has one, such as the UI thread.
		mPayHandler = new PayHandler();
		
		mSkyPayServer = SdkPayServer.getInstance();
		
		String payType     = "1";
		String gameType    = "0";
		
		mListener = listener;
		
		
		
		// The signature covers the same key/value pairs, in the same order, as orderInfo below,
		// keyed with MerchantPwd; payType and gameType are fixed here.
		String merchantSign = mSkyPayServer.getSignature(
				MerchantPwd, 
				new Object[] { 
						"orderId", orderId,
						"merchantId", merchantId, 
						"appId", appId, 
						"appVersion", AppVer, 
						"appName", AppName, 
						"payPointNum", PayPointNum, 
						"price", price,
						"productName", ProInfo, 
						"orderDesc", orderDesc,
						"cpChannelId", cpChannelId,
						"sdkChannelId", sdkChannelId, 
						"payType", payType, 
						"gameType", gameType 
				});
		
		// merchantSign and showUIKey are appended after the signed fields and are not part of the
		// signature.
		String orderInfo = "orderId" + "=" + orderId + "&" + "merchantId" + 
				"=" + merchantId + "&" + "appId" + "=" + appId + "&" +
				"appVersion" + "=" + AppVer + "&" + "appName" + "=" + 
				AppName + "&" + "payPointNum" + "=" + PayPointNum + "&" +
				"price" + "=" + price + "&" + "productName" + "=" + 
				ProInfo + "&" + "orderDesc" + "=" + orderDesc + "&" +
				"cpChannelId" + "=" + cpChannelId + "&" + "sdkChannelId" + "=" + 
				sdkChannelId + "&" + "payType" + "=" + payType + "&" +
				"gameType" + "=" + gameType + "&" + "merchantSign" + "=" + 
				merchantSign + "&" + "showUIKey" + "=" + showUIKey;
			
		SdkPayServer.getInstance().startSdkServerPay(context, mPayHandler, orderInfo);
	
	}
	  
	 
	public static class PayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i("lyhtghpay","PayHandler : msg.what = " + msg.what);
			Log.i("lyhtghpay","PayHandler : msg.obj = " + msg.obj);
			
			// 1000: pay request result
			if(1000 == msg.what) {
				String retInfo = (String)msg.obj;
				// Splitting on either separator gives alternating keys and values, e.g.
				// "result_status=0&pay_price=100" becomes [result_status, 0, pay_price, 100].
				String[] keyValues = retInfo.split("&|=");
				
				Map<String, String> resultMap = new HashMap<String, String>();
				
				for(int i = 0; i < keyValues.length; i += 2) {
					resultMap.put(keyValues[i], keyValues[i+1]);
				}	
				String payResult = resultMap.get("result_status");
				// A missing result_status falls to failure; a non-numeric one throws
				// NumberFormatException.
				if(payResult != null && 0 == Integer.parseInt(payResult)) {
	     			System.out.println("支付成功" + resultMap.get("pay_price"));
	     			// This uses the listener from the latest pay call.
	     			mListener.PaySucess();
				} else {
	     			System.out.println("支付失败" + resultMap.get("failed_code"));
	     			mListener.PayFailed();
				}
			}
		}
	}
	
}
