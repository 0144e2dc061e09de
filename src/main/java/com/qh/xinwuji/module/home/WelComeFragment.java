/*
 * Shows one page of the welcome pager, choosing its image from the int stored under "fragment" in
 * the arguments. Values 1 to 4 select the four guide images; any other value, including the 0 used
 * when the key is missing, selects the plain welcome image.
 */
package com.qh.xinwuji.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qh.xinwuji.R;
import com.qh.xinwuji.base.parent.BaseFragment;

public class WelComeFragment  extends BaseFragment{
    private int mType;
    private ImageView v_welcome_content;
    private TextView v_welcome_title;
    private TextView v_welcome_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_welcome, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Runs from onViewCreated, so the inflated views can be found. The arguments must have
        // been set by the creator, as WelcomeActivity.initData does.
        mType = getArguments().getInt("fragment", 0);
        v_welcome_content = findViewById(R.id.v_welcome_content);
        v_welcome_title = findViewById(R.id.v_welcome_title);
        v_welcome_text = findViewById(R.id.v_welcome_text);

        switch (mType){
            case 1:
                v_welcome_content.setImageResource(R.mipmap.icon_guide1);
                break;
            case 2:
                v_welcome_content.setImageResource(R.mipmap.icon_guide2);
                break;
            case 3:
                v_welcome_content.setImageResource(R.mipmap.icon_guide3);
                break;

            case 4:
                v_welcome_content.setImageResource(R.mipmap.icon_guide4);
                break;
            default:
                v_welcome_content.setImageResource(R.mipmap.icon_welcome_new);
                break;
        }
    }
}
