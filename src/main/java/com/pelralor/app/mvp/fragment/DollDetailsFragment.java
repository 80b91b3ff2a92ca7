/*
 * Shows one prize's detail picture inside a scroll view and keeps the shared
 * PublicStaticClass.IsTop flag matching whether that view is at its top. initView finds the scroll
 * view and registers this fragment as its listener. It then loads the image through
 * GlideImageUtils from an address built out of the "prizeId" argument.
 */
package com.pelralor.app.mvp.fragment;

import android.view.View;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.BaseFragment;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.utils.MyScrollView;
import com.pelralor.app.mvp.utils.PublicStaticClass;

/**
 * 娃娃详情：the detail picture of the prize in the "prizeId" argument.
 */
public class DollDetailsFragment extends BaseFragment implements MyScrollView.ScrollListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dolldetails;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        MyScrollView oneScrollView = (MyScrollView) view.findViewById(R.id.oneScrollview);
        oneScrollView.setScrollListener(this);

        ImageView imageDetails = (ImageView) view.findViewById(R.id.image_doll_details);
        // Without arguments, getArguments() is null and this throws. A missing "prizeId" key puts
        // the text "null" into the image address.
        GlideImageUtils.with(getActivity(), AppPublicUtil.getPrizeDetails(getArguments().getString("prizeId")),
                imageDetails, false);
    }

    /**
     * Only onScroll does anything here; the end callbacks need no action.
     */
    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScroll(int scrollY) {
        // As in DollRecordFragment: the shared IsTop flag is true only while this page sits at
        // its top edge.
        if (scrollY == 0) {
            PublicStaticClass.IsTop = true;
        } else {
            PublicStaticClass.IsTop = false;
        }
    }

    @Override
    public void notBottom() {

    }
}
