/*
 * Gives tab fragments a fixed start. onCreateView inflates getLayoutId() without attaching it and
 * passes the view to initView. Request results come back through onSuccess and onError.
 */
package com.pelralor.app.mvp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.ToastUtils;

/**
 * Base of the room tabs: inflates getLayoutId(), hands the view to initView(View), and is the
 * fragment's request callback.
 */
public abstract class BaseFragment extends Fragment implements HttpCallBack<Object> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView receives the view as an argument, because getView() is not set until
        // onCreateView returns.
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
    }

    /**
     * 请求失败时提示错误信息
     */
    @Override
    public void onError(String reqTag, int errorCode, String message) {
        ToastUtils.show(message);
    }
}
