/*
 * Pages a ViewPager through guide images, inflating one item_guide page per entry. instantiateItem
 * inflates and binds a page, adds it to the container and returns the page view itself as the key,
 * which isViewFromObject compares by identity; destroyItem removes that same view. Only the last
 * page shows the experience button. Tapping it stores that the guide was seen, opens MainActivity
 * and finishes the guide activity shortly after.
 */
package com.velremex.pparking.ui.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private List<String> images = new ArrayList<>();
    private BaseActivity activity;
    private com.bumptech.glide.request.RequestOptions requestOptions;
    private com.bumptech.glide.RequestManager glide;

    public GuideAdapter(BaseActivity activity, List<String> images, com.bumptech.glide.RequestManager glide) {
        this.activity = activity;
        this.images = images;
        this.glide = glide;

        // Shared by every network load: images are sized to 400 by 800, show picloading while
        // loading, skip the fade, and cache both the source and the resized bitmap on disk.
        this.requestOptions = new com.bumptech.glide.request.RequestOptions()
                .override(400, 800)
                .placeholder(R.drawable.picloading)
                .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View cv = View.inflate(activity, R.layout.item_guide, null);
        bindItem(cv, position);
        // Index 0 puts the page at the front of the container's children; the pager finds pages
        // through isViewFromObject, not by child order.
        container.addView(cv, 0);
        return cv;
    }

    private void bindItem(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);

        // Entries that start with "guide" are names of bundled drawables, resolved by AppStore;
        // any other entry is loaded by Glide as a URL.
        String url = images.get(position);
        if (url.startsWith("guide")) {//系统导航图
            int resId = AppStore.getResourceId(url, "drawable");
            holder.ivGuide.setImageResource(resId);
        } else {
            glide.asBitmap()
                    .load(url)
                    .apply(requestOptions.centerInside())
                    .into(holder.ivGuide);
        }

        // Every page except the last hides the button. For example, with 3 images only position 2
        // shows it.
        if (position != images.size() - 1) {
            holder.tvExperience.setVisibility(View.GONE);
        } else {
            holder.tvExperience.setVisibility(View.VISIBLE);
            holder.tvExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so isFirstIn is stored as false before
                    // MainActivity starts.
                    BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isFirstIn", false).commit();
                    MainActivity.start(activity, 1, false);
                    // finish runs 300 ms after MainActivity is started. The Handler is created on
                    // the thread that delivers the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    static class ViewHolder {
        @BindView(R.id.iv_guide)
        ImageView ivGuide;
        @BindView(R.id.tv_experience)
        TextView tvExperience;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
