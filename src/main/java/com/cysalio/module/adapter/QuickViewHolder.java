/*
 * A RecyclerView view holder with chainable setters for the child views of one item row. Every
 * setter looks up its view through findView, which caches the view for each id in a SparseArray,
 * so repeated binds of the same holder skip findViewById. Each setter casts the view it finds to
 * the type it needs and returns this, so several calls can be chained in one bind. The context
 * passed in is used for string formatting and for image loading.
 */
package com.cysalio.module.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.utils.ImageUtil;
import com.cysalio.view.PriceView;

public class QuickViewHolder extends RecyclerView.ViewHolder {

	private final Context context;

	/**
	 * Keyed by view id; it lives as long as the holder and its itemView.
	 */
	private final SparseArray<View> viewCache;

	public QuickViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
		viewCache = new SparseArray<>();
	}

	public QuickViewHolder setText2(int id, CharSequence text) {
		((TextView) findView(id)).setText(text);
		return this;
	}

	public QuickViewHolder setFormattedText(int viewId, @StringRes int resId, Object... formatArgs) {
		TextView view = findView(viewId);
		// formatArgs fill the placeholders of the string resource, which is read through the
		// holder's context.
		view.setText(context.getString(resId, formatArgs));
		return this;
	}

	public QuickViewHolder setPrice2(int id, String text) {
		((PriceView) findView(id)).setPrice(text);
		return this;
	}

	public QuickViewHolder setImageResource2(int id, int res) {
		((ImageView) findView(id)).setImageResource(res);
		return this;
	}

	public QuickViewHolder setBackgroundColor2(int id, int color) {
		findView(id).setBackgroundColor(color);
		return this;
	}

	public QuickViewHolder setTextColor2(int id, int color) {
		((TextView) findView(id)).setTextColor(color);
		return this;
	}

	/**
	 * TextView.setTextSize(float) reads the value as scaled pixels (sp).
	 */
	public QuickViewHolder setTextSize2(int id, float res) {
		((TextView) findView(id)).setTextSize(res);
		return this;
	}

	public QuickViewHolder setEnabled2(int id, boolean enabled) {
		findView(id).setEnabled(enabled);
		return this;
	}

	public QuickViewHolder setImageDrawable2(int id, Drawable drawable) {
		((ImageView) findView(id)).setImageDrawable(drawable);
		return this;
	}

	public QuickViewHolder loadImage(int id, String url) {
		ImageView image = findView(id);
		ImageUtil.loadInto(context, url, image);
		return this;
	}

	/**
	 * @deprecated Use {@link #loadImage(int, String)} instead.
	 */
	@Deprecated
	public QuickViewHolder loadImageLegacy(int id, String url) {
		ImageView image = findView(id);
		ImageUtil.loadImg(context, image, url);
		return this;
	}

	public QuickViewHolder setVisible(int id, boolean visible) {
		findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public QuickViewHolder setSelected2(int id, boolean selected) {
		findView(id).setSelected(selected);
		return this;
	}

	public QuickViewHolder setInvisible(int id, boolean visible) {
		// INVISIBLE keeps the view's space in the layout, whereas setVisible and hideViews use
		// GONE, which frees that space.
		findView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public QuickViewHolder showViews(int... ids) {
		for (int id : ids) {
			findView(id).setVisibility(View.VISIBLE);
		}
		return this;
	}

	public QuickViewHolder hideViews(int... ids) {
		for (int id : ids) {
			findView(id).setVisibility(View.GONE);
		}
		return this;
	}

	public QuickViewHolder setTypeface(int id, Typeface tf) {
		TextView view = findView(id);
		view.setTypeface(tf);
		// OR-ing keeps the existing paint flags and adds subpixel positioning of glyphs.
		view.setPaintFlags(view.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);
		return this;
	}

	public QuickViewHolder setOnClickListener2(int id, View.OnClickListener listener) {
		findView(id).setOnClickListener(listener);
		return this;
	}

	public QuickViewHolder setClickListeners(View.OnClickListener listener, int... viewIds) {
		for (int viewId : viewIds) {
			findView(viewId).setOnClickListener(listener);
		}
		return this;
	}

	public QuickViewHolder setItemClickListener(View.OnClickListener listener) {
		// The listener goes on the whole row view, not on a child view.
		itemView.setOnClickListener(listener);
		return this;
	}

	public QuickViewHolder setActivated2(int viewId, boolean activated) {
		findView(viewId).setActivated(activated);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// An id with no matching view stores null, and because null counts as a miss, later calls
		// search the tree again. The unchecked cast means a wrong target type fails with a
		// ClassCastException where the caller uses the result, not here.
		View v = viewCache.get(id);
		if (v == null) {
			v = itemView.findViewById(id);
			viewCache.put(id, v);
		}
		return (T) v;
	}

	public Context getContext() {
		return context;
	}
}
