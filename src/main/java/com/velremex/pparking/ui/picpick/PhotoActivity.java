/*
 * Full-screen swipeable preview of the images held in PickSelection, with cancel, delete and
 * confirm buttons. onCreate copies PickSelection's bitmaps and paths into this activity's own
 * lists, and deleting a page edits only those copies. Confirm writes the lists back and deletes
 * the files named after the removed pictures, while cancel discards every change. Deleting the
 * only remaining page is the exception: it clears PickSelection and the image cache at once and
 * closes the screen.
 */
package com.velremex.pparking.ui.picpick;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片浏览
 */
public class PhotoActivity extends BaseActivity {
    /**
     * Bound through ButterKnife and hidden straight after binding in onCreate.
     */
    @BindView(R.id.rela_title)
    View rela_title;

    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    /**
     * Stays null until addPageView first runs, so it is only filled when PickSelection holds at
     * least one bitmap.
     */
    private ArrayList<View> pageViews = null;
    RelativeLayout photoLayout;
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public List<String> imagePaths = new ArrayList<String>();
    /**
     * Holds base file names without folder or extension, for example "abc" for
     * "/sdcard/pics/abc.jpg"; the files are deleted only on confirm.
     */
    public List<String> deletedNames = new ArrayList<String>();// 删除后的名称集

    /**
     * 当前选中图片数
     */
    public int selectedCount;
    /**
     * Set only by onPageSelected; it starts at 0.
     */
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_photo);
        ButterKnife.bind(this);
        rela_title.setVisibility(View.GONE);

        photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        photoLayout.setBackgroundColor(0x70000000);

        // The lists are new, so removals here leave PickSelection's lists untouched until confirm;
        // the Bitmap objects themselves are shared.
        for (int i = 0; i < PickSelection.bitmaps.size(); i++) {
            bitmaps.add(PickSelection.bitmaps.get(i));
        }
        for (int i = 0; i < PickSelection.imagePaths.size(); i++) {
            imagePaths.add(PickSelection.imagePaths.get(i));
        }
        selectedCount = PickSelection.selectedCount;
        // 取消按钮
        Button cancelButton = (Button) findViewById(R.id.photo_bt_exit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoActivity.this.finish();
            }
        });
        // 删除按钮
        Button delButton = (Button) findViewById(R.id.photo_bt_del);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the last page skips the confirm step: the global selection is cleared
                // right away, and cancel cannot restore it.
                if (pageViews.size() == 1) {
                    PickSelection.bitmaps.clear();
                    PickSelection.imagePaths.clear();
                    PickSelection.selectedCount = 0;

                    ImageFileUtils.clearCache();
                    PhotoActivity.this.finish();
                } else {
                    // Takes the text between the last "/" and the last "."; for
                    // "/sdcard/pics/abc.jpg" the result is "abc".
                    String picName = imagePaths.get(currentPosition)
                            .substring(
                                    imagePaths.get(currentPosition)
                                            .lastIndexOf("/") + 1,
                                    imagePaths.get(currentPosition)
                                            .lastIndexOf("."));

                    // bitmaps, imagePaths and pageViews must stay index-aligned, so the same
                    // position is removed from each of them.
                    bitmaps.remove(currentPosition);
                    imagePaths.remove(currentPosition);
                    deletedNames.add(picName);
                    selectedCount--;

                    // All pages are detached, and the adapter then gets the shortened list;
                    // together with POSITION_NONE this makes the pager rebuild its pages.
                    viewPager.removeAllViews();
                    pageViews.remove(currentPosition);

                    pagerAdapter.setViews(pageViews);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        // 确认按钮
        Button enterButton = (Button) findViewById(R.id.photo_bt_enter);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PickSelection now refers to this activity's lists themselves, not to copies of
                // them.
                PickSelection.bitmaps = bitmaps;
                PickSelection.imagePaths = imagePaths;
                PickSelection.selectedCount = selectedCount;
                for (int i = 0; i < deletedNames.size(); i++) {
                    // Each removed picture's base name with ".JPEG" added is passed to
                    // ImageFileUtils.deleteFile.
                    ImageFileUtils.deleteFile(deletedNames.get(i) + ".JPEG");
                }
                PhotoActivity.this.finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < bitmaps.size(); i++) {
            addPageView(bitmaps.get(i));
        }
        pagerAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // The "ID" extra picks the page to open first; it goes into stateList before any saved
        // state is restored.
        int current = getIntent().getIntExtra("ID", 0);
        super.stateList.add(current);
        if (savedInstanceState != null) {
            super.getInstanceState(savedInstanceState);
        }
        viewPager.setCurrentItem(current);
    }

    /**
     * 添加照片页面
     */
    private void addPageView(Bitmap img) {
        // Creates the list on first use; each page is a full-size ImageView with a black
        // background showing one bitmap.
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        ImageView iv = new ImageView(this);
        iv.setBackgroundColor(0xff000000);
        iv.setImageBitmap(img);
        iv.setLayoutParams(new ViewGroup.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        pageViews.add(iv);
    }

    /**
     * 滑动监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            currentPosition = arg0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Caches the page count when it is built and in setViews, so after the list changes setViews
     * must run before notifyDataSetChanged or the count goes stale.
     */
    class PageAdapter extends PagerAdapter {

        private ArrayList<View> views;
        private int count;

        public PageAdapter(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * The position is reduced modulo count to choose which view to detach from the pager.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1 % count));

        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Any exception from addView is ignored, and the view at that position is returned
            // anyway.
            try {
                ((ViewPager) arg0).addView(views.get(arg1 % count), 0);

            } catch (Exception e) {
            }
            return views.get(arg1 % count);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged discard and recreate all
            // pages, which the delete step relies on.
            return POSITION_NONE;
        }

    }

    /**
     * Bound to the line_left view; it goes back the same way as the system back key.
     */
    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }
}
