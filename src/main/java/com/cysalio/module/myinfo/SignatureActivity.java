/*
 * Lets the user edit their self-introduction. initData fills the field from the cached account,
 * shows a character count out of 30, and installs a watcher that cuts over-long text back to 30
 * characters. The bound text-change hook keeps newSignature as the trimmed current text.
 * onViewClicked refuses empty text, returns an unchanged value without a request, and otherwise
 * masks sensitive words and submits update type 4, whose callback updates the cached account,
 * posts events and finishes.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.SensitiveWordsUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.AutoToolbar;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 介绍的修改
 */

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.tv_limit)
    TextView tvLimit;


    private String originalSignature;
    private String newSignature;
    /**
     * Set in beforeTextChanged and read in afterTextChanged to decide whether to truncate.
     */
    private CharSequence previousText;

    @OnTextChanged(value = R.id.et_signature, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable content) {
        // Trimmed, so leading or trailing spaces alone never count as a change.
        newSignature = content.toString().trim();
    }

    @Override
    protected void initData() {
        originalSignature = App.myAccount.data.signature;
        if (!TextUtils.isEmpty(originalSignature)) {
            etSignature.setText(originalSignature);
            etSignature.setSelection(originalSignature.length());
        }
        // The counter counts raw characters including spaces, for example "12/30", unlike the
        // trimmed value that is saved.
        tvLimit.setText(+etSignature.length() + "/30");
        etSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLimit.setText(s.toString().length() + "/30");
                // When the recorded text is longer than 30, the field is cut to its first 30
                // characters and the cursor is placed at the end; pasting to 35 characters leaves
                // 30 and shows a toast.
                if (previousText.length() > 30) {
                    ToastUtils.showToast(SignatureActivity.this, "个人介绍限制30字以下");
                    etSignature.setText(s.toString().substring(0,30));
                    etSignature.setSelection(30);
                }
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Empty or null text is refused with a toast and no request.
        if (TextUtils.isEmpty(newSignature)) {
            ToastUtils.showToast(this, "不能保存空的个人介绍哦～");
            return;
        }
        // Unchanged text is returned as the result without contacting the server.
        if (TextUtils.equals(originalSignature, newSignature)) {
            Intent intent = new Intent();
            intent.putExtra("signature", newSignature);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(newSignature)){
            newSignature = SensitiveWordsUtils.replaceSensitiveWord(newSignature, "*");
        }
        // Masking above happens first, so the server, the cache and the result all hold the masked
        // text; 4 is the update type this screen passes.
        getApi().updateUserInfo(4, newSignature).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object result, int code) {
                onResult((BaseEntity) result, code);
            }

            public void onResult(BaseEntity<JSONObject> jsonObjectBaseEntity, int id) {
                SignatureActivity.this.dismissLoadingProgress();
                // Only a positive code is treated as success; the cache is updated and the events
                // are posted before finishing.
                if (id > 0) {
                    App.myAccount.data.setSignature(newSignature);
                    ToastUtils.showToast(SignatureActivity.this, "保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("signature", newSignature);
                    SignatureActivity.this.setResult(RESULT_OK, intent);
                    EventBus.getDefault().post(App.myAccount);
                    EventBus.getDefault().post(1017);
                    SignatureActivity.this.finish();
                }
            }
        }.acceptNullData(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b4;
    }
}
