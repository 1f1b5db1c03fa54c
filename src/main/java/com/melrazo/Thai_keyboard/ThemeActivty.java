/*
 * Theme picker screen: it shows sixteen background drawables as a selectable list, with a banner
 * ad behind a shimmer placeholder. onCreate reads the saved theme index through PrefsHelper, with
 * a default of 2. It builds one ThemeItem per drawable with only that index marked selected. The
 * list goes to ThemeAdapter in a two-column RecyclerView on KitKat and newer, or to the inner
 * ThemeGridAdapter in a GridView below that. ThemeGridAdapter saves a tapped theme to both the
 * default SharedPreferences and PrefsHelper, then redraws so one item is checked.
 */
package com.melrazo.Thai_keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.melrazo.Thai_keyboard.adapter.ThemeAdapter;
import com.melrazo.Thai_keyboard.model.ThemeItem;
import com.melrazo.Thai_keyboard.utils.PrefsHelper;
import com.melrazo.android.easythai.language.keyboard.typing.R;

import java.util.ArrayList;

public class ThemeActivty extends AppCompatActivity {

    SharedPreferences preferences;
    TextView titleView;
    /**
     * Static, and assigned in onCreate to the same default SharedPreferences as preferences; the
     * grid adapter writes the picturePath value through it.
     */
    public static SharedPreferences themePreferences;
    /**
     * Static; set in onCreate from the language_en key, and when true the title text is replaced
     * with the themes_title_thai string.
     */
    public static boolean isThaiLanguage;
    String fbBannerAdId;
    AdView fbAdView;
    private LinearLayout bannerContainer;
    private com.google.android.gms.ads.AdView admobView;
    private ShimmerFrameLayout shimmerLoader;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    ImageView backButton;
    /**
     * Array order defines the theme index: position i here is the value stored under theme_pref,
     * so index 2 is back3.
     */
    private int[] themeDrawables = {R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5, R.drawable.back6, R.drawable.back7, R.drawable.back8, R.drawable.back9, R.drawable.back10, R.drawable.back11, R.drawable.back12, R.drawable.back13, R.drawable.back14, R.drawable.back15, R.drawable.back16};
    ArrayList<ThemeItem> themeItems = new ArrayList<>();
    /**
     * Index into themeDrawables read from PrefsHelper; a value outside 0 to 15 leaves no item
     * marked selected.
     */
    int selectedTheme;

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 720 px wide at density 2.0 gives a 360 dp banner width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same AdMob setup as the settings screen: the unit id comes from PrefsHelper with the banner
     * string as fallback, and the adaptive size is set before loadAd. Here a failed load only
     * hides the shimmer, without logging.
     */
    private void setupAdmobBanner() {

        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });
        // Create AdView programmatically
        bannerContainer = findViewById(R.id.banner_container);
        admobView = new com.google.android.gms.ads.AdView(this);
        admobView.setAdUnitId(PrefsHelper.getInstance().getString(getResources().getString(R.string.admob_banner_id_pref), getString(R.string.banner), getApplicationContext()));
        bannerContainer.addView(admobView);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.vicky_s8));
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        com.google.android.gms.ads.AdRequest adRequest = builder.build();
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        admobView.setAdSize(adSize);
        // Initiate a generic request to load it with an ad
        admobView.loadAd(adRequest);

        admobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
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

    /**
     * Does nothing for an empty id. Otherwise it adds a 50 dp Facebook banner to banner_container,
     * and either outcome of the load hides the shimmer.
     */
    public void setupFacebookBanner() {
        if (fbBannerAdId.equalsIgnoreCase("")) {
            return;
        }
        // Instantiate an AdView view
        fbAdView = new AdView(this, fbBannerAdId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(fbAdView);

        // Request an ad
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.theme_layout);
        // Found before either banner setup runs, because their listeners stop and hide it.
        shimmerLoader = findViewById(R.id.ad_loader);
        shimmerLoader.startShimmer();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isThaiLanguage = preferences.getBoolean(getResources().getString(R.string.language_en), false);
        themePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        GridView gridview = (GridView) findViewById(R.id.grid_view);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = findViewById(R.id.title_txtview);
        if (isThaiLanguage) {
            titleView.setText(getResources().getString(R.string.themes_title_thai));
        }
        // Network choice mirrors the settings screen but uses the themes screen's own flag and
        // Facebook id keys in PrefsHelper.
        if (PrefsHelper.getInstance().getBoolean(getResources()
                .getString(R.string.show_fb_themes_act_pref), false, getApplicationContext())) {
            fbBannerAdId = PrefsHelper.getInstance().getString(getResources()
                    .getString(R.string.fb_banner_ad_id_themes_act_pref), "", getApplicationContext());
            setupFacebookBanner();
        } else {
            setupAdmobBanner();
        }

        // Example: with no saved value, the default 2 marks the third item (back3) as selected in
        // the loop below.
        selectedTheme = PrefsHelper.getInstance().getInt(getResources().getString(R.string.theme_pref), 2, getApplicationContext());
        for (int i = 0; i < themeDrawables.length; i++) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setImageId(themeDrawables[i]);
            if (i == selectedTheme) {
                themeItem.setSelected(true);
            } else {
                themeItem.setSelected(false);
            }
            themeItems.add(themeItem);

        }
        // Both branches pass the saved index read from the default SharedPreferences, while the
        // selected flags on the items came from PrefsHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ThemeAdapter adapter = new ThemeAdapter(getApplicationContext(), themeItems, this, preferences.getInt(getResources().getString(R.string.theme_pref), 2));
            recyclerView = findViewById(R.id.recycler_view1);
            // Two columns of theme thumbnails.
            layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            gridview = (GridView) findViewById(R.id.grid_view);
            gridview.setAdapter(new ThemeGridAdapter(getApplicationContext(), themeItems, preferences.getInt(getResources().getString(R.string.theme_pref), 2)));
            gridview.setVisibility(View.VISIBLE);

        }

    }

    /**
     * BaseAdapter over the activity's themeItems list; each item's selected flag drives its row's
     * checkbox.
     */
    public class ThemeGridAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater;
        ArrayList<ThemeItem> themeItems;
        boolean anySelected;

        public ThemeGridAdapter(Context context, ArrayList<ThemeItem> themeItems, int selectedPosition) {
            this.context = context;
            this.themeItems = themeItems;
            this.inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return themeItems.size();
        }

        @Override
        public Object getItem(int i) {
            return themeItems.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the convert view when one is given. The listeners are attached again on every
         * call, so a recycled row always writes the position it now shows.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.grid_rowlayout, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.chekboz);
            imageView.setImageResource(themeItems.get(position).getImageId());
            checkBox.setChecked(themeItems.get(position).isSelected());

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Saves the choice in three places: the drawable id under picturePath, the
                    // index under theme_pref in the default SharedPreferences, and the index plus
                    // a theme-selected flag through PrefsHelper. Example: tapping position 5
                    // stores back6's id and index 5.
                    themePreferences.edit().putInt("picturePath", themeItems.get(position).getImageId()).apply();
                    preferences.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();
                    PrefsHelper.getInstance().putInt2(context.getResources().getString(R.string.theme_pref), position, context);
                    PrefsHelper.getInstance().putBoolean2(context.getResources().getString(R.string.theme_selected_pref), Boolean.TRUE, context);
                    // Clearing every flag before setting the tapped one leaves exactly one item
                    // selected; notifyDataSetChanged then rebinds all rows so the previous
                    // checkbox clears.
                    for (int i = 0; i < themeItems.size(); i++) {
                        themeItems.get(i).setSelected(false);
                        anySelected = false;
                    }
                    themeItems.get(position).setSelected(true);
                    notifyDataSetChanged();
                    Toast.makeText(context, "Theme Selected  ", Toast.LENGTH_SHORT).show();
                }
            });
            // Same steps as the checkbox listener, so tapping either the image or the checkbox
            // picks the theme.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    themePreferences.edit().putInt("picturePath", themeItems.get(position).getImageId()).apply();
                    preferences.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();
                    PrefsHelper.getInstance().putInt2(context.getResources().getString(R.string.theme_pref), position, context);
                    PrefsHelper.getInstance().putBoolean2(context.getResources().getString(R.string.theme_selected_pref), Boolean.TRUE, context);
                    for (int i = 0; i < themeItems.size(); i++) {
                        themeItems.get(i).setSelected(false);
                        anySelected = false;
                    }
                    themeItems.get(position).setSelected(true);
                    notifyDataSetChanged();
                    Toast.makeText(context, "Theme Selected  ", Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }
    }
}
