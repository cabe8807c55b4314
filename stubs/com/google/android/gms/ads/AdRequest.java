// Stand-in for the ad service's request (com.google.android.gms.ads), which can't be had here:
// an empty request that the stand-in AdView takes and never fills.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
