/*
 * Drives the keyboard app's home screen. It walks the user through enabling the input method and
 * then making it the default, marking each step with a check image or a bouncing prompt, and opens
 * the themes, settings, typing, help and language screens from tiles and a navigation drawer. A
 * stored flag read in onCreate picks one ad network, either the Audience Network banner and
 * interstitial or the AdMob ones, and a shimmer placeholder stays up until a banner listener hides
 * it. Settings and themes are reached through an interstitial when one is ready; otherwise a new
 * one is requested and the screen opens at once. onCreate asks Play Core for an immediate update
 * and onResume resumes one already running, both under request code 222.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.melrazo.Thai_keyboard.Help_st;
import com.melrazo.Thai_keyboard.Settings_Act;
import com.melrazo.Thai_keyboard.ThemeActivty;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import java.util.List;
import java.util.Locale;

public class MainActivity_New extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener , View.OnClickListener {
    /**
     * Default shared preferences, read in onCreate only for the language flag.
     */
    SharedPreferences preferences;
    /**
     * Step flags. onResume, onClick and checkKeyboardSelected set them, and the typing tile opens
     * only when both isKeyboardSelected and isKeyboardEnabled are true. isThaiLanguage comes from
     * the stored preference and selects the alternate message strings in every toast.
     */
    boolean isKeyboardSelected,isThaiLanguage,isKeyboardEnabled;
    /**
     * Holds the bounce animation loaded in onCreate, which onResume replays on whichever setup
     * tile still needs action.
     */
    AnimationHolder animations;

    /**
     * Created in onCreate by loadAdmobInterstitial whichever network is chosen, so the drawer,
     * tile and back handlers can call isLoaded() on it without a null check.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private AppUpdateManager appUpdateManager;
    DrawerLayout drawerLayout;
     LinearLayout enableKeyboardLayout,setKeyboardLayout,themesLayout,settingLayout,typingLayout;
    NavigationView navigationView;
    ImageView menuDrawerButton,enableImage,setImage;

    private LinearLayout bannerContainer;
    private AdView admobBanner;
    /**
     * Also created in onCreate in both branches, so isAdLoaded() can be called on it even when
     * AdMob is the active network.
     */
    public InterstitialAd fbInterstitialAd;
    /**
     * Assigned only in the Audience Network branch of onCreate, just before loadFbBanner, which is
     * the only reader.
     */
    String fbBannerAdId;
    com.facebook.ads.AdView fbBannerAd;
    /**
     * Shimmer placeholder over the banner area. onCreate calls startShimmer() on it, and every banner
     * listener callback calls stopShimmer() and then sets it GONE, so it goes away once a banner load
     * reports either outcome.
     */
    private ShimmerFrameLayout adLoader;

    /**
     * Builds a fresh cancelable dialog on every call, with the privacy_policy layout as its body
     * and a Close button that only dismisses it. Nothing is kept between calls.
     */
    private void showPrivacyPolicy(){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(getLayoutInflater().inflate(R.layout.privacy_policy, null));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360, and 1080 px at 2.625 gives 411.43, which the
     * int cast truncates to 411.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Must run after setContentView, or every findViewById here returns null. The five tiles and
     * the menu button share this activity as their listener, so onClick tells them apart by view
     * id. The instruction button has its own listener that opens Help_st.
     */
    private void initViews() {
        menuDrawerButton = (ImageView)findViewById(R.id.menu_drawer_btn);
        enableImage = (ImageView)findViewById(R.id.enable_image);
        setImage = (ImageView)findViewById(R.id.set_image);

        setKeyboardLayout = (LinearLayout)findViewById(R.id.set_keyboardlayout_new);
        enableKeyboardLayout = (LinearLayout)findViewById(R.id.enablekeyboard_layout_new);
        themesLayout = (LinearLayout)findViewById(R.id.themes_layout_new);
        settingLayout = (LinearLayout)findViewById(R.id.setting_layout_new);
        typingLayout = (LinearLayout)findViewById(R.id.typing_layout);
        enableKeyboardLayout.setOnClickListener(this);
        setKeyboardLayout.setOnClickListener(this);
        menuDrawerButton.setOnClickListener(this);
        themesLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        typingLayout.setOnClickListener(this);

        ImageView instructionButton = (ImageView)findViewById(R.id.instruction_btn);
        instructionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_New.this, Help_st.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Starts MobileAds initialization with an empty completion callback and does not wait for it,
     * so the banner request is built and sent right after. The unit id comes from PrefsHelper
     * under the admob_banner_id_pref key, falling back to the banner string resource.
     */
    private void loadAdmobBanner() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        bannerContainer =
                (LinearLayout) this.findViewById(R.id.banner_container);
        admobBanner = new AdView(this);

        String bannerid =
                PrefsHelper.getInstance()
                        .getString(
                                getResources().getString(R.string.admob_banner_id_pref),
                                getString(R.string.banner),
                                getApplicationContext());
        admobBanner.setAdUnitId(bannerid);
        // The AdView goes into the same banner_container that loadFbBanner uses; onCreate calls
        // only one of the two.
        bannerContainer.addView(admobBanner);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getResources().getString(R.string.vicky_s8));
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adBuilder.build();
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // The size and unit id are both set before loadAd, as the AdMob AdView expects.
        admobBanner.setAdSize(adSize);
        admobBanner.loadAd(adRequest);
        // Both overrides here end by calling stopShimmer() on the shimmer and hiding it, so the placeholder
        // disappears whichever callback fires.
        admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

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
    /**
     * Only constructs the interstitial object and never loads it. If the preference is missing the
     * id is an empty string, and loadFbInterstitialAd then returns early instead of loading.
     */
    private void loadFbInterstitial() {
        String adUnitId =
                PrefsHelper.getInstance()
                        .getString(
        getResources()
                .getString(
                        R.string
                                .fb_intrestital_ad_id_main_act_pref),
                        "",
                        getApplicationContext());
         fbInterstitialAd = new InterstitialAd(this, adUnitId);
    }
    /**
     * Clears Settings_Act.debugMode before relaunching, so the new instance's onResume does not
     * restart again in a loop. The same intent is reused, and NO_ANIMATION makes the
     * finish-and-start look like a single in-place reload.
     */
    private void restartActivity() {
        Settings_Act.debugMode = false;
        Intent i = getIntent();
        finish();
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }
    /**
     * Creates the AdMob interstitial and sets its unit id, taken from PrefsHelper with the
     * intrestitial_ad resource as fallback. Loading happens separately in
     * requestAdmobInterstitial.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        String adUnitid =
                PrefsHelper.getInstance()
                        .getString(
                                getResources()
                                        .getString(R.string.admob_intrestitial_id_pref),
                                getResources()
                                        .getString(R.string.intrestitial_ad),
                                getApplicationContext());
        admobInterstitial.setAdUnitId(adUnitid);
    }
    /**
     * Called from onWindowFocusChanged and runs its check 500 ms later on the main thread. If the
     * system default input method is this app's SoftKeyboard_st, it marks the set step done and
     * opens Permisson as a new task, unless KeyFlags shows the permission was already requested or
     * granted.
     */
    public void checkKeyboardSelected() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The secure setting holds a flattened "package/class" string, which
                // unflattenFromString turns back into a ComponentName for comparison.
                ComponentName defaultInputMethod = ComponentName.unflattenFromString(Settings.Secure.getString(MainActivity_New.this.getContentResolver(), "default_input_method"));
                if (defaultInputMethod.equals(new ComponentName(MainActivity_New.this.getApplicationContext(), "com.melrazo.Thai_keyboard.SoftKeyboard_st"))) {
                    setKeyboardLayout.clearAnimation();
                    setImage.setImageResource(R.mipmap.check2);
                    isKeyboardSelected = true;
                    if (!(KeyFlags.permissionRequested || KeyFlags.permissionGranted)) {
                        Intent intent = new Intent(MainActivity_New.this, Permisson.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        }, 500);
    }
    /**
     * Calls equals on the newly built ComponentName rather than on the parsed one, so a null
     * result from unflattenFromString simply gives false.
     */
    public boolean isKeyboardDefault() {
        ComponentName defaultInputMethod = ComponentName.unflattenFromString(Settings.Secure.getString(MainActivity_New.this.getContentResolver(), "default_input_method"));
       return new ComponentName(MainActivity_New.this.getApplicationContext(), "com.melrazo.Thai_keyboard.SoftKeyboard_st").equals(defaultInputMethod);
    }
    /**
     * Returns without touching the layout when the id is empty. Otherwise it adds a 50 dp high
     * banner to banner_container and loads it with a listener that hides the shimmer on both error
     * and success.
     */
    public void loadFbBanner() {
        if (fbBannerAdId.equalsIgnoreCase("")) return;
        fbBannerAd =
                new com.facebook.ads.AdView(
                        this,
                        fbBannerAdId,
                        AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer =
                (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(fbBannerAd);
        fbBannerAd.loadAd(
                fbBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError error) {
                                        adLoader.stopShimmer(); adLoader.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        adLoader.stopShimmer(); adLoader.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                })
                        .build());
    }
    /**
     * Builds a request, passing two string resources to addTestDevice(), and loads it into admobInterstitial.
     * It needs loadAdmobInterstitial to have run first, and it is called again each time a shown
     * or missing ad has to be replaced.
     */
    protected void requestAdmobInterstitial() {
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getResources().getString(R.string.uxi_device));
        adBuilder.addTestDevice(getResources().getString(R.string.vicky_s8));
        AdRequest adRequest = adBuilder.build();
        admobInterstitial.loadAd(adRequest);
    }
    /**
     * Reads the id again rather than using the one passed to the constructor. An empty id skips
     * loading, so isAdLoaded() stays false and the navigation code falls through to opening
     * screens directly.
     */
    public void loadFbInterstitialAd() {
        String adId =
                PrefsHelper.getInstance()
                        .getString(
                                getResources()
                                        .getString(
                                                R.string
                                                        .fb_intrestital_ad_id_main_act_pref),
                                "",
                                getApplicationContext());
        if (adId.equalsIgnoreCase("")) return;
        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig().build());
    }
    /**
     * Replaces the locale in the current resource configuration. onCreate calls it before
     * setContentView, so the layout inflates with the chosen language strings.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
    /**
     * Dispatches on the drawer item id, then always closes whichever drawer side is open and
     * returns true, marking the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.instructions) {
            Intent intent = new Intent(this, Help_st.class);
            startActivity(intent);
        } else if (itemId == R.id.privacy_policy) {
            showPrivacyPolicy();
        }else if (itemId == R.id.switch_lng) {
            Intent intent = new Intent(this, Language_selecter.class);
            startActivity(intent);
        } else if (itemId == R.id.settings_btn) {
            // If isLoaded() returns true, show() is called on the AdMob interstitial. Otherwise a loaded
            // Audience Network interstitial is shown. If neither applies, a new ad is requested
            // from the network chosen by the stored flag and settings opens right away with the
            // mainAct extra set to true.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else {
                boolean fbenabled =
                        PrefsHelper.getInstance()
                                .getBoolean(
                                        getResources().getString(R.string.show_fb_main_act_pref),
                                        false,
                                        getApplicationContext());
                if (fbenabled) {
                    loadFbInterstitialAd();
                } else {
                    requestAdmobInterstitial();
                }

                Intent settingsIntent = new Intent(this, Settings_Act.class);
                settingsIntent.putExtra(getResources().getString(R.string.mainAct), true);
                startActivity(settingsIntent);
            }
            // Replaces the AdMob listener each time this item is chosen. Its onAdClosed() override requests
            // the next ad and then opens settings with the same mainAct extra.
            admobInterstitial.setAdListener(
                    new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            requestAdmobInterstitial();
                            Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                            intent.putExtra(getResources().getString(R.string.mainAct), true);
                            startActivity(intent);
                        }
                    });
            // Builds a load configuration carrying an interstitial listener whose dismissal
            // handler reloads the ad and opens settings.
            fbInterstitialAd
                    .buildLoadAdConfig()
                    .withAdListener(
                            new InterstitialAdListener() {

                                @Override
                                public void onError(Ad ad, AdError adError) {}

                                @Override
                                public void onAdLoaded(Ad ad) {}

                                @Override
                                public void onAdClicked(Ad ad) {}

                                @Override
                                public void onLoggingImpression(Ad ad) {}

                                @Override
                                public void onInterstitialDisplayed(
                                        Ad ad) {}

                                @Override
                                public void onInterstitialDismissed(
                                        Ad ad) {
                                    loadFbInterstitialAd();
                                    Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                                    intent.putExtra(getResources().getString(R.string.mainAct), true);
                                    startActivity(intent);
                                }
                            });
        } else if (itemId == R.id.nav_share) {
            try {
                // Plain-text share through a chooser with the app name as subject. Any exception
                // is caught and ignored, so a failure just leaves the drawer to close.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name) + " App");
                String body =
                        "\nLet me recommend you this application\n\n"
                                + "https://play.google.com/store/apps/details?id="
                                + "com.melrazo.android.easythai.language.keyboard.typing"
                                + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                e.toString();
            }
        } else if (itemId == R.id.rate_app) {
            // Tries the market: scheme first. If no activity can handle it, the
            // ActivityNotFoundException triggers the web store page for the same package instead.
            String packageName = getPackageName().toString();
            try {
                Intent intent =
                        new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(
                        new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(
                                        "http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (itemId == R.id.more_apps) {
            // Same fallback pattern as rating: the market search by the publisher name from the
            // account_name resource, then the web developer page.
            try {
                Intent intent =
                        new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(
                                        "market://search?q=pub:"
                                                + getResources()
                                                .getString(
                                                        R.string.account_name)));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(
                        new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(
                                        "https://play.google.com/store/apps/developer?id="
                                                + getResources()
                                                .getString(
                                                        R.string.account_name))));
            }
        }
        // Checks isDrawerOpen() for the start side and then the end side, and calls closeDrawer() on the first side
        // where it returns true.
        DrawerLayout drawer =
                (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        return true;
    }
    /**
     * Non-static inner class with a single field, filled in onCreate.
     */
    public class AnimationHolder
    {
        Animation bounceAnimation;
    }
    /**
     * 222 is the request code both update flows pass. A result other than RESULT_OK is only
     * logged; onResume restarts the flow if Play reports an update still in progress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            if (resultCode != RESULT_OK) {
                Log.e(("TAG"), "Update flow failed! Result code: " + resultCode);
            }
        }
    }
    /**
     * Back first goes to the drawer: if isDrawerOpen() is true for the start side, closeDrawer() is called and nothing
     * else happens. Otherwise the same ad check as the settings path runs, and with no ad ready
     * Exit_Act opens and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
            else if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            }
            else {
                // finish() after starting Exit_Act removes this screen from the back stack, so
                // back from the exit screen does not return here.
                Intent intent = new Intent(this, Exit_Act.class);
                this.startActivity(intent);
                finish();
            }
            // Replaces the AdMob listener so its onAdClosed() override leads to Exit_Act and finishes,
            // taking the place of the direct exit in the branch above.
            admobInterstitial.setAdListener(
                    new com.google.android.gms.ads.AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            Intent intent = new Intent(MainActivity_New.this, Exit_Act.class);
                            startActivity(intent);

                            finish();
                        }
                    });
            fbInterstitialAd
                    .buildLoadAdConfig()
                    .withAdListener(
                            new InterstitialAdListener() {

                                @Override
                                public void onError(Ad ad, AdError adError) {}

                                @Override
                                public void onAdLoaded(Ad ad) {}

                                @Override
                                public void onAdClicked(Ad ad) {}

                                @Override
                                public void onLoggingImpression(Ad ad) {}

                                @Override
                                public void onInterstitialDisplayed(
                                        Ad ad) {}

                                @Override
                                public void onInterstitialDismissed(
                                        Ad ad) {
                                    Intent intent = new Intent(MainActivity_New.this, Exit_Act.class);

                                    MainActivity_New.this.startActivity(intent);

                                    MainActivity_New.this.finish();
                                }
                            });

        }
    }
    /**
     * Dispatches clicks from the views registered in initViews. The typing case has no break and
     * falls into the empty default label, which does nothing.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
    switch (v.getId()) {
        case R.id.enablekeyboard_layout_new:
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Treats the keyboard as enabled if the package name appears anywhere in the string
            // form of the enabled input method list. This is a substring test, not a comparison of
            // component names.
            List<InputMethodInfo> imeList = imm.getEnabledInputMethodList();
            String imeListString = imeList.toString();
            // Not enabled yet: opens Loading_gif_enable. Already enabled: shows a toast in the
            // chosen language and records the step as done.
            if (!imeListString.contains(getPackageName())) {
                Intent enableIntent = new Intent(this, Loading_gif_enable.class);
                startActivity(enableIntent);
            } else {
                if (!isThaiLanguage) {
                    Toast.makeText(this, R.string.enable_mesage, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.enable_mesage_fa, Toast.LENGTH_SHORT).show();
                }
                isKeyboardEnabled = true;
            }
            break;
        case R.id.menu_drawer_btn:
            // drawerLayout is assigned in onCreate, which always runs before a click can arrive.
            drawerLayout.openDrawer(GravityCompat.START);
            break;
        case R.id.set_keyboardlayout_new:
          // The set-default step is refused with an "enable first" toast until isKeyboardEnabled
          // is true. That flag comes from onResume's check or from tapping the enable tile.
          if (isKeyboardEnabled) {
                String value = Settings.Secure.getString(getContentResolver(), "default_input_method");
                ComponentName defaultInputMethod = ComponentName.unflattenFromString(value);
                // Calls equals on the parsed name, so this relies on the setting holding a value
                // that unflattenFromString can parse.
                if (!defaultInputMethod.equals(new ComponentName(getApplicationContext(), "com.melrazo.Thai_keyboard.SoftKeyboard_st"))) {
                    Intent selectIntent = new Intent(this, Loading_gif_select.class);
                    startActivity(selectIntent);
                } else {
                    if (!isThaiLanguage) {
                        Toast.makeText(this, R.string.set_mesage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.set_error_fa, Toast.LENGTH_SHORT).show();
                    }
                    isKeyboardSelected = true;
                }
            } else {
            if (!isThaiLanguage) {
                Toast.makeText(this, R.string.enable_mesage_farst, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.enable_error_fa_first, Toast.LENGTH_SHORT).show();
       }
        }
            break;
        case R.id.themes_layout_new:
            // Same ad-or-navigate pattern as settings, but the target is ThemeActivty and no extra
            // is passed.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                    } else if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        boolean fbenabled =
                            PrefsHelper.getInstance()
                                    .getBoolean(
                                        getResources().getString(R.string.show_fb_main_act_pref),
                                        false,
                                            getApplicationContext());
                        if (fbenabled) {
                            loadFbInterstitialAd();
                        } else {
                            requestAdmobInterstitial();
                        }
                        Intent themeIntent = new Intent(MainActivity_New.this, ThemeActivty.class);
                        startActivity(themeIntent);
                    }
                     // Its onAdClosed() override requests a fresh AdMob interstitial before opening
                     // ThemeActivty.
                     admobInterstitial.setAdListener(
                    new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                        super.onAdClosed();

                        requestAdmobInterstitial();
                                Intent intent = new Intent(MainActivity_New.this, ThemeActivty.class);
                                startActivity(intent);
                    }
                });
            // Builds a load configuration with a listener whose dismissal handler reloads and
            // opens the theme screen.
            fbInterstitialAd
                    .buildLoadAdConfig()
                    .withAdListener(
                            new InterstitialAdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) { }
                                @Override
                                public void onAdLoaded(Ad ad) {
                                }
                                @Override
                                public void onAdClicked(Ad ad) {
                                }
                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                                @Override
                                public void onInterstitialDisplayed(
                                        Ad ad) {
                                }
                                @Override
                                public void onInterstitialDismissed(
                                        Ad ad) {
                                    loadFbInterstitialAd();
                                    Intent intent = new Intent(MainActivity_New.this, ThemeActivty.class);
                                    startActivity(intent);
                                }
                            });
            break;
        case R.id.setting_layout_new:
            // Same flow as the drawer's settings item: show an ad if one is ready, otherwise
            // request the next ad and open Settings_Act with mainAct set to true.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                    }
                    else if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                    else {
                        boolean fbenabled =
                        PrefsHelper.getInstance()
                                .getBoolean(
                                getResources().getString(R.string.show_fb_main_act_pref),
                                false,
                                getApplicationContext());
                                if (fbenabled) {
                                    loadFbInterstitialAd();
                        } else {
                            requestAdmobInterstitial();
                        }
                        Intent settingsIntent = new Intent(this, Settings_Act.class);
                        settingsIntent.putExtra(getResources().getString(R.string.mainAct), true);
                        startActivity(settingsIntent);
                          }
                          admobInterstitial.setAdListener(
                    new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                        super.onAdClosed();
                                requestAdmobInterstitial();
                                Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                                intent.putExtra(getResources().getString(R.string.mainAct), true);
                                startActivity(intent);
                    }
                });
            
                // Builds a load configuration with a listener whose dismissal handler reloads and
                // opens settings.
                fbInterstitialAd.buildLoadAdConfig()
                    .withAdListener(
                        new InterstitialAdListener() {
                            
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
                                @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                            }
                            
                                @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                loadFbInterstitialAd();
                                Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                                intent.putExtra(getResources().getString(R.string.mainAct), true);
                                startActivity(intent);
                            }
                        });
            break;
        case R.id.typing_layout:
            // Opens the typing test only when both setup flags are true. Otherwise it shows a
            // toast in the chosen language pointing back to the setup steps.
            if (isKeyboardSelected && isKeyboardEnabled) {
                Intent i = new Intent(this, TypingActivity.class);
                startActivity(i);
            } else {
                 if (!isThaiLanguage) {
                     Toast.makeText(this, R.string.enable_error, Toast.LENGTH_SHORT).show();
                 } else {
                     Toast.makeText(this, R.string.enable_error_fa, Toast.LENGTH_SHORT).show();
              }
        }
    default:
    }
}
  /**
   * The order matters here. The theme is set before super.onCreate. The no-title feature and
   * fullscreen flags are set before setContentView, because window features cannot be requested
   * once content exists. The locale is applied before inflation so the layout uses it. Views are
   * bound before the ad code touches the shimmer and banner container.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      setTheme(R.style.AppTheme);
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

      preferences = PreferenceManager.getDefaultSharedPreferences(this);

      // The language flag is stored under the key from R.string.language_en. When true, the locale
      // becomes "th"; when missing or false, it becomes "en".
      isThaiLanguage = preferences.getBoolean(getResources().getString(R.string.language_en),false);
      if (isThaiLanguage){
          setLocale("th");
      }
      else {
          setLocale("en");
      }
      setContentView(R.layout.activity_main__new);

      adLoader = findViewById(R.id.ad_loader);
      adLoader.startShimmer();

      initViews();

      animations  = new AnimationHolder();
      animations.bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

      // Both interstitial objects are created before the network choice, so later handlers can
      // query either one whichever network is active.
      loadAdmobInterstitial();
      loadFbInterstitial();
      boolean fbenabled =
              PrefsHelper.getInstance()
                      .getBoolean(
                              getResources()
                                      .getString(R.string.show_fb_main_act_pref),
                              false,
                              getApplicationContext());
      // The stored flag, defaulting to false, picks one network for both banner and interstitial.
      // For example, a missing preference sends the screen down the AdMob branch.
      if (fbenabled) {
          fbBannerAdId =
                  PrefsHelper.getInstance()
                          .getString(
                                  getResources()
                                          .getString(
                                                  R.string
                                                          .fb_banner_ad_id_main_act_pref),
                                  "",
                                  getApplicationContext());
          loadFbBanner();
          loadFbInterstitialAd();
      } else {
          requestAdmobInterstitial();
              loadAdmobBanner();
      }
      // Bound after initViews. These are read only from the menu button click and the navigation
      // callbacks, which cannot fire before onCreate returns.
      drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
      navigationView = (NavigationView) findViewById(R.id.nav_view);
      navigationView.setNavigationItemSelectedListener(this);


      // Creates instance of the manager.
      appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

      // Asynchronous update check. Only when an update is available and the immediate type is
      // allowed does it start the full-screen flow, whose outcome arrives in onActivityResult
      // under 222. A SendIntentException is only printed.
      appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                MainActivity_New.this,
                                // Include a request code to later monitor this update request.
                                222);
                    } catch (IntentSender.SendIntentException e) {

                        e.printStackTrace();
                    }
                }
            }
      });
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

      // Inflates the main_activity__new menu and returns true so the options menu is shown.
      getMenuInflater().inflate(R.menu.main_activity__new, menu);
      return true;
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

      int id = item.getItemId();


      // The action_settings item is consumed with no action; any other item goes to the
      // superclass.
      if (id == R.id.action_settings) {
          return true;
      }

      return super.onOptionsItemSelected(item);
  }
  /**
   * The debug restart runs first, but the rest of this method still executes on the finishing
   * instance. Each resume re-derives both step flags from the system rather than trusting earlier
   * taps.
   */
  @Override
  protected void onResume() {
      super.onResume();

      if (Settings_Act.debugMode) {
              restartActivity();
        }

      // Optimistically marks both steps done. The try blocks keep a missing view from aborting the
      // checks below, which undo these marks when the system disagrees.
      try {
          enableImage.setImageResource(R.mipmap.check1);
          this.enableKeyboardLayout.clearAnimation();
          isKeyboardEnabled = true;
      } catch (Exception e) {
      }

      try {
          setImage.setImageResource(R.mipmap.check2);
          this.setKeyboardLayout.clearAnimation();
          isKeyboardSelected = true;
      } catch (Exception e) {
      }

      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

      List<InputMethodInfo> imeList = imm.getEnabledInputMethodList();
      String imeListString = imeList.toString();
      // Same substring test as the enable tile. If the package is absent, the enable tile bounces,
      // both step images revert to the expand state and the enabled flag is cleared.
      if (!(imeListString.contains(getPackageName()))) {
          enableKeyboardLayout.startAnimation(animations.bounceAnimation);
          enableImage.setImageResource(R.mipmap.expand1);
          isKeyboardEnabled = false;
          setImage.setImageResource(R.mipmap.expand2);
      } else if (!isKeyboardDefault()) {
          setImage.setImageResource(R.mipmap.expand2);
          setKeyboardLayout.startAnimation(animations.bounceAnimation);
          isKeyboardSelected = false;
      }
      // Resumes an immediate update that Play reports as already in progress, for example after
      // the user left the app while it was running, so the update flow comes back on every resume.
      appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                MainActivity_New.this,
                                222);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
    });
  }
  @Override
  protected void onDestroy() {
      if (admobBanner != null) admobBanner.destroy();
      if (fbBannerAd != null) fbBannerAd.destroy();
      super.onDestroy();
  }
  /**
   * Each time the window regains focus, for example after the input method picker closes, the
   * delayed default-keyboard check runs again.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus){
      super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
          checkKeyboardSelected();
    }
}
}
