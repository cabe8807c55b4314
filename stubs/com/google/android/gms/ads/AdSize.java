// Stand-in for the ad service's ad sizes (com.google.android.gms.ads), which can't be had here:
// only the size the app asks for, which the stand-in AdView does not use.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}
