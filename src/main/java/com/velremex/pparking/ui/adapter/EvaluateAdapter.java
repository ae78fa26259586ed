/*
 * Shows Evaluate descriptions as text cells and gives each cell side margins based on whether its
 * position is even or odd. A row is inflated once and then recycled through the ViewHolder kept in
 * its view tag, so each bind rewrites both the margins and the text.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Evaluate;
import com.velremex.pparking.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends SimpleListAdapter<Evaluate> {
	private EvaluateListener listener;
	private List<Long> selectedIds=new ArrayList<Long>();
	public EvaluateAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void addItems(List<? extends Evaluate> list) {
		super.addItems(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_check_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Evaluate evaluate = items.get(position);
		// two columns: the outer side gets the wider margin
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)holder.tvCheck.getLayoutParams();
		// For example, position 4 gets 20 dp on the left and 10 dp on the right, and position 5
		// gets the reverse. DensityUtil.dip2px converts each value for this context.
		if(position%2==0){
			params.leftMargin= DensityUtil.dip2px(context,20.0F);
			params.rightMargin=DensityUtil.dip2px(context,10.0F);
		}else{
			params.rightMargin=DensityUtil.dip2px(context,20.0F);
			params.leftMargin=DensityUtil.dip2px(context,10.0F);
		}
		
		// The params object is changed in place, and setting it again makes the view apply the new
		// margins.
		holder.tvCheck.setLayoutParams(params);
		
		holder.tvCheck.setText(evaluate.getDescription());
		return convertView;
	}

	public void setListener(EvaluateListener listener) {
		this.listener = listener;
	}

	public interface EvaluateListener {
		
	}

	static class ViewHolder {
		@BindView(R.id.tv_check)
		TextView tvCheck;
		@BindView(R.id.line_check)
		LinearLayout lineCheck;
		ViewHolder(View view) { ButterKnife.bind(this, view); }
	}
}
