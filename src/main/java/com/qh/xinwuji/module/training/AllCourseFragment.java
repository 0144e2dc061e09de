/*
 * Shows one page-by-page list of courses for the suitable id passed in through newInstance.
 * onCreateView builds a vertical RecyclerView whose course adapter sits inside a load-more
 * wrapper, and both share mDatas. The view setup fetches page 1, and each load-more callback
 * fetches the next page. Results are handed to the wrapper only if no newer request has started
 * since. A follow being added or removed resets the list and loads again from page 1.
 */
package com.qh.xinwuji.module.training;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qh.xinwuji.R;
import com.qh.xinwuji.api.bean.CourseBean;
import com.qh.xinwuji.api.model.TrainModel;
import com.qh.xinwuji.base.network.APIResponse;
import com.qh.xinwuji.base.parent.BaseAsyncTask;
import com.qh.xinwuji.base.parent.BaseFragment;
import com.qh.xinwuji.base.parent.BaseRecyclerAdapter;
import com.qh.xinwuji.base.parent.BaseViewHolder;
import com.qh.xinwuji.base.utils.ViewUtil;
import com.qh.xinwuji.base.view.adapterwrapper.LoadMoreAdapterWrapper;
import com.qh.xinwuji.module.training.ui.viewholder.RecommendCourseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程Fragment
 */
public class AllCourseFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener{
    /**
     * Backing list for the course adapter, shared with the wrapper, which appends each page's rows
     * through onDataReady.
     */
    private List mDatas = new ArrayList();
    /**
     * Page number sent with each request, starting at 1; after two load-more callbacks it is 3.
     */
    private int mPage = 1;
    /**
     * Counts the requests; only the newest one's page is shown, so a page asked for before a
     * follow change is dropped.
     */
    private int mRequestNo;
    private RecyclerView v_recommend_course_rv;

    private String mSuitableId;
    private LoadMoreAdapterWrapper mLoadMoreAdapterWrapper;

    public AllCourseFragment() {

    }

    /**
     * The id is stored in the arguments rather than a field, so onCreate can read it back when the
     * system re-creates the fragment.
     */
    public static AllCourseFragment newInstance(String suitableId) {
        Bundle args = new Bundle();
        args.putString("suitableId", suitableId);
        AllCourseFragment fragment = new AllCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built with newInstance, because the arguments are read
        // without a null check.
        mSuitableId = getArguments().getString("suitableId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_all_course_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        v_recommend_course_rv = view.findViewById(R.id.v_recommend_course_rv);
        v_recommend_course_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        v_recommend_course_rv.addItemDecoration(ViewUtil.getRecyclerViewItemDecorationVertical());
        // The wrapper calls onLoadMoreRequested on this fragment when more rows are wanted.
        mLoadMoreAdapterWrapper = new LoadMoreAdapterWrapper(new RecommendCourseAdapter(mDatas), this);
        v_recommend_course_rv.setAdapter(mLoadMoreAdapterWrapper);
        // mPage is still 1 at this point, so this first request shows the loading indicator.
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so the request asks for the new page; after page
        // 1 it asks for page 2.
        mPage++;
        requestData();
    }

    private void requestData() {
        // The number is captured per request. If request 4 is still running when a follow change
        // starts request 5, request 4's result fails the check in onSuccess and is dropped.
        final int requestNo = ++mRequestNo;
        new BaseAsyncTask<List<CourseBean>>() {

            @Override
            protected APIResponse doWorkBackground() throws Exception {
                // mPage and mSuitableId are read when the background work runs. The four other
                // filters are sent empty.
                return TrainModel.getAllPublish(mPage, "", "", "", "", mSuitableId);
            }

            @Override
            protected void onSuccess(APIResponse<List<CourseBean>> response) {
                if (requestNo == mRequestNo) mLoadMoreAdapterWrapper.onDataReady(mDatas, response.data);
            }
        }.loading(1 == mPage).onLoadMore(mLoadMoreAdapterWrapper).start(getContext());
    }

    @Override
    protected void onRemoveFollowUpdate(Intent intent) {
        // A follow change reloads from page 1. The list is emptied first, and the list told, so the
        // first page is not added after the old rows.
        mPage = 1;
        mDatas.clear();
        mLoadMoreAdapterWrapper.onReload();
        requestData();
    }

    @Override
    protected void onAddFollowUpdate(Intent intent) {
        // Same reset as for a removed follow: the rows are cleared and the wrapper is told before
        // page 1 is requested.
        mPage = 1;
        mDatas.clear();
        mLoadMoreAdapterWrapper.onReload();
        requestData();
    }


    /**
     * Every row uses the same course holder, whatever the view type.
     */
    class RecommendCourseAdapter extends BaseRecyclerAdapter {

        public RecommendCourseAdapter(List dataList) {
            super(dataList);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecommendCourseHolder(parent, parent.getContext());
        }
    }
}
