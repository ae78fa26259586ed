/*
 * Fills each item_credit_rule row with a credit rule's type and description.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CreditRule;
import com.velremex.pparking.ui.view.recycler.multi.BaseMultiAdapter;
import com.velremex.pparking.ui.view.recycler.multi.MultiViewHolder;

public class CreditRuleAdapter extends BaseMultiAdapter<CreditRule> {

	public CreditRuleAdapter(Context context) {
		super(R.layout.item_credit_rule, context);
	}

	@Override public void convert(MultiViewHolder<CreditRule> holder, int position, CreditRule rule) {
		holder.setText(R.id.tv_type, rule.getType());
		holder.setText(R.id.tv_desc, rule.getDescription());
	}
}
