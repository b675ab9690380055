/*
 * Generic RecyclerView adapter over a list of T. The adapter rows are laid out as an optional top
 * view, the data rows, an optional end row (load more or end hint), and an optional foot view. The
 * state field switches the whole list between NORMAL rows and a single empty or error placeholder,
 * and a data observer recomputes it on every full notifyDataSetChanged. onLoadSuccess and
 * onLoadError drive paging, hasMore and the end hint, and issue fine-grained notifications sized
 * from getItemCount. Selection is kept in selectedItems and mirrored onto items through a
 * setSelected method found by reflection.
 */
package com.cysalio.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.leyi.chaoting.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<QuickViewHolder> {
    public static final int NORMAL = 999;

    /**
     * These view types double as state values. While state is loadingType or errorType,
     * getItemViewType returns the state itself for the placeholder row.
     */
    private final int loadingType = 1001;
    private final int errorType = 1002;
    private final int loadMoreType = 1003;
    private final int topType = 1004;//TOP_VIEW的类型
    private final int footType = 1005;//FOOT_VIEW的类型

    protected boolean multiChoice;     //多重选择模式
    private boolean alwaysShowEndHint;
    private boolean endHintEnabled;
    private boolean endHintReady;
    /**
     * Only enforced in multi-choice mode; in single-choice mode each selection replaces the
     * previous one.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    private List<T> selectedItems = new ArrayList<>();
    private boolean vertical;
    /**
     * Resolved once in the constructor. It stays null when the item type has no
     * setSelected(boolean), and then selection only updates selectedItems.
     */
    private Method selectMethod;
    private boolean refreshing;
    //判断是否以及全部加载完毕，只有在普通的情况下有用
    private boolean hasMore;
    /**
     * onLoadSuccess(List) treats a page of at least pageSize items as meaning more pages exist.
     */
    private int pageSize = 20;
    private int page = 1;

    private int state = NORMAL;
    private int loadMoreLayout = R.layout.hy;

    protected int itemLayout;
    protected int emptyLayout;
    protected int defaultLayout;
    protected List<T> data;
    protected Context context;
    protected LayoutInflater inflater;

    private LoadMoreFooter loadingView;
    private View topView;
    private View footView;
    private View emptyView;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    private OnLoadMoreListener loadMoreListener;

    protected String tag;

    protected Set<Integer> checkedPositions;

    public RecyclerAdapter(Context context) {
        this(context, null);
    }

    public void setEmptyResource(int resId) {
        this.emptyLayout = resId;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void remove(int position) {
        // position is an adapter position, so the top row is subtracted; with a top view, position
        // 3 removes data[2].
        int surplus = position - getTopCount();
        if (surplus < 0)
            return;

        data.remove(surplus);
        // When the list becomes empty, a full refresh lets the data observer switch to the
        // placeholder state.
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void removeSafety(int position) {
        int surplus = position - getTopCount();
        if (surplus < 0)
            return;

        data.remove(surplus);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // Rebinds the rows after the removed one so holders that show their position refresh.
            notifyItemRangeChanged(position, getDataSize() - position);
        }
    }

    public void add(int idx, T item) {
        data.add(idx, item);
        // Going from empty to one item changes the row count from the placeholder to real rows, so
        // a full refresh is used and the observer resets state to NORMAL.
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getTopCount() + idx);
        }
    }

    public void add(T item) {
        data.add(item);
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getTopCount() + data.size() - 1);
        }
    }

    public void setNewData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        // The end row is only assumed present when a load-more listener exists.
        if (loadMoreListener != null) {
            hasMore = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 添加并不刷新
     */
    public void setNewDataSimple(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * 添加并不刷新
     */
    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    /**
     * 清空数据但是不刷新
     */
    public void clear() {
        this.data.clear();
    }

    public List<T> getData() {
        return data;
    }

    public RecyclerAdapter(Context context, int defaultLayout) {
        this(context, defaultLayout, null);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        this(context, 0, data);
    }

    public RecyclerAdapter(Context context, int defaultLayout, List<T> data) {

        // The caller's list is copied, so later changes to it do not reach the adapter.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (defaultLayout != 0) {
            this.itemLayout = defaultLayout;
        }
        this.emptyLayout = R.layout.dn;
        this.defaultLayout = R.layout.dn;
        this.loadingView = new LoadMoreFooter();
        // Only full notifyDataSetChanged calls reach onChanged. Empty data becomes the loading
        // placeholder unless an error is already showing; any data makes the state NORMAL.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (RecyclerAdapter.this.data.isEmpty())
                    state = state != errorType ? loadingType : errorType;
                else
                    state = NORMAL;
            }
        });
        this.checkedPositions = new HashSet<>();
        try {
            // Works only when the runtime class's direct superclass is RecyclerAdapter with a
            // concrete type argument. Otherwise the cast or lookup throws, the exception is
            // swallowed, and selectMethod stays null.
            Class<T> objClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            selectMethod = objClass.getMethod("setSelected", new Class[]{boolean.class});
        } catch (Exception e) {

        }
    }

    public RecyclerAdapter(Context context, int defaultLayout, List<T> data, String tag) {
        this(context, defaultLayout, data);
        this.tag = tag;
    }

    /**
     * Item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // The top view is checked before state, so it stays at row 0 above the empty or error
        // placeholder.
        if (topView != null && position == 0) {
            return topType;
        }
        if (state != NORMAL)
            return state;
        // Example: with a top view, 5 items, hasMore and a foot view, row 0 is top, rows 1-5 are
        // data, row 6 is the end row and row 7 is the foot.
        if ((hasMore || showEndHint()) && position == data.size() + getTopCount()) {
            return loadMoreType;
        }
        if (null != footView && position == getItemCount() - 1) {
            return footType;
        }
        return getBaseItemViewType(position);
    }

    protected int getBaseItemViewType(int position) {
        // Hook for subclasses; RecyclerView's default returns the same type for every data row.
        return super.getItemViewType(position);
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuickViewHolder viewHolder = null;
        if (viewType == topType) {
            // Top and foot holders wrap one shared View instance, which can have only one parent,
            // so they are not recycled.
            viewHolder = new QuickViewHolder(context, topView);
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        } else if (viewType == footType) {
            viewHolder = new QuickViewHolder(context, footView);
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        } else {
            // The loading placeholder prefers a supplied emptyView; the error placeholder always
            // inflates emptyLayout.
            if (state == loadingType) {
                if (emptyView != null) {
                    viewHolder = new QuickViewHolder(context, emptyView);
                } else {
                    viewHolder = new QuickViewHolder(context, inflater.inflate(emptyLayout, parent, false));
                }
                viewHolder.setIsRecyclable(false);
            } else if (state == errorType) {
                viewHolder = new QuickViewHolder(context, inflater.inflate(emptyLayout, parent, false));
                viewHolder.setIsRecyclable(false);
            } else if (state == NORMAL) {
                if (viewType == loadMoreType) {
                    viewHolder = createLoadMoreViewHolder(parent);
                } else {

                    viewHolder = onCreateItemViewHolder(parent, viewType);
                }

            }
        }

        return viewHolder;
    }

    public QuickViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new QuickViewHolder(context, inflater.inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case loadingType:
                setFullSpanIfStaggered(holder);
                onBindEmptyView(holder);
                break;
            case errorType:
            case topType:
            case footType:
                setFullSpanIfStaggered(holder);
                break;
            case loadMoreType:
                setFullSpanIfStaggered(holder);
                updateLoadMoreState(holder);
                break;
            default:
                // getItem maps the adapter position to a data index by skipping the top row.
                bindItem(holder, getItem(position));
                break;
        }
    }

    //针对StaggeredGridLayout特性处理
    private void setFullSpanIfStaggered(QuickViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    public void onBindViewImageSync(QuickViewHolder holder, int position) {
        T item = getItem(position);
        bindItemImage(holder, item);
    }

    protected void onBindEmptyView(QuickViewHolder holder) {

    }

    protected void bindItemImage(QuickViewHolder holder, T item) {

    }

    protected abstract void bindItem(QuickViewHolder holder, T item);

    // 创建底部加载更多ViewHolder
    private QuickViewHolder createLoadMoreViewHolder(ViewGroup parent) {
        View rootView = inflater.inflate(loadMoreLayout, parent, false);
        // The single shared LoadMoreFooter is rebound to each newly inflated end row, so it always
        // drives the most recently created one.
        loadingView.bind((ViewGroup) rootView, loadMoreListener);
        return new QuickViewHolder(context, loadingView.getRootView());
    }

    // 更新加载更以后的状态，如是否显示没有更多的提示
    private void updateLoadMoreState(RecyclerView.ViewHolder holder) {
        if (hasMore) {
            loadingView.updateState();
        } else if (showEndHint()) {
            loadingView.showHint();
        }
    }

    public void setLoadMoreResource(@LayoutRes int layoutResId) {
        this.loadMoreLayout = layoutResId;
    }

    /**
     * 是否还有更多页面
     */
    public boolean hasMore() {
        return hasMore;
    }

    public boolean showEndHint() {
        // alwaysShowEndHint overrides; otherwise the hint needs to be both enabled and marked
        // ready by onLoadSuccess.
        return alwaysShowEndHint || endHintEnabled && endHintReady;
    }

    public void setShowEndHint(boolean showEndHint) {
        this.endHintEnabled = showEndHint;
    }

    /**
     * 手动设置是否还有更多页面
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOrientation(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * 自动判断是否有更多数据，加载成功之后使用
     */
    public void onLoadSuccess(List<T> data) {
        // With pageSize 20, a page of 20 items means hasMore, 7 items means no more, and null
        // means no more.
        onLoadSuccess(data, data != null && data.size() >= pageSize);
    }

    /**
     * 手动判断是否有更多数据，加载成功之后请使用这个
     */
    public void onLoadSuccess(List<T> data, boolean hasMore) {
        if (data == null) data = new ArrayList<>();
        // A refresh clears the old rows first, so isEmpty is true and the branch below does a full
        // refresh.
        if (isRefreshing()) {
            this.data.clear();
        }

        boolean isEmpty = this.data.isEmpty();
        boolean oldHasMore = this.hasMore;
        // Captured before adding, and counts the top, end and foot rows as well as data.
        int oldDataSize = getItemCount();
        this.data.addAll(data);
        this.hasMore = hasMore;

        if (endHintEnabled) {
            // The hint becomes ready when data already existed or this page was full.
            this.endHintReady = !isEmpty || data.size() >= pageSize;
        }
        this.state = this.data.isEmpty() ? loadingType : NORMAL;

        if (isEmpty) {
            notifyDataSetChanged();
        } else if (data.isEmpty() && oldHasMore) {
            // No new rows: the old end row either stays and changes to the hint, or is removed.
            if (showEndHint()) {
                notifyItemChanged(getItemCount());
            } else {
                notifyItemRemoved(getItemCount());
            }
        } else if (!data.isEmpty()) {
            if (hasMore) {
                // With no top or foot view and 20 old items plus an end row, oldDataSize is 21; 20
                // new items go in at 20, ahead of the end row.
                if (oldHasMore)
                    notifyItemRangeInserted(oldDataSize - 1, data.size());
                else
                    notifyItemRangeInserted(oldDataSize, data.size());
            } else {
                if (oldHasMore && getEndCount() > 0) {
                    // The end row stays, so all new items are inserted ahead of it.
                    notifyItemRangeInserted(oldDataSize - 1, data.size());
                } else if (oldHasMore) {
                    // The old end row's slot becomes the first new item, and the remaining items
                    // are inserted after it.
                    notifyItemChanged(oldDataSize - 1);
                    notifyItemRangeInserted(oldDataSize, data.size() - 1);
                } else {
                    notifyItemRangeInserted(oldDataSize, data.size());
                }
            }
        }

        if (loadingView.getRootView() != null) {
            // Reports success to the footer and whether it should now show the end hint instead of
            // loading.
            loadingView.finishLoadMore(true, showEndHint() && !hasMore);
        }
        // isRefreshing is only read here, so the caller clears it with setRefresh(false).
        this.setPage(isRefreshing() ? 1 : getPage() + 1);
    }

    /**
     * 加载失败
     */
    public void onLoadError() {
        if (data.isEmpty()) {
            // The observer keeps errorType on the following full refresh, so the error placeholder
            // is shown.
            state = errorType;
            notifyDataSetChanged();
        } else if (loadingView.getRootView() != null) {
            loadingView.finishLoadMore(false);
        }
    }

    public LoadMoreFooter getLoadingView() {
        return loadingView;
    }

    public int getPage() {
        return page;
    }

    public int getNextPage() {
        // Uses the same formula onLoadSuccess applies to page, so it names the page a pending load
        // will fetch.
        return isRefreshing() ? 1 : getPage() + 1;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getItemOwnId(int position) {
        return String.valueOf(position);
    }

    /**
     * 只获取item的position，头部尾部和加载更多相关的位置不处理
     */
    public int getItemIndex(T item) {
        // indexOf matches by equals. An item not in data gives getTopCount() - 1, which is below
        // every data row.
        return getData().indexOf(item) + getTopCount();
    }

    /**
     * 移除一条item
     */
    public void removeItem(T item) {
        int position = getItemIndex(item);
        // Rejects items not in data, whose index falls below the first data row.
        if (position > getTopCount() - 1) {
            remove(position);
        }
    }

    public boolean hasRequestData() {
        return state == loadingType || !data.isEmpty();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 回收复用
     */
    public void recycle() {
        this.loadingView = null;
        // The new footer stays unbound until the next end row is created.
        this.loadingView = new LoadMoreFooter();
    }

    public int getTopCount() {
        return topView == null ? 0 : 1;
    }

    public View getTopView() {
        return topView;
    }

    public View getFootView() {
        return footView;
    }

    public int getFootCount() {
        return footView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (state != loadingType && state != errorType) {
            // In NORMAL state the count is data + end row + top + foot; with a top view, 5 items,
            // hasMore and no foot, that is 7.
            return data.size() + getEndCount() + getTopCount() + getFootCount();
        }
        // empty or error view takes a single row below the top view
        return getTopCount() + 1;
    }

    public int getEndCount() {
        // The end row exists while more pages remain, or when the end hint shows over non-empty
        // data.
        return !hasMore && (!showEndHint() || getData().isEmpty()) ? 0 : 1;
    }

    public boolean hasFooter() {
        return footView != null;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setFootView(View footView) {
        this.footView = footView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefresh(boolean refresh) {
        this.refreshing = refresh;
    }

    public boolean isNormalState() {
        return state == NORMAL;
    }

    public RecyclerAdapter<T> setMultiChoiceMode(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public RecyclerAdapter<T> setMaxSelectCount(int max) {
        this.maxSelectCount = max;
        return this;
    }

    public void setSelectItem(T item, boolean checked) {
        if (checked) {
            setSelectItem(item);
        } else {
            unSelectItem(item);
        }
    }

    public void setSelectItem(T item) {
        if (item == null) return;

        if (multiChoice) {
            // Further selections are ignored silently once the maximum is reached.
            if (selectedItems.size() >= maxSelectCount)
                return;
        } else {
            // Single-choice mode clears the previous item's flag before the list is cleared.
            setSelectedFlag(false);
            selectedItems.clear();
        }

        selectedItems.add(item);
        invokeSetSelected(item, true);
    }

    public void unSelectItem(T item) {
        invokeSetSelected(item, false);
        selectedItems.remove(item);
    }

    /**
     * Changes only the list: no reflective flag update and no maximum check.
     */
    public void setMultiSelectItem(T item, boolean checked) {
        if (item == null) return;

        if (checked) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        }
    }

    public void selectIdenticalItem(T item) {
        // Selects the list's own instance that equals item, not item itself.
        setSelectItem(getItemIndex(item));
    }

    // 没有相同元素时候强制选中(指定默认选中的item)
    public void forceSelectIdenticalItem(T item) {
        // An item not in data maps to getTopCount() - 1; clamping to getTopCount() selects the
        // first data row instead.
        setSelectItem(Math.max(getTopCount(), getItemIndex(item)));
    }

    public void setSelectItem(int pos) {
        setSelectItem(getItem(pos));
    }

    public T getItem(int index) {
        // Returns null for the top row and for positions past the data, such as the end or foot
        // rows.
        int dataIndex = topView != null ? index - 1 : index;
        if (dataIndex < 0) return null;
        if (dataIndex >= data.size()) return null;
        return data.get(dataIndex);
    }

    public void setAllSelectOrNot(boolean flag, boolean refresh) {
        // The list is cleared without resetting item flags. In single-choice mode, selecting all
        // leaves only the last item selected.
        selectedItems.clear();
        if (getDataSize() > 0) {
            for (T m : getData()) {
                if (flag) {
                    setSelectItem(m);
                } else {
                    invokeSetSelected(m, false);
                }
            }
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void deleteSelectItem() {
        if (getDataSize() > 0 && selectedItems.size() > 0) {
            // Each removal sends its own notification; the list iterated is not changed by
            // removeItem.
            for (T item : selectedItems) {
                removeItem(item);
            }
            selectedItems.clear();
        }
    }

    private void setSelectedFlag(boolean selected) {
        invokeSetSelected(getSelectItem(), selected);
    }

    private void invokeSetSelected(T item, boolean selected) {
        if (item != null && selectMethod != null) {
            try {
                // Failures of the reflective call are printed and swallowed.
                selectMethod.invoke(item, new Object[]{selected});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getDataSize() {
        return data.size();
    }

    public T getSelectItem() {
        return selectedItems.isEmpty() ? null : selectedItems.get(0);
    }

    public List<T> getSelectItems() {
        return selectedItems;
    }

    public int getSelectItemsCount() {
        return selectedItems.isEmpty() ? 0 : selectedItems.size();
    }

    /**
     * 获取list中的position
     */
    public int getSelectPosition() {
        return getItemIndex(getSelectItem());
    }

    public List<Integer> getSelectPositions() {
        List<Integer> positions = new ArrayList<>();
        if (!selectedItems.isEmpty()) {
            for (T item : selectedItems) {
                // Positions include the top row offset, so they are adapter positions.
                positions.add(getItemIndex(item));
            }
        }
        return positions;
    }

    public void setAlwayShowEndHint(boolean alwayShowEndHint) {
        this.alwaysShowEndHint = alwayShowEndHint;
    }

    public void setAutoLoadMore(boolean enable, boolean manualTryLoadMore) {
        loadingView.setLoadMoreOptions(enable, manualTryLoadMore);
    }
}
