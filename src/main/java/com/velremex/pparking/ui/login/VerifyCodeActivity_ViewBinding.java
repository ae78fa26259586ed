/*
 * ButterKnife view binding for the verify-code screen. The constructor looks up every required
 * view under source, stores it in target's fields, and wraps the back, get-code and commit
 * handlers in debouncing click listeners. The three clickable views are also kept here, so unbind
 * can remove their listeners after it clears target's fields. The binding is used once: unbind may
 * run a single time.
 */
package com.velremex.pparking.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

/**
 * Binds VerifyCodeActivity's view fields to views found under source and attaches its three
 * click handlers (iv_left, tv_getcode, tv_commit). unbind() reverses both steps.
 */
public class VerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private VerifyCodeActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View ivLeftView;

  private View tvGetcodeView;

  private View tvCommitView;

  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the layout
    // has no iv_left, so a layout change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'back'");
    // castView checks that the found view is an ImageView and throws with the given description if
    // it is not.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so back() does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The get-code button is both a field and a click target; a tap runs getSyncTime on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'getSyncTime'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSyncTime();
      }
    });
    // Bound as a plain View without a cast, so view0 can be any view type.
    target.codeDivider = Utils.findRequiredView(source, R.id.view0, "field 'codeDivider'");
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // A tap on commit runs target.commit(); debouncing keeps a double tap from sending it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // Any second call lands here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure further down still counts as unbound.
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.codeDivider = null;
    target.tvCommit = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
