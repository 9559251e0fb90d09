// Stand-in for the AirPlay ad SDK, which is not rebuilt here: each call only logs what it would show.
package com.sccodgwljw.idhllyswcj103625;

import android.app.Activity;
import android.util.Log;

public class AirPlay {
	public AirPlay(Activity activity, AdCallbackListener listener, boolean option) {
	}

	public void showRichMediaInterstitialAd() {
		Log.i("AirPlay", "would show a rich media interstitial");
	}

	public void startSmartWallAd() {
		Log.i("AirPlay", "would show the smart wall");
	}
}
