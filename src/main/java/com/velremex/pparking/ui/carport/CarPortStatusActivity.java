/*
 * Shows the carport status layout with no data of its own; a click on the back row, wired by its
 * view binding, closes the screen through onBackPressed.
 */
package com.velremex.pparking.ui.carport;

import android.os.Bundle;

import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

public class CarPortStatusActivity extends BaseActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_status);
    }
	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}
}
