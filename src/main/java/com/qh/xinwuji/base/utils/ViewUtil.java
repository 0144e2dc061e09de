/*
 * Provides a divider decoration for vertical lists.
 */
package com.qh.xinwuji.base.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewUtil {

    /**
     * 竖向列表的行间距：每行下方留 1dp
     */
    public static RecyclerView.ItemDecoration getRecyclerViewItemDecorationVertical() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Density converts 1dp to pixels with rounding, e.g. density 2.75 gives 3 px; only
                // the bottom offset is set.
                outRect.bottom = Math.round(view.getResources().getDisplayMetrics().density);
            }
        };
    }
}
