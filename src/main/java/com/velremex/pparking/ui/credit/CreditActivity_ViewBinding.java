/*
 * Connects CreditActivity's view fields to the views with matching ids under a given root, and
 * attaches debounced click listeners to the two tab views that forward to CreditActivity.onClick.
 * The constructor must run before the activity reads any bound field. unbind reverses both steps:
 * it nulls every field on the target and detaches the two listeners. A second unbind call throws
 * because the target has already been cleared.
 */
package com.velremex.pparking.ui.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.recycler.CommonRecyclerView;

public class CreditActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind; unbind uses it being null to detect that it
   * has already run.
   */
  private CreditActivity target;

  /**
   * The two tab views are kept so unbind can detach their click listeners after the activity's own
   * fields are cleared.
   */
  private View creditView;
  private View ruleView;

  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts the view; the description
    // string is used in the exception raised when the view is missing or has the wrong type.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", LinearLayout.class);
    target.mIvDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'mIvDian'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", LinearLayout.class);
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mTvCreditCode = Utils.findRequiredViewAsType(source, R.id.tv_credit_code, "field 'mTvCreditCode'", TextView.class);
    target.mTvCreditHint = Utils.findRequiredViewAsType(source, R.id.tv_credit_hint, "field 'mTvCreditHint'", TextView.class);
    // The tab is looked up with findRequiredView and cast separately because the same View object
    // both fills mTvCredit and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_credit, "field 'mTvCredit' and method 'onClick'");
    target.mTvCredit = Utils.castView(view, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    creditView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, so quick double taps on either tab reach onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_credit_rule, "field 'mTvCreditRule' and method 'onClick'");
    target.mTvCreditRule = Utils.castView(view, R.id.tv_credit_rule, "field 'mTvCreditRule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_title, "field 'mTvCreditTitle'", TextView.class);
    target.mCreditList = Utils.findRequiredViewAsType(source, R.id.credit_list, "field 'mCreditList'", CommonRecyclerView.class);
    target.mLineCreditList = Utils.findRequiredViewAsType(source, R.id.line_credit_list, "field 'mLineCreditList'", LinearLayout.class);
    target.mCreditRuleList = Utils.findRequiredViewAsType(source, R.id.credit_rule_list, "field 'mCreditRuleList'", CommonRecyclerView.class);
    target.mLineCreditRuleList = Utils.findRequiredViewAsType(source, R.id.line_credit_rule_list, "field 'mLineCreditRuleList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above catches any later call.
    this.target = null;

    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mLineLeft = null;
    target.mIvDian = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mLineRight = null;
    target.mRelaTitle = null;
    target.mTvCreditCode = null;
    target.mTvCreditHint = null;
    target.mTvCredit = null;
    target.mTvCreditRule = null;
    target.mTvCreditTitle = null;
    target.mCreditList = null;
    target.mLineCreditList = null;
    target.mCreditRuleList = null;
    target.mLineCreditRuleList = null;

    // Listeners are removed from the kept tab views because those views can outlive the binding,
    // and their listeners still point at the old target.
    creditView.setOnClickListener(null);
    creditView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
