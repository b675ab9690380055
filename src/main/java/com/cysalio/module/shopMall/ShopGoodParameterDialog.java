/*
 * Shows a no-title dialog listing either a product's attribute entries or its guarantee entries,
 * chosen by mode, and caps the list at a fixed number of visible rows. newInstance stores mode and
 * detail directly in fields rather than in the argument bundle, so they last only as long as this
 * instance. onViewCreated picks the row layout and the cap from mode, sets up the adapter, and
 * registers a one-shot layout listener before handing the data in. Both the close icon and the
 * confirm text only dismiss it.
 */
package com.cysalio.module.shopMall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.cysalio.bean.mall.ShopDetailInfo;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.utils.APPUtils;

public class ShopGoodParameterDialog extends ExposedDialogFragment {
    public static final int GOOD_PARAMETER = 0;
    public static final int SERVICE = 1;
    /**
     * The arguments bundle is left empty; mode and detail are set only on this instance.
     */
    public static ShopGoodParameterDialog newInstance(ShopDetailInfo detail, int mode){
        Bundle bundle = new Bundle();
        ShopGoodParameterDialog dialog = new ShopGoodParameterDialog();
        dialog.setArguments(bundle);
        dialog.mode = mode;
        dialog.detail = detail;
        return dialog;
    }


    //商品参数 or 服务细节
    private int mode;
    private ShopDetailInfo detail;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.g1);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dx, container, false);
        // The bindings must be in place before onViewCreated touches tvDesc and rvList.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the system recreates the dialog the fields are empty, so it closes itself.
        if(detail == null){
            dismissAllowingStateLoss();
            return;
        }

        int layoutId;
        int maxItemNum;
        // Only SERVICE changes the title and caps the list at 3 rows. Every other mode value uses
        // the parameter layout and a 7-row cap.
        if(mode == SERVICE){
            tvDesc.setText("服务说明");
            layoutId = R.layout.gn;
            maxItemNum = 3;
        }else{
            layoutId = R.layout.gj;
            maxItemNum = 7;
        }

        final RecyclerAdapter<ShopDetailInfo.ProductAttrInfo> adapter = new RecyclerAdapter<ShopDetailInfo.ProductAttrInfo>(getContext(),layoutId){
            @Override
            protected void bindItem(QuickViewHolder holder, ShopDetailInfo.ProductAttrInfo item) {
                // In parameter mode each row's root is resized through APPUtils. Any other mode
                // instead puts a bullet before the name.
                if(mode == GOOD_PARAMETER){
                    APPUtils.setPercentSizeForTrue(holder.findView(R.id.cl_root), 1, 6.7f);
                }
                holder.setText2(R.id.tv_name, mode == GOOD_PARAMETER ? item.name : "•" + item.name);
                holder.setText2(R.id.tv_content, item.values);
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);

        final int max = maxItemNum;
        // Limits the list height to the first max rows once they are laid out
        rvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered until the adapter has items, since rows must be
                // laid out before they can be measured. It then removes itself, so the height is
                // set only once.
                int size = adapter.getItemCount();
                if(size == 0){
                    return;
                }else{
                    rvList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvList.getLayoutParams();

                // With fewer than max items the height is left as it is. Otherwise it becomes the
                // first row's height times the number of leading rows that have holders. Example:
                // max 7, 10 items, rows 120 px tall and all seven laid out gives 840 px, so the
                // other three rows scroll.
                if(size >= max){
                    View itemView;
                    int height = 0;
                    int realHeight = 0;
                    for(int i = 0; i < max; i++){
                        QuickViewHolder holder = (QuickViewHolder) rvList.findViewHolderForLayoutPosition(i);
                        if(holder == null){
                            // A row without a holder ends the sum, so only laid-out rows are
                            // counted.
                            break;
                        }else{
                            itemView = holder.findView(R.id.cl_root);
                        }
                        if(height == 0){
                            height = itemView.getHeight();
                        }
                        realHeight += height;
                    }
                    params.height = realHeight;
                }
                rvList.setLayoutParams(params);
            }
        });
        // The data is set last, after the listener is in place, so the first layout that has items
        // triggers the measurement.
        adapter.setNewData(mode == GOOD_PARAMETER ? detail.productAttrList : detail.guaranteeList);

    }

    @OnClick({R.id.iv_close, R.id.tv_sure})
    public void onViewClicked(View view) {
        // dismissAllowingStateLoss still closes the dialog if the host's state has already been
        // saved.
        dismissAllowingStateLoss();
    }
}
