package com.pelralor.app.mvp.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;

/**
 * Web page screen (user agreement, level introduction, banner links). It is started with the title
 * as "data_0" and the page address as "data_1".
 */
public class RankActivity extends ActionBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText(getIntentObject(String.class));
        findViewById(R.id.relative_back).setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links in the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("data_1"));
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
