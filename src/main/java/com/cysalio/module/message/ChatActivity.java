/*
 * Runs a one-to-one chat screen with the peer user passed in the Intent, optionally tied to an
 * order shown in a header. History pages are read from the local message table on the disk
 * executor and handed back to the UI thread. The list is laid out in reverse, so index 0 holds the
 * newest message. Outgoing text, order and photo messages are inserted at index 0 and stored to
 * get a row id. They are then passed to the IM client or the upload manager with callbacks that
 * post into the shared communities LiveData, whose observer redraws that row, while incoming
 * messages and upload progress arrive through the EventBus onEventMainThread handlers.
 */
package com.cysalio.module.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.chaoting.R;
import com.talrera.widget.StrechView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.cysalio.bean.Goods;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.User;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.im.IMClient;
import com.cysalio.im.Tcallback;
import com.cysalio.im.pending.PendingCommunityRequest;
import com.cysalio.im.protocol.json.chat.ChatOrder;
import com.cysalio.im.protocol.json.chat.ChatPhoto;
import com.cysalio.im.protocol.json.chat.ChatText;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.message.upload.MessageUploadCallback;
import com.cysalio.module.message.upload.UploadEvent;
import com.cysalio.module.message.upload.UploadManager2;
import com.cysalio.module.message.chat.ChatAdapter;
import com.cysalio.module.order.OrderDetailActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;
import com.cysalio.repository.dao.ChatMessageDao;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.CameraUtils;
import com.cysalio.utils.ImageUtil;
import com.cysalio.view.KeyboardHeightHelper;
import com.cysalio.view.OverShapeImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.scframe)
    View scFrame;
    @BindView(R.id.bn_add)
    View bnAdd;
    @BindView(R.id.menu_frame)
    StrechView menuFrame;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_photo)
    OverShapeImage ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.order_frame)
    ConstraintLayout orderFrame;

    /**
     * Static, so it holds the peer id of whichever chat screen ran initData most recently; logout
     * compares against it, and onDestroy of any instance resets it.
     */
    private static String currentUserId = "";
    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;
    private ChatMessageDao chatMessageDao;
    /**
     * -1 marks that no page has been loaded yet; appendHistory replaces it with the msgId of the
     * last row of each page, and loadHistory passes it to the DAO as the paging cursor.
     */
    private long lastMsgId = -1; //用于分页, 已有数据里最小的message id;
    private Uri photoUri;   //用于暂时记录，摄像头所拍摄的图片地址
    // 用于判断输入键盘和菜单的高度过渡
    private int menuFrameHeight;
    private OrderInfo order;    //如果有值, 就说明是询问某个订单的聊天
    /**
     * When true, the peer profile is fetched from the server even if a nickname is already known.
     */
    private boolean needsUpdate;
    private User user;

    /**
     * Any touch-down on the message list closes the plus menu and the soft keyboard; returning
     * false leaves the event to the list, so scrolling still works.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (bnAdd.isActivated()) {
                    menuFrame.animateHeight(0);
                }
                bnAdd.setActivated(false);
                APPUtils.hideInputMethod(ChatActivity.this);
            }
            return false;
        }
    };
    /**
     * Shared with the adapter and with every send or upload callback; each value set here is a
     * message whose row the observer in initData redraws.
     */
    private MutableLiveData<SingleCommunity> communities = new MutableLiveData<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        order = (OrderInfo) intent.getSerializableExtra("order");
        needsUpdate = intent.getBooleanExtra("update", false);
        // Without a peer there is nothing to load, so the screen closes before any field that
        // later methods read is set.
        if (user == null) {
            finish();
            return;
        }

        currentUserId = user.getUserId();
        chatMessageDao = AppDatabase.getInstance(this).chatMessageDao();
        chatAdapter = new ChatAdapter(this, communities);
        chatAdapter.setOnLoadMoreListener(this);

        // The title is set now only when a nickname is already known; otherwise onNetworkChanged
        // sets it after the profile fetch.
        if (!TextUtils.isEmpty(user.getUserNick())) {
            initLoadingDialog();
        }
        chatAdapter.setContacts(user);
        onNetworkChanged();
        loadPeerStatus();
        menuFrameHeight = APPUtils.getWidth(this, 37);
        orderFrame.setVisibility(order != null ? View.VISIBLE : View.GONE);
        if (order != null) {
            // Only the first goods entry fills the header's image, name and spec.
            Goods goods = order.goodsList.get(0);
            ImageUtil.loadInto(this, goods.getPic(), ivPhoto);
            tvName.setText(goods.getName());
            tvStatus.setText(order.getOrderStatus().getDesc());
            tvSpec.setText(goods.getSkuAttr());
            // With two goods and realRmb 15.5 the summary reads 共2件商品，合计15.50元.
            tvPrice.setText(String.format("共%d件商品，合计%.2f元", order.goodsList.size(), order.realRmb));

        }
        // The manager must exist before loadHistory, because the history result comes back through
        // runOnUiThread and appendHistory scrolls it.
        layoutManager = new LinearLayoutManager(this);

        loadHistory();
        // Reverse layout with stack-from-end draws position 0 at the bottom, which is why new
        // messages are added at index 0 and scrollToPosition(0) shows the newest one.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(layoutManager);
        rvChat.setAdapter(chatAdapter);
        rvChat.setItemAnimator(null);
        rvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list was shrunk, for instance by the keyboard or menu
                // opening, so it jumps back to the newest message to keep it visible.
                if (bottom < oldBottom) {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
        rvChat.setOnTouchListener(touchListener);
        // menuFrame acts as the spacer under the input bar: while the keyboard is up it takes the
        // keyboard height and the plus state is cleared; once the keyboard hides it falls back to
        // the menu height if the plus button is still activated, else to zero.
        new KeyboardHeightHelper(this).setListener(new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(boolean isShown, int keyboardHeight) {
                // Guards against callbacks that arrive after unbind has set the bound views to
                // null.
                if (menuFrame == null) return;
                if (isShown) {
                    bnAdd.setActivated(false);
                    menuFrame.animateHeight(keyboardHeight);
                } else {
                    if (bnAdd.isActivated()) {
                        menuFrame.animateHeight(menuFrameHeight);
                    } else {
                        menuFrame.animateHeight(0);
                    }
                }
            }
        });
        communities.observe(this, new Observer<SingleCommunity>() {
            @Override
            public void onChanged(SingleCommunity singleCommunity) {
                notifyChanged(singleCommunity);
            }

            void notifyChanged(SingleCommunity community) {
                // Looks up the row that holds this message in the adapter data and redraws only
                // that row.
                chatAdapter.notifyItemChanged(chatAdapter.getItemIndex(community));
            }
        });

    }

    /**
     * If no refresh is forced and a nickname is known, the user is only added to the local user
     * table when absent. Otherwise the profile is fetched, and on a positive code its avatar and
     * nickname are copied into the same user object; then the title is refreshed, every row is
     * redrawn and the user is saved asynchronously.
     */
    private void onNetworkChanged() {
        if (!needsUpdate && !TextUtils.isEmpty(user.getUserNick())) {
            AppDatabase.getInstance(this).userDao().insertIfNoExist(user);
            return;
        }
        // 获取新的用户
        getApi().getContactUserInfo(user.getUserId()).enqueue(new Tcallback<BaseEntity<User>>(this) {
            @Override
            public void onCallback(BaseEntity<User> entity, int code) {
                if (code > 0) {
                    user.setUserAvatar(entity.data.getUserAvatar());
                    user.setUserNick(entity.data.getUserNick());
                    initLoadingDialog();
                    chatAdapter.notifyDataSetChanged();
                    user.saveAsync();
                }
            }
        });
    }

    private void initLoadingDialog() {
        setTitle(user.getUserNick());
    }

    @OnClick({R.id.bn_send, R.id.bn_more, R.id.bn_add, R.id.bn_link, R.id.order_frame})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_send:  //点击发送文本消息
                String content = etEdit.getText().toString();
                // Whitespace-only input is ignored, but non-empty text is sent untrimmed, as
                // typed.
                if (content.trim().isEmpty())
                    return;
                etEdit.getText().clear();
                SingleCommunity community = new SingleCommunity(Account.curUid(), user.getUserId(), "text");
                community.setMsgObject(new ChatText(content));
                sendMessage2(community);
                break;
            case R.id.bn_more:  //点击更多
                ChatMoreDialog.newInstance(user.getUserId()).show(getSupportFragmentManager(), null);
                break;
            case R.id.bn_add:   // 点击了加号键,用户动作
                // Toggles the plus menu: activated opens it to menuFrameHeight, deactivated
                // collapses it, and the keyboard is hidden in both cases so the two never share
                // the space.
                bnAdd.setActivated(!bnAdd.isActivated());
                if (bnAdd.isActivated()) {
                    menuFrame.animateHeight(menuFrameHeight);
                } else {
                    menuFrame.animateHeight(0);
                }
                APPUtils.hideInputMethod(ChatActivity.this);
                break;
            case R.id.bn_link:   // 点击了关联，发送信息
                // Builds an order card from the current order; the first goods item gets its num
                // overwritten with the number of goods, so three goods give num 3, and this
                // changes that Goods object inside order as well.
                SingleCommunity c = new SingleCommunity(Account.curUid(), user.getUserId(), "order");
                ChatOrder chatOrder = new ChatOrder();
                chatOrder.setBuyer(order.buyer);
                chatOrder.setSellerId(order.sellerId);
                chatOrder.setCreateTime(order.createTime);
                chatOrder.setRealRmb(order.realRmb);
                if (!APPUtils.isListEmpty(order.goodsList)) {
                    Goods good = order.goodsList.get(0);
                    good.setNum(order.goodsList.size());
                    chatOrder.setGood(good);
                }
                chatOrder.setOrderNo(order.orderNo);
                chatOrder.setStatus(order.status);
                c.setMsgObject(chatOrder);
                sendMessage2(c);
                break;
            case R.id.order_frame:
                // The current account counts as seller when its uid equals sellerId as a string,
                // or when sellerId is 0; anyone else opens the buyer view.
                if (Account.curUid().equals(order.sellerId + "") || order.sellerId == 0) {
                    OrderDetailActivity.startAsSeller(this, order);
                } else {
                    OrderDetailActivity.startAsBuyer(this, order);
                }
                break;
        }
    }

    /**
     * Reads the page after lastMsgId off the main thread, then switches to the UI thread because
     * appendHistory touches the adapter and the layout manager. initData calls it for the first
     * page and onLoadMoreRequested for each further one.
     */
    private void loadHistory() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<SingleCommunity> result = chatMessageDao.load(Account.curUid(), user.getUserId(), lastMsgId);
                runOnUiThread(() -> deliverHistory(result));
            }

            private void deliverHistory(List<SingleCommunity> results) {
                appendHistory(results);
            }
        });
    }

    /**
     * Only the first page scrolls to the newest message, so loading older pages does not move the
     * view. An empty result still reports success to the adapter, with an empty list. A cursor of
     * Long.MAX_VALUE is reset to -1, so the next load starts again as a first page.
     */
    private void appendHistory(List<SingleCommunity> results) {
        //没数据了，则设置成功，且数据为空
        if (!APPUtils.isListEmpty(results)) {
            boolean firstPage = lastMsgId == -1;
            lastMsgId = results.get(results.size() - 1).getMsgId();
            chatAdapter.onLoadSuccess(results);
            if (firstPage) {
                layoutManager.scrollToPosition(0);
            }
        } else {
            chatAdapter.onLoadSuccess(new ArrayList<>());
        }
        if (lastMsgId == Long.MAX_VALUE) {
            lastMsgId = -1;
        }
    }

    /**
     * Order matters: the message is shown at index 0 first, then inserted into the local table on
     * the calling thread, and the returned row id is set before the IM client sends it, so the
     * pending request and the communities LiveData carry a message that already has its id.
     */
    private void sendMessage2(SingleCommunity community) {
        community.fillContent();
        chatAdapter.getData().add(0, community);
        refreshAfterInsert();
        long id = AppDatabase.getInstance(this).chatMessageDao().insert(community);
        community.setId(id);
        IMClient.getIns().sendMessage(community, new PendingCommunityRequest(community, communities));
    }

    /**
     * Unlike sendMessage2, the row is shown before fillContent runs; the stored message is then
     * handed to UploadManager2, and MessageUploadCallback reports its changes through communities.
     */
    private void sendPhotoMessage(SingleCommunity photo) {
        chatAdapter.getData().add(0, photo);
        refreshAfterInsert();
        photo.fillContent();
        long id = AppDatabase.getInstance(this).chatMessageDao().insert(photo);
        photo.setId(id);
        UploadManager2.getInstance().upload(photo, new MessageUploadCallback(photo, communities));
    }

    /**
     * 刷新UI
     */
    private void refreshAfterInsert() {
        // With one item the list was empty before, so the whole data set is refreshed; otherwise
        // only the new row at index 0 is inserted. In both cases the view then scrolls to that
        // row.
        if (chatAdapter.getDataSize() == 1) {
            chatAdapter.notifyDataSetChanged();
        } else {
            chatAdapter.notifyItemInserted(0);
        }
        layoutManager.scrollToPosition(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code the gallery picker is opened with in onViewClicked2. Each
        // selected image becomes its own pic message with status 1, its compressed file as the
        // local path, and the picker's width and height.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                String path = localMedia.getCompressPath();

                SingleCommunity c = new SingleCommunity();
                ChatPhoto object = new ChatPhoto();
                c.setMsgType("pic");
                c.setMsgObject(object);
                c.setFrom(Account.curUid());
                c.setTo(user.getUserId());
                c.setLocalPath(path);
                object.setSize(localMedia.getWidth(), localMedia.getHeight());
                c.setStatus(1);
                sendPhotoMessage(c);

            }
        } else if (requestCode == 10000 && resultCode == RESULT_OK) {    // 拍照返回
            // photoUri was stored by the CameraUtils callback in onViewClicked2. Decoding with
            // inJustDecodeBounds reads only the image's width and height without loading its
            // pixels, and the uri is cleared once the message is queued.
            String url = photoUri.getPath();
            SingleCommunity c = new SingleCommunity(Account.curUid(), user.getUserId(), "pic");
            c.setStatus(1);
            ChatPhoto object = new ChatPhoto();
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, option);
            object.setSize(option.outWidth, option.outHeight);
            c.setMsgObject(object);
            c.setLocalPath(url);
            sendPhotoMessage(c);
            photoUri = null;
        }
    }

    //上传图片成功回调
    public void onEventMainThread(MsgEvent event) {
        // Event 2018 carries an UploadEvent; every row whose uploadId matches is redrawn, and the
        // loop scans the whole list rather than stopping at the first match.
        if (event.what == 2018) {
            UploadEvent uploadEvent = (UploadEvent) event.obj;
            for (int i = 0; i < chatAdapter.getDataSize(); i++) {
                if (chatAdapter.getItem(i).getUploadId() == uploadEvent.getUploadId()) {
                    chatAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    // 收到消息回调
    public void onEventMainThread(SingleCommunity event) {
        // The exact class check ignores subclasses of SingleCommunity posted on the bus; only the peer's messages are added.
        if (event.getClass() == SingleCommunity.class && TextUtils.equals(event.getFrom(), user.getUserId())) {
            // Incoming rows go to index 0, the newest position of the reversed list.
            chatAdapter.getData().add(0, event);
            refreshAfterInsert();
        }
    }

    public static boolean logout(String uid) {
        // True when uid equals the peer id recorded by the chat screen that is currently set up.
        return currentUserId.equals(uid);
    }

    @OnClick({R.id.iv_chat_picture, R.id.tv_chat_picture, R.id.tv_chat_camera, R.id.iv_chat_camera})
    public void onViewClicked2(View view) {
        // The image and text versions of each button share one case. The gallery allows up to nine
        // images, compresses them and returns to onActivityResult under request code 188; the
        // camera branch only records the uri here, and the message is built when the result
        // arrives.
        switch (view.getId()) {
            case R.id.iv_chat_picture:  //相册
            case R.id.tv_chat_picture:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .minSelectNum(0)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(false)
                        .enableCrop(false)
                        .compress(true)
                        .glideOverride(160, 160)
                        .isGif(true)
                        .circleDimmedLayer(false)
                        .minimumCompressSize(100)//小于kb的图片不压缩
                        .openClickSound(false)
                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .forResult(188);
                break;
            case R.id.iv_chat_camera:   //照相
            case R.id.tv_chat_camera:
                CameraUtils.takePhoto(this, new CameraUtils.PhotoCallback() {
                    @Override
                    public void onPhotoTaken(Uri uri) {
                        photoUri = uri;
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press with the plus menu open only closes the menu; the next one leaves the
        // screen.
        if (bnAdd.isActivated()) {
            bnAdd.setActivated(false);
            menuFrame.animateHeight(0);
        } else {
            super.onBackPressed();
        }
    }

    private void loadPeerStatus() {
        // Marks this conversation read both in the local table, on the disk executor, and on the
        // server; the server reply is ignored, null data is accepted and no toast is shown.
        AppExecutors.diskIO().execute(() -> markRead());
        getApi().markContactRead(user.getUserId()).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int code) {
            }
        }.acceptNullData(true).showToast(false));
    }

    private void markRead() {
        chatMessageDao.setRead(Account.curUid(), user.getUserId());
    }

    @Override
    public void onLoadMoreRequested() {
        loadHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bd;
    }


    @Override
    protected void onDestroy() {
        // Clearing currentUserId stops logout from matching this peer, and event 2020 is posted
        // with the peer id only when initData got a user.
        super.onDestroy();
        currentUserId = "";
        if (user != null) {
            EventBus.getDefault().post(MsgEvent.obtain(2020, user.getUserId()));
        }
    }
}
