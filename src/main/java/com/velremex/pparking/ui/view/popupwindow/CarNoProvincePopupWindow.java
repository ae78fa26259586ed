/*
 * Lets the user pick one entry from the province array and one from the letter array on two cyclic
 * wheels. The choice is written into a given TextView as the two values joined by a space. The
 * constructor configures a full-screen window, binds the views and slides the panel in, then seeds
 * the wheels from the TextView's current text or from a default pair. Each wheel change updates
 * that adapter's highlight and the TextView at once. Confirm rewrites the text and closes the
 * window, while cancel empties the TextView and closes it.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.velremex.pparking.ui.adapter.CarNoProvinceWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;
import com.velremex.pparking.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class CarNoProvincePopupWindow extends PopupWindow implements
        OnWheelChangedListener
{

    @BindView(R.id.line_year_select)
    LinearLayout        lineYearSelect;
    @BindView(R.id.rela_content)
    RelativeLayout      relaContent;
    @BindView(R.id.wv_provide)
    WheelView           wvProvide;
    @BindView(R.id.wv_letter)
    WheelView           wvLetter;
    private BaseActivity activity;
    /**
     * This TextView both seeds the initial selection and receives every change.
     */
    private TextView     targetView;

    private List<String> provinces;
    private List<String> letters;

    private CarNoProvinceWheelAdapter provinceAdapter;
    private CarNoProvinceWheelAdapter letterAdapter;

    /**
     * Holds the current picks, which are always written back to targetView as selectedProvince, a
     * space, then selectedLetter.
     */
    private String selectedProvince;
    private String selectedLetter;

    public CarNoProvincePopupWindow(BaseActivity activity, TextView targetView)
    {
        super(activity);
        this.activity = activity;
        this.targetView = targetView;

        final View view = View.inflate(activity,R.layout.popwindow_car_no_select,null);
        ButterKnife.bind(this, view);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottomAlpha);
        ColorDrawable dw = new ColorDrawable(0x64000000);
        this.setBackgroundDrawable(dw);
        // Consumes every touch on the outer layout. It dismisses only on a release above the
        // content panel's top edge, so releases at or below that edge are ignored here.
        lineYearSelect.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int height = relaContent.getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                return true;
            }
        });

        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_from_bottom);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineYearSelect.clearAnimation();
        // clearAnimation drops any animation still attached before the slide-in starts on the
        // outer layout.
        lineYearSelect.startAnimation(animation);

        setupWheels();
    }

    private void setupWheels()
    {
        wvProvide.setWheelBackground(R.drawable.wheel_white_bg);
        wvLetter.setWheelBackground(R.drawable.wheel_white_bg);

        String[] ps = activity.getResources().getStringArray(R.array.province);
        String[] ls = activity.getResources().getStringArray(R.array.letter);

        provinces = Arrays.asList(ps);// 省
        letters = Arrays.asList(ls);// 字母

        // Text such as "X Y" splits into province X and letter Y. Text with no space makes s[1]
        // throw, and the catch then falls back to the same default pair used for empty text.
        String selectedStr = targetView.getText().toString();
        if (!StringUtils.isEmpty(selectedStr))
        {
            try
            {
                String[] s = selectedStr.split(" ");
                selectedProvince = s[0];
                selectedLetter = s[1];
            } catch (Exception e)
            {
                selectedProvince = "川";
                selectedLetter = "A";
                e.printStackTrace();
            }
        } else
        {
            selectedProvince = "川";
            selectedLetter = "A";
        }

        provinceAdapter = new CarNoProvinceWheelAdapter(activity);
        provinceAdapter.addItems(provinces);
        wvProvide.setViewAdapter(provinceAdapter);
        // Seven rows are visible at a time, and setCyclic below makes the list wrap around at both
        // ends.
        wvProvide.setVisibleItems(7);
        // indexOf finds the wheel position of the parsed value. The adapter highlight is set to
        // the same index so the shown row and the styled row agree.
        int spi = provinces.indexOf(selectedProvince);
        wvProvide.setCurrentItem(spi);
        provinceAdapter.setSelected(spi);
        wvProvide.addChangingListener(this);
        wvProvide.setCyclic(true);

        letterAdapter = new CarNoProvinceWheelAdapter(activity);
        letterAdapter.addItems(letters);
        wvLetter.setViewAdapter(letterAdapter);
        wvLetter.setVisibleItems(7);
        int sli = letters.indexOf(selectedLetter);
        wvLetter.setCurrentItem(sli);
        letterAdapter.setSelected(sli);
        wvLetter.addChangingListener(this);
        wvLetter.setCyclic(true);
    }

    @OnClick(
            {R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_cancel:
                // Cancel clears the field rather than restoring its earlier text, because
                // onChanged may already have overwritten it.
                targetView.setText("");
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm writes the same text that onChanged keeps up to date, which also covers
                // the case where neither wheel was moved.
                targetView.setText(selectedProvince+" "+selectedLetter);
                dismiss();
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // The two wheels are told apart by view id. newValue indexes the changed adapter's items,
        // and the other wheel's current pick is reused to rebuild the text.
        switch (wheel.getId())
        {
            case R.id.wv_letter:
                letterAdapter.setSelected(newValue);
                selectedLetter = letterAdapter.items.get(newValue);
                targetView.setText(selectedProvince+" "+selectedLetter);
                break;
            case R.id.wv_provide:
                provinceAdapter.setSelected(newValue);
                selectedProvince = provinceAdapter.items.get(newValue);
                targetView.setText(selectedProvince+" "+selectedLetter);
                break;
        }
    }
}
