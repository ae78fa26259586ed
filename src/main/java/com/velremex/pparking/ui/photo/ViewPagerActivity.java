/*
 * A full-screen photo viewer that pages through image URLs passed in the launching Intent and
 * shows the current page number over the total. onCreate reads the extras "source", "photos",
 * "postion" and "title", binds views and attaches a PhotoPagerAdapter, which reads the static
 * photos list. The list must therefore be set before the adapter is attached. source picks the
 * layout: 0 hides the counter, and 2 shows the title bar with a close action while hiding the back
 * button and rela. 1 and 2 also pick the loading placeholder. Each image URL gets the current
 * user's id and access token appended.
 */
package com.velremex.pparking.ui.photo;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.AppLogger;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {

    /**
     * Static and re-initialised with default settings on every onCreate.
     */
    private static ImageLoader imageLoader;
    private HackyViewPager viewPager;
    private TextView currentText, countText;
    /**
     * Static so the static nested adapter can reach them; each new instance overwrites both.
     */
    private static int position;
    private static ArrayList<String> photos = new ArrayList<String>();
    private RequestManager requestManager;
    private int source;
    private ImageButton backButton;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.rela)
    RelativeLayout rela;
    @BindView(R.id.rela_title)
    View rela_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which uses it to hide the counter and back button; it is -1 when
        // the extra is absent.
        source = getIntent().getIntExtra("source", -1);
        setContentView(R.layout.detail_viewpager);
        ButterKnife.bind(this);
        // Hidden by default; only source 2 makes it visible again below.
        rela_title.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        initViews();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        requestManager = Glide.with(this);

        photos = getIntent().getStringArrayListExtra("photos");
        // The key is spelled "postion", and the launching Intent must use the same spelling.
        position = getIntent().getIntExtra("postion", 0);
        String title = getIntent().getStringExtra("title");
        // stateList is filled in the order photos, position, source before getInstanceState runs
        // on a restore.
        stateList.add(photos);
        stateList.add(position);
        stateList.add(source);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        if (source == 2) {
            rela_title.setVisibility(View.VISIBLE);
            lineLeft.setVisibility(View.GONE);
            tvTitle.setText(title);
            tvRight.setText("关闭");
            rela.setVisibility(View.GONE);
        }
        // The counter is 1-based: position 0 shows "1", and with 5 photos the count reads "/5".
        currentText.setText("" + (position + 1));
        AppLogger.logInfo("刚进来postion的位置：" + position);
        if (photos != null)
            countText.setText("/" + photos.size());
        viewPager.setAdapter(new PhotoPagerAdapter(ViewPagerActivity.this, requestManager, source));
        viewPager.setCurrentItem(position);
        viewPager.getCurrentItem();
        // 监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentText.setText("" + (position + 1));
            }
        });
    }

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.hackViewPager);
        currentText = (TextView) findViewById(R.id.current);
        countText = (TextView) findViewById(R.id.count);
        if (source == 0) {
            currentText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
        backButton = (ImageButton) findViewById(R.id.back_detail);
        // The back arrow is hidden for source 2, where the title bar's close action is shown
        // instead.
        backButton.setVisibility(source == 2 ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Bound by ButterKnife to line_right, the "关闭" action on the title bar.
     */
    @OnClick(R.id.line_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_right:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to line_left, which source 2 hides.
     */
    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }

    /**
     * Static, so it reads the outer class's static photos list rather than an instance copy.
     */
    static class PhotoPagerAdapter extends PagerAdapter {
        private final com.bumptech.glide.request.RequestOptions options;
        private ViewPagerActivity activity;
        private RequestManager requestManager;
        private int source;

        public PhotoPagerAdapter(ViewPagerActivity activity, RequestManager requestManager, int source) {
            this.source = source;
            this.activity = activity;
            this.requestManager = requestManager;
            // Source 1 or 2 uses picloading as the placeholder; 0, -1 and any other value use
            // user_logo.
            int imageId = (source == 1 || source == 2) ? R.drawable.picloading : R.drawable.user_logo;
            options = new com.bumptech.glide.request.RequestOptions().placeholder(imageId)
                    .dontAnimate()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // Each page uses its own PhotoView as its key, because instantiateItem returns the
            // added view.
            return view == arg1;
        }


        public View createView(ViewGroup container, final int position) {
            AppLogger.logInfo("postion的位置：" + position);
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.init(source, activity);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String url = photos.get(position);
            // The user id and the Uri-encoded access token are added as query parameters, so
            // AppStore.currentUser must be set; an entry u is loaded as u?userid=…&accesstoken=….
            requestManager.asDrawable()
                    .load(url + "?userid=" + AppStore.currentUser.getUserid() + "&accesstoken=" + Uri.encode(AppStore.currentUser.getAccesstoken()))
                    .apply(options.centerInside()).into(photoView);
            // The view fills the pager in both directions before it is returned as the page key.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

    }
}
