/*
 * Settings screen for the keyboard. It picks one of two layouts from a stored language flag and
 * shows a banner ad from one of two networks behind a shimmer placeholder. It also mirrors five
 * on/off keyboard options between switches and the default SharedPreferences. Tapping a row only
 * flips its switch, so every change passes through onCheckedChanged, which commits the preference.
 * Prediction and autocompletion are coupled: autocompletion can only be switched on while
 * prediction is on, and changing prediction while autocompletion is on turns autocompletion off.
 */
package com.melrazo.Thai_keyboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.melrazo.Thai_keyboard.New_Acts.Language_selecter;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

public class Settings_Act extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    SharedPreferences defaultPreferences;
    public static boolean debugMode = false;
    public static boolean keyboardActive = false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    ImageView backButton;
    SwitchCompat keyPreviewSwitch;
    SwitchCompat vibrateSwitch;
    SwitchCompat predictionSwitch;
    SwitchCompat soundSwitch;
    SwitchCompat autoCompleteSwitch;
    LinearLayout keyPreviewLayout;
    LinearLayout vibrateLayout;
    LinearLayout keyLangLayout;
    LinearLayout predictionLayout;
    LinearLayout autocompletionLayout;
    LinearLayout soundLayout;
    /**
     * Read once in onCreate from the boolean stored under the language_en string resource key;
     * true selects the alternate layout and the alternate autocompletion toast text.
     */
    boolean isThaiLanguage;

    @Override
    protected void onCreate(Bundle bundle) {
        // Applied before super.onCreate so the theme is in place before any view is created.
        this.setTheme(R.style.AppTheme);
        super.onCreate(bundle);
        // Window features have to be requested before setContentView; Android throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isThaiLanguage = defaultPreferences.getBoolean(getResources().getString(R.string.language_en), false);
        if (!isThaiLanguage) {
            setContentView(R.layout.activity_settings_);
        } else {
            setContentView(R.layout.activity_settings_other);
        }

        // The shimmer placeholder is looked up before setupBannerAd because the listeners of both
        // banner types stop and hide it when the ad loads or fails.
        shimmerLoader = findViewById(R.id.ad_loader);
        shimmerLoader.startShimmer();
        setupBannerAd();
        // bindViews must run before initPreferences, which calls setChecked on the switches that
        // bindViews looks up and wires to onCheckedChanged.
        bindViews();
        initPreferences();
    }

    /**
     * Determine the adaptive ad size.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives density-independent pixels, truncated to int; for
        // example 1080 px at density 2.75 gives 392 dp, which becomes the width of an anchored
        // adaptive banner for the current orientation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Registers this activity for preference changes and loads the five stored options into the
     * switches. Vibrate and autocompletion default to off and the other three to on. Any
     * setChecked that changes a switch fires onCheckedChanged, which commits the same value back,
     * so preferences has to be assigned before these calls.
     */
    private void initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        vibrateSwitch.setChecked(preferences.getBoolean("prefVibrate", false));
        keyPreviewSwitch.setChecked(preferences
                .getBoolean("prefKeyPreview", true));
        predictionSwitch.setChecked(preferences
                .getBoolean("prefPrediction", true));
        soundSwitch.setChecked(preferences.getBoolean("prefSound", true));
        // Prediction is already set at this point, so a stored prefAutoComplate of true with
        // prediction false is switched back off by the autocompletion listener, and the stored
        // value is left as it was.
        autoCompleteSwitch.setChecked(preferences.getBoolean("prefAutoComplate", false));

    }

    String fbBannerAdId;

    /**
     * Chooses the banner network from a flag kept by PrefsHelper. When the Facebook flag is set,
     * its ad id is read with an empty default and a Facebook banner is built; otherwise an AdMob
     * banner is built.
     */
    private void setupBannerAd() {
        if (PrefsHelper.getInstance().getBoolean(getResources()
                .getString(R.string.show_fb_setting_act_pref), false, getApplicationContext())) {
            fbBannerAdId = PrefsHelper.getInstance().getString(getResources()
                    .getString(R.string.fb_banner_ad_id_settings_act_pref), "", getApplicationContext());
            setupFacebookBanner();
        } else {
            setupAdmobBanner();
        }
    }

    /**
     * Ad views are created in code and added to banner_container; only the one for the chosen
     * network gets assigned, which is why onDestroy null-checks each.
     */
    private LinearLayout bannerContainer;
    private AdView admobView;
    com.facebook.ads.AdView fbAdView;
    private ShimmerFrameLayout shimmerLoader;

    /**
     * Looks up the rows, switches and back button of whichever layout onCreate inflated. Rows and
     * the back button go to onClick, and switches go to onCheckedChanged. Both layouts have to
     * define every id used here, otherwise findViewById returns null and the listener calls throw.
     */
    private void bindViews() {
        keyPreviewLayout = (LinearLayout) findViewById(R.id.key_preview_layout);
        vibrateLayout = (LinearLayout) findViewById(R.id.vibrate_layout);
        keyLangLayout = (LinearLayout) findViewById(R.id.key_lang_layout);
        predictionLayout = (LinearLayout) findViewById(R.id.prediction_layout);
        soundLayout = (LinearLayout) findViewById(R.id.sound_layout);
        autocompletionLayout = (LinearLayout) findViewById(R.id.autocompletion_layout);
        backButton = (ImageView) findViewById(R.id.back_btn);


        keyPreviewSwitch = (SwitchCompat) findViewById(R.id.key_preview_checkbox);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.vibrate_checkbox);
        predictionSwitch = (SwitchCompat) findViewById(R.id.prediction_checkbox);
        soundSwitch = (SwitchCompat) findViewById(R.id.sound_checkbox);
        autoCompleteSwitch = (SwitchCompat) findViewById(R.id.autocompletion_checkbox);

        keyPreviewLayout.setOnClickListener(this);
        keyLangLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        predictionLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        autocompletionLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        keyPreviewSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        predictionSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        autoCompleteSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Registered in initPreferences and unregistered in onDestroy; every change to the default
     * preferences, including the commits made in onCheckedChanged, arrives here.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        handlePreferenceChange(sharedPreferences);
    }

    private void handlePreferenceChange(SharedPreferences preferences) {
        preferences.getBoolean("prefVibrate", true);
    }

    @Override
    public void onClick(View view) {
        // Rows write no preferences themselves; they flip their switch, and the resulting
        // onCheckedChanged call does the commit.
        switch (view.getId()) {
            case R.id.key_preview_layout:
                keyPreviewSwitch.setChecked(!keyPreviewSwitch.isChecked());
                break;
            case R.id.key_lang_layout:
                // Opens the language picker and finishes this screen, so leaving the picker does
                // not land back here.
                Intent i = new Intent(this, Language_selecter.class);
                startActivity(i);
                finish();
                break;

            case R.id.vibrate_layout:
                vibrateSwitch.setChecked(!vibrateSwitch.isChecked());

                break;
            case R.id.prediction_layout:
                if (!autoCompleteSwitch.isChecked()) { // if autocompletion is off

                    predictionSwitch.setChecked(!predictionSwitch.isChecked());

                } else {
                    // if autocompletion is on
                    predictionSwitch.setChecked(!predictionSwitch.isChecked());

                    // Trace with both on: toggling prediction off already made onCheckedChanged
                    // clear autocompletion, this line sets it back on, and the autocompletion
                    // listener, seeing prediction off, clears it again, leaving both off.
                    autoCompleteSwitch.setChecked(!autoCompleteSwitch.isChecked());
                }
                break;
            case R.id.sound_layout:
                soundSwitch.setChecked(!soundSwitch.isChecked());
                break;

            case R.id.autocompletion_layout:

                // With prediction off the tap only shows a toast, using the alternate text when
                // isThaiLanguage is true, and the autocompletion switch is left unchanged.
                if (!predictionSwitch.isChecked()) { // if prediction is off
                    if (isThaiLanguage) {
                        Toast.makeText(this, R.string.autocompletion_erro_oth, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    autoCompleteSwitch.setChecked(!autoCompleteSwitch.isChecked());
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initPreferences; the ad view of whichever network was
        // used is released here too.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        if (admobView != null) admobView.destroy();
        if (fbAdView != null) fbAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Each case opens a fresh editor and uses commit, which writes synchronously, so the value
        // is stored before the method returns.
        switch (view.getId()) {
            case R.id.key_preview_checkbox:
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean("prefKeyPreview", isChecked);
                preferencesEditor.commit();

                break;
            case R.id.vibrate_checkbox:
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean("prefVibrate", isChecked);
                preferencesEditor.commit();

                break;
            case R.id.prediction_checkbox:
                // The branches differ only when autocompletion is on: then changing prediction
                // also forces autocompletion off, both on the switch and in the stored
                // prefAutoComplate value.
                if (!autoCompleteSwitch.isChecked()) { // if autocompletion is off
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean("prefPrediction", isChecked);
                    preferencesEditor.commit();

                } else {
                    // if autocompletion is on
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean("prefPrediction", isChecked);
                    preferencesEditor.commit();

                    // setChecked(false) re-enters this method for the autocompletion switch before
                    // the next commit runs; the explicit write after it stores false whichever
                    // nested branch ran.
                    autoCompleteSwitch.setChecked(false);
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean("prefAutoComplate", false);
                    preferencesEditor.commit();
                }
                break;

            case R.id.sound_checkbox:
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean("prefSound", isChecked);
                preferencesEditor.commit();

                break;
            case R.id.autocompletion_checkbox:

                // Reverting the switch re-enters this method with isChecked false; the switch is
                // then already off, so the nested setChecked fires no further callback, and this
                // branch writes nothing.
                if (!predictionSwitch.isChecked()) { // if prediction is off

                    autoCompleteSwitch.setChecked(false);

                } else {
                    // if prediction is  on
                    preferencesEditor = preferences.edit();
                    preferencesEditor.putBoolean("prefAutoComplate", isChecked);
                    preferencesEditor.commit();
                }
                break;
        }
    }

    /**
     * Returns without building anything when the configured id is empty. Otherwise it creates a 50
     * dp tall Facebook banner, adds it to banner_container and loads it. The listener hides the
     * shimmer whether the load succeeds or fails.
     */
    public void setupFacebookBanner() {
        if (fbBannerAdId.equalsIgnoreCase("")) {
            return;
        }
        // Instantiate an AdView view
        fbAdView = new com.facebook.ads.AdView(this, fbBannerAdId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(fbAdView);

        // Request an ad
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                shimmerLoader.stopShimmer();
                shimmerLoader.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                shimmerLoader.stopShimmer();
                shimmerLoader.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());


    }

    /**
     * Initialises the Mobile Ads SDK with an empty completion callback, then builds a banner whose
     * unit id comes from PrefsHelper, falling back to the banner string resource. The unit id and
     * the adaptive size from getAdSize are both set before loadAd, and the request registers two
     * test devices so those devices receive test ads.
     */
    private void setupAdmobBanner() {

        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });
        // Create AdView programmatically
        bannerContainer = findViewById(R.id.banner_container);
        admobView = new AdView(this);
        admobView.setAdUnitId(PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getString(R.string.banner), getApplicationContext()));
        bannerContainer.addView(admobView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.vicky_s8));
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        admobView.setAdSize(adSize);
        // Initiate a generic request to load it with an ad
        admobView.loadAd(adRequest);

        admobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Failures are logged under the load_error tag and, like successful loads, end the
                // shimmer placeholder.
                Log.e("load_error", "onAdFailedToLoad: " + loadAdError.toString());
                shimmerLoader.stopShimmer();
                shimmerLoader.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                shimmerLoader.stopShimmer();
                shimmerLoader.setVisibility(View.GONE);
            }

        });
    }
}
