/*
 * Text-input dialog whose confirm button hands the trimmed entry and the request code to an
 * ICallBack. For every code except 2001, an empty entry is refused with a toast and the dialog
 * stays open, while a non-empty one is sent and closes it. Code 2001 sends whatever is typed and
 * leaves the dialog open. Callers set the labels, the hint and an optional message line after
 * construction.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.inter.ICallBack;
import com.pelralor.app.mvp.utils.ToastUtils;

public class TemplateDialog extends Dialog implements View.OnClickListener {
    private ICallBack iCallBack;
    /**
     * 按钮
     */
    public TextView btnNo;
    public TextView btnOk;
    public TextView textContent;
    public EditText editContent;
    public TextView textModfy;
    private String modfyContent;
    /**
     * Defaults to 0, which follows the non-empty rule like any code other than 2001.
     */
    private int requestCode;

    public void setICallBack(ICallBack iCallBack) {
        this.iCallBack = iCallBack;
    }

    public TemplateDialog(Context context) {
        super(context, R.style.BottomDialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_mody_nick);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        btnNo = (TextView) findViewById(R.id.text_cacel_dialog);
        btnOk = (TextView) findViewById(R.id.text_confirm_dialog);
        textModfy = (TextView) findViewById(R.id.text_modfy);
        editContent = (EditText) findViewById(R.id.edit_content_dialog);
        textContent = (TextView) findViewById(R.id.text_content_dialog);
        btnOk.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch reaching the dialog itself closes it before normal handling, without calling
        // the callback.
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cacel_dialog:
                dismiss();
                break;
            case R.id.text_confirm_dialog:
                if (getRequestCode() != 2001) {
                    //判空逻辑
                    if (!TextUtils.isEmpty(getEditContent())) {
                        iCallBack.getValue(getRequestCode(), getEditContent());
                        dismiss();
                    } else {
                        ToastUtils.show("内容不能为空");
                    }
                } else {
                    //请求码2001允许空内容，且不关闭弹窗
                    iCallBack.getValue(getRequestCode(), getEditContent());
                }
                break;
            default:
                break;
        }
    }

    public void setEditContent(CharSequence title) {
        // Sets only the hint shown while the field is empty; typed text is left as it is, so
        // nothing here pre-fills the entry.
        editContent.setHint(title);
    }

    public String getEditContent() {
        // Trimming means "  ab " is sent as "ab", and an all-space entry becomes empty, which the
        // non-2001 check rejects.
        return editContent.getText().toString().trim();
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
     * Once hidden, the field can't be filled, so confirm with any code but 2001 only shows the
     * empty-content toast unless text was typed before.
     */
    public void setEditContentGone() {
        if (editContent != null) {
            editContent.setVisibility(View.GONE);
        }
    }

    public void setTextContentVisibility() {
        if (textContent != null) {
            textContent.setVisibility(View.VISIBLE);
        }
    }

    public void setTextContent(String content) {
        if (textContent != null) {
            textContent.setText(content);
        }
    }

    public String getModfyContent() {
        return modfyContent;
    }

    public void setModfyContent(String modfyContent) {
        // Only stores the value for getModfyContent; no view shows it.
        this.modfyContent = modfyContent;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
