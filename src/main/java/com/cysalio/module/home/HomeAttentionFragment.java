/*
 * Shows the followed-users feed as a two-column staggered grid, or a login prompt when no account
 * token is present. Data arrives through two requests. loadPosts fetches numbered pages for the
 * first load, for refreshes after the follow list changes, and for load-more; loadMorePosts
 * fetches only posts newer than the largest one held. Both merge into the shared covers list, sort
 * it in descending natural order and hand it to HomeAttentionAdapter. Likes made here and favor
 * events from other screens update covers in place, and push notices count unseen posts in a
 * persisted counter shown in the header.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.chaoting.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cysalio.bean.AttentionPostCover;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.im.Tcallback;
import com.cysalio.im.protocol.json.single.SingleNoticeReq;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.myinfo.ItemSpacingDecoration;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.CusRefreshLayout;
import com.cysalio.view.MyStaggeredGridLayoutManager;
import com.cysalio.view.RefreshLottieHeader;
import com.yolanda.nohttp.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeAttentionFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
   @BindView(R.id.refresh_header) RefreshLottieHeader refreshHeader;
   @BindView(R.id.recycle) RecyclerView recycle;
   @BindView(R.id.swipe) CusRefreshLayout swipe;
   @BindView(R.id.iv_btn_go_login) ImageView iv_btn_go_login;
   @BindView(R.id.cl_login) public ConstraintLayout cl_login; //no_login_layout

   private HomeAttentionAdapter adapter;
   /**
    * firstPage is the page number both requests treat as the start, and currentPage is put back to
    * it whenever the list is rebuilt or merged from the top.
    */
   private int firstPage = 1;
   private int currentPage = firstPage;
   /**
    * Page size for loadPosts only; loadMorePosts asks for 10.
    */
   private int pageSize = 18;
   private List<AttentionPostCover> covers = new ArrayList<>();
   private View emptyView;
   private TextView msgTip;
   private int newMsgCount = 0;
   private RelativeLayout attentionHead;//关注页面的新消息提示头布局

   public static HomeAttentionFragment newInstance() {
      Bundle args = new Bundle();
      HomeAttentionFragment fragment = new HomeAttentionFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This registration lasts for the fragment's whole life and is undone in onDestroy; the
      // login subscriber below follows the view lifecycle instead.
      EventBus.getDefault().register(this);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.dz;
   }

   @Override
   protected void initView() {
      //初始瀑布流
      adapter = new HomeAttentionAdapter(getActivity(),R.layout.fu,covers);

      //瀑布流设置
      StaggeredGridLayoutManager mLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      recycle.setLayoutManager(mLayoutManager);
      recycle.setHasFixedSize(true);

      recycle.setAdapter(adapter);
      // The header takes adapter row 0, so data index i is adapter row i+1 in every
      // notifyItemChanged call in this class.
      adapter.addHeaderView(createHeaderView());
      // Load-more fires once the user is within 10 items of the end.
      adapter.setPreLoadNumber(10);
      ItemSpacingDecoration decoration = new ItemSpacingDecoration();
      decoration.setIncludeEdge(true);
      recycle.addItemDecoration(decoration);
      //添加加载更多监听
      adapter.setOnLoadMoreListener(this, recycle);
      // This call needs the RecyclerView passed to setOnLoadMoreListener just before, so the two
      // calls must stay in this order.
      adapter.disableLoadMoreIfNotFullPage();
      adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
               case R.id.ll_zan:
                  // The position is used as an index into covers, which the adapter shows below
                  // the header.
                  PostCover mPostCover = covers.get(position);
                  //向后台发送点赞或取消点赞的请求
                  getApi().favorTitle(mPostCover.getTitleId(), mPostCover.isFavor() ? "unFavor":"favor").enqueue(new Tcallback(getActivity()) {
                     @Override
                     public void onCallback(Object response, int code) {
                        // Local state flips only after the server accepts the change, and the
                        // count moves by one toward the new state, e.g. 7 liked becomes 6 unliked.
                        if (code>0) {
                           mPostCover.setFavor(!mPostCover.isFavor());
                           if (mPostCover.isFavor()) {
                              mPostCover.setFavorNum(mPostCover.getFavorNum() + 1);
                           }else {
                              mPostCover.setFavorNum(mPostCover.getFavorNum() - 1);
                           }
                           adapter.notifyItemChanged(position+1);

                           EventTypes.RefreshHomeItemFavor refresh = new EventTypes.RefreshHomeItemFavor();
                           // fromType 1 marks the event as coming from this screen, so this
                           // fragment's own handler skips it while other screens sync their copy.
                           refresh.fromType = 1;
                           refresh.titleId = mPostCover.getTitleId();
                           refresh.isFavor = mPostCover.isFavor();
                           refresh.favorNum = mPostCover.getFavorNum();
                           EventBus.getDefault().post(refresh);
                        }
                     }
                  }.acceptNullData(true));

                  break;
            }
         }
      });

      //刷新监听
      swipe.setOnRefreshListener(this::onRefresh);
      // Inflated against the list's parent only to get layout params and not attached; loadPosts
      // sets it as the empty view when a refresh returns nothing.
      emptyView = getLayoutInflater().inflate(R.layout.gx, (ViewGroup) recycle.getParent(),false);
      // With sticky registration the last sticky Integer event is delivered at once, so a login
      // that happened before this view existed is still seen.
      EventBus.getDefault().registerSticky(eventSubscriber);
      initPresenter();
   }

   private void onRefresh(RefreshLayout refreshLayout) {
      // Load-more is off during a refresh so a page request cannot run alongside it; both request
      // callbacks turn it back on.
      adapter.setEnableLoadMore(false);
      // A changed follow list makes the held posts stale, so the feed is rebuilt from page one;
      // otherwise only newer posts are fetched and merged.
      if (MyConstants.followIsChange) {
         //关注列表有变化，则重置 重头开始加载新列表
         currentPage = firstPage;
         loadPosts(0, true);
      }else {
         loadNewerPosts();
      }
   }

   /**
    * 判断登录，获取数据
    */
   private void initPresenter() {
      // A missing account, missing account data or empty token all count as logged out.
      if (App.myAccount == null || App.myAccount.data == null || TextUtils.isEmpty(App.myAccount.data.token)) {
         cl_login.setVisibility(View.VISIBLE);
         swipe.setVisibility(View.GONE);
         iv_btn_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               APPUtils.checkLogin(getActivity());
            }
         });
      } else {
         cl_login.setVisibility(View.GONE);
         swipe.setVisibility(View.VISIBLE);
         currentPage = firstPage;
         loadPosts(0,true);
      }
   }

   public void onEventMainThread(EventTypes.RefreshHomeItemFavor event) {
      // Skips events this fragment posted itself, because its own item is already updated.
      if (event.fromType == 1) return;
      refreshItemFavor(event.titleId,event.isFavor,event.favorNum);
   }

   public void refreshItemFavor(long titleId,boolean isFavor,int favorNum) {
      // Every cover with a matching titleId is updated, not only the first.
      for (int i = 0; i < covers.size(); i++) {
         AttentionPostCover cover = covers.get(i);
         if (titleId == cover.getTitleId()) {
            cover.setFavor(isFavor);
            cover.setFavorNum(favorNum);
            adapter.notifyItemChanged(i+1);
         }
      }
   }

   /**
    * 加载后最新的部分
    */
   private void loadNewerPosts() {
      firstPage = 1;
      long postId = 0;
      // With no posts held the id stays 0; otherwise it is the id of the largest cover by natural
      // ordering, which after the descending sort is also the first.
      if (covers==null || covers.size()==0) {
      }else {
         postId = Collections.max(covers).getId();
         Logger.d("---PostCover最大的值-OnRefresh--" + Collections.max(covers));
      }
      loadMorePosts(postId );
   }

   /**
    * 收到推送，最新的文章进行操作
    */
   public void onEventMainThread(SingleNoticeReq msg) {
      if ("newContentRelease".equals(msg.getNoticeType())) {
         // The count is read back from SharedPreferences so it outlives this fragment; a stored 2
         // becomes 3 and the header reads 3条新内容.
         newMsgCount = (int) SPUtils.get(App.mContext,"home_attention_new_msg",0);
         newMsgCount ++;
         attentionHead.setVisibility(View.VISIBLE);
         msgTip.setText(newMsgCount + "条新内容");
         // Assumes the parent fragment is a HomeFragmentNew; its red dot mirrors this header.
         if (((HomeFragmentNew) getParentFragment()).viewRed != null) {
            ((HomeFragmentNew) getParentFragment()).viewRed.setVisibility(View.VISIBLE);
         }
         SPUtils.put(App.mContext,"home_attention_new_msg",newMsgCount);
      }
   }

   /**
    * 隐藏新消息提示
    */
   private void hideNewMsgTip() {
      attentionHead.setVisibility(View.GONE);
      // Resetting the stored counter to 0 makes the next notice start again at 1.
      SPUtils.put(App.mContext,"home_attention_new_msg",0);
      if (((HomeFragmentNew) getParentFragment()).viewRed != null) {
         ((HomeFragmentNew) getParentFragment()).viewRed.setVisibility(View.GONE);
      }
   }

   //顶部头布局
   private View createHeaderView() {
      View headView = LayoutInflater.from(App.mContext).inflate(R.layout.gw, null);
      // msgTip and attentionHead are used by the notice handler and hideNewMsgTip, so this header
      // must be created before either runs.
      msgTip = headView.findViewById(R.id.tv_msg_tip);
      attentionHead = headView.findViewById(R.id.rl_attention_head);
      attentionHead.setOnClickListener(view -> onHeadClick(view));
      return headView;
   }

   //点击头布局(刷新页面)
   private void onHeadClick(View view) {
    // autoRefresh fires the refresh listener, which runs onRefresh.
    swipe.autoRefresh();
    return;
   }

   //瀑布流加载更多监听
   @Override
   public void onLoadMoreRequested() {
      // The page number goes up before the request, and loadPosts takes it back down if the
      // request fails.
      currentPage ++;
      AttentionPostCover cover = Collections.max(covers);
      Logger.d("---PostCover最大的值-LoadMore--"+cover);
      loadPosts(cover.getId(),false);
   }



   private void loadMorePosts(long postId) {
      getApi().getFollowLatestPosts(postId,firstPage,10).enqueue(new Tcallback() {
         @Override
         public void onCallback(Object response, int code) {
            // The view may be gone when the reply arrives, hence the null check; refresh ends and
            // load-more is re-enabled whatever the result.
            if (swipe!=null) {
               swipe.finishRefresh();
            }
            adapter.setEnableLoadMore(true);
            if (code > 0) {
               PageWrap<AttentionPostCover> page = (PageWrap<AttentionPostCover>) ((BaseEntity) response).data;
               List<AttentionPostCover> list = page.getList();
               int size = 0;
               if (list == null) {
                  size = 0;
               }else {
                  size = list.size();

               }

               // An empty result leaves covers as they are and only shows a toast.
               if (size == 0) {
                  ToastUtils.showToast(getActivity(),"暂无更新，去推荐看看吧");
               }else {
                  ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.g7,""+size));
                  // New posts are appended and the whole list is sorted again in descending
                  // natural order; paging then restarts from firstPage.
                  covers.addAll(list);
                  Collections.sort(covers, Collections.reverseOrder());

                  adapter.replaceData(covers);
                  currentPage = firstPage;
                  adapter.setEnableLoadMore(true);
                  hideNewMsgTip();
               }
            }
         }
      }.acceptNullData(true));
   }

   /**
    * @param postId 顶端所有内容中 最大id
    *
    */
   private void loadPosts(long postId,boolean isFromRefresh) {
      getApi().loadFollowPosts(postId,currentPage,pageSize).enqueue(new Tcallback() {
         @Override
         public void onCallback(Object response, int code) {
            if (swipe!=null) {
               swipe.finishRefresh();
            }
            if (code > 0) {
               // Any successful page load clears the follow-changed flag, so the next
               // pull-to-refresh takes the newer-posts path.
               MyConstants.followIsChange = false;
               PageWrap<AttentionPostCover> page = (PageWrap<AttentionPostCover>) ((BaseEntity) response).data;
               List<AttentionPostCover> list = page.getList();
               int size = 0;
               if (list == null) {
                  size = 0;
               }else {
                  size = list.size();
               }
               if (isFromRefresh) {
                  if (covers == null) {
                     covers = new ArrayList<>();
                  }
                  // A refresh replaces the whole list; with no results the empty view is set and
                  // an empty list is handed over.
                  covers.clear();

                  if (size == 0) {
                     adapter.setEmptyView(emptyView);
                  }else {
                     covers.addAll(list);
                     Collections.sort(covers, Collections.reverseOrder());
                  }
                  adapter.setNewData(covers);
               }else{
                  // A load-more page is appended and the combined list sorted again.
                  if (list != null) {
                     covers.addAll(list);
                  }
                  Collections.sort(covers, Collections.reverseOrder());
                  adapter.replaceData(covers);
               }

               if (page.isHasNextPage()) {
                  adapter.loadMoreComplete();
               }else{
                  // With no further pages the footer is ended; passing true while still on the
                  // first page tells BaseQuickAdapter to hide the end footer, so a feed of one
                  // page shows no end-of-list view.
                  adapter.loadMoreEnd(currentPage == firstPage);
               }
               if (isFromRefresh) {
                  adapter.setEnableLoadMore(true);
               }
               // Any successful load also hides the new-content header and resets its counter.
               hideNewMsgTip();
            } else if (!isFromRefresh) {
               // Only a failed load-more takes back the page bump and puts the adapter into its
               // retry state; a failed refresh just stops the spinner.
               currentPage--;
               adapter.loadMoreFail();
            }
         }
      }.acceptNullData(true));
   }

   /**
    * 收到 4003 事件后重新判断登录并加载数据
    */
   private Object eventSubscriber = new LoginSubscriber();

   public class LoginSubscriber {
      public void onEventMainThread(Integer event) {
        if (event == 4003) {
           initPresenter();
        }
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Only the login subscriber is dropped here; the fragment itself stays registered until
      // onDestroy.
      EventBus.getDefault().unregister(eventSubscriber);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

}
