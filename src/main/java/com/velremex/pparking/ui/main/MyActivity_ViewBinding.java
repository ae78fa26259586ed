/*
 * Finds the views of a MyActivity screen inside a source view, stores them in the activity's
 * fields, and routes clicks on eight rows to the activity's single onClick handler. The
 * constructor does all lookup and wiring in one pass. unbind undoes it by nulling the activity's
 * fields and detaching every listener. The binding keeps its own reference to each clickable row,
 * including rela_ower and rela_rating, which have no activity field. unbind may run once; a second
 * call throws.
 */
package com.velremex.pparking.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class MyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, which is what makes a
   * repeated unbind throw.
   */
  private MyActivity target;

  /**
   * Clickable rows are kept here, apart from target's fields, so unbind can still reach them to
   * remove listeners after those fields are nulled.
   */
  private View viewRelaAccount;

  private View viewRelaName;

  private View viewRelaPhone;

  private View viewRelaCell;

  private View viewRelaPreferenceCarPort;

  private View viewRelaLogout;

  private View viewRelaOwer;

  private View viewRelaRating;

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type. The quoted
   * text names the field or method in that exception's message.
   */
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    // Reused for every clickable row: found once as a plain View, cast into the activity field,
    // saved in a binding field, then given a listener.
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
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.ivAccount, "field 'ivAccount'", ImageView.class);
    // Looked up as a plain View first so the same object can serve both the typed field and the
    // listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.relaAccount, "field 'relaAccount' and method 'onClick'");
    target.relaAccount = Utils.castView(view, R.id.relaAccount, "field 'relaAccount'", RelativeLayout.class);
    viewRelaAccount = view;
    // The debouncing listener filters quick repeated taps before delegating to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row forwards to the same target.onClick, so that handler has to tell rows apart by
        // the view passed in, such as by its id.
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    // Same pattern as relaAccount: field, saved reference, shared handler.
    view = Utils.findRequiredView(source, R.id.rela_name, "field 'relaName' and method 'onClick'");
    target.relaName = Utils.castView(view, R.id.rela_name, "field 'relaName'", RelativeLayout.class);
    viewRelaName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.ivPhoneNum = Utils.findRequiredViewAsType(source, R.id.iv_phone_num, "field 'ivPhoneNum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_phone, "field 'relaPhone' and method 'onClick'");
    target.relaPhone = Utils.castView(view, R.id.rela_phone, "field 'relaPhone'", RelativeLayout.class);
    viewRelaPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvCell'", TextView.class);
    target.ivDianCell = Utils.findRequiredViewAsType(source, R.id.ivDianCell, "field 'ivDianCell'", ImageView.class);
    target.ivCell = Utils.findRequiredViewAsType(source, R.id.ivCell, "field 'ivCell'", ImageView.class);
    // The two icons above are bound as plain fields; only the enclosing row receives clicks.
    view = Utils.findRequiredView(source, R.id.relaCell, "field 'relaCell' and method 'onClick'");
    target.relaCell = Utils.castView(view, R.id.relaCell, "field 'relaCell'", RelativeLayout.class);
    viewRelaCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivDianPreferenceCarPort = Utils.findRequiredViewAsType(source, R.id.ivDianPreferenceCarPort, "field 'ivDianPreferenceCarPort'", ImageView.class);
    target.ivPreferenceCarPort = Utils.findRequiredViewAsType(source, R.id.ivPreferenceCarPort, "field 'ivPreferenceCarPort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relaPreferenceCarPort, "field 'relaPreferenceCarPort' and method 'onClick'");
    target.relaPreferenceCarPort = Utils.castView(view, R.id.relaPreferenceCarPort, "field 'relaPreferenceCarPort'", RelativeLayout.class);
    viewRelaPreferenceCarPort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout row is bound with no text or icon views of its own.
    view = Utils.findRequiredView(source, R.id.relaLogout, "field 'relaLogout' and method 'onClick'");
    target.relaLogout = Utils.castView(view, R.id.relaLogout, "field 'relaLogout'", RelativeLayout.class);
    viewRelaLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found only to attach the handler. No activity field is set, so the binding's own reference
    // is the only one unbind clears.
    view = Utils.findRequiredView(source, R.id.rela_ower, "method 'onClick'");
    viewRelaOwer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same as rela_ower: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.rela_rating, "method 'onClick'");
    viewRelaRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled first while the fields below are still
    // cleared through the local.
    MyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they are not held past
    // the layout's lifetime.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvPhone = null;
    target.ivAccount = null;
    target.relaAccount = null;
    target.tvName = null;
    target.ivName = null;
    target.relaName = null;
    target.tvPhoneNum = null;
    target.ivPhoneNum = null;
    target.relaPhone = null;
    target.tvCell = null;
    target.ivDianCell = null;
    target.ivCell = null;
    target.relaCell = null;
    target.ivDianPreferenceCarPort = null;
    target.ivPreferenceCarPort = null;
    target.relaPreferenceCarPort = null;
    target.relaLogout = null;

    // Each anonymous listener captures target. Detaching them stops the views from keeping the
    // activity reachable after unbind.
    viewRelaAccount.setOnClickListener(null);
    viewRelaAccount = null;
    viewRelaName.setOnClickListener(null);
    viewRelaName = null;
    viewRelaPhone.setOnClickListener(null);
    viewRelaPhone = null;
    viewRelaCell.setOnClickListener(null);
    viewRelaCell = null;
    viewRelaPreferenceCarPort.setOnClickListener(null);
    viewRelaPreferenceCarPort = null;
    viewRelaLogout.setOnClickListener(null);
    viewRelaLogout = null;
    // rela_ower and rela_rating are released only here, because no activity field ever pointed at
    // them.
    viewRelaOwer.setOnClickListener(null);
    viewRelaOwer = null;
    viewRelaRating.setOnClickListener(null);
    viewRelaRating = null;
  }
}
