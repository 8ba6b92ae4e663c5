package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;

/**
 * First screen of a user who is not signed in: log in with an existing account, or start an email
 * sign-up (SelectProfileTypeActivity, which needs CheckLogin).
 */
public class PreLoginActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);

        findViewById(R.id.btn_log_in).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_log_in:
                startActivity(new Intent(this, LoginActivity.class));
                break;

            case R.id.btn_sign_up:
                startActivity(new Intent(this, SelectProfileTypeActivity.class).putExtra("CheckLogin", "normal_signup"));
                break;
        }
    }
}
