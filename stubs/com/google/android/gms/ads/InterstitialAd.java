// Stand-in for Google's ads SDK (not served here): loaded until shown. With no ad server,
// the unit id goes nowhere.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Ad {
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.load(context, this);
	}

	public void loaded(boolean loaded) {
		this.loaded = loaded;
		if(listener != null) {
			listener.loaded(loaded);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Only clears the flag here; the SDK opens a full-screen ad.
	 */
	public void show() {
		loaded = false;
	}
}
