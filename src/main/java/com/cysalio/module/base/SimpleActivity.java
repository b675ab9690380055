/*
 * Generic host activity that shows one fragment, named by the "clazz" intent extra, in
 * content_frame and passes all intent extras to it as arguments. A missing or empty name finishes
 * the activity at once.
 */
package com.cysalio.module.base;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.leyi.chaoting.R;

public class SimpleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.k2;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String clazz = intent.getStringExtra("clazz");
        if (TextUtils.isEmpty(clazz)) {
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.content_frame);
        // The fragment is created only when content_frame is empty, so after recreation the
        // restored fragment is kept and not added a second time.
        if (f == null) {
            // The name must be a full fragment class name; a class that cannot be instantiated
            // throws here.
            f = Fragment.instantiate(this, clazz, intent.getExtras());
            fm.beginTransaction().add(R.id.content_frame, f).commit();
        }
    }

}
