/*
 * Shows a search button that opens SelectRestaurantActivity only when a latitude and a longitude
 * are both stored in shared preferences; if either is missing, a tap does nothing.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.utils.AppSharedPreferences;

public class SelectResActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_res);
        getViewById();
        setListener();
    }

    private void getViewById() {
        btnSearch = findViewById(R.id.btn_search);
    }

    private void setListener() {
        btnSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:

                // Both stored coordinates are compared with the empty string; an empty value keeps
                // the user on this screen with no message.
                if (!AppSharedPreferences.getString(SelectResActivity.this, AppSharedPreferences.PREF_KEY.LATITUDE).equals("")
                        && !AppSharedPreferences.getString(SelectResActivity.this, AppSharedPreferences.PREF_KEY.LONGITUDE).equals("")) {
                    Intent intent = new Intent(SelectResActivity.this, SelectRestaurantActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
