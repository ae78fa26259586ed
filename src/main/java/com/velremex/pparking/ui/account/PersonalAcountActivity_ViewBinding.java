/*
 * Connects the profile screen's layout to its fields and click handlers, and undoes that
 * connection. The constructor looks up each view by id, casts it and stores it in the activity's
 * fields. It wires the back area, edit area and exit text to `back`, `lineRight` and `exit`
 * through debouncing listeners. `unbind` clears all of this and may be called only once.
 */
package com.velremex.pparking.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class PersonalAcountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in `unbind`; a null value marks these bindings as already cleared.
   */
  private PersonalAcountActivity activity;

  /**
   * The three clickable views are kept so `unbind` can remove their listeners.
   */
  private View lineLeftView;
  private View lineRightView;
  private View exitView;

  public PersonalAcountActivity_ViewBinding(final PersonalAcountActivity activity, View view) {
    this.activity = activity;
    // A required lookup fails at bind time if the layout lacks the id or holds another view type;
    // the string names the field in that error.
    activity.ivLeft = Utils.findRequiredViewAsType(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    activity.tvLeft = Utils.findRequiredViewAsType(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    lineLeftView = Utils.findRequiredView(view, R.id.line_left, "field 'lineLeft' and method 'back'");
    activity.lineLeft = Utils.castView(lineLeftView, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    // The debouncing listener drops rapid repeated taps, so one tap runs `back` once.
    lineLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.back();
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    activity.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    lineRightView = Utils.findRequiredView(view, R.id.line_right, "field 'lineRight' and method 'lineRight'");
    activity.lineRight = Utils.castView(lineRightView, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    // A tap opens the password dialog via `lineRight`.
    lineRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.lineRight();
      }
    });
    activity.tvEmail = Utils.findRequiredViewAsType(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    activity.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    exitView = Utils.findRequiredView(view, R.id.tv_exit, "field 'tvExit' and method 'exit'");
    activity.tvExit = Utils.castView(exitView, R.id.tv_exit, "field 'tvExit'", TextView.class);
    // A tap runs `exit`, which logs the user out.
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.exit();
      }
    });
    activity.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalAcountActivity activity = this.activity;
    // A second `unbind` call throws instead of clearing already-null references.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivLeft = null;
    activity.tvLeft = null;
    activity.lineLeft = null;
    activity.tvTitle = null;
    activity.ivRight = null;
    activity.tvRight = null;
    activity.lineRight = null;
    activity.tvEmail = null;
    activity.tvPhone = null;
    activity.tvExit = null;
    activity.tvName = null;

    // Listeners are removed before the references are dropped, so a later tap cannot call back
    // into a finished activity.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    lineRightView.setOnClickListener(null);
    lineRightView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
