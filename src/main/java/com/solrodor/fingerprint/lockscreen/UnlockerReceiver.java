package com.solrodor.fingerprint.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the lock screen up when the screen turns on or the user unlocks the device.
 */
public class UnlockerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent lockScreen = new Intent(context, FingerprintScannerActivity.class);
		// A receiver has no task of its own, so starting an activity from it needs NEW_TASK.
		lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(lockScreen);
	}
}
