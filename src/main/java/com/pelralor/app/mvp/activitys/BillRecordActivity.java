/*
 * Lists the current user's bills and opens one bill's details on tap. initView sends the
 * "bill/bill" request with the stored user id and this activity as callback. onSuccess replaces
 * the list and builds a new adapter over it. onItemClick passes the bill at the tapped position to
 * BillInfoActivity.
 */
package com.pelralor.app.mvp.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.BillRecordAdapter;
import com.pelralor.app.mvp.adapter.MultiItemTypeAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.BillBean;
import com.pelralor.app.mvp.bean.UserId;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.ArrayList;
import java.util.List;

public class BillRecordActivity extends ActionBarActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_record;
    }

    private RecyclerView recyclerBillRecord;

    /**
     * Empty until the first response, then replaced as a whole; onItemClick indexes this same
     * list, so positions match the adapter built from it.
     */
    private List<BillBean.Bill> billList = new ArrayList<>();
    private BillRecordAdapter billRecordAdapter;

    @Override
    protected void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.bill_string);

        recyclerBillRecord = (RecyclerView) findViewById(R.id.recycler_bill_record);
        recyclerBillRecord.setLayoutManager(new LinearLayoutManager(this));

        ImageView relative_back = (ImageView) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // The response arrives in onSuccess below, which fills the RecyclerView.
        NetWorks.getBillList(this, new UserId(SharedUtil.getString(this, "userId")), "bill/bill", this);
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

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent mIntent = new Intent(this,BillInfoActivity.class);
        // Sent as a Serializable extra, which BillInfoActivity reads back under the same "bill"
        // key.
        mIntent.putExtra("bill", billList.get(position));
        startActivity(mIntent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);

        BillBean billBean = (BillBean) result;
        if (billBean != null) {
            billList = billBean.getData();
            // A new adapter is created and attached for each response instead of updating an
            // existing one, so the click listener has to be set again each time.
            billRecordAdapter = new BillRecordAdapter(this, R.layout.item_bill_list, billList);
            recyclerBillRecord.setAdapter(billRecordAdapter);
            billRecordAdapter.setOnItemClickListener(this);
        }
    }
}
