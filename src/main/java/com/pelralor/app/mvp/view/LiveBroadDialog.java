/*
 * Two-button confirmation dialog: confirm reports the stored request code with the fixed value
 * "btn" to the ICallBack and closes, while cancel just closes. Callers set the labels, title and
 * message text through the setters after construction, and must set the callback before confirm is
 * tapped.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.inter.ICallBack;

public class LiveBroadDialog extends Dialog implements View.OnClickListener {
    private ICallBack iCallBack;
    /**
     * 按钮
     */
    public TextView btnNo;
    public TextView btnOk;
    public TextView textContent;
    public TextView textModfy;
    private String modfyContent;
    /**
     * Zero unless setRequestCode is called; it is passed back on confirm so one ICallBack can tell
     * prompts apart.
     */
    private int requestCode;

    public void setICallBack(ICallBack iCallBack) {
        this.iCallBack = iCallBack;
    }

    public LiveBroadDialog(Context context) {
        super(context, R.style.BottomDialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_content);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        btnNo = (TextView) findViewById(R.id.text_cacel_dialog);
        btnOk = (TextView) findViewById(R.id.text_confirm_dialog);
        textModfy = (TextView) findViewById(R.id.text_modfy);
        textContent = (TextView) findViewById(R.id.text_content_dialog);
        btnOk.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cacel_dialog:
                dismiss();
                break;
            case R.id.text_confirm_dialog:
                iCallBack.getValue(getRequestCode(), "btn");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog rather than a child view closes it before normal
        // handling runs.
        dismiss();
        return super.onTouchEvent(event);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setBtnNo(CharSequence title) {
        btnNo.setText(title);
    }

    public void setBtnOk(CharSequence title) {
        btnOk.setText(title);
    }

    public void setTextModfy(CharSequence title) {
        textModfy.setText(title);
    }

    /**
     * Only makes the message visible; nothing here hides it again.
     */
    public void setTextContentVisibility() {
        if (textContent != null) {
            textContent.setVisibility(View.VISIBLE);
        }
    }

    public String getModfyContent() {
        return modfyContent;
    }

    /**
     * Unlike the other setters, this both keeps the text for getModfyContent and shows it in the
     * message view.
     */
    public void setModfyContent(String modfyContent) {
        this.modfyContent = modfyContent;
        textContent.setText(modfyContent);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
