/*
 * Shows the depot layout with no data of its own; tapping the back row, wired by its view binding,
 * closes the screen via onBackPressed.
 */
package com.velremex.pparking.ui.carport;

import android.os.Bundle;

import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

public class DepotActivity extends BaseActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depot);
    }
	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}
}
