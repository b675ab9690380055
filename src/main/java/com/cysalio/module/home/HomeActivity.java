/*
 * Main screen that hosts the tab fragments through FragmentTabHelper and reacts to bus events.
 * initData builds the tabs, selects the first, then applies the tab index from the starting
 * intent; onNewIntent applies it again for later starts. Index 2 never shows a fragment but opens
 * the publish screen, and re-tapping the home tab refreshes it. When a user is signed in at
 * creation, or event 4001 arrives later, the IM client starts with the current session id.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cysalio.bean.EventTypes;
import com.cysalio.bean.account.Account;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.message.MessageCenterFragment;
import com.cysalio.module.myinfo.MineFragment;
import com.cysalio.module.publish.PublishActivity;
import com.cysalio.module.shopMall.ShopMallFragment;
import com.cysalio.utils.APPUtils;
import com.leyi.chaoting.R;

import de.greenrobot.event.EventBus;

/**
 * Main screen: five tabs (home feed, mall, publish, messages, mine) and the home dialogs.
 */
public class HomeActivity extends BaseActivity {
    public static final String TABHOST_POS = "tabhost_pos";

    private TextView tvCartNum;
    private FragmentTabHelper tabHelper;
    private HomeDialogManager dialogManager;

    /**
     * Opens the main screen on the given tab, e.g. start(context, 3) lands on the messages tab
     * through selectTab.
     */
    public static void start(Context context, int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt(TABHOST_POS, tab);
        APPUtils.start(context, HomeActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        dialogManager = new HomeDialogManager(this);
        tabHelper = new FragmentTabHelper(this, R.id.fl_content,
                new Class[]{HomeFragmentNew.class, ShopMallFragment.class, Object.class, MessageCenterFragment.class, MineFragment.class},
                new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_mall), findViewById(R.id.tab_publish),
                        findViewById(R.id.tab_message), findViewById(R.id.tab_mine)});
        tvCartNum = findViewById(R.id.tv_cart_num);
        // The listener comes after the first selection: re-tapping tab 0 refreshes a fragment that exists.
        tabHelper.selectTab(0);
        tabHelper.setOnTabClickListener(this::onTabClick);
        selectTab(getIntent());
        if (APPUtils.checkLogin(null)) {
            onSignedIn();
            // The feed pages load a signed-in user's lists on 4003, also when it came before them.
            EventBus.getDefault().postSticky(4003);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        int pos = intent.getIntExtra(TABHOST_POS, 0);
        // Reselects only on a change, so an intent without the extra (index 0) leaves the first
        // tab as initData selected it.
        if (pos != tabHelper.getCurrentIndex()) tabHelper.selectTab(pos);
    }

    private void onTabClick(int index) {
        // Index 2 starts PublishActivity instead of switching tabs; a tap on tab 0 while it is
        // already current refreshes the home feed.
        if (index == 2) {
            startActivity(new Intent(this, PublishActivity.class));
        } else if (index == 0 && tabHelper.getCurrentIndex() == 0) {
            tabHelper.autoRefreshHome();
        }
    }

    private void onSignedIn() {
        IMClient.getIns().start(Account.curSid());
    }

    public void onEventMainThread(Integer event) {
        if (event == 4001) onSignedIn();
    }

    public void onEventMainThread(MsgEvent event) {
        // An arg of -1 leaves the badge as it is; 0 hides it, and e.g. 3 shows "3".
        if (event.what == 3025 && event.arg != -1) {
            tvCartNum.setText(String.valueOf(event.arg));
            tvCartNum.setVisibility(event.arg > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(EventTypes.PublishSuccessShare event) {
        tabHelper.selectTab(0);
        tabHelper.refreshAfterPublish();
    }

    @Override
    protected void onDestroy() {
        // dialogManager is still null if initData never ran, hence the check.
        if (dialogManager != null) {
            dialogManager.destroy();
            dialogManager.stop();
        }
        super.onDestroy();
    }
}
