// Stand-in for Google's ads SDK (not served here): a banner shown as a plain grey
// placeholder of its size. With no ad server, the unit id goes nowhere.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain View here; the SDK's AdView is a ViewGroup holding the ad's own views.
 */
public class AdView extends View implements AdRequest.Ad {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int)(size.width * density));
		setMinimumHeight((int)(size.height * density));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.load(getContext(), this);
	}

	public void loaded(boolean loaded) {
		if(listener != null) {
			listener.loaded(loaded);
		}
	}

	public void destroy() {
		listener = null;
		setVisibility(GONE);
	}
}
