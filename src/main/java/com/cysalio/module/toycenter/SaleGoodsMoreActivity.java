/*
 * Edits a listing's postage, stock and sales tags in a form built from the SaleInfo in the "data"
 * intent extra. It writes the edits back into that object, posts it on the default EventBus, and
 * closes. initData fills the fields and adds one CheckBox per tag in list order. confirm depends
 * on that order and matches the i-th box with the i-th tag.
 */
package com.cysalio.module.toycenter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.leyi.chaoting.R;
import com.cysalio.bean.seller.SaleInfo;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * More settings of a listing: postage, stock and sales tags. Confirming hands them back to
 * SaleGoodsActivity as event 3034.
 */
public class SaleGoodsMoreActivity extends BaseActivity {
    private SaleInfo info;
    private EditText etPostage, etStock;
    private LinearLayout llTags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_goods_more;
    }

    @Override
    protected void initData() {
        setTitle("更多设置");
        // info must be present, because the lines below dereference it without a check.
        info = (SaleInfo) getIntent().getSerializableExtra("data");
        etPostage = findViewById(R.id.et_postage);
        etStock = findViewById(R.id.et_stock);
        llTags = findViewById(R.id.ll_tags);
        etPostage.setText(info.postage);
        etStock.setText(String.valueOf(info.stock));
        // When salesTag is null, no boxes are added, so confirm's loops never touch the list.
        if (info.salesTag != null) {
            for (SaleInfo.TagBo tag : info.salesTag) {
                CheckBox box = new CheckBox(this);
                box.setText(tag.label);
                box.setChecked(tag.select);
                llTags.addView(box);
            }
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        int checked = 0;
        for (int i = 0; i < llTags.getChildCount(); i++) if (((CheckBox) llTags.getChildAt(i)).isChecked()) checked++;
        // A null salesTagLimit means there is no limit. For example, with a limit of 2 and three
        // boxes ticked, the toast shows and info is left untouched.
        if (info.salesTagLimit != null && checked > info.salesTagLimit) {
            ToastUtils.showToast(this, "最多选择" + info.salesTagLimit + "个标签");
            return;
        }
        // Reached only after the limit check passes, so a rejected confirm changes nothing in
        // info.
        for (int i = 0; i < llTags.getChildCount(); i++) info.salesTag.get(i).select = ((CheckBox) llTags.getChildAt(i)).isChecked();
        String postage = etPostage.getText().toString().trim();
        String stock = etStock.getText().toString().trim();
        // Empty postage becomes "0".
        info.postage = TextUtils.isEmpty(postage) ? "0" : postage;
        // Empty stock becomes 1, and any smaller number is raised to 1, so "0" and "-3" both give
        // 1. Text that is not a whole number makes parseInt throw NumberFormatException.
        info.stock = TextUtils.isEmpty(stock) ? 1 : Math.max(1, Integer.parseInt(stock));
        EventBus.getDefault().post(MsgEvent.obtain(3034, info));
        finish();
    }
}
