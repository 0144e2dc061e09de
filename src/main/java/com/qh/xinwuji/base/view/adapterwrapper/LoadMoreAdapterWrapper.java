/*
 * Wraps a BaseRecyclerAdapter and adds one footer row whose binding triggers the next-page
 * request. mLoading keeps only one request in flight; mHasMore turns false on an empty page. The
 * page calls onDataReady with each result, onLoadFailed on error (BaseAsyncTask.onLoadMore
 * arranges this), and onReload before fetching page one again.
 */
package com.qh.xinwuji.base.view.adapterwrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qh.xinwuji.base.parent.BaseRecyclerAdapter;
import com.qh.xinwuji.base.parent.BaseViewHolder;
import com.qh.xinwuji.base.utils.ValidateUtil;

import java.util.List;

/**
 * 在列表末尾加一行页脚：页脚显示出来且可能还有数据时，请求下一页
 */
public class LoadMoreAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not return this value as a view type, or its rows would be built as
     * footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final BaseRecyclerAdapter mAdapter;
    private final RequestToLoadMoreListener mListener;
    /**
     * Cleared by an empty page; while false the footer says there is no more and never asks.
     */
    private boolean mHasMore = true;
    /**
     * 第一页由页面自己请求，所以开始时算作正在加载
     */
    private boolean mLoading = true;

    public LoadMoreAdapterWrapper(BaseRecyclerAdapter adapter, RequestToLoadMoreListener listener) {
        mAdapter = adapter;
        mListener = listener;
    }

    /**
     * 一页数据到了：追加到 list；空页表示没有更多了
     */
    @SuppressWarnings("unchecked")
    public void onDataReady(List list, List page) {
        mLoading = false;
        // An empty or null page ends paging: the list is left as it is and only the footer text
        // changes.
        mHasMore = ValidateUtil.isNotEmpty(page);
        if (mHasMore) {
            list.addAll(page);
        }
        // The full refresh also rebinds the footer, which asks for the next page at once if it is
        // still on screen.
        notifyDataSetChanged();
    }

    /**
     * list 已清空、第一页重新请求：页脚算作正在加载
     */
    public void onReload() {
        mLoading = true;
        mHasMore = true;
        notifyDataSetChanged();
    }

    /**
     * 请求失败：页脚下次显示时再请求
     */
    public void onLoadFailed() {
        // No notify here: the footer keeps its text and asks again only when it is bound next, by
        // scrolling or a refresh.
        mLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index equal to the inner count: with 10 rows, positions 0 to 9
        // are rows and 10 is the footer.
        return position == mAdapter.getItemCount() ? TYPE_FOOTER : mAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        footer.setPadding(0, 30, 0, 30);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder((BaseViewHolder) holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(mHasMore ? "正在加载…" : "没有更多了");
        // mLoading is set before calling out, so footer binds that happen before the result
        // arrives do not request the same page again.
        if (mHasMore && !mLoading) {
            mLoading = true;
            mListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the inner count, so the footer shows even when the list is empty.
        return mAdapter.getItemCount() + 1;
    }
}
