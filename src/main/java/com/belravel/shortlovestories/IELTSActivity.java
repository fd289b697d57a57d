/*
 * Shows a full-screen menu that opens article lists, a listening screen and an about screen, and
 * adds cross-promotion and ads around them. onCreate may randomly load a Facebook or Appnext
 * interstitial. It also starts a background fetch of the promotion list into preferences, fills
 * the promotion card from the list cached earlier, and loads a banner. Pressing back opens an exit
 * dialog built from that cached list, or a fixed default dialog when the list is missing or cannot
 * be parsed. Cancelling either dialog may load an interstitial with isclose set, so the ad
 * callbacks, not the dialog, finish the activity once the ad closes, is clicked or fails.
 */
package com.belravel.shortlovestories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.belravel.helper.Config;
import com.belravel.helper.BelravelHelper;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for its own Facebook interstitial, so onAdLoaded, onError and
 * onInterstitialDismissed act on whichever interstitialAd loadInterstitialAd created last.
 */
public class IELTSActivity extends Activity implements InterstitialAdListener {

    BelravelHelper helper;
    private InterstitialAd interstitialAd;
    /**
     * Set only by the exit dialogs' cancel buttons before an ad is requested; while true, an ad
     * being dismissed, clicked or failing finishes the activity instead of returning to the menu.
     */
    private boolean isclose = false;
    /**
     * Created only in initAppnext, so it stays null unless the random draw in onCreate took the
     * Appnext branch.
     */
    Interstitial appnextInterstitial;

    /**
     * Target of openPromote; replaced by the package of the second cached promotion entry when
     * onCreate can read one.
     */
    private String promote_package = "com.belravel.englishgrammar";
    private com.facebook.ads.AdView adView;
    private Tracker mTracker;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = MyApp.tracker();
        try {
            // Both window calls must come before setContentView; any exception is swallowed and
            // the screen keeps its normal window.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_ielts);
        helper = new BelravelHelper(this);

        // When no ad-click time is stored yet (value 0), passes now plus 20 seconds to
        // setisShowAd, the same timestamp form used after every ad below.
        if(helper.getLongPref("lastclickad") == 0){
            helper.setisShowAd(System.currentTimeMillis()+20000);
        }

        if (helper.isShowPopup()) {
            // With the default rate of 8, nextInt(11) yields 0 to 10: 0 to 2 (3 of 11 draws) load
            // the Facebook ad, 3 to 4 (2 of 11) take the Appnext branch, and 5 to 10 load nothing.
            int max = helper.getIntPref("adrate", 8);
            int rand = new Random().nextInt(max + 3);
            if (rand <= 2) {
                loadInterstitialAd();
            } else if (rand <= 4) {//Appnext
                // Appnext is used only when the last server config stored "appnext" in
                // key_startapp; otherwise this share of draws also goes to the Facebook
                // interstitial.
                if (helper.getprefString("key_startapp").equals("appnext")) {
                    initAppnext();
                    appnextInterstitial.loadAd();
                } else {
                    loadInterstitialAd();
                }
            }
        }

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        if (helper.isInternetConnected()) {
            // Ion runs this request in the background, so its result only updates preferences; the
            // card filled just below still uses the list cached by an earlier launch.
            Ion.with(this)
                    .load("http://promo-server.example/promote/v1?package=" + getPackageName())
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            // A null result means the request failed; non-200 responses are
                            // dropped and the old cache is kept.
                            if (result != null && result.getHeaders().code() == 200) {
                                // The raw body is cached before parsing, so a body that is not a
                                // JSON array is still saved, and popup will later fall back to
                                // defaultPopup on it.
                                helper.setPrefString("promote", result.getResult());
                                String promote = result.getResult();
                                JSONArray json;
                                try {
                                    json = new JSONArray(promote);
                                    int numb = json.length();
                                    // Ad settings come from the last array element; with an empty
                                    // array numb - 1 is -1, getJSONObject throws JSONException,
                                    // and the error is only logged.
                                    JSONObject app1 = json.getJSONObject(numb - 1);
                                    helper.setIntPref("adrate", app1.getInt("adrate"));
                                    helper.setPrefString("key_startapp", app1.getString("key_startapp"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });

            try {
                String promote = helper.getprefString("promote");
                if (promote != null) {
                    JSONArray result = new JSONArray(promote);
                    // Index 1 needs at least two entries; a shorter list throws JSONException,
                    // leaving the card's layout text and promote_package unchanged.
                    JSONObject app1 = result.getJSONObject(1);//2nd app of the list
                    String app1_image = app1.getString("image");
                    String app1_title = app1.getString("title");

                    TextView app1_tt = (TextView)findViewById(R.id.promoteTitle);
                    ImageView app1_img = (ImageView)findViewById(R.id.ptomoteImg);
                    app1_tt.setText(app1_title);
                    promote_package = app1.getString("package");
                    // The entry's image path is appended to the server base address, and Ion shows
                    // the loader drawable until the bitmap arrives.
                    Ion.with(this)
                            .load("http://promo-server.example"+app1_image)
                            .withBitmap()
                            .placeholder(R.drawable.ajax_loader)
                            .intoImageView(app1_img);
                }
            }catch (NullPointerException e){}
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Instantiate an AdView view
            adView = new com.facebook.ads.AdView(this, Config.KEY_FACE_BANNER, AdSize.BANNER_320_50);
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    public void initAppnext() {
        InterstitialConfig config = new InterstitialConfig();
        // Video autoplay is turned on only over Wi-Fi.
        if (helper.isWifi()) {
            config.setAutoPlay(true);
        } else {
            config.setAutoPlay(false);
        }
        appnextInterstitial = new Interstitial(this, Config.KEY_APP_NEXT, config);

        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                // The ad is shown as soon as it loads, so a load started in onCreate can cover the
                // menu at any moment after it appears.
                appnextInterstitial.showAd();
            }
        });

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Closing passes now plus 26 seconds to setisShowAd; a click, below, passes now
                // plus 120 seconds.
                helper.setisShowAd(System.currentTimeMillis() + 26000);
                // Only an ad requested from an exit dialog ends the activity here; an ad from
                // onCreate just returns to the menu.
                if (isclose == true)
                    finish();
            }
        });

        //Fired when ad the interstitial is clicked.
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                helper.setisShowAd(System.currentTimeMillis() + 120000);
                if (isclose == true)
                    finish();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has nothing in it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void openAudioActivity(View v) {
        Intent intent = new Intent(this, ListeningActivity.class);
        startActivity(intent);
    }

    /**
     * Each of the three buttons maps to a list index sent as the "id" extra (0, 1 or 2) along with
     * an analytics event; any other view sends no event and opens index 0.
     */
    public void openListArticles(View v) {
        Intent intent = new Intent(this, ListArticlesActivity.class);
        int pos = 0;
        switch (v.getId()) {
            case R.id.iltips:
                pos = 0;
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction("Open")
                        .setLabel("Favorite Stories")
                        .build());
                break;
            case R.id.ieltswritting:
                pos = 1;
                mTracker.send(new HitBuilders.EventBuilder()
                        .setAction("Open")
                        .setLabel("All Stories")
                        .build());
                break;
            case R.id.ieltsreading:
                pos = 2;
                // Unlike the first two cases, this event is built with category "ui" and action
                // "open".
                mTracker.send(new HitBuilders.EventBuilder("ui", "open")
                        .setLabel("Read Stories")
                        .build());
                break;
            default:
                break;
        }
        intent.putExtra("id", pos);
        startActivity(intent);
    }

    public void ourApp(View v) {
        helper.otherApps();

    }

    public void rateUs(View v) {
        helper.rateUs(getPackageName());
    }

    public void aboutUs(View v) {
        mTracker.send(new HitBuilders.EventBuilder("ui", "open")
                .setLabel("About Us")
                .build());
        Intent intent = new Intent(this, aboutUsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the activity finishes only through an exit dialog's cancel
        // path or an ad callback.
        popup();
    }

    public void popup() {
        String promote = helper.getprefString("promote");

        // The length check sends null, empty and "[]" values to defaultPopup without parsing them.
        if (promote != null && promote.length()>2) {
            try {
                JSONArray result = new JSONArray(promote);
                int numb = result.length();//number apps
                JSONObject app1 = result.getJSONObject(0);//1st app(first of the list)
                final String app1_package = app1.getString("package");
                String app1_image = app1.getString("image");
                String app1_title = app1.getString("title");
                // The first entry must have "groups"; if it is missing, JSONException sends
                // control to defaultPopup.
                final JSONArray app1_relatives = app1.getJSONArray("groups");

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_layout);
                dialog.setTitle("Learn More...");

                RelativeLayout enggr = (RelativeLayout) dialog.findViewById(R.id.englishgrammar);
                TextView app1_tt = (TextView) enggr.findViewById(R.id.text);
                ImageView app1_img = (ImageView) enggr.findViewById(R.id.image);
                app1_tt.setText(app1_title);
                Ion.with(this)
                        .load("http://promo-server.example"+app1_image)
                        .withBitmap()
                        .placeholder(R.drawable.ajax_loader)
                        .intoImageView(app1_img);

                enggr.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String packageName = app1_package;
                        // Every related package is checked and the last one found installed wins;
                        // if none is installed, the entry's own package is opened.
                        for (int j = 0; j < app1_relatives.length(); j++) {
                            try {
                                if (helper.isAppInstalled(app1_relatives.getString(j))) {
                                    packageName = app1_relatives.getString(j);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        helper.gotoApp(packageName);
                    }
                });

                RelativeLayout englst = (RelativeLayout) dialog.findViewById(R.id.englishlistening);
                // With only one entry, the second card keeps the layout's own text and image and
                // opens a fixed package instead.
                if (numb >= 2) {
                    JSONObject app2 = result.getJSONObject(1);
                    final String app2_package = app2.getString("package");
                    String app2_image = app2.getString("image");
                    String app2_title = app2.getString("title");
                    final JSONArray app2_relatives = app2.getJSONArray("groups");

                    TextView app2_tt = (TextView) englst.findViewById(R.id.textlsn);
                    ImageView app2_img = (ImageView) englst.findViewById(R.id.imagelsn);
                    app2_tt.setText(app2_title);
                    Ion.with(this)
                            .load("http://promo-server.example"+app2_image)
                            .withBitmap()
                            .placeholder(R.drawable.ajax_loader)
                            .intoImageView(app2_img);
                    englst.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String packageName = app2_package;
                            for (int j = 0; j < app2_relatives.length(); j++) {
                                try {
                                    if (helper.isAppInstalled(app2_relatives.getString(j))) {
                                        packageName = app2_relatives.getString(j);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            helper.gotoApp(packageName);
                        }
                    });
                } else {
                    englst.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.gotoApp("com.belravel.englishlistening");//default 2nd app
                        }
                    });
                }

                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                dialogButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK always opens the first entry's own package, ignoring its related
                        // packages.
                        helper.gotoApp(app1_package);
                        dialog.dismiss();
                    }
                });
                Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the default rate of 5, max is 4 and nextInt(4) gives 0 to 3, so
                        // every draw passes and the choice rests on isShowAd; with a rate of 10,
                        // nextInt(9) passes for 5 of 9 values.
                        int max = helper.getIntPref("adrate", 5) - 1;
                        if (new Random().nextInt(max) <= 4 && helper.isShowAd()) {
                            try{
                                // isclose is set before the request so the ad callbacks can finish
                                // the activity; if creating or loading the ad throws, the activity
                                // finishes at once.
                                isclose = true;
                                loadInterstitialAd();
                            }catch (Exception e){
                                finish();
                            }

                        } else {
                            finish();
                        }
                        // The dialog is cancelled on both branches, after finish or the ad request
                        // has already been issued.
                        dialog.cancel();
                    }
                });

                dialog.show();
            }catch (NullPointerException e){}
            catch (JSONException e) {
                e.printStackTrace();
                defaultPopup();
            }
        }else{
            defaultPopup();
        }
    }

    /**
     * Uses the same layout as popup but only fixed package names, so it works with no cached list;
     * the listening card and the OK button open the same package.
     */
    public void defaultPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle("Learn More...");

        RelativeLayout enggr = (RelativeLayout) dialog.findViewById(R.id.englishgrammar);
        enggr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.gotoApp("com.belravel.englishgrammar");
            }
        });

        RelativeLayout englst = (RelativeLayout) dialog.findViewById(R.id.englishlistening);
        englst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder("ui", "open")
                        .setLabel("See English Listening")
                        .build());
                helper.gotoApp("com.ocoder.englishlisteningfull");
            }
        });

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.gotoApp("com.ocoder.englishlisteningfull");
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default rate of 5, nextInt(6) gives 0 to 5 and only 0 and 1 load an ad,
                // a 2 in 6 chance; otherwise the activity finishes.
                int max = helper.getIntPref("adrate", 5);
                if (new Random().nextInt(max + 1) < 2) {
                    isclose = true;
                    loadInterstitialAd();
                } else {
                    finish();
                }
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void loadInterstitialAd() {// Create the interstitial.

        // Any earlier interstitial object is replaced, and its callbacks come back to this
        // activity.
        interstitialAd = new InterstitialAd(this, Config.KEY_FACE_POPUP);
        // Set the listener to use the callbacks below.
        interstitialAd.setAdListener(this);
        // Load the interstitial ad.
        interstitialAd.loadAd();
        // Now plus 35 seconds is passed as soon as the request is made, before the ad loads or
        // shows.
        helper.setisShowAd(System.currentTimeMillis()+35000);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A failed load ends the activity only when an exit dialog requested it; otherwise the
        // menu stays open.
        if (isclose == true) {
            finish();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows right away on load, using the object last assigned in loadInterstitialAd.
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
        // Dismissal passes a fresh now plus 35 seconds, counting from when the user closed the ad.
        helper.setisShowAd(System.currentTimeMillis()+35000);
        if (isclose == true) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // adView is always assigned in onCreate, while interstitialAd exists only if some path
        // called loadInterstitialAd, hence the null check.
        adView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    public void openPromote(View v){
        // Opens the default package unless onCreate replaced it from the cached list.
        helper.gotoApp(promote_package);
    }

}
