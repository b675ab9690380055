/*
 * Shows an image from layout cb and lets a long press save it to local storage. The long-click
 * listener set in initData hands the work to the disk executor. That task takes the bitmap from
 * the image view, saves it through ImageUtil and then posts a success or failure toast back to the
 * UI thread.
 */
package com.cysalio.module.myinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.leyi.chaoting.R;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.ToastUtils;

import java.io.IOException;

public class VXGongZhongHaoActivity extends BaseActivity {
    @BindView(R.id.iv_erweima)
    ImageView iv_erweima;
    @Override
    protected int getLayoutId() {
        return R.layout.cb;
    }

    @Override
    protected void initData() {
        iv_erweima.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The cast needs the view to hold a BitmapDrawable; only an IOException
                        // from saving turns into the failure toast.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) iv_erweima.getDrawable();
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        try {
                            ImageUtil.savePictureToLocal(VXGongZhongHaoActivity.this,bitmap);
                            runOnUiThread(() -> ToastUtils.showToast(VXGongZhongHaoActivity.this,"保存成功"));
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> ToastUtils.showToast(VXGongZhongHaoActivity.this,"保存失败"));
                        }
                    }
                });
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
