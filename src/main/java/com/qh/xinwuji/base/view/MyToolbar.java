/*
 * Toolbar that can add icon buttons at its end side.
 */
package com.qh.xinwuji.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

public class MyToolbar extends Toolbar {

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 标题栏右侧的图标按钮
     */
    public void setRightIconButton(int iconRes, View.OnClickListener listener) {
        // Each call adds a new button, so calling twice shows two; the transparent background
        // removes the default button frame.
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        // Gravity.END places the button at the right edge in left-to-right layouts.
        addView(button, new Toolbar.LayoutParams(Gravity.END));
    }
}
