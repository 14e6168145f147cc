/*
 * Checks that LtPayActivity hands pay outcomes to a PayResultListener. One test runs a full pay
 * call against the SDK server, whose answer is a message posted to the main looper. The other
 * feeds messages straight to PayHandler. Both record callbacks in heard, which starts empty in
 * each test because JUnit builds a new instance per test method.
 */
package com.example.ltsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtPayActivityTest {

	private final List<String> heard = new ArrayList<>();

	private final PayResultListener listener = new PayResultListener() {
		public void PaySucess() {
			heard.add("success");
		}

		public void PayFailed() {
			heard.add("failed");
		}
	};

	@Test
	public void payHearsUnpaidAnswer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LtPayActivity.initPaySDK();
		LtPayActivity.pay(activity, "order-1", "secret", "1.0", "Game", "1", "Coins", "100 coins",
				"cp", "sdk", "merchant", "app", "100", "1", listener);
		// The answer arrives as a queued message, so the main looper must be idled before
		// asserting, or heard would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("failed"), heard);
	}

	@Test
	public void payHandlerReportsResult() {
		// No pay call runs in this test, so the static listener that PayHandler reports to is set
		// by hand.
		LtPayActivity.mListener = listener;
		LtPayActivity.PayHandler handler = new LtPayActivity.PayHandler();
		// Per the expected list, result_status=0 reports success, result_status=2 and a missing
		// result_status both report failure, and a message whose what is not 1000 reports nothing.
		handler.handleMessage(handler.obtainMessage(1000, "result_status=0&pay_price=100"));
		handler.handleMessage(handler.obtainMessage(1000, "result_status=2&failed_code=7"));
		handler.handleMessage(handler.obtainMessage(1000, "failed_code=7"));
		handler.handleMessage(handler.obtainMessage(999, "result_status=0&pay_price=100"));
		assertEquals(List.of("success", "failed", "failed"), heard);
	}
}
