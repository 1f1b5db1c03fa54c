/*
 * Shows an animated hint over a transparent window. After two seconds it asks the system to show
 * the keyboard picker dialog and closes itself. The delayed step runs through a Handler created
 * with the activity, which onDestroy clears so a destroyed screen never shows the picker.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.melrazo.android.easythai.language.keyboard.typing.R;

public class Loading_gif_select extends Activity {
    /**
     * Asks InputMethodManager for the system dialog that lets the user switch between enabled
     * input methods.
     */
    private void showKeyboardPicker() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }
    ImageView gifView;
    RelativeLayout mainLayout;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_gif_en);
        // A failure to set the transparent background is swallowed, and the default window
        // background stays.
        try{
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        }catch(Exception e){

        }
        gifView = (ImageView) findViewById(R.id.imagetest);

        // Same loading path as the enable screen, but with the select_keyboard animation.
        Glide.with(getApplicationContext()).load( R.raw.select_keyboard ).into( gifView );
        // After 2000 ms the picker is requested first and then the activity finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboardPicker();
                finish();
            }
        },2000);
        mainLayout=findViewById(R.id.main_layout);
        // The empty listener only makes the layout clickable, so taps on it are absorbed.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    /**
     * Back does nothing, so the timer is what ends the screen.
     */
    @Override
    public void onBackPressed()
    {

    }
    @Override
    protected void onDestroy() {
        // A screen destroyed within the delay drops its timer; a recreated one posts its own.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
