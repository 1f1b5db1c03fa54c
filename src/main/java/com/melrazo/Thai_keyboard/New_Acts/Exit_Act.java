/*
 * A confirmation screen: Yes ends every activity in the task with finishAffinity, while No and the
 * back key share onBackPressed, which starts MainActivity_New again and finishes this screen.
 */
package com.melrazo.Thai_keyboard.New_Acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.melrazo.android.easythai.language.keyboard.typing.R;

/**
 * Opened by MainActivity_New's back press after it has finished itself: Yes closes the app, No
 * (or back) returns to MainActivity_New.
 */
public class Exit_Act extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_act);
        Button yesButton = findViewById(R.id.exit_yes);
        Button noButton = findViewById(R.id.exit_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No goes through the back handling, so both routes reopen the main screen the
                // same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The main screen is started anew because it finished itself before opening this one.
        startActivity(new Intent(this, MainActivity_New.class));
        finish();
    }
}
