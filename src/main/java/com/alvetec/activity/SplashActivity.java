/*
 * Shows the splash screen, counts launches in shared preferences, and after a fixed delay opens
 * the screen that matches the saved progress flags, then closes itself. On the first launch it
 * also sets the flag that asks for the questionnaire popup. The handler and runnable fields are
 * shared by startHandler, which posts the delayed navigation, and onDestroy, which cancels it. A
 * permission result with request code 1 posts the navigation again.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public
class SplashActivity extends AppCompatActivity {
    private Handler handler;
    private Runnable runnable;

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Increments and stores the launch count; the popup flag is set only when the new count is
        // 1: a stored 0 becomes 1 and sets it, a stored 1 becomes 2 and does not.
        int loginCounter = AppSharedPreferences.getInt(this, AppSharedPreferences.PREF_KEY.LOGIN_COUNT);
        AppSharedPreferences.putInt(this, AppSharedPreferences.PREF_KEY.LOGIN_COUNT, ++loginCounter);
        if(loginCounter == 1) {
            AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONNAIRE_POPUP, true);
        }
        getKeYHash();
        setData();
    }

    private
    void setData() {
        startHandler();
    }

    private
    void startHandler() {
        // Keeps the handler and runnable in fields so onDestroy can remove this same callback.
        handler       = new Handler();
        runnable      = new Runnable() {
            @Override
            public
            void run() {
                startFurtherActivity();
            }
        };
        handler.postDelayed(runnable, AppConstants.SPLASH_TIME_OUT);
    }

    /**
     * The flags are checked in a fixed priority order and the first true one picks the screen;
     * with none set, PreLoginActivity opens. finish() keeps the splash out of the back stack.
     */
    private
    void startFurtherActivity() {
        if(AppSharedPreferences.getBoolean(SplashActivity.this, AppSharedPreferences.PREF_KEY.IS_SIGNUP_STEP_TWO_COMPLETE)) {
            startActivity(new Intent(SplashActivity.this, SignUpUserDetailActivity.class));
        } else if(AppSharedPreferences.getBoolean(SplashActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_FINISH_SIGN_UP)) {
            startActivity(new Intent(SplashActivity.this, FinishSignUpActivity.class));
        } else if(AppSharedPreferences.getBoolean(SplashActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_PROFILE_SUMMARY)) {
            startActivity(new Intent(SplashActivity.this, ProfileSummaryActivity.class));
        } else if(AppSharedPreferences.getBoolean(SplashActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONAIRE)) {
            startActivity(new Intent(SplashActivity.this, QuestionaireActivity.class));
        } else if(AppSharedPreferences.getBoolean(SplashActivity.this, AppSharedPreferences.PREF_KEY.IsLoggedIn)) {
            startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
        } else if(AppSharedPreferences.getBoolean(SplashActivity.this, AppSharedPreferences.PREF_KEY.IsSignUpComplete)) {
            startActivity(new Intent(SplashActivity.this, SelectResActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, PreLoginActivity.class));
        }
        finish();
    }


    /**
     * Computes a SHA digest of each signing certificate of the com.alvetec package and logs it in
     * Base64; lookup or digest failures are ignored.
     */
    private
    void getKeYHash() {
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(
                    "com.alvetec",
                    PackageManager.GET_SIGNATURES);
            for(Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch(PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }
    }

    @Override
    public
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 goes on to navigation whether the permission was granted or denied.
        switch(requestCode) {
            case 1: {
                if(grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startHandler();
                }
            }
        }
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        try {
            // Cancels a pending navigation so no screen is started after the splash is gone.
            handler.removeCallbacks(runnable);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
