package com.pelralor.app.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.ToastUtils;

import java.io.Serializable;

/**
 * Base of every screen: sets the content view from getLayoutId(), then calls initView(). It is
 * also each screen's request callback and click listener.
 * Values handed to startActivity/startActivityForResult travel as the extras "data_0", "data_1",
 * ... in the order given; getIntentObject reads "data_0" back.
 */
public abstract class ActionBarActivity extends AppCompatActivity implements HttpCallBack<Object>, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set.
        if (getActionBarType() == 0) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    /**
     * 0: full screen without a title bar. Any other value keeps the window as the theme makes it.
     */
    protected int getActionBarType() {
        return 1;
    }

    protected void initView() {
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

    @Override
    public void onClick(View v) {
    }

    /**
     * 跳转页面，values 依次放入 "data_0"、"data_1"…
     */
    public void startActivity(Class<?> cls, Object... values) {
        startActivity(buildIntent(cls, values));
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Object... values) {
        startActivityForResult(buildIntent(cls, values), requestCode);
    }

    /**
     * Returns the "data_0" extra as the given type, or null when the screen got none.
     */
    public <T> T getIntentObject(Class<T> cls) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : cls.cast(extras.get("data_0"));
    }

    private Intent buildIntent(Class<?> cls, Object... values) {
        Intent intent = new Intent(this, cls);
        for (int i = 0; i < values.length; i++) {
            String key = "data_" + i;
            Object value = values[i];
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            }
        }
        return intent;
    }
}
