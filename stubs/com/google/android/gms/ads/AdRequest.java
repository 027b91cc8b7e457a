// Stand-in for Google's ads SDK (not served here): a load succeeds while the device has
// a connected network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	interface Ad {
		void loaded(boolean loaded);
	}

	/** Tells the ad later, on the main thread, as the SDK does. */
	void load(Context context, final Ad ad) {
		NetworkInfo network = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean loaded = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ad.loaded(loaded);
			}
		});
	}

	public static class Builder {
		/**
		 * The id is ignored here; the SDK uses it to serve test ads to that device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
