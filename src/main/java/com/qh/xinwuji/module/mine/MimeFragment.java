/*
 * Fragment that shows the mine_fragment layout; the view is not attached to the container here,
 * because the fragment manager adds the returned view itself.
 */
package com.qh.xinwuji.module.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qh.xinwuji.R;
import com.qh.xinwuji.base.parent.BaseFragment;

public class MimeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_fragment, container, false);
    }
}
