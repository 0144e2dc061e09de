/*
 * Course row holder that shows a course's name.
 */
package com.qh.xinwuji.module.training.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.bean.CourseBean;
import com.qh.xinwuji.base.parent.BaseViewHolder;

/**
 * 课程列表的一行
 */
public class RecommendCourseHolder extends BaseViewHolder<CourseBean> {
    private final TextView v_course_name;

    public RecommendCourseHolder(ViewGroup parent, Context context) {
        // Inflating with the parent but attachToRoot false keeps the item's layout params and
        // leaves attaching to RecyclerView.
        super(LayoutInflater.from(context).inflate(R.layout.training_item_recommend_course, parent, false));
        v_course_name = itemView.findViewById(R.id.v_course_name);
    }

    @Override
    public void setData(CourseBean data) {
        // A null name shows as empty text.
        v_course_name.setText(data.name);
    }
}
