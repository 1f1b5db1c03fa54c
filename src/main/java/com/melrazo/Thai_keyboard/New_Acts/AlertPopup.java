/*
 * Shows a themed confirmation popup over the keyboard area that asks whether to clear the
 * clipboard. The constructor inflates a layout picked by SoftKeyboard_st.themeIndex, wires its two
 * buttons and sizes the popup to the keyboard_height dimension. Calling addLayoutListener
 * afterwards lets the height follow the measured soft keyboard, and showAtAnchor displays the
 * popup at the bottom of the anchor's window. Delete sets KeyboardFlags.clearConfirmed to true,
 * dismisses the popup and clears the clipboard; cancel sets the flag to false and only dismisses.
 * The static context field is shared by all instances and is read both when the view is built and
 * when the keyboard is measured.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrazo.Thai_keyboard.SoftKeyboard_st;
import com.melrazo.android.easythai.language.keyboard.typing.R;

public class AlertPopup extends PopupWindow {

    /**
     * Static, so each new AlertPopup overwrites it for every instance; createView, getScreenHeight
     * and the layout listener all read it.
     */
    public static Context context;
    View anchorView;
    /**
     * Last measured keyboard height in pixels; it stays 0 until the layout listener sees a height
     * difference above 100.
     */
    private int keyboardHeight = 0;
    TextView cancelBtn;
    TextView deleteBtn;

    public AlertPopup(final View anchorView, Context context) {
        super(context);
        this.context = context;
        // createView runs before anchorView is assigned below, so it must not use anchorView; it
        // relies only on the context set just above.
        setContentView(createView());


        // Asks that the soft input area be kept visible while this popup's window has focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.anchorView = anchorView;

        // Initial size until addLayoutListener measures the keyboard: full width, keyboard height.
        setDimensions(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.context.getResources().getDimension(R.dimen.keyboard_height));
    }

    private View createView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Layout variant follows the keyboard's current theme
        switch (SoftKeyboard_st.themeIndex) {
            case 0:
                view = inflater.inflate(R.layout.alertlaout, null, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.alertlaout1, null, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.alertlaout2, null, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.alertlaout3, null, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.alertlaout4, null, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.alertlaout5, null, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.alertlaout6, null, false);
                break;
            case 7:
                view = inflater.inflate(R.layout.alertlaout7, null, false);
                break;
            case 8:
                view = inflater.inflate(R.layout.alertlaout8, null, false);
                break;
            case 9:
                view = inflater.inflate(R.layout.alertlaout9, null, false);
                break;
            case 10:
                view = inflater.inflate(R.layout.alertlaout10, null, false);
                break;
            case 11:
                view = inflater.inflate(R.layout.alertlaout11, null, false);
                break;
            case 12:
                view = inflater.inflate(R.layout.alertlaout12, null, false);
                break;
            case 13:
                view = inflater.inflate(R.layout.alertlaout13, null, false);
                break;
            case 14:
                view = inflater.inflate(R.layout.alertlaout14, null, false);
                break;
            case 15:
                view = inflater.inflate(R.layout.alertlaout15, null, false);
                break;
            default:
                view = inflater.inflate(R.layout.alertlaout, null, false);
                break;
        }
        // Every theme layout must contain views with the ids cancle and delete, otherwise these
        // are null and the setOnClickListener calls below throw.
        cancelBtn = view.findViewById(R.id.cancle);
        deleteBtn = view.findViewById(R.id.delete);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is recorded in a shared static flag before the popup closes and
                // the keyboard service's static method empties the clipboard.
                github.ankushsachdeva.emojicon.emoji.KeyboardFlags.clearConfirmed = true;
                dismiss();
                SoftKeyboard_st.clearClipboard();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel records a refusal in the same flag and closes without touching the
                // clipboard.
                github.ankushsachdeva.emojicon.emoji.KeyboardFlags.clearConfirmed = false;
                dismiss();
            }
        });
        return view;
    }

    /**
     * On API 17 and later the height comes from the default display's metrics in pixels; older
     * versions fall back to the root view's height, which is 0 until that view has been laid out.
     */
    private int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
            return displaymetrics.heightPixels;
        }

        return anchorView.getRootView().getHeight();
    }

    /**
     * Sets the width and height of the popup.
     *
     * @param width Width in pixels
     * @param height Height in pixels
     */
    public void setDimensions(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Resizes the popup to the soft keyboard's height whenever the keyboard is shown.
     *
     */
    public void addLayoutListener() {
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r becomes the part of the window not covered by system decorations or
                        // the soft keyboard.
                        anchorView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = getScreenHeight();
                        // Example: screen 1920, visible frame from 0 to 1080 gives 840;
                        // subtracting a 63 px status bar leaves 777, which passes the check below
                        // and becomes the popup height.
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        // The platform status bar height is looked up by name; when found (id
                        // above 0) it is subtracted, because the visible frame also excludes the
                        // status bar.
                        int resourceId = context.getResources()
                                .getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            heightDifference -= context.getResources().getDimensionPixelSize(resourceId);
                        }

                        // Differences of 100 px or less count as no keyboard shown, so the popup
                        // keeps its last height. Example: 1920 minus a 1857 px frame minus 63
                        // gives 0, which is ignored.
                        if (heightDifference > 100) {
                            keyboardHeight = heightDifference;
                            setDimensions(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
                        }
                    }
                });
    }

    /**
     * Shows the popup at the bottom of the anchor view's window.
     */
    public void showAtAnchor() {
        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom of the window
        // that holds anchorView; the anchor only supplies that window.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

}
