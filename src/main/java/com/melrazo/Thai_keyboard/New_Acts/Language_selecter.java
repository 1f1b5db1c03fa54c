/*
 * Shows a Thai-or-English choice screen with a banner ad below it, and saves the choice when Done
 * is pressed. onCreate reads the stored flag from default shared preferences, paints the matching
 * row, then loads either a Facebook or an AdMob banner depending on a stored switch. A shimmer
 * placeholder runs until the chosen ad network reports success or failure. Row taps only change
 * the in-memory thaiSelected field; Done writes it back under the same key, applies the locale and
 * either opens MainActivity_New or just closes, depending on the splash extra.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melrazo.Thai_keyboard.Settings_Act;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import java.util.Locale;

public class Language_selecter extends Activity {

    /**
     * The editor is created once in onCreate and reused by the Done handler, so both writes go
     * through the same instance.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set from the "splash" extra; it stays false when the intent has no extras, and then Done
     * only finishes this screen.
     */
    boolean fromSplash;
    TextView farText,engText;
    String fbBannerId;
    LinearLayout engRadio,farRadio ;
    ImageView engCheck,farCheck;
    Button doneButton;
    private LinearLayout bannerContainer;
    private AdView adView;
    /**
     * Value stored under the language_en key at start; true means Thai, because the Done handler
     * writes true when Thai is chosen.
     */
    boolean isThaiLanguage;
    com.facebook.ads.AdView fbAdView;
    /**
     * Current on-screen choice, changed by the row taps and persisted only when Done is pressed.
     */
    boolean thaiSelected=false;
    /**
     * Placeholder started in onCreate and stopped and hidden by whichever banner callback fires
     * first.
     */
    private ShimmerFrameLayout adLoader;

    /**
     * Converts the display width from pixels to dp by dividing by density and truncating, e.g.
     * 1080 px at density 2.625 gives 411 dp. It then asks AdMob for an anchored adaptive banner of
     * that width in the current orientation.
     */
    private com.google.android.gms.ads.AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float density  = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadAdmobBanner() {
        // The completion callback is empty, so the banner request below does not wait for
        // initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        bannerContainer= (LinearLayout) findViewById(R.id.banner_container);
        // The ad view is built in code rather than from the layout, so it needs a unit id and a
        // size before loadAd.
        adView = new AdView(this);

        // Uses the unit id stored under the admob pref key, falling back to R.string.banner when
        // none is stored.
        adView.setAdUnitId(PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getString(R.string.banner), getApplicationContext())  );
        bannerContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the registered test devices receive test ads instead of live ones.
        builder.addTestDevice(getResources().getString(R.string.vicky_s8));
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        // Determine the screen width (less decorations) to use for the ad width.
        com.google.android.gms.ads.AdSize adSize = computeAdSize();

        // Dynamically set the ad size of the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Both callbacks stop and hide the shimmer, so the placeholder goes away whether or not an
        // ad arrives.
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adLoader.stopShimmer();
                adLoader.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoader.stopShimmer();
                adLoader.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed(){
       // Back is swallowed with a toast, so the screen closes only through Done; this relies on
       // the context field assigned in onCreate.
       Toast.makeText(context,"Please choose an option to proceed",Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Marks the English row selected and the Thai ("far") row unselected by swapping their
     * backgrounds, text colours and check icons, then clears thaiSelected. Nothing is saved here.
     */
    private void selectEnglish(){
        farRadio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
        farText.setTextColor(getResources().getColor(R.color.white));
        engText.setTextColor(getResources().getColor(R.color.loading_forg));
        farCheck.setImageResource(R.drawable.unselected);
        engRadio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
        engCheck.setImageResource(R.drawable.selected);
        thaiSelected=false;
    }
    /**
     * Mirror of selectEnglish: highlights the Thai row and sets thaiSelected, still without
     * saving.
     */
    private void selectThai(){
        farRadio.setBackground(getResources().getDrawable(R.drawable.selected_bg));
        engText.setTextColor(getResources().getColor(R.color.white));
        farText.setTextColor(getResources().getColor(R.color.loading_forg));
        farCheck.setImageResource(R.drawable.selected);
        engRadio.setBackground(getResources().getDrawable(R.drawable.unselected_bg));
        engCheck.setImageResource(R.drawable.unselected);
        thaiSelected=true;
    }
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadg_gif_en);
        Bundle bundle = this.getIntent().getExtras();
        // The shimmer starts before either banner is requested, so it is showing for the whole
        // load.
        adLoader=findViewById(R.id.ad_loader);
        adLoader.startShimmer();
        if (bundle != null) {
            fromSplash = bundle.getBoolean("splash");
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(Language_selecter.this);
        // Defaults to false (English) when the key has never been written.
        isThaiLanguage = prefs.getBoolean(getResources().getString(R.string.language_en), false);
        prefsEditor = prefs.edit();
        context = this;
        engRadio=findViewById(R.id.eng_radio);
        engCheck=findViewById(R.id.eng_check);
        farCheck=findViewById(R.id.far_check);
        farRadio=findViewById(R.id.far_radio);
        farText=findViewById(R.id.far_text);
        engText=findViewById(R.id.eng_text);
        // Writes back the value just read, so the key exists from the first launch on; commit
        // writes synchronously.
        prefsEditor.putBoolean(getResources().getString(R.string.language_en), isThaiLanguage);
        prefsEditor.commit();

        doneButton=findViewById(R.id.done);
        // The initial highlight follows the stored choice.
        thaiSelected = isThaiLanguage ;
        if(thaiSelected)
        selectThai();
        else selectEnglish();
        // An empty default means loadFacebookBanner returns without creating a view when no id is
        // stored.
        fbBannerId=PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_banner_ad_id_lng_slctr_act_pref), "", getApplicationContext());
        // Exactly one network is used: Facebook when the stored switch is true, AdMob otherwise,
        // including when it was never set.
        if ( PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ad_lng_selectr_act_pref), false, getApplicationContext())) {
         loadFacebookBanner();
        }
        else {
            loadAdmobBanner();
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets two static flags on Settings_Act before leaving the screen.
                Settings_Act.debugMode=true;
                Settings_Act.keyboardActive=true;
                // finish only schedules the close, so the code after this if/else still runs and
                // the choice is saved in both branches.
                if(fromSplash) {
                    Intent i = new Intent(Language_selecter.this, com.melrazo.Thai_keyboard.New_Acts.MainActivity_New.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
                else finish();
                // Thai stores true and English stores false under language_en, matching how
                // onCreate reads it back on the next launch.
                if (thaiSelected) {
                    setLocale("th");
                    prefsEditor.putBoolean(getResources().getString(R.string.language_en), true);
                    prefsEditor.commit();
                } else {
                    setLocale("en");
                    prefsEditor.putBoolean(getResources().getString(R.string.language_en), false);
                    prefsEditor.commit();
                }

                // Records theme_selected_pref as true through PrefsHelper on every Done press.
                PrefsHelper.getInstance().putBoolean2(getResources().getString(R.string.theme_selected_pref), Boolean.TRUE,getApplicationContext());
            }
        });
        // The row taps only change the highlight and thaiSelected; nothing is persisted until
        // Done.
        farRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectThai();
            }
        });
        engRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectEnglish();
            }
        });



    }

    /**
     * Creates a 50 dp high Facebook banner with the stored id, adds it to the same container the
     * AdMob path uses, and loads it with a listener attached through the load config.
     */
    public void loadFacebookBanner(){
        // With no stored id, no view is created or added.
        if(fbBannerId.equalsIgnoreCase(""))return;
        fbAdView = new com.facebook.ads.AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        adContainer.addView(fbAdView);
        // Only the error and load callbacks act, hiding the shimmer; the click and impression
        // callbacks do nothing.
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                adLoader.stopShimmer();
                adLoader.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
                adLoader.stopShimmer();
                adLoader.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }
        };

        fbAdView.loadAd(
                fbAdView
                        .buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

    }

    /**
     * Builds a Locale from a language code such as "th" or "en" and sets it on this activity's
     * Resources configuration. updateConfiguration pushes it back, so strings looked up through
     * these Resources afterwards use that language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}
