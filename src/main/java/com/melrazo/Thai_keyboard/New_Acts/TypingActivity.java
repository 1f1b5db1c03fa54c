/*
 * Runs a full-screen scratch pad where the user types into typingText with the soft keyboard, then
 * copies or clears the text. onCreate sets the locale from a preference before inflating the
 * layout, wires the up, down, copy, clear and back buttons, and prepares both an AdMob and a
 * Facebook interstitial but loads only the one chosen by a stored flag. keyboardVisible is shared
 * by every show and hide path and decides whether leaving must hide the keyboard first. Back, from
 * the system or the back button, shows whichever interstitial is loaded, or hides the keyboard and
 * finishes at once if none is ready. onPause hides the keyboard, and onResume asks for it again
 * after a short delay and restarts the activity when Settings_Act.debugMode is set.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.melrazo.Thai_keyboard.Settings_Act;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import java.util.Locale;

public class TypingActivity extends AppCompatActivity {
    public TextView typingText;
    ImageView backBtn, upBtn, downBtn, copyBtn, clearBtn;
    /**
     * Tracks whether this activity last asked to show (true) or hide (false) the keyboard; it
     * follows the calls made here, not the keyboard's real state.
     */
    public boolean keyboardVisible = true;
    SharedPreferences prefs;
    boolean isThaiLanguage;

    private void initFbAd() {
        // The ad object is built even when the stored id is empty; loadFbAd then skips loading it.
        String fbAdID = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_intrestital_ad_id_typing_act_pref), "", getApplicationContext());
        interstitialAd = new InterstitialAd(this, fbAdID);
    }

    /**
     * Created by initFbAd during onCreate; onBackPressed dereferences it, so it relies on onCreate
     * having run.
     */
    public InterstitialAd interstitialAd;
    public boolean showFbAd;

    /**
     * Clears debugMode before relaunching; otherwise the new instance's onResume would see it
     * still set and restart again in a loop.
     */
    private void restartActivity() {
        Settings_Act.debugMode = false;
        // Reuses the intent that launched this instance, so the relaunched activity receives the
        // same extras.
        Intent intent = getIntent();
        finish();
        // setFlags replaces any flags already on the intent with NO_ANIMATION alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public void initAdMob() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The unit id comes from preferences, falling back to the bundled intrestitial_ad string
        // when none is stored.
        String adMobAdId = PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_intrestitial_id_pref), getResources().getString(R.string.intrestitial_ad), getApplicationContext());
        adMobInterstitial.setAdUnitId(adMobAdId);
    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs typingText's window token, so typingText must already be set, as it is by onCreate
        // before onPause can run.
        imm.hideSoftInputFromWindow(typingText.getWindowToken(), 0);
        keyboardVisible = false;
    }

    protected void loadAdMobAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        String UXIDevice = getResources().getString(R.string.uxi_device);
        // Registers the device id from resources as a test device, so requests from that device
        // get test ads.
        builder.addTestDevice(UXIDevice);
        AdRequest adRequest = builder.build();
        adMobInterstitial.loadAd(adRequest);
    }

    public void loadFbAd() {
        String fbAdId = PrefsHelper.getInstance().getString(getResources().getString(R.string.fb_intrestital_ad_id_typing_act_pref),
                "", getApplicationContext());
        // An empty stored id means no Facebook placement is configured, so nothing is loaded and
        // back presses fall through to the other branches.
        if(fbAdId.equalsIgnoreCase("")){
            return;
        }
        // Load a new interstitial
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
    }

    /**
     * Changes the locale on the app's Resources configuration; onCreate calls it before
     * setContentView so the layout inflates with strings for that locale.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang); //Set Selected Locale
        Resources resources = getResources(); //Get the app's Resources
        DisplayMetrics dm = resources.getDisplayMetrics(); //Get Device Display Metrics
        Configuration config = resources.getConfiguration(); //Get Configuration
        config.locale = myLocale; //Set the Configuration Locale to our Locale
        resources.updateConfiguration(config, dm); //Update the config of the Resources
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED is a strong request to show the keyboard; keyboardVisible is set without
        // checking what showSoftInput returns.
        imm.showSoftInput(typingText, InputMethodManager.SHOW_FORCED);
        keyboardVisible = true;
    }

    @Override
    public void onBackPressed() {
        // A loaded AdMob ad wins over a loaded Facebook ad. Example: with showFbAd true only the
        // Facebook ad was requested, so isLoaded is false here and the Facebook ad is shown if
        // ready; with neither ready the keyboard is hidden and the activity finishes immediately.
        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (keyboardVisible) {
                hideKeyboard();
            }
            finish();
        }
        // When the AdMob ad closes, this listener takes the same exit as the no-ad branch: hide
        // the keyboard if it was shown, then finish.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (keyboardVisible) {
                    hideKeyboard();
                }
                finish();
            }
        });
        interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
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

            // Dismissal takes the same exit as the no-ad branch: hide the keyboard if it was
            // shown, then finish.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (keyboardVisible) {
                    hideKeyboard();
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The language_en preference drives both the locale (false gives "en", true gives "th")
        // and isThaiLanguage, which picks the _fa toast strings.
        isThaiLanguage = prefs.getBoolean(getResources().getString(R.string.language_en), false);
        if(!prefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            setLocale("en");
        }else {
            setLocale("th");
        }
        setContentView(R.layout.typing_layout);
        backBtn = findViewById(R.id.back_btn);
        typingText = findViewById(R.id.typing_tv);
        typingText.setHint(R.string.enjoy_russian_keyboard);
        typingText.setHintTextColor((getResources().getColor(R.color.Silver)));
        upBtn = findViewById(R.id.up);
        downBtn = findViewById(R.id.down);
        copyBtn = findViewById(R.id.copy);
        clearBtn = findViewById(R.id.cross);

        typingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // Requests the keyboard right away; onResume repeats the request after a 100 ms delay.
        showKeyboard();
        upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs typingText's click listener, which already calls showKeyboard,
                // so keyboardVisible is true by the next check and the second call is skipped.
                typingText.performClick();
                if (!keyboardVisible) {
                    showKeyboard();
                }
            }
        });
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding is only requested when the flag says the keyboard was shown.
                if (keyboardVisible) {
                    hideKeyboard();
                }
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typingText.setText("");
            }
        });
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The text is copied even when it is empty; the length check below only picks the
                // toast, so empty text shows the tytpe message instead of copied.
                ClipData clip = ClipData.newPlainText("text", typingText.getText());
                clipboard.setPrimaryClip(clip);
                if (typingText.getText().toString().length() > 0) {
                    if(isThaiLanguage) {
                        Toast.makeText(TypingActivity.this, R.string.copied_fa, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TypingActivity.this, R.string.copied, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(isThaiLanguage) {
                        Toast.makeText(TypingActivity.this, R.string.tytpe_fa, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TypingActivity.this, R.string.tytpe, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Focus plus SOFT_INPUT_STATE_VISIBLE has the window show the keyboard for typingText when
        // it gains focus.
        typingText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initAdMob();
        initFbAd();
        // showFbAd defaults to true when nothing is stored, so Facebook is the default network;
        // this method calls only one of the two loaders.
        showFbAd = PrefsHelper.getInstance().getBoolean(getResources().getString(R.string.show_fb_ad_typing_act_pref), true, getApplicationContext());
        if(showFbAd) {
            loadFbAd();
        } else {
            loadAdMobAd();
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed, so it gets the same ad-then-finish
                // behavior as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity leaves the foreground, which also resets
        // keyboardVisible to false.
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on typingText's queue with a 100 ms delay instead of running directly;
        // SHOW_IMPLICIT is a milder request than the SHOW_FORCED used in showKeyboard.
        typingText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(typingText, InputMethodManager.SHOW_IMPLICIT);
                keyboardVisible = true;
            }
        }, 100);
        // When debugMode is true, this instance finishes and relaunches with the same intent
        // and no animation.
        if(Settings_Act.debugMode) {
            restartActivity();
        }
    }
}
