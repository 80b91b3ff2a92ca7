/*
 * Bottom-styled dialog with two delivery choices, posting to self or to another person; a click
 * reports a code through the ICallBack set by setiCallBack and then closes the dialog. Only the
 * single-argument constructor inflates the layout and wires the two rows, so the text setters and
 * the click handling depend on it.
 */
package com.pelralor.app.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.inter.ICallBack;

public class PostalDialog extends Dialog implements View.OnClickListener {

    private TextView textPostToSelf;
    private TextView textPostToOther;
    /**
     * Receives the choice code; stays null until setiCallBack is called.
     */
    private ICallBack iCallBack;

    private Context context;

    public void setiCallBack(ICallBack iCallBack) {
        this.iCallBack = iCallBack;
    }

    public PostalDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
        init();

    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog itself, rather than a clickable row, dismisses it
        // before the default handling runs.
        dismiss();
        return super.onTouchEvent(event);
    }

    /**
     * Places the dialog at the top of its window by setting the window gravity to TOP.
     */
    public void setLocation() {
        //获取当前Activity所在的窗体
        Window dialogWindow = this.getWindow();
        //获得窗体的属性
        dialogWindow.getAttributes();
        //设置Dialog在窗体顶部显示
        dialogWindow.setGravity(Gravity.TOP);
    }

    /**
     * Does not call init, so the layout and both row views stay unset with this constructor.
     */
    public PostalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void init() {
        setContentView(R.layout.dialog_postal);
        // Transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        textPostToSelf = findViewById(R.id.text_take_photo);
        textPostToOther = findViewById(R.id.text_photo_album);
        textPostToSelf.setOnClickListener(this);
        textPostToOther.setOnClickListener(this);
    }

    public void setPostToSelfText(CharSequence title) {
        textPostToSelf.setText(title);
    }

    public void setPostToOtherText(CharSequence title) {
        textPostToOther.setText(title);
    }

    @Override
    public void onClick(View view) {
        // 2003 comes from the post-to-self row and 2004 from the post-to-other row; iCallBack
        // must be set before either is clicked.
        switch (view.getId()) {
            case R.id.text_take_photo:
                iCallBack.getValue(2003, "delivery");
                dismiss();
                break;
            case R.id.text_photo_album:
                iCallBack.getValue(2004, "delivery");
                dismiss();
                break;
            default:
                break;
        }

    }


}
