// Stand-in for the AirPlay ad SDK's listener, which is not rebuilt here: the callbacks the app overrides.
package com.sccodgwljw.idhllyswcj103625;

public interface AdCallbackListener {
	enum AdType {
	}

	void onAdCached(AdType adType);

	void onAdError(String adType);

	void onVideoAdShowing();

	void onVideoAdFinished();

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	void onSDKIntegrationError(String error);
}
