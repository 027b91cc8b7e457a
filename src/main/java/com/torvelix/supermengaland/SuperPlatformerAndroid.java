/*
 * Hosts the game view in a full-screen layout and adds AdMob ads to it. A banner AdView is built
 * by an AsyncTask and placed in a container view once it loads; that container is attached to or
 * detached from the top of the layout on request. Interstitials are loaded ahead of time and shown
 * later, with stillLoading stopping a second load while one is pending. Screen and event ids
 * reported through GameTracker are posted to a Handler, which turns them into banner and
 * interstitial actions.
 */
package com.torvelix.supermengaland;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.tracker.GameTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torvelix.superadventureworld.R;

public class SuperPlatformerAndroid extends AndroidApplication implements GameTracker {

	private InterstitialAd interstitial;
	private AdView adView;
	
	private RelativeLayout mainLayout;
	private ViewGroup bannerView;
	private RelativeLayout.LayoutParams adParams;
	private boolean stillLoading;
	/**
	 * Created with the activity, so handleMessage runs on the thread that owns this handler, not
	 * on whichever thread calls trackScreen or trackEvent.
	 */
	private Handler handler = new HandlerExtension();
	
	@Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
        
        
        mainLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.main, null);
        setContentView(mainLayout);
        
        // The game view is added first, so views added later, such as the banner container, are
        // drawn on top of it in the RelativeLayout.
        View gameView = initializeForView(new SuperPlatformer(this));
        mainLayout.addView(gameView);
        
        adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Empty container that stands in for the banner in the layout. The AdView goes into it
        // when it loads, so showing and hiding work before any ad exists.
        bannerView = new LinearLayout(this);
        
        
        // An empty banner id in the resources turns the banner off, and bannerView then stays
        // empty.
        if(!getString(R.string.admob_banner_id).equals(""))
        	new AdmobBannerTask().execute();
        
        //cookie alert dialog
        final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
        // Only the OK button clears the flag, so the dialog returns on each start until that
        // button is pressed.
        if(settings.getBoolean("isFirstRun", true)) { //show alert dialog
        	
        	new AlertDialog.Builder(this)
                    .setTitle("Cookies")
                    .setMessage("We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.")
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {          	            
                        public void onClick(DialogInterface dialog, int which) { 
                        	settings.edit().putBoolean("isFirstRun", false).commit();                     
                        }
                    })
                    .show();        	
        }
        
        
    }
	
	
	private void showBanner() {
		Gdx.app.log("SuperPlatformerAndroid", "show banner");
		// The parent checks make showing and hiding repeatable, without adding the container twice
		// or removing it when it is absent.
		if(bannerView.getParent() == null) {
			 mainLayout.addView(bannerView, adParams);
		}
	}
	private void hideBanner() {
		Gdx.app.log("SuperPlatformerAndroid", "hide banner");
		if(bannerView.getParent() != null) {
			 mainLayout.removeView(bannerView);
		}
	}
	
	
	
	
	private AdListener bannerListener= new AdListener() {
		@Override
		public void onAdLoaded() {			
			Gdx.app.log("SuperPlatformerAndroid", "banner loaded");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Guards against onAdLoaded firing more than once, because Android throws when a view
			// that already has a parent is added again.
			if(adView.getParent() == null) { 
				bannerView.addView(adView, lp);
			}
			super.onAdLoaded();
			
		}
	};
	
	
	
	private class AdmobBannerTask extends AsyncTask<Void,Void,AdView> {
		@Override
		protected AdView doInBackground(Void... params) {
			Gdx.app.log("SuperPlatformerAndroid", "inside asynctask , loadAdmobBanner");
			// Only the AdView is built here; its size, unit id and loading are set in
			// onPostExecute on the UI thread.
			return new AdView(SuperPlatformerAndroid.this);
		}
		
		@Override
		protected void onPostExecute(AdView result) {
			adView = result;
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getString(R.string.admob_banner_id));
			
		    AdRequest adRequest = new AdRequest
		    		.Builder()
		    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    		.build();
		    
		    adView.setAdListener(bannerListener);
		    adView.loadAd(adRequest);	
		}
			
	}
			
	private AdListener adListener = new AdListener() {
	   @Override
	   public void onAdFailedToLoad(int errorCode) {
		  Gdx.app.log("SuperPlatformerAndroid", "onAdFailedToLoad, code = "+errorCode);
		 // A failed load clears the flag so that the next initInterstitial can try again.
		 stillLoading = false;
		
	   }
	   
	   @Override
	   public void onAdLoaded() {
		  Gdx.app.log("SuperPlatformerAndroid", "onAdLoaded");
	     
	   }
	};
	
	private void showInterstitials() {		
		if(interstitial != null ) {
			Gdx.app.log("SuperPlatformerAndroid", "showInterstitials");
			if(interstitial.isLoaded()) {
				interstitial.show();				
				// Clearing the flag lets the next initInterstitial start a new load.
				stillLoading = false;
			}else {
				Gdx.app.log("SuperPlatformerAndroid", "showInterstitials not loaded yet");
			}
		}
	}
	
	private void initInterstitial() {
		// stillLoading stays true from here until a load fails or the ad is shown, so repeated
		// calls start only one task.
		if(!stillLoading) {		
			new AdmobInterstitialsTask().execute();
			stillLoading = true;
		}
	}
	
	
	private class AdmobInterstitialsTask extends AsyncTask<Void,Void,AdRequest> {
		@Override
		protected AdRequest doInBackground(Void... params) {
			// An empty interstitial id yields null, and onPostExecute then does nothing.
			if(getString(R.string.admob_interstitials_id).equals("")) return null;
			Gdx.app.log("SuperPlatformerAndroid", "initInterstitial");
			interstitial = new InterstitialAd(SuperPlatformerAndroid.this);
			interstitial.setAdUnitId(getString(R.string.admob_interstitials_id));		    
			return new AdRequest.Builder().build();
		}
		
		@Override
		protected void onPostExecute(AdRequest result) {
			if(result != null) {
				interstitial.loadAd(result);
				interstitial.setAdListener(adListener);
			}
			
		}
	}
	
	

	@Override
	public void trackScreen(int id) {
		Gdx.app.log("SuperPlatformerAndroid", "trackScreen, id="+id);	
		handler.sendEmptyMessage(id);
	}



	@Override
	public void trackEvent(int id) {
		Gdx.app.log("SuperPlatformerAndroid", "trackEvent, id="+id);	
		
		handler.sendEmptyMessage(id);
		
	}
	
	 /** Called before the activity is destroyed. */
	  @Override
	  protected void onDestroy() {	   
	    // adView is set only when the banner task finishes, so it may still be null here.
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
	
	private final class HandlerExtension extends Handler{		
		@Override public void handleMessage(Message msg) {
			// screen ids 1-3 and event ids 101-104 sent through the tracker
			if(msg.what == 1) {
				hideBanner();
			}else if(msg.what == 2) {
				showBanner();
				showInterstitials();
			}else if(msg.what == 3) { 
				hideBanner();
				initInterstitial();
			}else if(msg.what == 102) {	
				showBanner();
			}else if(msg.what == 101) {
				showBanner();
			}else if(msg.what == 103) {
				showBanner();			
			}else if(msg.what == 104) {
				hideBanner();
			}	
		}
	}
		
	
}
