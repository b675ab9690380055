/*
 * Lets the user edit their nickname. initData pre-fills the field from App.myAccount and installs
 * an input filter that caps the weighted length at 20, while the text-change hook keeps newNick as
 * the trimmed current text. On save, onViewClicked either stops early, finishes with the unchanged
 * value, or masks sensitive words and sends an update request. That request's callback updates the
 * cached account, posts events and finishes with the new nick as the activity result.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

//昵称
public class NickActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;


    /**
     * Nick loaded from the cached account, compared on save to decide whether any request is
     * needed.
     */
    private String originalNick;
    /**
     * Trimmed text of the field, updated on every edit and sent on save.
     */
    private String newNick;

    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable content) {
        // Because of the trim, surrounding spaces never count as a change, and an all-space entry
        // is treated as empty on save.
        newNick = content.toString().trim();
    }

    @Override
    protected void initData() {
        originalNick = App.myAccount.data.nick;
        if (!TextUtils.isEmpty(originalNick)) {
            etName.setText(originalNick);
            // The cursor is moved to the end only for a stored nick of at most 10 characters.
            if (originalNick.length() <= 10) {
                etName.setSelection(originalNick.length());
            }

        }
        // Limits the nick to a weight of 20, where characters above U+00FF count double
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Returning null accepts the typed text unchanged; logout sums weights, so a field
                // weighing 14 accepts an insertion weighing up to 6.
                if (logout(dest.toString()) + logout(source.toString()) <= 20) {
                    return null;
                } else {
                    // A field already at weight 20 or more rejects any insertion by replacing it
                    // with the empty string.
                    if (logout(dest.toString()) >= 20) {
                        return "";
                    } else if (logout(dest.toString()) == 0) {
                        // From an empty field, only the first 10 characters of the incoming text
                        // are kept.
                        return source.toString().substring(0, 10);
                    } else {
                        // Otherwise the number of characters let through is 10 minus half the
                        // current weight, rounded up: weight 8 leaves 10 - 4 = 6 and weight 7
                        // leaves 10 - (3 + 1) = 6. The count assumes double-weight input, so the
                        // result stays within 20 even when every kept character is above U+00FF.
                        int lastlength = 0;
                        if (logout(dest.toString()) % 2 == 0) {
                            lastlength = 10 - logout(dest.toString()) / 2;
                        } else {
                            lastlength = 10 - (logout(dest.toString()) / 2 + 1);
                        }
                        return source.toString().substring(0, lastlength);
                    }
                }
            }
        }};
        etName.setFilters(filters);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Weighted length: characters above U+00FF count as 2, others as 1
    public static int logout(String st) {
        // The count is per UTF-16 char, so a character outside the Basic Multilingual Plane is two
        // chars and weighs 4.
        int value = 0;
        char[] chars = st.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > 255) {
                value += 2;
            } else {
                value += 1;
            }
        }

        return value;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Empty or null text is refused with a toast and nothing is sent.
        if (TextUtils.isEmpty(newNick)) {
            ToastUtils.showToast(this, getString(R.string.eu));
            return;
        }
        // An unchanged nick skips the request and still returns it as a successful result.
        if (TextUtils.equals(originalNick, newNick)) {
            Intent intent = new Intent();
            intent.putExtra("nick", newNick);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Masking happens before the request, so the server, the cached account and the result all
        // get the masked text.
        newNick = SensitiveWordsUtils.replaceSensitiveWord(newNick, "*");
        // The first argument to updateUserInfo is 1 here, while the signature screen passes 4 for
        // its field.
        getApi().updateUserInfo(1, newNick).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object result, int code) {
                onResult((BaseEntity) result, code);
            }

            public void onResult(BaseEntity<JSONObject> jsonObjectBaseEntity, int id) {
                NickActivity.this.dismissLoadingProgress();
                // Only a positive code counts as success; otherwise the loading state is dismissed
                // and the screen stays open with no message.
                if (id > 0) {
                    App.myAccount.data.setNick(newNick);
                    ToastUtils.showToast(NickActivity.this, "保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("nick", newNick);
                    NickActivity.this.setResult(RESULT_OK, intent);
                    // Posting the updated account and the integer event 1017 lets other screens
                    // refresh before this one finishes.
                    EventBus.getDefault().post(App.myAccount);
                    EventBus.getDefault().post(1017);
                    NickActivity.this.finish();
                }
            }
        }.acceptNullData(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ae;
    }
}
