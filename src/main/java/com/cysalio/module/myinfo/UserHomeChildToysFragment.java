/*
 * Loads the profile user's whole toy list in a single request, pads it to a multiple of three with
 * empty toys, and groups it into rows of three for UserHomeChildToysAdapter. The list size is
 * written to the host activity's wanjuguiContentNum to refresh its tab titles. An empty list shows
 * the empty view instead.
 */
package com.cysalio.module.myinfo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.UserToyListBean;
import com.cysalio.bean.myinfo.UserToysChangListBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserHomeChildToysFragment extends BaseFragment {
    private UserHomeChildToysAdapter adapter;
    private View emptyView;
    private UserHomePageActivity activity;

    /**
     * Factory with empty arguments. The user id comes from the host activity when loading, not
     * from arguments.
     */
    public static UserHomeChildToysFragment initPresenter() {
        Bundle args = new Bundle();
        UserHomeChildToysFragment fragment = new UserHomeChildToysFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.recycleView)
    RecyclerView recycle;

    /**
     * Replaced wholesale by each response. The padding entries are appended to this same list, so
     * it ends up holding the padding too.
     */
    private List<UserToyListBean.toyList> toys = new ArrayList<>();//娃娃数据（原始）
    /**
     * Rebuilt on each non-empty response. It is the list handed to the adapter.
     */
    private List<UserToysChangListBean> rows = new ArrayList<>();//娃娃数据(显示行)

    @Override
    protected int getLayoutId() {
        return R.layout.e3;
    }

    @Override
    protected void initView() {
        activity = (UserHomePageActivity) getActivity();
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.dn, (ViewGroup) recycle.getParent(), false);
        Drawable emptyImg = ContextCompat.getDrawable(getActivity(), R.drawable.ll);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageDrawable(emptyImg);

        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("还没有任何玩具");
        adapter = new UserHomeChildToysAdapter(getActivity(), R.layout.gr);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        loadData();

    }

    private void loadData() {
        // Reads userId from the host UserHomePageActivity, so the activity must be set in initView
        // before this runs.
        getApi().getUserToyList(activity.userId).enqueue(new Tcallback<BaseEntity<UserToyListBean>>() {
            @Override
            public void onCallback(BaseEntity<UserToyListBean> baseEntity, int code) {
                if (code > 0) {
                    // The count is written only for a non-empty list. An empty result leaves the
                    // previous tab count.
                    if (baseEntity.data.toyList != null && baseEntity.data.toyList.size() != 0) {
                        activity.wanjuguiContentNum = baseEntity.data.toyList.size() + "";
                        activity.mAdp.refreshTitles();
                    }

                    toys = baseEntity.data.toyList;

                    //补齐每行显示3个娃娃，补齐的娃娃属性的值是空
                    int len = toys == null ? 0 : toys.size();
                    // Padding rounds up to the next multiple of three. For example, 7 toys get 2
                    // empty toys, giving 9 toys in 3 rows. A null list gives len 0, so no padding
                    // is added.
                    while (len % 3 != 0) {
                        len++;
                        toys.add(new UserToyListBean.toyList());
                    }
                    //补齐每行的娃娃
                    if (len == 0) {
                        adapter.setEmptyView(emptyView);
                    } else {
                        rows.clear();
                        // Row j takes toys 3j, 3j+1 and 3j+2, and the padding guarantees that all
                        // three exist.
                        for (int j = 0; j < len / 3; j++) {
                            UserToysChangListBean bean = new UserToysChangListBean();
                            bean.toy1 = toys.get(j * 3);
                            bean.toy2 = toys.get(j * 3 + 1);
                            bean.toy3 = toys.get(j * 3 + 2);
                            rows.add(bean);
                        }
                        adapter.setNewData(rows);
                    }

                    // Marks the adapter's load-more as finished. No load-more listener is
                    // registered here, and the whole list arrives in one response.
                    adapter.loadMoreComplete();

                }
            }
        });

    }

}
