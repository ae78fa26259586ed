/*
 * Shows a two-row list for picking the rental date, either today or a custom time, and returns the
 * pick to the caller with result code 6 and a "choosename" extra. Choosing the custom row opens
 * CarPortCustomTimeActivity. When that screen returns result code 7, this activity forwards its
 * data intent with "choosename" set to the custom label. A name passed in under the same key
 * pre-selects the matching row.
 */
package com.velremex.pparking.ui.carport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CheckBean;
import com.velremex.pparking.ui.adapter.CheckBeanAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarPortRentChooseDateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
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
    @BindView(R.id.list)
    ListView list;

    private CheckBeanAdapter adapter;
    private String chooseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_choose_date);
        // bind must follow setContentView, since the generated binding looks up every @BindView id
        // in the inflated layout and throws when one is missing.
        ButterKnife.bind(this);
        // Read before initViews so the adapter can mark the earlier choice; pre-selection is
        // skipped when StringUtils.isEmpty reports the value empty.
        chooseName = getIntent().getStringExtra("choosename");
        initViews();

    }

    private void initViews() {
        tvTitle.setText("选择出租日期");
        lineRight.setVisibility(View.GONE);
        adapter = new CheckBeanAdapter(this);
        List<CheckBean> options = new ArrayList<>();
        options.add(new CheckBean("今天"));
        options.add(new CheckBean("自定义"));

        adapter.setData(options);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        if (!StringUtils.isEmpty(chooseName)) {
            adapter.setSelectedName(chooseName);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBean bean = adapter.getItem(position);

        // This matches on the row's display text, so renaming the "今天" row in initViews sends it
        // down the custom branch instead.
        if ("今天".equals(bean.getName())) {
            Intent mIntent = new Intent();
            mIntent.putExtra("choosename", bean.getName());
            setResult(6, mIntent);
            finish();
        } else {
            // The custom branch does not finish here; this screen waits in onActivityResult for
            // the custom-time screen's reply.
            CarPortCustomTimeActivity.start(activity, 7);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode and a non-null intent are checked, not requestCode. Any other reply,
        // such as backing out of the custom screen, leaves this list open for another choice.
        if (resultCode == 7 && data != null) {
            // The custom screen's own extras stay in the intent, so the caller receives them along
            // with the label, under the same result code 6 used by the today row.
            data.putExtra("choosename", "自定义");
            setResult(6, data);
            finish();
        }
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }
}
