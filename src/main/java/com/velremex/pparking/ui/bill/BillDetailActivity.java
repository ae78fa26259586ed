/*
 * Shows a bill detail screen. onCreate inflates the layout, binds the annotated view fields with
 * ButterKnife, then sets the title and hides the right header area. Tapping the left header area
 * returns to the previous screen.
 */
package com.velremex.pparking.ui.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.tv_total_price_title)
    TextView tvTotalPriceTitle;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_property_fee)
    TextView tvPropertyFee;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_carport_detail);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout. initViews relies on tvTitle and lineRight already being bound.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("账单详情");
        lineRight.setVisibility(View.GONE);
    }

    @OnClick(R.id.line_left)
    @Override
    public void back() {
        // Tapping the left header area behaves the same as the system back key.
        onBackPressed();
    }
}
