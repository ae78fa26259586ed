/*
 * Shows a full-screen, focusable popup that pages through a list of ads in a ViewPager, with a row
 * of dot indicators below it. The constructor inflates the layout, binds the views and configures
 * the window, then builds the pager. setupViewPager creates one dot per ad, and the page-selected
 * callback keeps only the current page's dot selected as the user swipes. The cancel image
 * dismisses the window, and outside touches are turned off.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Adv;
import com.velremex.pparking.ui.adapter.AdvPagerAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvPopWindow extends PopupWindow implements
        ViewPager.OnPageChangeListener
{
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.line_adv)
    LinearLayout        lineAdv;
    @BindView(R.id.iv_cancel)
    ImageView           ivCancel;
    @BindView(R.id.line_viewpager)
    LinearLayout        lineViewPager;
    @BindView(R.id.line_content)
    LinearLayout        lineContent;
    @BindView(R.id.line_page_indicator)
    LinearLayout        linePageIndicator;

    private BaseActivity      activity;
    private List<Adv> advList;
    private RequestManager requestManager;
    /**
     * Holds one dot per ad in page order, so a page position indexes straight into this list.
     */
    private List<ImageView>   indicators;

    public AdvPopWindow(final BaseActivity activity,RequestManager requestManager,List<Adv> advList)
    {
        super(activity);
        this.requestManager = requestManager;
        this.activity = activity;
        this.advList = advList;

        final View view = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindow_adv, null);
        // Binding must come before any bound field is used below, because it fills viewPager,
        // lineAdv and the other annotated fields from the inflated view.
        ButterKnife.bind(this, view);
        // On platform versions below Lollipop, the content is offset downward by the status-bar
        // height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            lineAdv.setPadding(0, BaseApplication.getStatusBarHeight(), 0, 0);
        }

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottomAlpha);
        // Uses a semi-transparent black backdrop behind the ad content.
        ColorDrawable dw = new ColorDrawable(0x64000000);
        this.setBackgroundDrawable(dw);

        setupViewPager();

        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_from_bottom);
        animation.setDuration(300);
        animation.setFillAfter(true);

        ivCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
            }
        });

        this.setOutsideTouchable(false);
    }

    private void setupViewPager()
    {
        // Pages are spaced 36dp apart, converted to pixels for the device density. Up to three
        // pages on each side of the current one are kept created.
        viewPager.setPageMargin(DensityUtil.dip2px(activity,36));
        viewPager.setOffscreenPageLimit(3);
        AdvPagerAdapter adapter = new AdvPagerAdapter(activity,requestManager,advList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        //初始化指示器
        indicators = new ArrayList<>();
        // Dots are added before page 0 is selected so that selectIndicator has dots to mark. With
        // an empty ad list, no dots are made and nothing is selected.
        addIndicators(advList.size());
        viewPager.setCurrentItem(0);
        selectIndicator(0);
    }

    /**
     * Selects only the dot at index which and clears all the others. An index outside 0..size-1
     * leaves every dot unselected.
     */
    public void selectIndicator(int which)
    {
        int size = indicators.size();
        for (int i = 0; i < size; i++)
        {
            indicators.get(i).setSelected(i == which);
        }
    }

    /**
     * 添加viewpager指示器
     * @param size
     */
    private void addIndicators(int size){
        // Each dot uses a selector drawable, so its look follows setSelected. It gets a 5dp left
        // margin to space it from the dot before it.
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(activity);

            imageView.setImageResource(R.drawable.selector_point);
            if (size != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtil.dip2px(activity,5),0,0,0);
                imageView.setLayoutParams(layoutParams);
            }

            linePageIndicator.addView(imageView);

            indicators.add(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Redraws the pager's container on every scroll frame. The null check skips this once the
        // bound field has been cleared by unbind.
        if (lineViewPager != null){
            lineViewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // Keeps the indicator row in step with the page the pager settles on.
        selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
