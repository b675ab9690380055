/*
 * Supplies a horizontal photo strip with one tile per DrawBackMedia in a list shared with its
 * owner, plus an add tile at the end while the list holds fewer than selectMax entries. Both tile
 * kinds use the same layout. The add tile shows a fixed drawable, hides its delete icon and calls
 * the add listener. A picture tile loads its image through ImageUtil with its local flag and
 * reports image and delete clicks to the item listener, using the holder's current adapter
 * position.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.leyi.chaoting.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cysalio.bean.DrawBackMedia;
import com.cysalio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawbackGridImageAdapter extends RecyclerView.Adapter<DrawbackGridImageAdapter.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;

    /**
     * setList replaces this with the caller's list rather than a copy, so the owner's changes show
     * after a notify call.
     */
    private List<DrawBackMedia> media = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * 点击添加图片跳转
     */
    private OnAddClickListener addClickListener;
    /**
     * Default cap of 9 until setSelectMax is called; it only decides whether the add tile appears.
     */
    private int selectMax = 9;

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<DrawBackMedia> media) {
        this.media = media;
    }


    public interface OnAddClickListener {
        void onAddClick();
    }

    public DrawbackGridImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 3: two pictures give 3 items, the last being the add tile,
        // while three pictures give 3 items and no add tile.
        if (media.size() < selectMax) {
            return media.size() + 1;
        } else {
            return media.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItem(position) ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fs, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddItem(int position) {
        // Both branches yield media.size(), so the add tile is always the position just past the
        // last picture; when the list is full, getItemCount never reaches that position.
        return position == (media.size() == 0 ? 0 : media.size());
    }
    protected OnItemClickListener itemClickListener;

    public void setOnItemClickListener( OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A holder last used for a picture can be reused as the add tile, so the image, click
            // handler and delete visibility are all reset here.
            holder.imageView.setImageResource(R.drawable.j7);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickListener.onAddClick();
                }
            });
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so removals
                    // earlier in the list don't send a stale index.
                    int viewHolderPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(viewHolderPosition, v);
                }
            });
            DrawBackMedia data = media.get(position);

            String mediaPath = data.getPath();
            ImageUtil.loadImg(context, holder.imageView, mediaPath,data.isLocal());
            // The tile click is only wired when an item listener exists, and it reports the layout
            // view, whose id the owner switches on.
            if (itemClickListener != null) {
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击时取当前所处的 position
                        int viewHolderPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(viewHolderPosition, v); // 回调选中的位置
                    }
                });
            }
        }
    }



    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView deleteView;
        RoundedImageView imageView;
        RelativeLayout layout;
        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_image_layout);
            deleteView = itemView.findViewById(R.id.iv_delete);
            imageView = itemView.findViewById(R.id.iv_iamge);
        }
    }
}
