/*
 * Maps a list of SingleCommunity chat messages to RecyclerView rows. getBaseItemViewType packs a
 * row kind (low byte) and a sender side (bits 8 to 11) into one view type, and
 * onCreateItemViewHolder unpacks it to pick a ChatViewHolder subclass and its layout. Before each
 * bind, onBindViewHolder parses the message's JSON content into a typed object and caches it on
 * the item, and the holders cast and display that object. The contact given to setContacts
 * supplies the avatar for received messages, and the LiveData passed to the constructor is handed
 * to the resend and upload callbacks.
 */
package com.cysalio.module.message.chat;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.cysalio.bean.account.Account;
import com.cysalio.bean.myinfo.User;
import com.cysalio.im.protocol.json.chat.ChatOrder;
import com.cysalio.im.protocol.json.chat.ChatPhoto;
import com.cysalio.im.protocol.json.chat.ChatText;
import com.cysalio.im.protocol.json.single.SingleCommunity;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.utils.JsonUtils;
import com.cysalio.utils.LogUtils;

import java.util.HashMap;

public class ChatAdapter extends RecyclerAdapter<SingleCommunity> {
    /**
     * Direction flags sit above the low byte so they can be ORed with a row kind; Left is 256 and
     * Right is 512, both inside DirectionMask 0xf00.
     */
    public static final int Left = 1 << 8;
    public static final int Right = 1 << 9;
    public static final int DirectionMask = 0xf00;

    /**
     * Row kinds occupy the low byte (TypeMask). Example: a text message from another user gets 2 |
     * 256 = 258; 258 & 0xff gives 2 and 258 & 0xf00 gives 256.
     */
    public static final int RowUnknown = 1;
    public static final int RowText = 2;
    public static final int RowPhoto = 3;
    public static final int RowOrder = 4;
    public static final int TypeMask = 0xff;

    /**
     * Message type string to row kind, keyed by SingleCommunity.getMsgType().
     */
    private final HashMap<Object, Integer> typeMap = new HashMap<>();
    /**
     * Message type string to the class its JSON content is parsed into; a null type parses as a
     * plain String.
     */
    private final HashMap<Object, Class<?>> classMap;

    private User contacts;
    private MutableLiveData<SingleCommunity> msgSentLive;

    public ChatAdapter(Context context, MutableLiveData<SingleCommunity> msgLive) {
        super(context);
        typeMap.put("text", RowText);
        typeMap.put("pic", RowPhoto);
        typeMap.put("order", RowOrder);
        // A null msgType maps to RowUnknown. Types without a key here also fall back to
        // RowUnknown in getBaseItemViewType.
        typeMap.put(null, RowUnknown);

        classMap = new HashMap<>();
        classMap.put("text", ChatText.class);
        classMap.put("pic", ChatPhoto.class);
        classMap.put("order", ChatOrder.class);
        classMap.put(null, String.class);

        this.msgSentLive = msgLive;
    }

    @Override
    protected void bindItem(QuickViewHolder holder, SingleCommunity singleCommunity) {
    }

    @Override
    public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // True when the direction bits equal Left, which getBaseItemViewType sets for messages
        // whose sender is not the current user; each holder then takes the first layout of its
        // ternary.
        boolean isRightAlignment = (viewType & DirectionMask) == Left;
        ChatViewHolder holder;
        switch (viewType & TypeMask) {
            case RowText:
                holder = new TextViewHolder(context, parent, isRightAlignment);
                break;
            case RowPhoto:
                holder = new PhotoViewHolder(context, parent, isRightAlignment);
                break;
            case RowOrder:
                holder = new OrderViewHolder(context, parent, isRightAlignment);
                break;
            // Any other row kind, RowUnknown included, gets the fallback holder.
            default:
                holder = new UnsupportedViewHolder(context, parent, isRightAlignment);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ChatViewHolder) {
            SingleCommunity item = getItem(position);
            // Parsing runs only while no object is cached, so a successful parse happens once per
            // item; the stored object is what the holders cast in bindContent.
            if (item.getMsgObject() == null && item.getMsgContent() != null) {//按消息类型解析消息内容
                Class clazz = classMap.get(item.getMsgType());
                Object messageObject = JsonUtils.fromJson(item.getMsgContent(), clazz);
                // On a parse failure the raw content is logged and a no-arg instance of the target
                // class is used instead; if that also throws, null is stored.
                if (messageObject == null) {
                    LogUtils.log(item.getMsgContent() + ":解析失败");
                    try {
                        messageObject = clazz.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                item.setMsgObject(messageObject);
            }
            ((ChatViewHolder) holder).bind(this, position);
        }
    }

    @Override
    protected int getBaseItemViewType(int position) {
        SingleCommunity item = getItem(position);
        // A message counts as ours when its from field equals the current uid; curUid() is the
        // receiver of equals, so a null from gives false and the Left side.
        boolean isRight = Account.curUid().equals(item.getFrom());
        Integer rowType = typeMap.get(item.getMsgType());
        // Example: a pic message from the current user returns 3 | 512 = 515.
        return (rowType != null ? rowType : RowUnknown) | (isRight ? Right : Left);
    }

    public void setContacts(User contacts) {
        this.contacts = contacts;
    }

    /**
     * Null until setContacts is called, so received messages load a null avatar path before that.
     */
    public String getContactsAvatar() {
        return contacts != null ? contacts.getUserAvatar() : null;
    }

    /**
     * Handed to each PendingCommunityRequest and MessageUploadCallback that the holders create.
     */
    public MutableLiveData<SingleCommunity> getMsgSentLive() {
        return msgSentLive;
    }
}
