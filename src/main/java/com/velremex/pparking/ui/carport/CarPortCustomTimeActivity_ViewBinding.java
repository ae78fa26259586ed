/*
 * Connects the annotated fields and click methods of CarPortCustomTimeActivity to views in a given
 * view tree. The constructor finds each view by id, checks its type and assigns it to the
 * activity. The two header areas also get click listeners that call back() and lineRight(). unbind
 * reverses all of this: it nulls every field, removes both listeners and rejects a second call.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class CarPortCustomTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields. It is set to null there, which is how a
   * repeated unbind is detected.
   */
  private CarPortCustomTimeActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the listener after that
   * field has been nulled.
   */
  private View viewLineLeft;

  private View viewLineRight;

  /**
   * The Utils lookups throw if a view is missing or has the wrong type, and they put the quoted
   * description in the message, so layout ids and field types must match the activity.
   */
  public CarPortCustomTimeActivity_ViewBinding(final CarPortCustomTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // One lookup serves both the lineLeft field and the click handler, which is why the
    // description names the field and the back method.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself by posting to
    // the view, so a quick double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'lineRight'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    viewLineRight = view;
    // Debounced in the same way, so a double tap runs lineRight, and with it setResult and finish,
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineRight();
      }
    });
    target.wvStartMonth = Utils.findRequiredViewAsType(source, R.id.wv_start_month, "field 'wvStartMonth'", WheelView.class);
    target.wvStartDate = Utils.findRequiredViewAsType(source, R.id.wv_start_date, "field 'wvStartDate'", WheelView.class);
    target.wvStartHour = Utils.findRequiredViewAsType(source, R.id.wv_start_hour, "field 'wvStartHour'", WheelView.class);
    target.wvStartMinute = Utils.findRequiredViewAsType(source, R.id.wv_start_minute, "field 'wvStartMinute'", WheelView.class);
    target.wvEndMonth = Utils.findRequiredViewAsType(source, R.id.wv_end_month, "field 'wvEndMonth'", WheelView.class);
    target.wvEndDate = Utils.findRequiredViewAsType(source, R.id.wv_end_date, "field 'wvEndDate'", WheelView.class);
    target.wvEndHour = Utils.findRequiredViewAsType(source, R.id.wv_end_hour, "field 'wvEndHour'", WheelView.class);
    target.wvEndMinute = Utils.findRequiredViewAsType(source, R.id.wv_end_minute, "field 'wvEndMinute'", WheelView.class);
    target.tvStartYear = Utils.findRequiredViewAsType(source, R.id.tv_start_year, "field 'tvStartYear'", TextView.class);
    target.tvStartMonth = Utils.findRequiredViewAsType(source, R.id.tv_start_month, "field 'tvStartMonth'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvStartHour = Utils.findRequiredViewAsType(source, R.id.tv_start_hour, "field 'tvStartHour'", TextView.class);
    target.tvStartMinute = Utils.findRequiredViewAsType(source, R.id.tv_start_minute, "field 'tvStartMinute'", TextView.class);
    target.tvEndYear = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
    target.tvEndMonth = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'tvEndMonth'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvEndHour = Utils.findRequiredViewAsType(source, R.id.tv_end_hour, "field 'tvEndHour'", TextView.class);
    target.tvEndMinute = Utils.findRequiredViewAsType(source, R.id.tv_end_minute, "field 'tvEndMinute'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPortCustomTimeActivity target = this.target;
    // A second unbind fails here instead of running into the views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.wvStartMonth = null;
    target.wvStartDate = null;
    target.wvStartHour = null;
    target.wvStartMinute = null;
    target.wvEndMonth = null;
    target.wvEndDate = null;
    target.wvEndHour = null;
    target.wvEndMinute = null;
    target.tvStartYear = null;
    target.tvStartMonth = null;
    target.tvStartDate = null;
    target.tvStartHour = null;
    target.tvStartMinute = null;
    target.tvEndYear = null;
    target.tvEndMonth = null;
    target.tvEndDate = null;
    target.tvEndHour = null;
    target.tvEndMinute = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineRight.setOnClickListener(null);
    viewLineRight = null;
  }
}
