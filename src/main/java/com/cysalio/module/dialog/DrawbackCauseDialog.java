/*
 * Bottom-sheet picker for a refund reason. The caller's reasons are shown in a RecyclerView, each
 * row with its text and, when active, a highlight colour and check mark. Tapping a row makes it
 * the only active reason and refreshes the list. It then posts the chosen reason on the default
 * EventBus and closes the sheet through the close button's click path.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leyi.chaoting.R;
import com.cysalio.bean.DrawBackApplyData;
import com.cysalio.bean.EventTypes;
import com.cysalio.module.gashapon.BaseBootomSheetDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DrawbackCauseDialog extends BaseBootomSheetDialogFragment {
    @BindView(R.id.tv_desc_tip)
    TextView tvDescTip;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private BaseQuickAdapter<DrawBackApplyData.RefundReason, BaseViewHolder> adapter;

    private List<DrawBackApplyData.RefundReason> refundReasons=new ArrayList<>();

    public static DrawbackCauseDialog newInstance(List<DrawBackApplyData.RefundReason> refundReason) {
        DrawbackCauseDialog dialog=new DrawbackCauseDialog();
        // The caller's list is kept by reference rather than placed in the arguments, so the
        // active flags set below change the caller's own items.
        dialog.refundReasons=refundReason;
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.d5, container, false);
        // Binding here fills tvDescTip, ivClose and recycleView before onViewCreated uses them.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivClose.setOnClickListener(this::onCloseClick);

        adapter=new BaseQuickAdapter<DrawBackApplyData.RefundReason, BaseViewHolder>
                (R.layout.fq,refundReasons) {
            @Override
            protected void convert(BaseViewHolder helper, DrawBackApplyData.RefundReason item) {
                bindReason(helper,item);
            }

            protected void bindReason(BaseViewHolder helper, DrawBackApplyData.RefundReason refundReason){
                TextView tv_cause=helper.getView(R.id.tv_cause);

                helper.setText(R.id.tv_cause, refundReason.getReason());

                // Only an active reason gets the highlight colour and the check mark.
                if (refundReason.isActived()){
                    tv_cause.setTextColor(DrawbackCauseDialog.this.getContext().getResources().getColor(R.color.bd));
                    helper.getView(R.id.iv_gou).setVisibility(View.VISIBLE);
                }
            }
        };
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With three reasons and position 1 tapped, the flags become false, true, false,
                // so exactly one reason stays active.
                for (int i=0;i<refundReasons.size();i++) {
                    refundReasons.get(i).setActived(i==position);
                }
                // Every row is redrawn because the previously active row changed too.
                adapter.notifyDataSetChanged();
                EventTypes.ClickDrawbackCause clickDrawbackCause=new EventTypes.ClickDrawbackCause();
                clickDrawbackCause.refundReason=refundReasons.get(position);
                EventBus.getDefault().post(clickDrawbackCause);
                // performClick runs onCloseClick, so the sheet closes after the event has been
                // posted.
                ivClose.performClick();
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
