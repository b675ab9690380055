/*
 * Eight fixed entries open the message screens, and a list below them is reloaded on every resume
 * and whenever the tab is shown again. Each load also fills the users map with each peer's profile
 * from the server. Rows read their nick and avatar from that map, and a tap passes the same User
 * to ChatActivity.
 */
package com.cysalio.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.User;
import com.cysalio.im.Tcallback;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.repository.AppDatabase;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;
import com.leyi.chaoting.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Message tab of HomeActivity: the system message lists by type and the comment, like and follow
 * notices, then the chats from the local chat table, one row a peer with its unread mark.
 */
public class MessageCenterFragment extends BaseFragment {
    /**
     * The first five IDS pair with TYPES by index and the rest with SCREENS, so the arrays must
     * keep the same order as IDS.
     */
    private static final int[] IDS = {R.id.msg_service, R.id.msg_activity, R.id.msg_system, R.id.msg_sales,
            R.id.msg_order, R.id.msg_comment, R.id.msg_favor, R.id.msg_follow};
    private static final String[] TYPES = {"service", "activity", "system", "sales", "order"};
    private static final Class<?>[] SCREENS = {CommentMsgActivity.class, FavorMsgActivity.class, FollowMsgActivity.class};
    /** Peers by id, as the server last answered for them. */
    private final Map<String, User> users = new HashMap<>();
    private final BaseQuickAdapter<SingleCommunity, BaseViewHolder> adapter = new BaseQuickAdapter<SingleCommunity, BaseViewHolder>(R.layout.item_conversation) {
        @Override
        protected void convert(BaseViewHolder helper, SingleCommunity item) {
            // loadChats puts an entry, at least an empty placeholder, for each listed peer in the
            // same main-thread pass that sets the data, so this lookup finds one.
            User user = users.get(peer(item));
            helper.setText(R.id.tv_nick, user.getUserNick()).setVisible(R.id.tv_unread, item.isUnread());
            ImageUtil.loadImg(mContext, helper.getView(R.id.iv_avatar), user.getUserAvatar());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < IDS.length; i++) {
            // Copied to an effectively final local so that each listener keeps its own index.
            int entry = i;
            view.findViewById(IDS[i]).setOnClickListener(v -> open(entry));
        }
        RecyclerView recycle = view.findViewById(R.id.rv_chat);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(getContext(), ChatActivity.class)
                .putExtra("user", users.get(peer(adapter.getItem(position))))));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChats();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onResume, so returning to this tab reloads
        // here.
        if (!hidden) loadChats();
    }

    /** Lists the latest chat with each peer and asks the server for the nick and avatar of peers not yet known. */
    private void loadChats() {
        adapter.setNewData(AppDatabase.getInstance(getContext()).chatMessageDao().loadLatest(Account.curUid()));
        for (SingleCommunity chat : adapter.getData()) {
            String peer = peer(chat);
            User known = users.get(peer);
            // Peers with a known nick are skipped; a placeholder without one is requested again on
            // each load until a reply arrives.
            if (known != null && known.getUserNick() != null) continue;
            if (known == null) users.put(peer, new User(peer, null, null));
            getApi().getContactUserInfo(peer).enqueue(new Tcallback<BaseEntity<User>>(this) {
                @Override
                public void onCallback(BaseEntity<User> entity, int code) {
                    // Only a positive code replaces the placeholder and redraws the list.
                    if (code > 0) {
                        users.put(peer, entity.data);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private static String peer(SingleCommunity chat) {
        // The peer is the sender for a received message and the recipient for a sent one.
        return chat.isReceive() ? chat.getFrom() : chat.getTo();
    }

    private void open(int entry) {
        if (APPUtils.isFastClick()) return;
        Intent intent = new Intent();
        // E.g. entry 2 (msg_system) opens SysMessageActivity with type system, and entry 6
        // (msg_favor) opens SCREENS[1], FavorMsgActivity.
        if (entry < TYPES.length) {
            intent.setClass(getContext(), SysMessageActivity.class).putExtra("type", TYPES[entry]);
        } else {
            intent.setClass(getContext(), SCREENS[entry - TYPES.length]);
        }
        startActivity(intent);
    }
}
