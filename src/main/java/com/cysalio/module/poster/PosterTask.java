/*
 * Renders a share poster off screen into a bitmap and hands the bitmap to a LiveData. run inflates
 * the layout and fills in the nickname and post title. It then measures and lays out the view at
 * screen width, sets a QR code, and waits briefly for the avatar and the first post picture. Last,
 * it draws the view into a bitmap. Glide's blocking get refuses the main thread, so run must be
 * called from a worker thread; postValue then delivers the bitmap to observers on the main thread.
 */
package com.cysalio.module.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.topic.PostInfo;
import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;

import java.util.concurrent.TimeUnit;

public class PosterTask implements Runnable {
    private MutableLiveData<Bitmap> observer;
    private final Context context;
    private final PostInfo postInfo;

    public PosterTask(Context context, PostInfo postInfo, MutableLiveData<Bitmap> observer) {
        this.context = context;
        this.postInfo = postInfo;
        this.observer = observer;
    }

    @Override
    public void run() {
        View view = View.inflate(context, R.layout.jo, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Width is fixed to the screen width and height is left unspecified, so the content
        // decides how tall the poster is.
        int width = View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(App.mContext), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        final ImageView ivQrcode = view.findViewById(R.id.iv_qrcode);
        ImageView ivHead = view.findViewById(R.id.iv_head);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView pvContent = view.findViewById(R.id.tv_content);
        tvNick.setText(App.myAccount.data.nick);
        pvContent.setText(postInfo.getTitleContent());
        view.measure(width, height);
        final int mw = view.getMeasuredWidth();
        final int mh = view.getMeasuredHeight();
        // Layout has to happen before the QR code line, because that line reads the image view's
        // size.
        view.layout(0, 0, mw, mh);
        ivQrcode.setImageBitmap(APPUtils.generQrcode(String.format("?invite_user=%s&from_type=android&version=v%s&&fromPage=%s", Account.curUid(), "1.3.1", "0"), ivQrcode.getWidth(), ivQrcode.getHeight()));
        // A timeout or load failure is only logged, so the avatar view keeps what the layout gave
        // it.
        try {
            Drawable drawable = Glide.with(context).load(APPUtils.getImgUrl(App.myAccount.data.avatar))
                    .submit().get(500L, TimeUnit.MILLISECONDS);
            ivHead.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Uses only the first picture; any failure here, including an empty list, is caught,
            // and the poster is drawn without the picture.
            Drawable drawable = Glide.with(context).load(APPUtils.getImgUrl(postInfo.getPictures().get(0)))
                    .submit().get(1000L, TimeUnit.MILLISECONDS);
            ivIcon.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 2000 poster takes 8,640,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(mw, mh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        observer.postValue(bitmap);
    }
}
