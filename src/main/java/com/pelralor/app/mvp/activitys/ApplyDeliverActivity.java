/*
 * Collects a recipient name, phone, address and optional message so that a stored prize can be
 * shipped. Each of the three required fields has a text watcher; after any edit it rereads all
 * three trimmed values into shared fields and switches the apply button between its disabled and
 * enabled looks. A click on apply checks those cached values again, builds a DeliveryRequest from
 * them, the intent extras and the stored user id, and posts it to "prize/delivery" with this
 * activity as callback. onSuccess reacts only when the reply's sign is "0": it shows the reason,
 * broadcasts two refresh actions and closes the screen.
 */
package com.pelralor.app.mvp.activitys;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.DeliveryRequest;
import com.pelralor.app.mvp.bean.Gold;
import com.pelralor.app.mvp.bean.GoldBean;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;

public class ApplyDeliverActivity extends ActionBarActivity {

    TextView textDispatchBill;
    EditText editDeliverer;
    EditText editDelivererPhone;
    EditText editDelivererAddress;
    LinearLayout linearSendWord;
    EditText editSendWord;
    /**
     * The three cached values are written only by afterTextChanged and stay null until the first
     * edit; TextUtils.isEmpty treats null as empty.
     */
    private String deliverer;
    private String delivererPhone;
    private String delivererAddress;
    private TextView textApply;
    private String awardId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_deliver;
    }


    @Override
    protected void initView() {
        super.initView();

        ImageView relativeBack = (ImageView) findViewById(R.id.relative_back);
        relativeBack.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("申请发货");

        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("帮助");
        right_btn.setOnClickListener(this);
        textDispatchBill = (TextView) findViewById(R.id.text_dispatch_bill);
        editDeliverer = (EditText) findViewById(R.id.edit_deliverer);
        editDelivererPhone = (EditText) findViewById(R.id.edit_deliverer_phone);
        editDelivererAddress = (EditText) findViewById(R.id.edit_deliverer_address);
        linearSendWord = (LinearLayout) findViewById(R.id.linear_send_word);
        editSendWord = (EditText) findViewById(R.id.edit_send_word);
        textApply = (TextView) findViewById(R.id.text_apply);
        textApply.setOnClickListener(this);
        // awardId is read once here, while prizeId is read from the intent when apply is clicked.
        awardId = getIntent().getStringExtra("awardId");

        loadData();

    }


    public void loadData() {
        // If the "prizename" extra is absent, string concatenation shows the word "null" before
        // the suffix.
        textDispatchBill.setText(getIntent().getStringExtra("prizename") + "(已寄存一只)");
        // Must run after setOnClickListener in initView, which makes the view clickable; this line
        // turns that off until all three fields are filled.
        textApply.setClickable(false);
        if (getIntent().getIntExtra("type", -1) == 2003) {
            // For type 2003 the message row is hidden, but its text is still read and sent on
            // apply.
            linearSendWord.setVisibility(View.GONE);

        }
        editDeliverer.addTextChangedListener(new ApplyDeliverActivity.EditChangedListener(1000, editDeliverer));
        editDelivererPhone.addTextChangedListener(new ApplyDeliverActivity.EditChangedListener(1000, editDelivererPhone));
        editDelivererAddress.addTextChangedListener(new ApplyDeliverActivity.EditChangedListener(1000, editDelivererAddress));

    }

    public class EditChangedListener implements TextWatcher {

        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private EditText edittext;

        private int maxLen = 0;
        private Editable editable;
        private int len;

        public EditChangedListener(int maxLen, EditText edittext) {
            this.maxLen = maxLen;
            this.edittext = edittext;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // beforeTextChanged keeps a reference to the text as it was before the edit.
            temp = s;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the values cached by the previous afterTextChanged, so it sees the state
            // before this edit; it can only turn clickability off, never on.
            if (TextUtils.isEmpty(deliverer) || TextUtils.isEmpty(delivererPhone) || TextUtils.isEmpty(delivererAddress)) {
                textApply.setClickable(false);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = edittext.getSelectionStart();
            selectionEnd = edittext.getSelectionEnd();

            // Every watcher rereads all three fields, not just its own, so whichever field
            // changed, the shared values stay consistent.
            deliverer = editDeliverer.getText().toString().trim();
            delivererPhone = editDelivererPhone.getText().toString().trim();
            delivererAddress = editDelivererAddress.getText().toString().trim();

            if (TextUtils.isEmpty(deliverer) || TextUtils.isEmpty(delivererPhone) || TextUtils.isEmpty(delivererAddress)) {
                // Only the look changes here; clickability is not reset, which is why onClick
                // checks the fields again.
                textApply.setBackground(ContextCompat.getDrawable(ApplyDeliverActivity.this, R.mipmap.btn_apply_disable));
                textApply.setTextColor(ContextCompat.getColor(ApplyDeliverActivity.this, R.color.white));
            } else {
                textApply.setBackground(ContextCompat.getDrawable(ApplyDeliverActivity.this, R.drawable.selector_button_apply));
                textApply.setTextColor(ContextCompat.getColor(ApplyDeliverActivity.this, R.color.selector_textcolor_exchange));

                textApply.setClickable(true);
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_apply:
                // Repeats the emptiness check because the button can still be clickable after a
                // field has been cleared.
                if (!TextUtils.isEmpty(deliverer) && !TextUtils.isEmpty(delivererPhone) && !TextUtils.isEmpty(delivererAddress)) {
                    String prizeId = getIntent().getStringExtra("prizeId");
                    // User id saved under "userId" in shared preferences.
                    String userId = SharedUtil.getString(this, "userId");

                    String send_word = editSendWord.getText().toString().trim();


                    DeliveryRequest deliveryRequest = new DeliveryRequest(awardId, prizeId, userId, deliverer, delivererPhone, delivererAddress, send_word);

                    /**发起网络请求*/
                    NetWorks.getPrizeDelivery(this, deliveryRequest, "prize/delivery", this);
                } else {
                    ToastUtils.show("收货人信息不为空");
                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.right_btn:
                startActivity(CustomerServiceActivity.class);
                break;

        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);
        // The reply is cast to GoldBean; a null body or data, or any sign other than "0", leaves
        // the screen open with no message.
        GoldBean goldBean = (GoldBean) result;
        if (goldBean != null) {
            Gold gold = goldBean.getData();
            if (gold != null) {
                if ("0".equals(gold.getSign())) {
                    ToastUtils.show(gold.getReason());
                    // These broadcast actions let the prize info and prize list screens refresh
                    // after the shipment request.
                    sendBroadcast(new Intent("com.pelralor.toyinfoactivity"));
                    sendBroadcast(new Intent("com.pelralor.moretoylist"));
                    finish();
                }
            }
        }
    }
}
