/*
 * Informational dialog that displays caller-supplied styled text; each of its four buttons only
 * closes it, and it uses the default dialog theme and stays cancelable.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.pelralor.app.R;

public class InvitationDialog extends Dialog implements View.OnClickListener {
    
    private Context mContext;
    private TextView mGoldValue;
    
    public InvitationDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_invitation);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        findViewById(R.id.text_confirm_dialog).setOnClickListener(this);
        findViewById(R.id.text_cacel_dialog).setOnClickListener(this);
        findViewById(R.id.insufficient_close).setOnClickListener(this);
        findViewById(R.id.redfail_btn).setOnClickListener(this);
        mGoldValue = findViewById(R.id.mGoldValue);
    }

    /**
     * Takes Spanned so span styling is kept; the view is looked up in the constructor, so this may
     * be called before show.
     */
    public void setContentText(Spanned mContent) {
        mGoldValue.setText(mContent);
    }

    @Override
    public void onClick(View mView) {
        // All four ids end in the same dismiss; none sends a result back to the caller.
        switch (mView.getId()) {
            case R.id.text_confirm_dialog:
                dismiss();
                break;
            case R.id.text_cacel_dialog:
                dismiss();
                break;
            case R.id.insufficient_close:
                dismiss();
                break;
            case R.id.redfail_btn:
                dismiss();
                break;
            default:
                break;
        }
    }
}
