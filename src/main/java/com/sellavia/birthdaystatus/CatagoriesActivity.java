/*
 * Inflates the category menu and hooks each of its two buttons to start its own screen; neither
 * click finishes this activity, so it stays on the back stack beneath the screen it opens.
 */
package com.sellavia.birthdaystatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Opened by the splash. Offers the two categories: Birthday Status opens StatusActivity and
 * Birthday Spacial opens BirthdaySpacial.
 */
public class CatagoriesActivity extends AppCompatActivity {
    private Button mBirthdayStatus, mBirthdaySpacial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagory_menu);

        // Both IDs must exist in activity_catagory_menu and name Buttons; a missing ID gives null,
        // and the setOnClickListener call below then throws.
        mBirthdayStatus = (Button) findViewById(R.id.birthdaystatus);
        mBirthdaySpacial = (Button) findViewById(R.id.birthdayspacial);

        mBirthdayStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CatagoriesActivity.this, StatusActivity.class));
            }
        });

        mBirthdaySpacial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CatagoriesActivity.this, BirthdaySpacial.class));
            }
        });
    }
}
