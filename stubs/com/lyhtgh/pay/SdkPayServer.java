// Stand-in for the outside SMS pay SDK, a billing service that can't be had here:
// it signs orders from their fields and always answers unpaid.
package com.lyhtgh.pay;

import android.app.Activity;
import android.os.Handler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SdkPayServer {

	private static final SdkPayServer instance = new SdkPayServer();

	public static SdkPayServer getInstance() {
		return instance;
	}

	public void initSdkPayServer() {
	}

	public String getSignature(String merchantPwd, Object[] keyValues) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			text.append(keyValues[i]).append('=').append(keyValues[i + 1]).append('&');
		}
		text.append(merchantPwd);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// The answer comes later, on the handler's looper: unpaid.
	public void startSdkServerPay(Activity activity, Handler handler, String orderInfo) {
		handler.obtainMessage(1000, "result_status=1&failed_code=unpaid").sendToTarget();
	}
}
