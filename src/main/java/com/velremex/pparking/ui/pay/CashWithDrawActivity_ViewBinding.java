/*
 * Binds CashWithDrawActivity's annotated fields to its layout views and routes taps on the
 * complete button to the activity's onClick, undoing both on unbind.
 */
package com.velremex.pparking.ui.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CashWithDrawActivity_ViewBinding implements Unbinder {
  private CashWithDrawActivity target;

  private View completeView;

  /**
   * Every lookup must succeed: Butter Knife throws an IllegalStateException naming the field when
   * an id is missing or the view has another type.
   */
  public CashWithDrawActivity_ViewBinding(final CashWithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.ivPayAccount = Utils.findRequiredViewAsType(source, R.id.ivPayAccount, "field 'ivPayAccount'", ImageView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
    target.etCash = Utils.findRequiredViewAsType(source, R.id.etCash, "field 'etCash'", EditText.class);
    target.tvCashTotal = Utils.findRequiredViewAsType(source, R.id.tvCashTotal, "field 'tvCashTotal'", TextView.class);
    // tvComplete is looked up once as a plain View and then cast for the field; the same View is
    // kept in completeView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    completeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the current one, so rapid repeated taps collapse into a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running against an already
    // released activity.
    CashWithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.ivPayAccount = null;
    target.tvAccountName = null;
    target.etCash = null;
    target.tvCashTotal = null;
    target.tvComplete = null;

    // The click listener reaches the activity through the captured target, so it is removed here
    // along with the stored view reference.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
