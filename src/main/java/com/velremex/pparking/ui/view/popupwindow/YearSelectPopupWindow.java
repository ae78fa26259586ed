/*
 * Shows a full-screen popup with a year wheel running from the current year to 2100 and reports
 * the chosen year through OnYearSelectedListener on confirm. Unlike the other popups, it inflates
 * and binds its own layout instead of extending BasePopupWindow. It then sets the same
 * dismiss-on-tap-above handler and slide-in animation on lineYearSelect. selectedYear starts as
 * the constructor argument and falls back to the current year if that year is not listed. It then
 * follows the wheel through onChanged and is sent on confirm.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearSelectPopupWindow extends PopupWindow implements OnWheelChangedListener{
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.line_bottom)
    LinearLayout lineBottom;
    @BindView(R.id.wvYear)
    WheelView wvYear;
    @BindView(R.id.line_year_select)
    LinearLayout lineYearSelect;
    @BindView(R.id.line_content)
    LinearLayout lineContent;

    BaseActivity activity;
    private OnYearSelectedListener listener;
    private TimeWheelAdapter yearAdapter;
    private int selectedYear;

    public void setListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    public YearSelectPopupWindow(BaseActivity activity, int selectedYear) {
        super(activity);
        this.activity = activity;
        // Stored before initYears runs, because initYears looks this value up in the year list.
        this.selectedYear = selectedYear;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View pop = inflater.inflate(R.layout.popwindow_year_select, null);
        // Binding must happen before the touch handler and initYears use the bound views.
        ButterKnife.bind(this, pop);
        setContentView(pop);
        setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
        setHeight(RelativeLayout.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomAlpha);
        setBackgroundDrawable(new ColorDrawable(0x64000000));

        // A tap released above the content area dismisses the popup.
        lineYearSelect.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = lineContent.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineYearSelect.clearAnimation();
        lineYearSelect.startAnimation(animation);
        initYears();
    }

    private void initYears(){
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        // The range includes both ends, so a current year N yields 2101 − N entries, and none once
        // N passes 2100.
        for (int year = currentYear; year <= 2100; year++){
            // Each entry comes from a clone shifted by the offset, which leaves the shared
            // calendar unchanged; its year equals the loop variable.
            Calendar yearCalendar = (Calendar) calendar.clone();
            yearCalendar.add(Calendar.YEAR, year - currentYear);
            years.add(String.valueOf(yearCalendar.get(Calendar.YEAR)));
        }
        yearAdapter = new TimeWheelAdapter(activity);
        yearAdapter.addItems(years);
        wvYear.setViewAdapter(yearAdapter);
        wvYear.setVisibleItems(5);
        yearAdapter.setSelected(0);
        // The popup itself handles changes, filtered by wheel id in onChanged.
        wvYear.addChangingListener(this);
        // Matching is by text, so selectedYear is turned into a string to compare against the
        // entries.
        int currentItem = years.indexOf(selectedYear + "");
        // A year outside the list shows the first entry, and selectedYear takes that entry's year.
        if (currentItem == -1){
            currentItem = 0;
            selectedYear = currentYear;
        }
        wvYear.setCurrentItem(currentItem);
        yearAdapter.setSelected(currentItem);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view){
        // Cancel never reports; confirm reports only when a listener is set but dismisses either
        // way.
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null){
                    listener.onYearSelected(selectedYear);
                }
                dismiss();
                break;
        }
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only wvYear is handled; changes from any other wheel are ignored.
        switch (wheel.getId()){
            case R.id.wvYear:
                yearAdapter.setSelected(newValue);
                // Items are the year strings built in initYears from ints, so parsing them back
                // always yields an int.
                selectedYear = Integer.parseInt(yearAdapter.items.get(newValue));
                break;
        }
    }

    public interface OnYearSelectedListener{
        void onYearSelected(int year);
    }
}
