/*
 * Lets the user pick casual or serious dating before sign-up, and each choice can be made from
 * either of two views. The handler stores the choice under DATING_TYPE in shared preferences and
 * opens SignUpActivity with a profileType extra of "casual" or "serious". When this screen was
 * started with extras, its CheckLogin value is forwarded, and for "social_signup" the userDetails
 * bundle goes along as well. The toolbar is made transparent with its title hidden, and its left
 * icon closes the screen.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.utils.AppSharedPreferences;

public class SelectProfileTypeActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile_type);

        setListeners();
        setData();
    }

    private void setData() {
        findViewById(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.tv_toolbar_title).setVisibility(View.GONE);
    }

    private void setListeners() {
        findViewById(R.id.tv_begin_casual_dating).setOnClickListener(this);
        findViewById(R.id.tv_begin_serious_dating).setOnClickListener(this);
        findViewById(R.id.tv_heading_serious).setOnClickListener(this);
        findViewById(R.id.textView).setOnClickListener(this);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_toolbar_left:
                finish();
                break;
            case R.id.tv_begin_casual_dating:
            case R.id.textView:
                // The choice is saved before SignUpActivity starts, so it is already stored when
                // that screen opens.
                AppSharedPreferences.putString(this, AppSharedPreferences.PREF_KEY.DATING_TYPE, "casual");

                Intent in = new Intent(SelectProfileTypeActivity.this, SignUpActivity.class);
                // Without extras only profileType is passed; a social sign-up also forwards
                // userDetails under the same key.
                if (getIntent().getExtras() != null)
                {
                    if (getIntent().getExtras().getString("CheckLogin").equals("social_signup")) {
                        in.putExtra("CheckLogin", "social_signup");
                        in.putExtra("userDetails", getIntent().getExtras().getBundle("userDetails"));
                    } else {
                        in.putExtra("CheckLogin", getIntent().getExtras().getString("CheckLogin"));
                    }
                }
                in.putExtra("profileType", "casual");
                // This screen is not finished here, so going back from sign-up returns to it.
                startActivity(in);
                break;
            case R.id.tv_begin_serious_dating:
            case R.id.tv_heading_serious:
                AppSharedPreferences.putString(this, AppSharedPreferences.PREF_KEY.DATING_TYPE, "serious");

                Intent intent = new Intent(SelectProfileTypeActivity.this, SignUpActivity.class);
                if (getIntent().getExtras() != null)
                {
                    if (getIntent().getExtras().getString("CheckLogin").equals("social_signup")) {
                        intent.putExtra("CheckLogin", "social_signup");
                        intent.putExtra("userDetails", getIntent().getExtras().getBundle("userDetails"));

                    } else {
                        intent.putExtra("CheckLogin", getIntent().getExtras().getString("CheckLogin"));
                    }
                }
                intent.putExtra("profileType", "serious");
                startActivity(intent);
                break;

        }
    }
}
