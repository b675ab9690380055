/*
 * Edits an order's total fee and postage before payment. initData fills both fields from the
 * OrderInfo in the "data" extra. Edits to the postage field keep the zero-postage marker in step.
 * Confirm sends the new amounts in cents to updatePayOrder. Only a successful reply updates the
 * local order, returns it with RESULT_OK and closes the screen.
 */
package com.cysalio.module.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;

import org.json.JSONObject;

public class ModifyPriceActivity extends BaseActivity {

    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.check_express)
    TextView checkExpress;
    @BindView(R.id.et_express)
    EditText etExpress;


    private OrderInfo order;

    @Override
    protected int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    protected void initData() {
        order = (OrderInfo) getIntent().getSerializableExtra("data");
        // Postage is shown as a whole number with the fraction dropped, so 12.5 shows as 12. The
        // price keeps its fraction when it has one.
        int express = (int) order.postageRmb;
        // The price shows without a trailing ".0" when it is whole: 99.0 shows as "99", while 99.5
        // stays "99.5".
        float sum = (float) order.orderTotalFee;

        etPrice.setText(sum == (int) sum ? String.valueOf((int) sum) : String.valueOf(sum));

        etExpress.setText(String.valueOf(express));

        // The marker is active exactly when postage is zero; expriceChange keeps the same rule
        // while typing.
        checkExpress.setActivated(express == 0);

        etPrice.setSelection(etPrice.length());//设置光标到文字后面
    }

    @OnTextChanged(value = R.id.et_express,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void expriceChange(Editable s) {
        // An empty postage field counts as zero, matching parseInput, so the marker turns active.
        if (s.length() > 0)
            checkExpress.setActivated(Integer.parseInt(s.toString()) == 0);
        else
            checkExpress.setActivated(true);
    }

    @OnClick({R.id.bn_confirm, R.id.bn_price, R.id.bn_express_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_price:
                etPrice.requestFocus();
                break;
            case R.id.bn_express_price:
                etExpress.requestFocus();
                break;
            case R.id.bn_confirm:
                // An empty price aborts confirm silently; nothing is sent.
                if (etPrice.length() == 0)
                    return;

                float price = Float.parseFloat(etPrice.getText().toString());
                int postage = parseInput(etExpress);

                // Both amounts go out in cents. The price is rounded, not truncated, so 12.34
                // becomes 1234 even if the float product falls just below it. Postage is whole
                // yuan times 100, so 8 becomes 800.
                getApi().updatePayOrder(order.orderNo, Math.round(price * 100), postage * 100).enqueue(
                        new Tcallback<BaseEntity<JSONObject>>(this) {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> o, int result) {
                                if (result > 0) {
                                    // The local total is price plus postage, for example 12.34 + 8
                                    // = 20.34. The caller receives it in the returned order.
                                    order.sumRmb = price + postage;
                                    order.orderTotalFee = price;
                                    order.postageRmb = postage;
                                    setResult(Activity.RESULT_OK, new Intent().putExtra("data", order));
                                    finish();
                                }

                            }
                        }.acceptNullData(true)
                );
                break;
            default:
                break;
        }
    }


    /**
     * An empty field reads as 0 postage instead of being parsed.
     */
    int parseInput(EditText editText) {
        return editText.length() < 1 ? 0 : Integer.parseInt(editText.getText().toString());
    }
}
