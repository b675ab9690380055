/*
 * RecyclerView adapter for a grid of picked images that ends with an "add" cell while more images
 * may be chosen. getItemCount reports one extra slot while the list is below selectMax, and
 * getItemViewType marks the slot at index list.size() as that add cell. onBindViewHolder sizes
 * every cell to a third of the screen width less 30 dp, then binds either the add icon or the
 * image with its delete and click handlers. Image and delete taps report the holder's current
 * position through itemClickListener, and add taps go to the OnAddClickListener given to the
 * constructor. setList keeps the caller's list reference, so the caller changes that list and
 * notifies the adapter.
 */
package com.cysalio.module.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.module.base.App;
import com.cysalio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ImageViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    protected OnItemClickListener itemClickListener;
    /**
     * Once the list holds this many items, the add cell is no longer counted or shown.
     */
    private int selectMax = 9;
    private Context context;

    private OnAddClickListener onAddClickListener;


    public GridImageAdapter(Context context, OnAddClickListener onAddClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.onAddClickListener = onAddClickListener;

    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: 3 images with selectMax 9 give 4 items, with the add cell at position 3; 9
        // images give 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_ADD;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; only the binding below differs.
        View view = mInflater.inflate(R.layout.g3, parent, false);
        return new ImageViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // Only the slot just past the last image matches, which is the extra slot that
        // getItemCount adds.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each side is a third of the width left after two 15 dp insets, in pixels; for example, a
        // 1080 px screen at density 3 gives (1080 - 45 - 45) / 3 = 330 px.
        int w = (App.screen_width - App.dip2px(15) - App.dip2px(15)) / 3;
        vlp.width = w;
        vlp.height = w;
        vlp.setMargins(0, 0, App.dip2px(5), App.dip2px(5));
        holder.imageLayout.setLayoutParams(vlp);
        if (getItemViewType(position) == TYPE_ADD) {
            holder.pictureView.setImageResource(R.drawable.j7);
            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onAddClickListener comes only from the constructor, so the add cell depends
                    // on a non-null listener being passed there.
                    onAddClickListener.onAddClick();
                }
            });
        } else {
            // The delete button and the image cell call the same itemClickListener, so the
            // receiver tells them apart by the View passed in; this listener is called without a
            // null check.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than taken from the bind
                    // call, so it stays correct after earlier items move; RecyclerView returns
                    // NO_POSITION (-1) while the holder is being removed.
                    int adapterPosition = holder.getAdapterPosition();
                    adapterPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(adapterPosition, v);
                }
            });
            LocalMedia media = list.get(position);

            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            ImageUtil.loadImg(context, holder.pictureView, path, true);
            // The cell gets a click handler only if a listener was set before this bind.
            if (itemClickListener != null) {
                holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    /**
     * Holds the three views of the grid cell layout, looked up once per holder and reused for both
     * view types.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageLayout;
        ImageView deleteButton;
        RoundedImageView pictureView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_image_layout);    //外层的布局
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);    //删除按钮的布局
            pictureView = (RoundedImageView) itemView.findViewById(R.id.iv_iamge);    //选择照片的显示控件
        }
    }
}
