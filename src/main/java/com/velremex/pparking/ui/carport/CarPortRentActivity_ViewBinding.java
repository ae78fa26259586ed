/*
 * Connects CarPortRentActivity's fields to the views of its inflated layout, routes its clickable
 * views to the activity's handlers, and undoes both on unbind. The constructor looks up each id
 * under source, casts the view to the field's widget type and stores it on target. Every id must
 * therefore exist with a matching type, or Butter Knife throws while the activity is being set up.
 * Five views get debounced click listeners that capture target. The binder keeps those views in
 * its own fields so unbind can detach the listeners after it nulls the activity's fields.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarPortRentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call and null afterwards, which is how a
     * repeated unbind is detected.
     */
    private CarPortRentActivity target;

    /**
     * These hold the views that received listeners, apart from target's fields, so unbind can
     * still reach them after nulling those fields; viewIvImg has no matching field on the activity
     * at all.
     */
    private View viewLineLeft;
    private View viewRelaStartTime;
    private View viewRelaEndTime;
    private View viewTvRent;
    private View viewIvImg;

    /**
     * Views are resolved in the order written, so the first missing or mistyped id stops binding
     * with an exception whose message includes the description string, such as "field 'ivLeft'".
     */
    public CarPortRentActivity_ViewBinding(final CarPortRentActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // The view is fetched once as a plain View, then cast for the field and reused for the
        // listener, so the field and the click target are the same object.
        view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
        target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
        viewLineLeft = view;
        // The debouncing listener filters out repeat taps that land before the first tap has been
        // handled, so a quick double tap on the back area calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
        target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
        target.tvCarportNum = Utils.findRequiredViewAsType(source, R.id.tv_carport_num, "field 'tvCarportNum'", TextView.class);
        target.tvCarportAddr = Utils.findRequiredViewAsType(source, R.id.tv_carport_addr, "field 'tvCarportAddr'", TextView.class);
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
        // The ids ending in 1 bind to the Value fields, a second set of start-time text views
        // distinct from the tvStart fields above.
        target.tvStartYearValue = Utils.findRequiredViewAsType(source, R.id.tv_start_year1, "field 'tvStartYearValue'", TextView.class);
        target.tvStartMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_start_month1, "field 'tvStartMonthValue'", TextView.class);
        target.tvStartDateValue = Utils.findRequiredViewAsType(source, R.id.tv_start_date1, "field 'tvStartDateValue'", TextView.class);
        target.tvStartHourValue = Utils.findRequiredViewAsType(source, R.id.tv_start_hour1, "field 'tvStartHourValue'", TextView.class);
        target.tvStartMinuteValue = Utils.findRequiredViewAsType(source, R.id.tv_start_minute1, "field 'tvStartMinuteValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_start_time, "field 'relaStartTime' and method 'OnClick'");
        target.relaStartTime = Utils.castView(view, R.id.rela_start_time, "field 'relaStartTime'", RelativeLayout.class);
        viewRelaStartTime = view;
        // Start time, end time, the rent button and the image all call the same OnClick with the
        // tapped view, so OnClick has to tell them apart by the view it receives, for example by
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvEndYearValue = Utils.findRequiredViewAsType(source, R.id.tv_end_year1, "field 'tvEndYearValue'", TextView.class);
        target.tvEndMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_end_month1, "field 'tvEndMonthValue'", TextView.class);
        target.tvEndDateValue = Utils.findRequiredViewAsType(source, R.id.tv_end_date1, "field 'tvEndDateValue'", TextView.class);
        target.tvEndHourValue = Utils.findRequiredViewAsType(source, R.id.tv_end_hour1, "field 'tvEndHourValue'", TextView.class);
        target.tvEndMinuteValue = Utils.findRequiredViewAsType(source, R.id.tv_end_minute1, "field 'tvEndMinuteValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_end_time, "field 'relaEndTime' and method 'OnClick'");
        target.relaEndTime = Utils.castView(view, R.id.rela_end_time, "field 'relaEndTime'", RelativeLayout.class);
        viewRelaEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_rent, "field 'tvRent' and method 'OnClick'");
        target.tvRent = Utils.castView(view, R.id.tv_rent, "field 'tvRent'", TextView.class);
        viewTvRent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        // iv_img is looked up only to attach a listener; no field on the activity receives it, so
        // viewIvImg is the binder's only handle for removing that listener.
        view = Utils.findRequiredView(source, R.id.iv_img, "method 'OnClick'");
        viewIvImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CarPortRentActivity target = this.target;
        // A second call throws here because the first one cleared target; the local copy lets the
        // rest of the method run after the field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree, so the
        // activity no longer keeps those views alive after unbinding.
        target.ivLeft = null;
        target.tvLeft = null;
        target.lineLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lineRight = null;
        target.relaTitle = null;
        target.tvCarportNum = null;
        target.tvCarportAddr = null;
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
        target.tvStartYearValue = null;
        target.tvStartMonthValue = null;
        target.tvStartDateValue = null;
        target.tvStartHourValue = null;
        target.tvStartMinuteValue = null;
        target.relaStartTime = null;
        target.tvEndYearValue = null;
        target.tvEndMonthValue = null;
        target.tvEndDateValue = null;
        target.tvEndHourValue = null;
        target.tvEndMinuteValue = null;
        target.relaEndTime = null;
        target.sv = null;
        target.tvRent = null;
        target.layout = null;

        // Listeners are removed separately because each anonymous listener captured target; left
        // attached, these views would keep the activity reachable after this binder is dropped.
        viewLineLeft.setOnClickListener(null);
        viewLineLeft = null;
        viewRelaStartTime.setOnClickListener(null);
        viewRelaStartTime = null;
        viewRelaEndTime.setOnClickListener(null);
        viewRelaEndTime = null;
        viewTvRent.setOnClickListener(null);
        viewTvRent = null;
        viewIvImg.setOnClickListener(null);
        viewIvImg = null;
    }
}
