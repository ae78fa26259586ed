/*
 * Fills item_credit rows with credit log entries in a three-column table of date, action and
 * count. The first row is drawn shorter, 22dp high with 14dp text, and later rows are 28dp high
 * with 15dp text. Only the last data row shows the bottom line. An entry with the marker log time
 * gets the column titles instead of data.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Credit;
import com.velremex.pparking.ui.view.recycler.multi.BaseMultiAdapter;
import com.velremex.pparking.ui.view.recycler.multi.MultiViewHolder;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DensityUtil;

public class CreditRecordAdapter extends BaseMultiAdapter<Credit> {

	public CreditRecordAdapter(Context context) {
		super(R.layout.item_credit, context);
	}

	@Override public void convert(MultiViewHolder<Credit> holder, int position, Credit credit) {
		LinearLayout lineContent = (LinearLayout) holder.getView(R.id.line_content);
		TextView textTime = (TextView) holder.getView(R.id.tv_time);
		TextView textActionDesc = (TextView) holder.getView(R.id.tv_action_desc);
		TextView textCounts = (TextView) holder.getView(R.id.tv_counts);

		// Row height and text size follow the position only, not the marker, so whatever entry
		// sits at index 0 gets the header styling.
		if (position == 0) {
			lineContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 22.0F)));
			textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textActionDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textCounts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			lineContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 28.0F)));
			textTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			textActionDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			textCounts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}

		// view_bottom is shown only on the last data row, compared against getDataCount() - 1.
		if (position == getDataCount() - 1) {
			holder.setVisible(R.id.view_bottom, true);
		} else {
			holder.setVisible(R.id.view_bottom, false);
		}
		// a log time of 9527 marks the header row
		if (credit.getLogTime() == 9527L){
			textTime.setText("日期");
			textActionDesc.setText("行为");
			textCounts.setText("次数");
		} else {
			// Example: an entry with 3 counts shows "第3次" in the count column.
			textTime.setText(DateUtils.formatShortDate(credit.getLogTime()));
			textActionDesc.setText(credit.getActionDescription());
			textCounts.setText("第"+credit.getCounts()+"次");
		}
	}
}
