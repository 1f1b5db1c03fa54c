package com.melrazo.Thai_keyboard;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrazo.android.easythai.language.keyboard.typing.R;

/**
 * Instructions: how to enable and select the keyboard and what its toolbar buttons do. Opened
 * from MainActivity_New's instruction button and drawer.
 */
public class Help_st extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_st);
        // As on the other screens, a true language_en flag means the Thai wording.
        boolean thai = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getResources().getString(R.string.language_en), false);
        TextView helpText = findViewById(R.id.help_text);
        helpText.setText(thai ? R.string.help_text_thai : R.string.help_text);
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
