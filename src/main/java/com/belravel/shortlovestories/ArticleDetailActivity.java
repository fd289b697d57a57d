/*
 * Shows one story from the local database, chosen by the id in its intent, rendering its HTML in a
 * WebView styled by a bundled stylesheet, with a like toggle and a plain-text share. onCreate
 * loads the article, fills the view and the action bar, and places a banner ad. By a random draw
 * it may also load one interstitial from one of two ad networks, picked by a stored preference,
 * and each interstitial shows itself as soon as it loads. The Model handle is opened in onCreate
 * and onStart and closed in onStop, where a story viewed for more than 90 seconds is marked read.
 */
package com.belravel.shortlovestories;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belravel.helper.AdHelper;
import com.belravel.helper.Config;
import com.belravel.helper.BelravelHelper;
import com.belravel.model.Article;
import com.belravel.model.Model;

import java.util.Random;

/**
 * Registers itself as the listener of the interstitial built in loadInterstitialAd, so the
 * callbacks below act only on that ad.
 */
public class ArticleDetailActivity extends BaseActivity implements InterstitialAdListener {
    private CharSequence  mTitle;
    int id;
    Article article;
    Model datasource;
    private GoogleAnalytics analytics;
    private Tracker tracker;
    BelravelHelper helper;
	/**
	 * Set when the activity object is created and never reset, so onStop measures from creation,
	 * including any time spent stopped.
	 */
	long readTime = System.currentTimeMillis();
	/**
	 * Hides BaseActivity.adRequest; onCreate builds this one for the banner.
	 */
	protected AdRequest adRequest;
	private AdView adView;
	private LinearLayout adLayout;
	private InterstitialAd interstitialAd;

	/**
	 * Its overrides only call the MyAdListener versions in BaseActivity.
	 */
	private MyAdListener iniAdListener = new MyAdListener() {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
		}
	};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    
		// The window flag is set before the content view is attached; any exception is swallowed
		// and the activity goes on without fullscreen.
		try {
			 //fullscreen
			 getWindow( ).setFlags( LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN );
		     } catch( Exception e ) {
		     }
		
        super.onCreate(savedInstanceState);
        helper = new BelravelHelper(this);
        analytics = MyApp.analytics();
    	tracker = MyApp.tracker();
    	
        setContentView(R.layout.activity_article_detail);

		// Without an "id" extra, article 1 is shown.
		id = getIntent().getIntExtra("id", 1);

		try {
		     datasource = new Model(this);
			 // createDatabase runs before open each time the activity is created.
			 datasource.createDatabase();
		     datasource.open();
		} catch(Exception e) {

		}
		article = datasource.getArticleById(id);
 
		// mTitle must be set before restoreActionBar, which copies it into the action bar.
		mTitle = article.getTitle();
		WebView content = (WebView) findViewById(R.id.content);

        // The base URL is null; the stylesheet is linked by its full android_asset path, and the
        // article content goes into the page unescaped, so it is read as markup.
        content.loadDataWithBaseURL(null,
			"<html><head>"
			+ " <link href='file:///android_asset/style.css' type='text/css' rel='stylesheet' /> "
			+ "</head>"
			+ "<body>"
			+ "<div id=\"main_content\">"
			+ article.getContent() + "</div>"
			+ "</body>"
			+ "</html>", "text/html", "UTF-8", null);
			
        restoreActionBar();

	    content.getSettings().setBuiltInZoomControls(true);
	    content.getSettings().setSupportZoom(true);

	    adLayout = (LinearLayout) findViewById(R.id.adView);
		adView = new AdView(this);
		adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
			.build();
		 // Set adview properties here
		adView.setAdSize(AdSize.SMART_BANNER);
		// Size and unit id are both set before loadAd issues the request.
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Now load the Ad
		adView.loadAd(adRequest);
		adView.setAdListener(new AdHelper(this, true));
		adLayout.addView(adView);
	    
	    // Example: with the default adrate of 8, max is 9 and rand is 0 to 8, so rand <= 3 passes
	    // for 4 of 9 values, about 44% of views (when isShowPopup is true).
	    int max = helper.getIntPref("adrate", 8) + 1;
		int rand = new Random().nextInt(max);
		if(helper.isShowPopup() && rand <= 3) { 
			// Any value other than "appnext" goes to loadInterstitialAd.
			if (helper.getprefString("key_startapp").equals("appnext")) {
				initAppnext();
				// initAppnext must run first, since it creates appnextInterstitial and registers
				// the callback that shows it once loaded.
				appnextInterstitial.loadAd();
			} else {
				loadInterstitialAd();
			}
		}
	}

	Interstitial appnextInterstitial;

	public void initAppnext() {

        InterstitialConfig config = new InterstitialConfig();
        // Video autoplay is turned on only when helper.isWifi() is true.
        if (helper.isWifi()) {
        	config.setAutoPlay(true);
        } else {
        	 config.setAutoPlay(false);
        }
        appnextInterstitial = new Interstitial(this, Config.KEY_APP_NEXT, config);
        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded() {
                    appnextInterstitial.showAd();
                }
            });
            appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                	// The time passed is 26000 ms ahead: TIME_AD (4000) plus 22000.
                	helper.setisShowAd(
							System.currentTimeMillis() + BaseActivity.TIME_AD
									+ 22000);
                }
            });
            appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                  // A click passes a time 120000 ms (two minutes) ahead, further than a close
                  // does.
                  helper.setisShowAd(
						System.currentTimeMillis() + 120000L);
                }
            });
	}

	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this, Config.KEY_FACE_POPUP);
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
		// The 35000 ms time is passed when the request starts, before the ad loads or fails, and
		// again on dismissal.
		helper.setisShowAd(System.currentTimeMillis() + 35000);
	}

    @Override
    public void onError(Ad ad, AdError adError) {
        
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown at once on load; onError does nothing, so a failed load shows no ad.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        helper.setisShowAd(System.currentTimeMillis() + 35000);
		
    }

	@Override
	protected void onResume() {
		super.onResume();
		ImageView img = (ImageView)findViewById(R.id.liked);
		TextView tv = (TextView)findViewById(R.id.like);
		// The like icon and count are set from the article on each resume, so they match what
		// likeStory last stored.
		if (article.getIsVoted() == 1) {
			img.setImageResource(R.drawable.img_btn_liked);
		} else {
			img.setImageResource(R.drawable.img_btn_like);
		}
		tv.setText(article.getVote());
	}

    @SuppressWarnings("deprecation")
	public void restoreActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
	protected void onStart() {
	    super.onStart();
	    // Reopens the handle closed in onStop; on the first start this follows the open in
	    // onCreate.
	    datasource.open();
	    analytics.reportActivityStart(this); 
	    tracker.setScreenName(article.getTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
    
    @Override 
	protected void onStop() { 
	// update Database upon leaving this activity
		long stopRead = System.currentTimeMillis();
		// Example: created at t and stopped at t+95000 gives 95000 > 90000, so the read is
		// recorded; a stop at t+60000 writes nothing.
		if(stopRead - readTime > 90000) {
	   	 	datasource.updateRead(article.getId());
		}
		// The database is closed on every stop and opened again in onStart.
		datasource.close();
	  analytics.reportActivityStop(this);
	  super.onStop();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		// Null when the random draw skipped the popup or the appnext path was taken.
		if (interstitialAd != null) interstitialAd.destroy();
		super.onDestroy();
	}

    public void likeStory(View v) {
		int voted = 1;
		if (article.getIsVoted() == 1) voted = 0;
		// getVote must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
		int votes = Integer.valueOf(article.getVote());
		ImageView img = (ImageView)findViewById(R.id.liked);
		TextView tv = (TextView)findViewById(R.id.like);
		// Toggles the like: liked 0 with 5 votes becomes liked 1 with 6; liked 1 with 5 becomes
		// liked 0 with 4.
		if (voted == 1) {
			votes++;
			img.setImageResource(R.drawable.img_btn_liked);
		} else {
			votes--;
			img.setImageResource(R.drawable.img_btn_like);
		}
		article.setVote(Integer.toString(votes));
		article.setIsVoted(voted);
   		tv.setText(Integer.toString(votes));
   		
		// The database gets the same count and flag that the views and the in-memory article now
		// hold.
		datasource.updateStoryVote(article.getId(), votes, voted);
    }

    public void share(View v) {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");

	 // The article HTML is turned into plain text, with a line break after the title and before
	 // the link.
	 String artctxt = Html.fromHtml(article.getContent()).toString(); 
      String shareBody = article.getTitle() + "\n" + artctxt + "\n" +
			"https://play.google.com/store/apps/details?id=com.example.shortlovestories";
      // The subject and the chooser title are fixed strings, not taken from the article.
      sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
      startActivity(Intent.createChooser(sharingIntent, "Share this app"));   
    }

}
