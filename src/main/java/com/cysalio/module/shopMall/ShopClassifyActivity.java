/*
 * Shows a two-pane shop category screen: a vertical list of category names on the left and, on the
 * right, one section per category holding a three-column grid of its subtypes. initData builds
 * both adapters and wires the lists first, then requests the categories. The same list is given to
 * both adapters, so index N on the left and section N on the right name the same category. Tapping
 * a left row scrolls the right list to that section, and scrolling the right list moves the left
 * selection back, so the two panes stay in step through shared positions.
 */
package com.cysalio.module.shopMall;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.bean.ShopMallType;
import com.cysalio.bean.ToyType;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingItemDecoration;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.utils.APPUtils;

import java.util.List;

public class ShopClassifyActivity extends BaseActivity {
    private RecyclerAdapter<ShopMallType> leftAdapter;
    private RecyclerAdapter<ShopMallType> rightAdapter;
    private int selectedPosition;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;


    @Override
    protected void initData() {
        // Adapters and layout managers must exist before the request is sent, because the callback
        // hands the data straight to leftAdapter and rightAdapter.
        onNetworkChanged();
        initLoadingDialog();
    }


    private void onNetworkChanged() {
        leftAdapter = new RecyclerAdapter<ShopMallType>(this, R.layout.aw) {
            @Override
            protected void bindItem(QuickViewHolder holder, final ShopMallType type) {
                // The position is captured at bind time. Because both adapters hold the same list,
                // it is also the index of the matching section in the right list.
                final int position = holder.getLayoutPosition();
                holder.setText2(R.id.tv_type, type.name);
                holder.setVisible(R.id.v_select, type.isSelected());
                // A selected row gets a white background with larger (16 vs 14) bold dark text.
                // Other rows keep a light grey background with grey text.
                holder.setBackgroundColor2(R.id.tv_type, type.isSelected() ? 0xFFFFFFFF : 0xFFF9F9F9);
                holder.setTextSize2(R.id.tv_type, type.isSelected() ? 16.0f : 14.0f);
                holder.setTextColor2(R.id.tv_type, type.isSelected() ? 0xFF2C2C2C : 0xFF7F7F7F);
                holder.setTypeface(R.id.tv_type, type.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the tapped category and rebinds every row so the old highlight
                        // is repainted. It then puts that category's section at the very top of
                        // the right list (offset 0).
                        setSelectItem(type);
                        notifyDataSetChanged();
                        ((LinearLayoutManager)rvRight.getLayoutManager()).scrollToPositionWithOffset(position,0);
                    }
                });
            }
        };
        rightAdapter = new RecyclerAdapter<ShopMallType>(this, R.layout.ax) {
            @Override
            protected void bindItem(QuickViewHolder holder, final ShopMallType typeOne) {
                holder.setVisible(R.id.sp_top, holder.getLayoutPosition() == 0);
                holder.setText2(R.id.tv_type, typeOne.name);
                final RecyclerView rvList = (RecyclerView) holder.findView(R.id.rv_list);

                // Recycled holders keep their inner RecyclerView, so the grid layout manager and
                // spacing decoration are added only the first time. Adding the decoration on every
                // bind would stack the spacing.
                if (rvList.getLayoutManager() == null) {
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                    int left = APPUtils.getWidth(context, 7.7f);
                    int right = APPUtils.getWidth(context, 8.9f);
                    int spacing = context.getResources().getDimensionPixelSize(R.dimen.gm);
                    rvList.setLayoutManager(layoutManager);
                    rvList.addItemDecoration(new GridSpacingItemDecoration(left, 0, right, 0, spacing));
                }


                // A new inner adapter is set on each bind, because the recycled holder may now
                // show a different category's subtypes.
                rvList.setAdapter(new RecyclerAdapter<ToyType>(context, R.layout.ay, typeOne.lowGrades) {
                    @Override
                    protected void bindItem(QuickViewHolder holder, final ToyType type) {
                        holder.loadImageLegacy(R.id.iv_pic, type.getIcon());
                        holder.setText2(R.id.tv_name, type.getName());

                        holder.setItemClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopSecondClassifyActivity.startWithToyType(context, type);
                            }
                        });
                    }
                });
            }
        };

        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setLayoutManager(new LinearLayoutManager(this));
        rvLeft.setAdapter(leftAdapter);
        rvRight.setAdapter(rightAdapter);

        leftAdapter.setSelectItem(0);

        // Keeps the selected category on the left in step with the scrolled right list
        rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager rightLayout = (LinearLayoutManager) rvRight.getLayoutManager();
                LinearLayoutManager leftLayout = (LinearLayoutManager) rvLeft.getLayoutManager();
                selectedPosition = rightLayout.findFirstVisibleItemPosition();
                boolean selectChanged = false;
                // Reselects when the left list's first visible index is before the right list's
                // top section, or its last visible index is after it. For example, with left rows
                // 0–9 visible and right section 3 at the top, row 3 is selected.
                if (leftLayout.findFirstVisibleItemPosition() < selectedPosition || leftLayout.findLastVisibleItemPosition() > selectedPosition) {
                    leftAdapter.setSelectItem(selectedPosition);
                    selectChanged = true;
                }

                // Once the right list can scroll no further down, the last sections may never
                // reach the top. The last category is selected instead; with 8 categories that is
                // index 7.
                if (!rvRight.canScrollVertically(1)) {
                    selectedPosition = rightAdapter.getDataSize() - 1;
                    leftAdapter.setSelectItem(selectedPosition);
                    selectChanged = true;
                }
                if (selectChanged) {
                    leftAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initLoadingDialog() {
        getApi().getHomeProductTypes(2).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object response, int category) {
                setCategories((BaseEntity<List<ShopMallType>>) response, category);
            }

            public void setCategories(BaseEntity<List<ShopMallType>> response, int category) {
                // A code of zero or less, a missing response, or a null or empty list leaves both
                // panes as they are, with no error shown.
                if (category <= 0 || response == null || response.data == null || response.data.isEmpty()) {
                    return;
                }
                List<ShopMallType> data = response.data;
                leftAdapter.setNewData(data);
                rightAdapter.setNewData(data);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.av;
    }
}
