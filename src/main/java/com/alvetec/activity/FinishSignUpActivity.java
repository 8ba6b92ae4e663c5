package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.utils.AppSharedPreferences;

/**
 * Reached once the restaurants are saved or skipped. Continue moves the resumable sign-up on to
 * the profile summary; the nearby restaurants can be browsed from here too.
 */
public class FinishSignUpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_sign_up);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        findViewById(R.id.tv_browse_restaurants).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_FINISH_SIGN_UP, false);
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_PROFILE_SUMMARY, true);
                startActivity(new Intent(this, ProfileSummaryActivity.class));
                finish();
                break;
            case R.id.tv_browse_restaurants:
                startActivity(new Intent(this, RestaurantListActivity.class));
                break;
        }
    }
}
