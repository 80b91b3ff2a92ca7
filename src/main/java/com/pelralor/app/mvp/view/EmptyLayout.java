/*
 * A loading/error panel whose two inner layouts are always switched as a pair, one GONE and the
 * other VISIBLE. initData switches to the error panel for any code other than 200. A tap on the
 * retry button switches back to the loading panel and asks the registered EmptyLoadInter to
 * reload.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelralor.app.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView animProgress;
    private LinearLayout loading_bg,load_bg;
    private EmptyLoadInter mEmptyLoadInter;// 请求加载点击接口

    public interface EmptyLoadInter {
        public void onEmptyLoad();
    }

    public void setEmptyLoadInter(EmptyLoadInter mEmptyLoadInter) {
        this.mEmptyLoadInter = mEmptyLoadInter;
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_error_layout, this);
        // Only the retry button gets a click listener, so taps anywhere else on the panel do
        // nothing.
        findViewById(R.id.mLoadBtn).setOnClickListener(this);
        loading_bg = (LinearLayout) findViewById(R.id.loading_bg);
        load_bg = (LinearLayout) findViewById(R.id.load_bg);
        animProgress =(TextView)findViewById(R.id.animProgress);
    }

    /**
     * 加载入口
     *
     * @param code
     * @param msg
     */
    public void initData(int code,String msg) {
        // Only 200 counts as success. On 200 nothing changes. Any other code shows the error panel
        // with msg as its text.
        if(code!=200){
            loading_bg.setVisibility(View.GONE);
            load_bg.setVisibility(View.VISIBLE);
            animProgress.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // With no EmptyLoadInter registered a tap does nothing and the error panel stays visible.
        if (mEmptyLoadInter != null) {
            load_bg.setVisibility(View.GONE);
            loading_bg.setVisibility(View.VISIBLE);
            mEmptyLoadInter.onEmptyLoad();
        }
    }
}
