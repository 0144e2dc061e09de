/*
 * Row holder typed by its item class; the adapter calls setData on each bind with that row's item.
 */
package com.qh.xinwuji.base.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 把一条数据显示到这一行
     */
    public abstract void setData(T data);
}
