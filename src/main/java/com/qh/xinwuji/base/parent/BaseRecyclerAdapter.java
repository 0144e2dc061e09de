/*
 * Binds rows from a list it holds by reference; subclasses supply onCreateViewHolder, and each
 * holder's item type must match the item at its position, or setData fails with a
 * ClassCastException.
 */
package com.qh.xinwuji.base.parent;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 列表的每条数据交给对应的 BaseViewHolder 显示
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The caller's own list, not a copy: appending to it, as LoadMoreAdapterWrapper.onDataReady
     * does, changes what this adapter shows.
     */
    private final List mDataList;

    public BaseRecyclerAdapter(List dataList) {
        mDataList = dataList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
