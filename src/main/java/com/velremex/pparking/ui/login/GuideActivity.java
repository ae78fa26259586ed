/*
 * Shows a swipeable guide. onCreate gives a list of image names to a GuideAdapter inside the
 * ViewPager; the list comes from AppStore, or is four built-in names when that list is empty. It
 * also registers the activity as the pager's page listener. Each page selection is forwarded to
 * onGuidePage, and the optional line_left view triggers back navigation.
 */
package com.velremex.pparking.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.GuideAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.line_point)
    LinearLayout linePoint;
    private RequestManager glideManager;
    private List<ImageView> dotViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Glide RequestManager is tied to this activity's lifecycle and is handed to the
        // adapter, so image loads made through it follow the activity.
        glideManager = Glide.with(this);
        setContentView(R.layout.activity_guide);

        ButterKnife.bind(this);
        List<String> imgs = AppStore.getGuidImages();
        // When StringUtils.isEmpty reports the stored list as empty, the names guide1 to guide4
        // are used instead, so an empty stored list still yields four pages.
        if (StringUtils.isEmpty(imgs)){
            imgs = new ArrayList<>();
           imgs.add("guide1");
           imgs.add("guide2");
           imgs.add("guide3");
           imgs.add("guide4");
        }
        GuideAdapter adapter = new GuideAdapter(this, imgs,glideManager);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(this);
        dotViews = new ArrayList<>();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onGuidePage(position);
    }

    /**
     * Public and non-final, so a subclass can override it; in this class onPageSelected only
     * passes the new index here.
     */
    public void onGuidePage(int position){

    }

    @OnClick(R.id.line_left)
    @Optional
    @Override
    public void back() {
        onBackPressed();
    }
}
