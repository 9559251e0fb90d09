package com.solrodor.fingerprint.lockscreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the place of a banner ad; no ad network is called.
 */
public class AdmobBannerActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is all this screen shows; nothing else is set up.
		setContentView(R.layout.activity_admob_banner);
	}
}
