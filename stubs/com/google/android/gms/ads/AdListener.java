// Stand-in for Google's ads SDK (not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	void loaded(boolean loaded) {
		if(loaded) {
			onAdLoaded();
		}else {
			// Every failure reports code 2 here, whatever the cause; the SDK passes the actual
			// error code.
			onAdFailedToLoad(2);
		}
	}
}
