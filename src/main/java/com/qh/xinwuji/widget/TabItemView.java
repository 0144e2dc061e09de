/*
 * Builds a bottom tab as a vertical, centered icon above a label. setData fills both and records a
 * tab id, and setCheck tints them together.
 */
package com.qh.xinwuji.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部 Tab：图标和文字，选中时变色
 */
public class TabItemView extends LinearLayout {
    /**
     * ARGB values with full alpha; the same tint is applied to both icon and text.
     */
    private static final int COLOR_CHECKED = 0xFFFFB300;
    private static final int COLOR_NORMAL = 0xFF9E9E9E;
    private final ImageView mIcon;
    private final TextView mText;
    private String mTabId;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        addView(mIcon);
        addView(mText);
        // Every new tab starts unchecked, so only setCheck(true) marks one.
        setCheck(false);
    }

    /**
     * Returns this so that creation and setup chain in one expression.
     */
    public TabItemView setData(String text, int iconRes, String tabId) {
        mText.setText(text);
        mIcon.setImageResource(iconRes);
        mTabId = tabId;
        return this;
    }

    public String getTabId() {
        return mTabId;
    }

    public void setCheck(boolean check) {
        int color = check ? COLOR_CHECKED : COLOR_NORMAL;
        mIcon.setColorFilter(color);
        mText.setTextColor(color);
        // Also sets the view's selected state, which isSelected() and state-list backgrounds read.
        setSelected(check);
    }
}
