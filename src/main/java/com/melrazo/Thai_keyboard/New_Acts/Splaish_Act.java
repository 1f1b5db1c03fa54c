/*
 * Runs the launch screen: it copies ad settings from the Firebase nodes "admob_ads" and
 * "ads_values" into PrefsHelper, tries to load a Facebook or an AdMob interstitial depending on a
 * stored flag, and then opens Language_selecter on the first run or MainActivity_New otherwise.
 * onCreate builds one SplashState that every callback and lifecycle method shares. It then starts
 * a first ad load from values cached by earlier launches and prepares a timeout task. onResume
 * posts that task after splashDelay, and onPause and onStop remove it. When the task fires it
 * shows whichever interstitial has loaded or navigates directly, and ad dismissal and error
 * listeners do the same navigation. A background thread fills the progress bar meanwhile.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

public class Splaish_Act extends AppCompatActivity {

    /**
     * Static, so a value written here outlives this activity instance within the process. onResume
     * lowers it to 1000 when there is no network. onCreate sets it back to 5000 only when the
     * first_time flag is already false; otherwise it keeps whatever value it held.
     */
    private static int splashDelay = 5000;

    /**
     * Set in onCreate when a stored AdMob interstitial id exists. When it is true, the Firebase
     * listeners skip setting the unit id before buildAndLoadAd.
     */
    private boolean adRequested = false;
    /**
     * Both Firebase listeners check this before starting an ad load.
     */
    private boolean adLoadingDone = false;

    /**
     * Created at the start of onCreate. onPause, onResume and onStop dereference it and its
     * handler and timeoutTask, so they rely on onCreate having completed.
     */
    SplashState state;

    /**
     * Set when a Facebook interstitial is shown from showInterstitialAd. The timeout task then
     * skips its direct jump to MainActivity_New and leaves navigation to the dismissal listener.
     */
    Boolean adShown = false;

    /**
     * Replaces state.admobInterstitial with a new instance. Anything set on the previous instance does not
     * carry over.
     */
    private void loadAdWithId(String id) {

        // The id must go on this fresh instance before any load. buildAndLoadAd loads whichever
        // instance state holds at the time it is called.
        state.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        state.admobInterstitial.setAdUnitId(id);
    }

    /**
     * Returns true only on the first call ever made from this activity, because that call stores
     * "RanBefore". Example: on the first launch, a timeout with no ad loaded calls this and gets
     * true, so it opens Language_selecter with "splash" set; any later call, including one from an
     * ad listener in the same run, gets false and opens MainActivity_New.
     */
    private boolean isFirstRun() {

        // getPreferences uses a preferences file tied to this activity.
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        boolean ran = pref.getBoolean("RanBefore", false);

        if (!ran) {
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("RanBefore", true);
            // commit writes synchronously, so a call made right after this one already reads true.
            edit.commit();
        }
        return !ran;
    }

    /**
     * Replaces state.interstitialAd with a new Facebook interstitial for the stored splash id, or
     * for "" when none is stored. It runs before every showInterstitialAd call, so each load uses
     * a fresh instance. The timeout task checks whichever instance is current.
     */
    private void createInterstitialAd() {
        final String intrestialAdId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_intrestital_ad_id_splaish_act_pref), "", getApplicationContext());
        state.interstitialAd = new InterstitialAd(this, intrestialAdId);
    }

    /**
     * Loads the current state.admobInterstitial with a request that registers the test devices
     * held in state. adReady becomes true as soon as the load is requested, not when it completes.
     * The listener set here only logs failures. The timeout task later replaces it with one that
     * navigates on close.
     */
    private void buildAndLoadAd() {


        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice(state.deviceName);
        builder.addTestDevice(state.deviceModel);
        builder.addTestDevice(state.deviceId);
        AdRequest adRequest = builder.build();

        state.admobInterstitial.loadAd(adRequest);
        state.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("intrestital_ad_fialed", "onAdFailedToLoad: " + loadAdError + "\n" + loadAdError.getMessage());
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        state.adReady = true;
    }

    private void setAdmobAppId() {

        try {
            final String appId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_app_id_pref), getResources().getString(R.string.ADMOB_APP_ID), getApplicationContext());
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            // Overwrites the AdMob application id in the loaded metadata
            appInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
            bundle.getString("com.google.android.gms.ads.APPLICATION_ID");


        } catch (PackageManager.NameNotFoundException | NullPointerException e) {}
    }

    /**
     * Loads the Facebook interstitial in state.interstitialAd and shows it the moment it loads.
     * That instance must exist already, so createInterstitialAd has to run first. With no stored
     * id it returns before loading anything, and the timeout task is left to navigate.
     */
    public void showInterstitialAd() {


        String intrestitialId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_intrestital_ad_id_splaish_act_pref), "", getApplicationContext());
        if (intrestitialId.equalsIgnoreCase("")) {
            return;
        }

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Dismissal and load errors lead to the same place: Language_selecter on the first
                // run, MainActivity_New on every later one.
                if (isFirstRun()) {
                    Intent launch = new Intent(Splaish_Act.this, Language_selecter.class);
                    launch.putExtra("splash", true);
                    startActivity(launch);
                    finish();
                } else {
                    startActivity(new Intent(Splaish_Act.this, MainActivity_New.class));
                    finish();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                if (isFirstRun()) {
                    Intent launch = new Intent(Splaish_Act.this, Language_selecter.class);
                    launch.putExtra("splash", true);
                    startActivity(launch);
                    finish();
                } else {
                    startActivity(new Intent(Splaish_Act.this, MainActivity_New.class));
                    finish();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Shows the ad as soon as it arrives, without waiting for the timeout. adShown
                // then stops the timeout from navigating underneath it.
                state.interstitialAd.show();
                adShown = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        state.interstitialAd.loadAd(state.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate for it to apply to this activity's window.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the platform throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);

        // deviceId and deviceName are read from the same resource string.
        state = new SplashState();
        state.deviceId = getResources().getString(R.string.uxi_device);
        state.deviceName = getResources().getString(R.string.uxi_device);
        // Gives state a non-null AdMob instance for the unit id set just below. loadAdWithId
        // replaces it shortly after.
        state.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // Applies the cached AdMob app id before any ad is requested.
        setAdmobAppId();
        int firDelay = splashDelay;
        // first_time defaults to true and is set to false at the end of each Firebase callback.
        // Example: on any launch after data has arrived once, firstTime is false and splashDelay
        // becomes 5000.
        boolean firstTime = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.first_time_pref), true, getApplicationContext());
        if (!firstTime) {
            firDelay = 5000;
        }

        splashDelay = firDelay;
        createInterstitialAd();

        // adRequested records only this call. loadAdWithId right after replaces state.admobInterstitial
        // with a new instance built from the PrefsHelper id, which defaults to
        // R.string.intrestitial_ad.
        String intrestialAdId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestitial_id_pref), "", getApplicationContext());

        if (!intrestialAdId.equalsIgnoreCase("")) {

            state.admobInterstitial.setAdUnitId(intrestialAdId);
            adRequested = true;
        }

        loadAdWithId(PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestitial_id_pref), getResources().getString(R.string.intrestitial_ad), getApplicationContext()));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference adsValuesRef = database.getReference().child("ads_values");

        // addValueEventListener stays attached, so onDataChange runs with the first snapshot and
        // again whenever the node changes. The settings are rewritten each time, and an ad load
        // may start again each time.
        FirebaseDatabase.getInstance().getReference().child("admob_ads").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Counts the children so that each position maps to one setting; children after
                // the fourth are counted but not stored.
                int i = 0;

                // Children are read in order: app id, banner id, interstitial id, native id
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    if (i == 0) {

                        // A child holding no value makes getValue() return null, and toString()
                        // then throws.
                        final String admobAppId = postSnapshot.getValue().toString();
                        String admobId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_app_id_pref), "", getApplicationContext());

                        // The metadata is re-applied only when no app id was stored before. The
                        // write after this block repeats unconditionally, so the newest value always ends up
                        // stored.
                        if ((admobId.equalsIgnoreCase(""))) {
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.admob_app_id_pref), admobAppId, getApplicationContext());
                            setAdmobAppId();
                        }

                        PrefsHelper.getInstance().putString2(getResources().getString(R.string.admob_app_id_pref), admobAppId, getApplicationContext());
                    } else if (i == 1) {
                        final String bannerAdId = postSnapshot.getValue().toString();
                        PrefsHelper.getInstance().putString2(getResources().getString(R.string.admob_banner_id_pref), bannerAdId, getApplicationContext());
                    } else if (i == 2) {
                        final String intrestialAdId = postSnapshot.getValue().toString();
                        PrefsHelper.getInstance().putString2(getResources().getString(R.string.admob_intrestitial_id_pref), intrestialAdId, getApplicationContext());

                    } else if (i == 3) {
                        final String nativeAdId = postSnapshot.getValue().toString();
                        PrefsHelper.getInstance().putString2(getResources().getString(R.string.admob_native_id_pref), nativeAdId, getApplicationContext());
                    }
                    i++;
                }
                // Picks the ad network after the new ids have been stored. Example: the Facebook
                // flag is unset, so it reads as true, and a fresh Facebook interstitial is loaded.
                // If the flag is false and an AdMob interstitial id is stored, the AdMob
                // interstitial is loaded instead.
                if (!adLoadingDone) {
                    boolean showIntrestialAd = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), true, getApplicationContext());
                    if (showIntrestialAd) {

                        createInterstitialAd();
                        showInterstitialAd();
                    } else {

                        String intrestialAdId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestitial_id_pref), "", getApplicationContext());

                        if (!intrestialAdId.equalsIgnoreCase("")) {
                            if (!adRequested) {
                                state.admobInterstitial.setAdUnitId(intrestialAdId);
                            }
                            buildAndLoadAd();
                        }
                    }
                }

                // Marks that settings have arrived at least once; onCreate reads this on later
                // launches to pick splashDelay.
                PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.first_time_pref), false, getApplicationContext());

            }

            // A cancelled read leaves the cached settings unchanged and starts no load from this
            // path. The timeout task still navigates.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Like the listener above, this one stays attached and runs again each time "ads_values"
        // changes.
        adsValuesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                int i = 0;
                // Holds the parsed flag for whichever position is being handled.
                Boolean data = false;

                // Each position in the order getChildren returns sets one preference, and
                // positions 0 to 16 are handled. Children after the seventeenth are counted but
                // ignored. A reordered or missing child shifts every later setting onto the wrong
                // key.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {


                    switch (i) {
                        case 0:
                            // Boolean.valueOf is true only for the text "true", ignoring case.
                            // Example: "TRUE" gives true, while "1" or "yes" give false.
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), data, getApplicationContext());
                            break;
                        case 1:
                            if (Boolean.valueOf(postSnapshot.getValue().toString())) {
                                // Case 0 and case 1 both write the flag to PrefsHelper under the
                                // same key, so the check after the loop reads the value written
                                // last.
                                PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), true, getApplicationContext());
                            } else {
                                PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), false, getApplicationContext());
                            }

                            break;
                        case 2:
                            String fbLanguageBannerId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_banner_ad_id_lng_slctr_act_pref), fbLanguageBannerId, getApplicationContext());
                            break;
                        case 3:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_ad_lng_selectr_act_pref), data, getApplicationContext());
                            break;
                        case 4:
                            String fbMainBannerId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_banner_ad_id_main_act_pref), fbMainBannerId, getApplicationContext());
                            break;
                        case 5:
                            String fbMainInterstitialId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_intrestital_ad_id_main_act_pref), fbMainInterstitialId, getApplicationContext());
                            break;
                        case 6:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_main_act_pref), data, getApplicationContext());
                            break;
                        case 7:
                            String fbSettingsBannerId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_banner_ad_id_settings_act_pref), fbSettingsBannerId, getApplicationContext());
                            break;
                        case 8:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_setting_act_pref), data, getApplicationContext());
                            break;
                        case 9:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_themes_act_pref), data, getApplicationContext());
                            break;
                        case 10:
                            String fbThemesBannerId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_banner_ad_id_themes_act_pref), fbThemesBannerId, getApplicationContext());
                            break;
                        case 11:
                            String fbHelpBannerId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_banner_ad_id_help_act_pref), fbHelpBannerId, getApplicationContext());
                            break;
                        case 12:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_help_act_pref), data, getApplicationContext());
                            break;
                        case 13:
                            String fbExitBannerId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_banner_ad_id_exit_act_pref), fbExitBannerId, getApplicationContext());
                            break;
                        case 14:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_exit_act_pref), data, getApplicationContext());

                            break;
                        case 15:
                            data = Boolean.valueOf(postSnapshot.getValue().toString());
                            PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.show_fb_ad_typing_act_pref), data, getApplicationContext());
                            break;
                        case 16:
                            String fbTypingInterstitialId = postSnapshot.getValue().toString();
                            PrefsHelper.getInstance().putString2(getResources().getString(R.string.fb_intrestital_ad_id_typing_act_pref), fbTypingInterstitialId, getApplicationContext());
                            break;
                    }
                    i++;
                }
                // Same choice as in the admob_ads listener. isEmpty here and equalsIgnoreCase("")
                // there accept the same strings.
                if (!adLoadingDone) {

                    boolean showIntrestialAd = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), true, getApplicationContext());
                    if (showIntrestialAd) {

                        createInterstitialAd();
                        showInterstitialAd();
                    } else {

                        String intrestialAdId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestitial_id_pref), "", getApplicationContext());

                        if (!intrestialAdId.isEmpty()) {
                            if (!adRequested) {
                                state.admobInterstitial.setAdUnitId(intrestialAdId);
                            }
                            buildAndLoadAd();
                        }
                    }
                }

                PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.first_time_pref), false, getApplicationContext());

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The first load uses the values cached by earlier launches; the Firebase callbacks may
        // start another once fresh data arrives.
        createInterstitialAd();
        // Defaults to true, so on a launch with nothing cached the Facebook path is tried first.
        state.showFbAd = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), true, getApplicationContext());
        if (state.showFbAd) {
            showInterstitialAd();
        } else {
            // Loads the instance made by loadAdWithId, whose unit id is the stored AdMob id, or
            // R.string.intrestitial_ad when none is stored.
            buildAndLoadAd();
        }
        state.progressBar = (ProgressBar)

                findViewById(R.id.progressbar);

        // Created on the main thread in onCreate, so runnables posted through it, including the
        // progress updates, run on the UI thread.
        state.handler = new Handler();
        // Runs after splashDelay. It shows the AdMob interstitial if loaded, otherwise the
        // Facebook one if loaded, otherwise it decides whether to navigate now.
        state.timeoutTask = new Runnable() {
            @Override
            public void run() {

                if (state.admobInterstitial.isLoaded()) {

                    state.admobInterstitial.show();
                } else if (state.interstitialAd.isAdLoaded()) {
                    state.interstitialAd.show();
                } else {

                    // Defaults to false here, unlike the true default used elsewhere for this
                    // flag.
                    Boolean showAd = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_intrestital_spalsih_act_pref), false, getApplicationContext());
                    if (showAd && !PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_intrestital_ad_id_splaish_act_pref), "", getApplicationContext()).equalsIgnoreCase("")) {

                        // A Facebook ad is enabled and has an id, so navigation is left to that
                        // ad's listener. Returning also skips the listener setup below.
                        return;
                    } else if (isFirstRun()) {
                        Intent launch = new Intent(Splaish_Act.this, Language_selecter.class);
                        launch.putExtra("splash", true);
                        startActivity(launch);
                        finish();
                    } else if (!adShown) {
                        startActivity(new Intent(Splaish_Act.this, MainActivity_New.class));
                        finish();
                    }
                }

                // The listener is attached only after the timeout fires. When onAdClosed is called,
                // navigation is posted 100 ms later.
                state.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void x() {
                        super.x();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (isFirstRun()) {
                                    Intent launch = new Intent(Splaish_Act.this, Language_selecter.class);
                                    launch.putExtra("splash", true);
                                    startActivity(launch);
                                    finish();
                                } else {
                                    startActivity(new Intent(Splaish_Act.this, MainActivity_New.class));
                                    finish();
                                }
                            }
                        }, 100);
                    }
                });

                // Navigates on dismissal like the listener in showInterstitialAd. Its onError and
                // onAdLoaded do nothing.
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        if (isFirstRun()) {
                            Intent launch = new Intent(Splaish_Act.this, Language_selecter.class);
                            launch.putExtra("splash", true);
                            startActivity(launch);
                            finish();
                        } else {
                            startActivity(new Intent(Splaish_Act.this, MainActivity_New.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {


                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                state.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener);

            }
        };
    }

    /**
     * Removing the queued task stops navigation while the screen is hidden. onResume posts it
     * again with the full delay. Example: paused 3 s in and resumed, the task fires 5 s after the
     * resume.
     */
    @Override
    protected void onPause() {

        super.onPause();
        state.paused = true;
        state.handler.removeCallbacks(state.timeoutTask);
    }

    @Override
    protected void onResume() {

        super.onResume();

        state.paused = false;
        try {

            // Any exception here leaves splashDelay and progress as they were.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network. The wait then
            // drops to 1 s and the bar jumps to half.
            if (activeNetworkInfo == null) {
                splashDelay = 1000;
                state.progress = 50;
            }
        } catch (Exception e) {}

        // Each resume queues one run, and onPause removes it, so at most one is waiting at a time.
        state.handler.postDelayed(state.timeoutTask, splashDelay);

        // Advances the bar one step every 100 ms. From 0, reaching 100 takes about 10 s. From 50
        // (no network) it takes about 5 s. The thread starts on the first resume only and runs on
        // through pauses, so one thread alone counts.
        if (state.progressStarted) return;
        state.progressStarted = true;
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Each pass adds 1 and sleeps 100 ms until progress reaches 100. An interrupt only
                // prints the trace and the loop carries on.
                while (state.progress < 100) {

                    state.progress += 1;

                    // setProgress is posted to the main thread because views must only be touched
                    // there.
                    state.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            state.progressBar.setProgress(state.progress);
                        }
                    });

                    try {

                        Thread.sleep(100);

                    } catch (InterruptedException e) {

                        e.printStackTrace();

                    }
                }
            }

        }).start();

    }

    @Override
    protected void onStop() {

        super.onStop();
        // Also removes the task here; with nothing queued, removeCallbacks does nothing.
        state.handler.removeCallbacks(state.timeoutTask);
    }

    /**
     * Empty and without a super call, so the back key neither closes the splash screen nor
     * interrupts the pending navigation.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Inner class holding the state shared by the lifecycle methods, the timeout task, the ad
     * listeners and the progress thread of one activity instance.
     */
    public class SplashState {

        public InterstitialAd interstitialAd;
        /**
         * Null until buildAndLoadAd first requests an AdMob load.
         */
        Boolean adReady;
        String deviceId;
        String deviceName;
        String deviceModel;
        com.google.android.gms.ads.InterstitialAd admobInterstitial;
        /**
         * Set by onPause and onResume, and null before either has run.
         */
        Boolean paused;
        Handler handler;
        ProgressBar progressBar;
        /**
         * Runs from 0 to 100; onResume may raise it to 50 before the progress thread starts.
         */
        int progress = 0;
        Runnable timeoutTask;
        Boolean showFbAd = false;
        /**
         * Keeps the progress thread to a single start across repeated resumes.
         */
        boolean progressStarted = false;
    }
}
