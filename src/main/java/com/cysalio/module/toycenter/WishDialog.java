/*
 * Dialog fragment that shows a goods name and the time it joined the wish list. It offers buttons
 * to add the goods through addUserToy, open the sale screen, or close. newInstance puts goodsId,
 * name and time into the arguments Bundle, and onCreate reads them back. onCreateView inflates and
 * binds the views, and onViewCreated fills the two text views. onViewClicked switches on the
 * clicked view's id.
 */
package com.cysalio.module.toycenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.utils.ToastUtils;

import org.json.JSONObject;

public class WishDialog extends ExposedDialogFragment {


    private String name, time;
    private String goodsId;

    /**
     * The three values are stored in instance fields and also in the Bundle given to
     * setArguments.
     */
    public static WishDialog newInstance(String goodsId, String name, String time) {
        Bundle bundle = new Bundle();
        WishDialog wishDialog = new WishDialog();
        wishDialog.name = name;
        wishDialog.time = time;
        wishDialog.goodsId = goodsId;
        bundle.putString("goodsId", goodsId);
        bundle.putString("name", name);
        bundle.putString("time", time);

        wishDialog.setArguments(bundle);
        return wishDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.g1);
        // Reading the arguments again restores the three values when the system recreates the
        // fragment with its no-argument constructor, where the fields set in newInstance are lost.
        // With no arguments, the fields keep whatever they held.
        Bundle args = getArguments();
        if (args != null) {
            goodsId = args.getString("goodsId");
            name = args.getString("name");
            time = args.getString("time");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dl, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_name.setText(name);
        // time is shown with a fixed suffix, and a null time prints as the text null.
        tv_time.setText(time+"加入心愿单");
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @OnClick({R.id.iv_sale, R.id.iv_add, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:

                // The dialog closes only after the server reports a positive code; for any other
                // code it stays open.
                getApi().addUserToy(goodsId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {

                    @Override
                    public void onCallback(BaseEntity<JSONObject> value, int code) {
                        if (code > 0) {
                            ToastUtils.showToast(getActivity(),"已加入玩具柜");
                            dismissAllowingStateLoss();
                        }
                    }
                }.acceptNullData(true));
            break;
            case R.id.iv_sale:
                // The sale screen opens with the name of SaleType.Add as its type, and this dialog
                // stays open.
                SaleGoodsActivity.start(getActivity(),goodsId,null, SaleGoodsActivity.SaleType.Add.name());
                break;

            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }
}
