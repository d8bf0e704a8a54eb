// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base),
// which no registry here serves. Written from the app's callers: only the members the app uses,
// with the app's own convert(helper, item, position) contract.
package com.chad.library.adapter.base;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each shown with one row layout. Rows are laid out as
 * the header (if any), then the items, then the load-more footer (when a load-more listener is
 * set and there are items). With no items and an empty view set, the header is followed by the
 * empty view instead.
 * <p>
 * Load more: when the footer is bound in its idle state it switches to loading and asks the
 * listener for the next page once; loadMoreComplete() makes it idle again, loadMoreEnd() stops
 * further requests (the footer then says there is no more), and loadMoreFail() shows a footer
 * that retries when tapped. setNewData() starts paging afresh.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000333;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private LinearLayout headerLayout;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemChildClickListener onItemChildClickListener;
    private int loadState = LOAD_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Binds one item. position is the item's index in the data (the header is not counted).
     */
    protected abstract void convert(K helper, T item, int position);

    // ---------------------------------------------------------------- data

    /** Replaces the items and starts paging afresh. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : new ArrayList<T>(newData);
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /** Appends a page of items. */
    public void addData(Collection<? extends T> newData) {
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /** Removes every item, so the empty view (if set) shows. */
    public void setNull() {
        data = new ArrayList<>();
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- header, empty view

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        headerLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /** The requested page has arrived; the next one is asked for when the footer shows again. */
    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    /** There are no more pages: no further requests until setNewData. */
    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    /** The request failed: the footer offers a retry on tap. */
    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    private void setLoadState(int state) {
        loadState = state;
        if (getFooterCount() > 0) {
            notifyDataSetChanged();
        }
    }

    private void requestLoadMore() {
        loadState = LOAD_LOADING;
        // Asked after the current layout pass, so the listener may change the adapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadState == LOAD_LOADING && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    private int getHeaderCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isShowingEmpty() {
        return emptyView != null && data.isEmpty();
    }

    private int getFooterCount() {
        return loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            return getHeaderCount() + 1;
        }
        return getHeaderCount() + data.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return TYPE_HEADER;
        }
        if (isShowingEmpty()) {
            return TYPE_EMPTY;
        }
        return position - headerCount < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = new FrameLayout(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case TYPE_EMPTY: {
                view = new FrameLayout(parent.getContext());
                ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
                int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                break;
            }
            case TYPE_FOOTER: {
                TextView footer = new TextView(parent.getContext());
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                footer.setPadding(padding, padding, padding, padding);
                footer.setGravity(Gravity.CENTER);
                footer.setTextColor(Color.GRAY);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadState == LOAD_FAIL && loadMoreListener != null) {
                            requestLoadMore();
                            notifyDataSetChanged();
                        }
                    }
                });
                view = footer;
                break;
            }
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                break;
        }
        // The app always uses BaseViewHolder itself as K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                moveInto((FrameLayout) holder.itemView, headerLayout);
                break;
            case TYPE_EMPTY:
                moveInto((FrameLayout) holder.itemView, emptyView);
                break;
            case TYPE_FOOTER:
                if (loadState == LOAD_IDLE && loadMoreListener != null) {
                    requestLoadMore();
                }
                ((TextView) holder.itemView).setText(loadState == LOAD_FAIL ? "加载失败，点击重试"
                        : loadState == LOAD_END ? "没有更多了" : "正在加载...");
                break;
            default: {
                int index = position - getHeaderCount();
                convert(holder, data.get(index), index);
                break;
            }
        }
    }

    /** The header and empty views are single views; they move to whichever holder shows them. */
    private static void moveInto(FrameLayout container, View view) {
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                container.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Listener for clicks on child views of a row. The app sets one but registers no child views,
     * so it is kept and never called.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
