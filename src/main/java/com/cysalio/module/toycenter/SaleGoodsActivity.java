/*
 * Shows the sale form for one item and submits it as a new or edited listing. The form has the
 * item's picture, name, spec line, low and average prices, condition tags, price and remark
 * fields, and a postage and stock summary. start either opens the screen directly for editing or
 * first fetches add-mode data and passes it in the intent. initData fills the form from that data
 * or fetches it, and fillSaleInfo is the only place that assigns saleInfo and populates the
 * widgets. saleInfo, price and selectedTagId are the shared state submitSale reads when it builds
 * a JSON body and calls the add or update endpoint according to type.
 */
package com.cysalio.module.toycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.seller.SaleInfo;
import com.cysalio.flowlayout.FlowLayout;
import com.cysalio.flowlayout.TagAdapter;
import com.cysalio.flowlayout.TagFlowLayout;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.PriceView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Lists an item for sale or edits an existing sale listing.
 */
public class SaleGoodsActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_parameter)
    TextView tvParameter;
    @BindView(R.id.cl_low)
    ConstraintLayout clLow;
    @BindView(R.id.cl_avg)
    ConstraintLayout clAvg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_sale_status)TextView tvSaleStatus;
    @BindView(R.id.tag_flow)
    TagFlowLayout tagFlow;
    @BindView(R.id.head)
    View head;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.sp_price)
    Space spPrice;
    @BindView(R.id.sp_beizhu)Space spBeizhu;
    @BindView(R.id.sp_bottom)
    Space spBottom;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_symbol)
    TextView tvPriceSymbol;
    @BindView(R.id.price_low)
    PriceView priceLow;
    @BindView(R.id.price_avg)
    PriceView priceAvg;
    @BindView(R.id.tv_avg)
    TextView tvAvg;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;


    /**
     * Backing list of tagAdapter. fillSaleInfo refills it in place so the adapter keeps the same
     * list object.
     */
    private List<SaleInfo.TagBo> tagList = new ArrayList<>();
    private TagAdapter<SaleInfo.TagBo> tagAdapter;
    private String skuId;
    /**
     * Sent only in edit mode, as ownSkuId.
     */
    private String ownSkuId;
    /**
     * Holds a SaleType name and is compared with TextUtils.equals, so a null type matches no mode.
     */
    private String type;
    /**
     * Null until fillSaleInfo runs. Submit, the more-info click and event 3034 all read it.
     */
    private SaleInfo saleInfo;
    /**
     * Raw text of the price field, refreshed on every edit and sent unchanged in the request.
     */
    private String price;
      @Override protected int getLayoutId() {
        return R.layout.al;
    }

    /**
     * Edit mode opens at once and the screen loads its own data. Other modes first fetch add-mode
     * info for skuId and start the screen only when the call reports code > 0, so a failed fetch
     * opens nothing. If data is null the screen still opens, and initData fetches again.
     */
    public static void start(final Context context, final String skuId, final String ownSkuId, String type) {
        final Intent intent = new Intent(context, SaleGoodsActivity.class);
        intent.putExtra("skuId", skuId);
        intent.putExtra("ownSkuId", ownSkuId);
        intent.putExtra("type", type);
        if (TextUtils.equals(type, SaleType.Edit.name())) {
            context.startActivity(intent);
        } else {
            App.retrofit.create(ApiService.class)
                    .getSaleInfoForAdd(skuId).enqueue(new Tcallback<BaseEntity<SaleInfo>>() {
                @Override public void onCallback(BaseEntity<SaleInfo> result, int code) {
                    if (code > 0) {
                        if (result.data != null) {
                            intent.putExtra("info", result.data);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }
    }




    /**
     * Add and AddForFlush both load and save through the add endpoints and differ only after
     * success. Edit loads through the edit endpoint and saves through update.
     */
    public enum SaleType {
        Add, Edit, AddForFlush

    }

    /**
     * The adapter must exist before fillSaleInfo runs, because fillSaleInfo calls
     * notifyDataChanged and setSelectedArray on it. The SaleInfo passed in the intent is used when
     * present, so no second fetch happens.
     */
    @Override protected void initData() {
        skuId = getIntent().getStringExtra("skuId");
        type = getIntent().getStringExtra("type");
        ownSkuId = getIntent().getStringExtra("ownSkuId");
        SaleInfo info = (SaleInfo) getIntent().getSerializableExtra("info");

        // The agreement starts ticked, and submit refuses while it is unticked.
        check.setSelected(true);
        String xieyi = tvXieyi.getText().toString();
        SpannableString spannableString = new SpannableString(xieyi);
        // Colours the text from the first "卖" to the end. The span's onClick is empty; tapping
        // tvXieyi itself opens the agreement through onViewClicked. The text must contain "卖", or
        // indexOf gives -1 and setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);
            }
        }, xieyi.indexOf("卖"), xieyi.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvXieyi.setText(spannableString);

        tagAdapter = new TagAdapter<SaleInfo.TagBo>(tagList) {
            @Override public View getView(FlowLayout parent, int position, SaleInfo.TagBo t) {
                View inflate = getLayoutInflater().inflate(R.layout.g4, tagFlow, false);
                TextView view = inflate.findViewById(R.id.tv_record_text);
                view.setText(t.label);
                return inflate;
            }
        };
        tagFlow.setCanCancelSingle(false);
        tagFlow.setBindTextViewId(R.id.tv_record_text);
        tagFlow.setAdapter(tagAdapter);
        // onTagClick records the tapped tag's id for submit.
        tagFlow.setOnTagClickListener(this);

        if (info != null) {
            fillSaleInfo(info);
        } else {
            loadSaleInfo();
        }
    }

    /**
     * Tag id sent as goodsTypeTag. It stays 0 until fillSaleInfo picks a tag or the user taps one.
     */
    private long selectedTagId;

    /**
     * Edit mode fetches by skuId through the edit endpoint, and every other type uses the add
     * endpoint. Both replies go through handleSaleInfoResponse.
     */
    private void loadSaleInfo() {
        if (TextUtils.equals(type, SaleType.Edit.name())) {
            getApi().getSaleInfoForEdit(skuId).enqueue(new Tcallback<BaseEntity<SaleInfo>>() {
                @Override public void onCallback(BaseEntity<SaleInfo> result, int code) {
                    handleSaleInfoResponse(result, code);
                }
            });
        } else {
            getApi().getSaleInfoForAdd(skuId).enqueue(new Tcallback<BaseEntity<SaleInfo>>() {
                @Override public void onCallback(BaseEntity<SaleInfo> result, int code) {
                    handleSaleInfoResponse(result, code);
                }
            });
        }

    }

    private void handleSaleInfoResponse(BaseEntity<SaleInfo> result, int code) {
        // Failed calls, non-200 bodies and empty data are ignored, and the form stays as it was.
        if (code > 0 && result.code == 200 && result.data != null) {
            fillSaleInfo(result.data);
        }
    }

    /**
     * Submit later relies on the postage and stock defaults this method writes into saleInfo at
     * the end.
     */
    private void fillSaleInfo(SaleInfo result) {
        saleInfo = result;
        ImageUtil.loadImg(this, img, saleInfo.skuPic);
        tvName.setText(saleInfo.productName);
        String parStr = "";
        // Joins the spec strings with four spaces and nothing after the last one, e.g. ["A", "B"]
        // gives "A    B". A null or empty list leaves the line blank.
        if (saleInfo.skuList != null && !saleInfo.skuList.isEmpty()) {
            for (int i = 0; i < saleInfo.skuList.size(); i++) {
                if (i == saleInfo.skuList.size() - 1) {
                    parStr += saleInfo.skuList.get(i);
                } else {
                    parStr += (saleInfo.skuList.get(i) + "    ");
                }
            }
        }
        tvParameter.setText(parStr);
        priceLow.setPrice(saleInfo.minPrice);
        priceAvg.setPrice(saleInfo.avgPrice);
        // With no price, the field is emptied and loses focus.
        if (!TextUtils.isEmpty(saleInfo.price)) {
            etPrice.setText(APPUtils.subZeroAndDot(saleInfo.price));
        } else {
            etPrice.setText("");
            etPrice.clearFocus();
        }
        // goodsTypeTag must be non-null, or addAll throws.
        tagList.clear();
        tagList.addAll(saleInfo.goodsTypeTag);
        tagAdapter.notifyDataChanged();
        // Outside edit mode, the first tag is forced selected. In every mode, the first tag with
        // select set becomes the single highlighted tag and its id is stored. Example: in Add with
        // tags [a, b(select)], a is marked and chosen; b keeps its flag but is not highlighted.
        if (!tagList.isEmpty()) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i == 0 && !TextUtils.equals(type, SaleType.Edit.name())) {
                    tagList.get(i).select = true;
                }
                if (tagList.get(i).select) {
                    selectedTagId = tagList.get(i).tagId;
                    tagAdapter.setSelectedArray(new int[] { i });
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(saleInfo.remarks)) {
            etBeizhu.setText(saleInfo.remarks);
        } else {
            etBeizhu.setText("");
            etPrice.clearFocus();
        }

        // Parsed postage only picks the label: 0 shows "包邮", and anything else shows "¥" plus the
        // stored text, e.g. "12" shows ¥12. Non-numeric postage makes parseFloat throw. Missing
        // postage is stored as "0" and missing stock as 1, so submit always sends both.
        float price = 0f;
        if (!TextUtils.isEmpty(saleInfo.postage)) {
            price = Float.parseFloat(saleInfo.postage);
        } else {
            saleInfo.postage = "0";
        }
        if (saleInfo.stock == null) {
            saleInfo.stock = 1;
        }
        tvMoreInfo.setText(getString(R.string.fd, price == 0 ? "包邮" : "¥" + saleInfo.postage, saleInfo.stock + ""));

    }

    /**
     * Runs after every price edit, including the edit made by setText below.
     */
    @OnTextChanged(value = R.id.et_price, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        price = editable.toString();
        // Any value starting with 0, e.g. "0.5" or "05", is wiped. setText re-enters this callback
        // with empty text, which resets price to "" and greys the symbol.
        if (price.startsWith("0")) {
            etPrice.setText("");
        }
        if (price.length() > 0) {
            tvPriceSymbol.setTextColor(0xff4B4B4B);
        } else {
            tvPriceSymbol.setTextColor(0xffd1d1d1);
        }
    }




    @Override protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate.
        overridePendingTransition(R.anim.o, R.anim.q);
        super.onCreate(savedInstanceState);

    }

    /**
     * On a reused instance, the extras are re-read and the data is fetched again. An "info" extra
     * in the new intent is not used here.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        skuId = getIntent().getStringExtra("skuId");
        type = getIntent().getStringExtra("type");
        ownSkuId = getIntent().getStringExtra("ownSkuId");
        loadSaleInfo();
    }

    @Override public void finish() {
        super.finish();
        // Set after super.finish so the exit animation applies to this close.
        overridePendingTransition(R.anim.q, R.anim.p);
    }

    @OnClick({ R.id.close, R.id.tv_submit, R.id.check, R.id.tv_xieyi, R.id.sp_more })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.tv_submit:
                // The checks run in order and the first failure shows its toast and stops:
                // agreement, empty price, zero price, no tag, then a request already in flight.
                if (!check.isSelected()) {
                    ToastUtils.showToast(this, "请先勾选卖家协议!");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showToast(this, "价格不能为空!");
                    return;
                }
                // Text that is not a number, such as a lone ".", counts as 0.
                float value = 0;
                try {
                    value = Float.parseFloat(price);
                } catch (NumberFormatException e) {
                }
                if (value == 0) {
                    ToastUtils.showToast(this, "出售价格不能为0!");
                    return;
                }
                // A tag is preselected outside edit mode, so this mainly stops an edit whose tags
                // all had select unset.
                if (tagFlow.getSelectedList().isEmpty()) {
                    ToastUtils.showToast(this, "商品状态不能为空!");
                    return;
                }
                // Set in submitSale and cleared in onSubmitResult, so a second tap during a
                // request sends nothing.
                if (submitting){
                    return;
                }
                submitSale();

                break;
            case R.id.check:
                check.setSelected(!check.isSelected());
                break;
            case R.id.tv_xieyi:
                WebViewActivity.start(this, AppConfig.SELLER_URL);
                break;
            case R.id.sp_more:
                APPUtils.startData(this, SaleGoodsMoreActivity.class, saleInfo);
                break;
        }
    }

    /**
     * Only the id is recorded here; the submit check reads tagFlow's own selected list.
     */
    @Override public void onTagClick(View view, int position, FlowLayout parent) {
        selectedTagId = tagList.get(position).tagId;
    }

    private boolean submitting;

    /**
     * Edit sends userSaleId and ownSkuId, and other types send skuId. Every request carries price,
     * tag, trimmed remarks, postage, stock and onSale 1.
     */
    private void submitSale() {
        submitting = true;
        HashMap hashMap = new HashMap();
        if (TextUtils.equals(type, SaleType.Edit.name())) {
            hashMap.put("userSaleId", saleInfo.userSaleId);
            hashMap.put("ownSkuId", ownSkuId);
        } else {
            hashMap.put("skuId", skuId);
        }
        hashMap.put("price", price);
        hashMap.put("goodsTypeTag", selectedTagId);
        hashMap.put("remarks", etBeizhu.getText().toString().trim());
        hashMap.put("postage", saleInfo.postage);
        hashMap.put("stock", saleInfo.stock);
        hashMap.put("onSale", 1);
        // Selected sales-tag ids are joined with commas and the trailing comma is cut, e.g. ids 3
        // and 7 give "3,7". If none is selected, no salesTag key is sent. salesTag must be
        // non-null.
        if (!saleInfo.salesTag.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (SaleInfo.TagBo tag : saleInfo.salesTag) {
                if (tag.select) {
                    stringBuilder.append(tag.tagId).append(",");
                }
            }
            String s = stringBuilder.toString();
            if (!TextUtils.isEmpty(s)) {
                hashMap.put("salesTag", s.substring(0, s.lastIndexOf(",")));
            }
        }
        String strEntity = JSON
                .toJSONString(hashMap);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        strEntity);
        // Add and AddForFlush call addUserSale, and every other type calls updateUserSale.
        if (TextUtils.equals(type, SaleType.Add.name()) || TextUtils.equals(type, SaleType.AddForFlush.name())) {
            getApi().addUserSale(body).enqueue(new Tcallback<BaseEntity<String>>() {
                @Override public void onCallback(BaseEntity<String> result, int code) {

                    onSubmitResult(code);
                }
            }.acceptNullData(true));
        } else {
            getApi().updateUserSale(body).enqueue(new Tcallback<BaseEntity<String>>() {
                @Override public void onCallback(BaseEntity<String> result, int code) {

                    onSubmitResult(code);
                }
            }.acceptNullData(true));
        }
    }

    /**
     * submitting is cleared whatever the result, so a failed call allows another try. On success,
     * AddForFlush posts event 4010 and closes. Other types open SellingActivity and close 200 ms
     * later on the main thread.
     */
    private void onSubmitResult(int code) {
        submitting = false;
        if (code > 0) {
            if (TextUtils.equals(type, SaleType.AddForFlush.name())) {
                EventBus.getDefault().post(MsgEvent.obtain(4010));
                finish();
            } else {
                APPUtils.start(this, SellingActivity.class);
                AppExecutors.mainThread().post(new Runnable() {
                    @Override public void run() {
                        finish();
                    }
                }, 200);
            }
        }
    }

    /**
     * By the EventBus naming rule this runs on the main thread. Event 3034 carries a SaleInfo
     * whose postage, sales tags and stock overwrite saleInfo, which must already be set. The
     * summary is redrawn as in fillSaleInfo, but an empty postage is copied as it is rather than
     * replaced by "0".
     */
    public void onEventMainThread(MsgEvent msg) {
        switch (msg.what) {
            case 3034:
                SaleInfo info = (SaleInfo) msg.obj;
                saleInfo.postage = info.postage;
                saleInfo.salesTag = info.salesTag;
                saleInfo.stock = info.stock;
                float price = 0f;
                if (!TextUtils.isEmpty(info.postage)) {
                    price = Float.parseFloat(info.postage);
                }
                tvMoreInfo.setText(
                        getString(R.string.fd, price == 0 ? "包邮" : "¥" + info.postage, info.stock + ""));
                break;
        }
    }
}
