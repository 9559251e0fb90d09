package com.solrodor.fingerprint.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, not a test: launches the lock screen as the launcher does and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenLauncher {
	@Test
	public void start() throws InterruptedException {
		FingerprintScannerActivity activity = Robolectric.buildActivity(FingerprintScannerActivity.class).setup().get();
		// Waits over a second of real time and idles the main looper so the clock is filled before
		// printing.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		// Prints time, am/pm, date, then the prompt.
		for (int id : new int[] { R.id.textView1, R.id.textView4, R.id.textView2, R.id.textView3 }) {
			System.out.println(((TextView) activity.findViewById(id)).getText());
		}
	}
}
