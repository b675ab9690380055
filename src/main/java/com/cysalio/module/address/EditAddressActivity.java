/*
 * Edits or creates a delivery address. initData fills the form from an Address passed in the
 * intent, or starts a blank one. Taps on the region row or arrow open AddressDialog, and a 2015
 * event copies province, city, area and town into the shared address field. Save validates the
 * inputs, copies them into that same object and sends updateUserAddress; delete asks for
 * confirmation and sends deleteUserAddress. Both requests post event 3020 and close the screen on
 * a positive callback code, and back press asks before discarding unsaved edits.
 */
package com.cysalio.module.address;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.address.Address;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.MyContext;
import com.cysalio.module.dialog.MessageDialog;
import com.cysalio.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.bn_delete)
    TextView bnDelete;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_address2)
    EditText tvAddress2;
    @BindView(R.id.edit_frame)
    TableLayout editFrame;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    //收货地址，为空则为新增地址
    private Address address;
    /**
     * Read from the "assert" extra; when true the default switch is forced on and locked, so a
     * save sends isDefault 1.
     */
    private boolean assertMode;

    @Override
    protected int getLayoutId() {
        return R.layout.bg;
    }

    @Override
    protected void initData() {
        MyContext.requestAddress();
        assertMode = getIntent().getBooleanExtra("assert", false);
        address = (Address) getIntent().getSerializableExtra("data");
        // A non-null "data" extra means editing an existing address; otherwise a fresh Address is
        // made so the region event and save can write into it.
        boolean editMode = address != null;
        setTitle(editMode ? "编辑收货人" : "新建收货人");
        bnDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            tvName.setText(address.getName());
            tvPhone.setText(address.getPhone());
            tvAddress1.setText(address.getFullAddress());
            tvAddress2.setText(address.getAddress());
            switchDefault.setChecked(address.isDefault());
        } else address = new Address();
        // Locks the switch on in assert mode or when the address already is the default, so the
        // default flag can't be cleared here; save then reads 1 from the checked switch.
        if (assertMode || address.isDefault == 1) {
            switchDefault.setChecked(true);
            switchDefault.setEnabled(false);
        }
    }

    @OnClick({R.id.bn_save, R.id.tv_address1, R.id.bn_delete, R.id.bn_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address1:
            case R.id.bn_arrow:
                // The dialog receives the same address object this screen holds.
                AddressDialog.newInstance(address).show(getSupportFragmentManager(), null);
                break;
            case R.id.bn_delete:
                // Deletion runs only from the dialog's right button, through onConfirmDelete.
                MessageDialog.create().setTitle("确认删除该收货地址？")
                        .setRightClickListener(this::onConfirmDelete)
                        .showNow(getSupportFragmentManager(), null);
                break;
            case R.id.bn_save:
                // Validates the form and submits it; see initLoadingDialog.
                initLoadingDialog();
                break;
        }
    }

    /**
     * Right-button handler of the delete dialog; forwards to onNetworkChanged, which sends the
     * delete request.
     */
    private void onConfirmDelete(View view) {
        onNetworkChanged();
    }

    /**
     * Shows progress and deletes by address id. On a positive code it posts event 3020 and
     * finishes; on any other code it only hides progress, so the user stays on the screen.
     */
    private void onNetworkChanged() {
        showLoadingProgress();
        getApi().deleteUserAddress(address.addressId)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> data, int code) {
                        dismissLoadingProgress();
                        if (code > 0) {
                            EventBus.getDefault().post(MsgEvent.obtain(3020));
                            finish();
                        }
                    }
                }.acceptNullData(true));
    }

    /**
     * Checks fields in the order name, phone, phone length, region, detail. The first failure
     * shows its toast and, except for the region row, moves focus there, and nothing is sent.
     * Example: a 10-character phone passes the emptiness check, fails the length check, and gets
     * the cursor placed at its end.
     */
    private void initLoadingDialog() {
        if (isEmpty2(tvName)) {
            ToastUtils.showToastResId(this, R.string.gg);
            tvName.requestFocus();
        } else if (isEmpty2(tvPhone)) {
            ToastUtils.showToastResId(this, R.string.gf);
            tvPhone.requestFocus();
        } else if (tvPhone.length() < 11) {
            ToastUtils.showToastResId(this, R.string.gc);
            tvPhone.setSelection(tvPhone.length());
            tvPhone.requestFocus();
        } else if (isEmpty2(tvAddress1)) {
            ToastUtils.showToastResId(this, R.string.gk);
        } else if (isEmpty2(tvAddress2)) {
            ToastUtils.showToastResId(this, R.string.gd);
            tvAddress2.requestFocus();
        } else {
            String addressStr = tvAddress2.getText().toString().trim();
            // Rejects the detail address if it contains a straight or curly single or double
            // quote; for example, Room 3"B is refused before any request.
            Pattern p = Pattern.compile("[\"'“”‘’]");
            Matcher m = p.matcher(addressStr);
            if (m.find()) {
                ToastUtils.showToastResId(this, R.string.gh);
                return;
            }
            if (address == null) address = new Address();
            address.name = tvName.getText().toString();
            address.address = addressStr;
            address.phone = tvPhone.getText().toString();
            // The switch state becomes 1 or 0, matching the int isDefault field tested in
            // initData.
            address.isDefault = switchDefault.isChecked() ? 1 : 0;
            showLoadingProgress();

            // One call serves both new and existing addresses, keyed by address.addressId. The
            // region fields come from the 2015 event or the passed address, and "0" is a fixed
            // argument.
            getApi().updateUserAddress(address.addressId, address.name, address.phone,
                    address.address, address.province, address.city,
                    address.area, address.town, "0", address.isDefault)
                    .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> data, int code) {
                            dismissLoadingProgress();
                            // Success posts event 3020 and closes; a failure leaves the form
                            // filled so the user can retry.
                            if (code > 0) {
                                EventBus.getDefault().post(MsgEvent.obtain(3020));
                                finish();
                            }
                        }
                    }.acceptNullData(true));
        }
    }

    /**
     * Treats whitespace-only text as empty, so a field holding only spaces fails validation.
     */
    private boolean isEmpty2(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    /**
     * EventBus calls this on the main thread for posted MsgEvents. Only what 2015 is handled, and
     * its obj must be an Address; a null town is stored as "" so the town field never holds null.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == 2015) {
            Address result = (Address) msgEvent.obj;
            address.province = result.province;
            address.provinceId = result.provinceId;
            address.city = result.city;
            address.cityId = result.cityId;
            address.area = result.area;
            address.areaId = result.areaId;
            address.town = result.town == null ? "" : result.town;
            address.townId = result.townId;
            tvAddress1.setText(address.getFullAddress());
        }
    }

    @Override
    public void onBackPressed() {
        // A toggled default switch counts as unsaved, so the dialog is shown without comparing the
        // text.
        boolean changed = switchDefault.isChecked() != address.isDefault();
        if (changed) confirmExit();
        else {
            // Joins the four inputs in the same order as s2 below; a difference in any field means
            // unsaved edits.
            String s = tvName.getText().toString() + tvPhone.getText().toString() + tvAddress1.getText().toString() + tvAddress2.getText().toString();
            //把为null的字符串字段设为空串，便于与输入内容比较
            Field[] fields = address.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                try {
                    if (f.getType() == String.class
                            && f.get(address) == null)
                        f.set(address, "");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // If a field were still null, concatenation would add the text "null" and could never
            // match empty input, which is why the pass above runs first.
            String s2 = address.name + address.phone + address.getFullAddress() + address.getAddress();
            if (!s.equals(s2)) confirmExit();
            else super.onBackPressed();
        }
    }

    /**
     * Asks before leaving; only the right button finishes, otherwise the screen stays open.
     */
    private void confirmExit() {
        MessageDialog.create()
                .setTitle("填写的信息还未保存，确认现在返回？")
                .setRightClickListener(this::onExitConfirmed)
                .show(getSupportFragmentManager(), null);
    }

    private void onExitConfirmed(View v) {
        finish();
    }
}
