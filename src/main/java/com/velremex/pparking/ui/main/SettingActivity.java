/*
 * Screen with a title bar and three rows: two open pages in WebViewActivity and one starts
 * AboutActivity. ButterKnife fills the annotated fields after setContentView and routes row clicks
 * to onClick and left-bar clicks to back. Each row click also writes a false boolean into the
 * shared preferences inherited from BaseActivity, under a key specific to that row.
 */
package com.velremex.pparking.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.ivLou)
    ImageView ivLou;
    @BindView(R.id.relaLou)
    RelativeLayout relaLou;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.relaHelp)
    RelativeLayout relaHelp;
    @BindView(R.id.ivGy)
    ImageView ivGy;
    @BindView(R.id.relaGy)
    RelativeLayout relaGy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // bind must follow setContentView, because the views are looked up in the layout set just
        // above; initTitle relies on tvTitle and lineRight being filled by it.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        tvTitle.setText("关于");
        lineRight.setVisibility(View.GONE);
    }


    /**
     * The three ids share one handler, which branches on the clicked view's id; an id not listed
     * here does nothing.
     */
    @OnClick({R.id.relaLou, R.id.relaHelp, R.id.relaGy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relaLou: {
                WebViewActivity.launch(activity, 0, "http://www.carpark.example/partner.html");
                // Resets this row's preference flag to false right after the page is launched;
                // commit() writes it synchronously before the switch returns.
                sharedPreferences.edit().putBoolean("isLou", false).commit();
                break;
            }
            case R.id.relaHelp: {
                WebViewActivity.launch(activity, 1, "http://carpark.example/help/index.html");
                sharedPreferences.edit().putBoolean("isHelp", false).commit();
                break;
            }
            case R.id.relaGy: {
                AboutActivity.start(activity);
                sharedPreferences.edit().putBoolean("isAbout", false).commit();
                break;
            }
        }
    }

    /**
     * Bound to the left container of the title bar, so tapping it behaves like the system back
     * key.
     */
    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }
}
