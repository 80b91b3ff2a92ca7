/*
 * Shows a fixed contact-support page: ActionBarActivity sets the layout and calls initView, which
 * fills the title and help text and wires the back control to close the screen.
 */
package com.pelralor.app.mvp.activitys;

import android.view.View;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;

/**
 * Customer-service page, opened from the personal centre and from the delivery form's help button.
 */
public class CustomerServiceActivity extends ActionBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("联系客服");
        ((TextView) findViewById(R.id.text_service)).setText("如有疑问（充值、发货、娃娃兑换等），请联系客服，我们会尽快为您处理。");
        // The back area reports to this activity's onClick, which finishes the screen.
        findViewById(R.id.relative_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }
}
