/*
 * Shows an animated hint over a transparent window. After two seconds it opens the system input
 * method settings and closes itself. A Handler created with the activity carries the delayed step,
 * and onDestroy clears it so a closed screen does not open settings.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.melrazo.android.easythai.language.keyboard.typing.R;

public class Loading_gif_enable extends Activity {
    /**
     * Opens settings by action string with request code 0; no result is read here, because the
     * activity finishes right after launching it.
     */
    private void openKeyboardSettings() {
        startActivityForResult(new Intent("android.settings.INPUT_METHOD_SETTINGS"), 0);
    }
     ImageView gifView;
     RelativeLayout mainLayout;
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_gif_en);
        // A failure to make the window transparent is ignored, and the screen keeps its default
        // background.
        try{
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        }catch(Exception e){

        }
        gifView = (ImageView) findViewById(R.id.imagetest);

        // Glide loads the raw animation into the image view using the application context.
        Glide.with(getApplicationContext()).load(R.raw.enable_keyboard).into(gifView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                openKeyboardSettings();
                finish();
            }
        },2000);
        mainLayout=findViewById(R.id.main_layout);
        // The empty listener makes the layout clickable, so taps on it are consumed and do
        // nothing.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    /**
     * Back is ignored, leaving the two-second timer as the only way this screen closes.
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
