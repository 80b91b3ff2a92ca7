/*
 * Shows the details of one bill passed in as the serializable extra "bill". The raw fields are
 * copied into text views; the kind code is turned into a payment-method label, and the status code
 * into a label and a colour. The back button closes the screen.
 */
package com.pelralor.app.mvp.activitys;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.BillBean;

public class BillInfoActivity extends ActionBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_info;
    }


    TextView textPriceBill;
    TextView textPayStatue;
    TextView textExplain;
    TextView textPayWay;
    TextView textOrderNumber;
    TextView textView;
    TextView textCreateTime;

    @Override
    protected void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.bill_info_string);

        ImageView relative_back = (ImageView) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        textPriceBill = (TextView) findViewById(R.id.text_price_bill);
        textPayStatue = (TextView) findViewById(R.id.text_pay_statue);
        textExplain = (TextView) findViewById(R.id.text_explain);
        textPayWay = (TextView) findViewById(R.id.text_pay_way);
        textOrderNumber = (TextView) findViewById(R.id.text_order_number);
        textView = (TextView) findViewById(R.id.textView);
        textCreateTime = (TextView) findViewById(R.id.text_create_time);

        loadData();
    }


    public void loadData() {
        // If the extra is missing, nothing is filled in and the views keep their layout defaults.
        BillBean.Bill bill = (BillBean.Bill) getIntent().getSerializableExtra("bill");
        if (bill != null) {
            textPriceBill.setText(bill.getBillAmt());
            textCreateTime.setText(bill.getBillTime());
            textExplain.setText(bill.getBillExplain());
            textOrderNumber.setText(bill.getBillNumber());
            // This raw status text is replaced by the mapped label further down, so the order of
            // these steps decides what is shown.
            textPayStatue.setText(bill.getBillStatus());

            // billKind must be non-null because equals is called on it; codes other than "0" to
            // "6" leave the payment-method text unset.
            String billkind = bill.getBillKind();
            if (billkind.equals("0")) {
                textPayWay.setText("支付宝付款");
            } else if (billkind.equals("1")) {
                textPayWay.setText("微信付款");
            } else if (billkind.equals("2")) {
                textPayWay.setText("娃娃兑换");
            } else if (billkind.equals("3")) {
                textPayWay.setText("点券兑换");
            } else if (billkind.equals("4")) {
                textPayWay.setText("邀请码兑换");
            } else if (billkind.equals("5")) {
                textPayWay.setText("邀请奖励");
            } else if (billkind.equals("6")) {
                textPayWay.setText("抢红包");
            }

            String statue = bill.getBillStatus();
            // Constant-first equals handles null; any value other than "0" or "1", null included,
            // is shown as a failed payment in red.
            if ("0".equals(statue)) {
                textPayStatue.setText("未支付");
                textPayStatue.setTextColor(ContextCompat.getColor(this, R.color.text_ff2_color));
            } else if ("1".equals(statue)) {
                textPayStatue.setText("支付成功");
                textPayStatue.setTextColor(ContextCompat.getColor(this, R.color.text_00c_color));
            } else {
                textPayStatue.setText("支付失败");
                textPayStatue.setTextColor(ContextCompat.getColor(this, R.color.text_ff2_color));
            }

        }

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
