/*
 * Callback that PayHandler invokes once per payment result.
 */
package com.example.ltsdk;

public interface PayResultListener {
	// 支付成功
	public void PaySucess();
	// 支付失败
	public void PayFailed();
}
