/*
 * Fixed "关于" (About) screen: BaseActivity inflates the layout from getLayoutId and then calls
 * initView, which sets the title and shows the installed version name prefixed with V.
 */
package com.velremex.pparking.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

/**
 * 关于：显示应用名称与版本
 */
public class AboutActivity extends BaseActivity {

    /**
     * Starts the screen from an existing activity; it takes no extras.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于");
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // Looks up this app's own package, so the exception is not expected; if it happens, the
        // version text stays as the layout left it.
        try {
            // For example, a versionName of 2.1.0 shows as V2.1.0.
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
