/*
 * Shows the seek bar position as a miles label, keeps it at 1 or more, and returns it on save; the
 * toolbar's left icon closes without a result. The label is only updated through
 * onProgressChanged, so every path that changes the bar goes through it.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;

/**
 * Sets the restaurant search radius in whole miles, from 1 up to the bar's maximum. It starts at
 * the "currentRadius" extra and answers with result code 1 and the new "currentRadius"; back
 * leaves it unchanged.
 */
public class AdjustRadiusActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar sbRadius;
    private TextViewFont tvRadius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_radius);
        ((TextViewFont) findViewById(R.id.tv_toolbar_title)).setText(R.string.label_search_radius);
        tvRadius = findViewById(R.id.tv_radius);
        sbRadius = findViewById(R.id.sb_radius);
        sbRadius.setOnSeekBarChangeListener(this);
        // A missing extra falls back to 20, and the bar clamps a value above its maximum.
        sbRadius.setProgress(getIntent().getIntExtra("currentRadius", 20));
        // Called by hand because setProgress reports nothing when the value equals the bar's
        // current one. For example, an extra of 0 on a fresh bar at 0 fires no event, so this call
        // is what snaps it to 1 and makes the label read 1 mile.
        onProgressChanged(sbRadius, sbRadius.getProgress(), false);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_left:
                finish();
                break;
            case R.id.btn_save:
                // The result code is the literal 1, not RESULT_OK, so the caller must test for 1.
                setResult(1, new Intent().putExtra("currentRadius", sbRadius.getProgress()));
                finish();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress < 1) {
            // Re-enters this listener with 1, which draws the label, so the bar never rests at 0.
            seekBar.setProgress(1);
        } else {
            tvRadius.setText(getString(R.string.radius_miles, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
