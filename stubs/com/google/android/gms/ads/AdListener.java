// Stand-in for the ad service's listener (com.google.android.gms.ads), which can't be had here:
// the callbacks the app overrides. The stand-in AdView never calls them, as it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}

	public void onAdClicked() {
	}
}
