/*
 * Activity that returns the rating bar's value to its caller with RESULT_OK when submitted.
 */
package com.cysalio.module.kefu;

import android.content.Intent;
import android.widget.RatingBar;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;

/**
 * Rates the customer service: the chosen stars go back as the extra "rating".
 */
public class EvaluateActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kefu_evaluate;
    }

    @Override
    protected void initData() {
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        findViewById(R.id.kefu_submit).setOnClickListener(v -> {
            // The cast drops fractions, so 3.5 stars come back as 3.
            setResult(RESULT_OK, new Intent().putExtra("rating", (int) ratingBar.getRating()));
            finish();
        });
    }
}
