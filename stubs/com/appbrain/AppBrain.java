// Stand-in for the AppBrain ad SDK, which is not rebuilt here: each call only logs what it would show.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
	public static void init(Context context) {
		Log.i("AppBrain", "init: would start loading ads");
	}

	public static Ads getAds() {
		return new Ads();
	}

	public static class Ads {
		public void showInterstitial(Context context) {
			Log.i("AppBrain", "would show an interstitial");
		}
	}
}
