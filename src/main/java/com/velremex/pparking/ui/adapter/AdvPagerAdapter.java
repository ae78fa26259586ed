/*
 * Fills a ViewPager with one inflated item_adv card per Adv in the list handed to the constructor.
 * Each card shows the advert image with rounded corners and opens WebViewActivity with the
 * advert's link on tap. The card size is computed once from the screen width, and images are
 * loaded through Universal Image Loader from the "Android" entry of each advert's data map.
 */
package com.velremex.pparking.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Adv;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.view.roundedimageview.RoundedImageView;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.ImageOptions;
import com.velremex.pparking.util.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class AdvPagerAdapter extends PagerAdapter {
	private BaseActivity activity;
	private List<Adv> advList = new ArrayList<>();
	private com.bumptech.glide.RequestManager requestManager;
	private final int itemWidth;
	private final int itemHeight;

	private com.bumptech.glide.request.RequestOptions options;

	public AdvPagerAdapter(BaseActivity activity, com.bumptech.glide.RequestManager requestManager, List<Adv> advList) {
		this.activity = activity;
		// The caller's list reference is stored, so getCount follows that list's current size; the
		// pager still needs notifyDataSetChanged to rebuild pages after changes.
		this.advList = advList;
		this.requestManager = requestManager;

		// Example: on a 1080px-wide screen at density 3, 108dp is 324px, so itemWidth = 756 and
		// itemHeight = 756 * 772 / 508 = 1148 after integer division.
		itemWidth = BaseApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(activity, 108.0F);
		// keeps the 508:772 aspect ratio of the advert images
		itemHeight = itemWidth * 772 / 508;

		// Glide options with the fade-in off, the adv_default placeholder, corners rounded by 7dp,
		// and the transformed resource cached on disk.
		options = new com.bumptech.glide.request.RequestOptions().dontAnimate().placeholder(R.drawable.adv_default)
				   .transform(new RoundedCornersTransformation(DensityUtil.dip2px(activity, 7.0F))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
	}

	@Override public int getCount() {
		return advList.size();
	}

	@Override public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the inflated itemView returned by instantiateItem.
		container.removeView((View) object);
	}

	@Override public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(activity, R.layout.item_adv, null);
		RoundedImageView image = (RoundedImageView) itemView.findViewById(R.id.iv_adv);
		final ImageView newIcon = (ImageView) itemView.findViewById(R.id.iv_new);

		final Adv adv = advList.get(position);
		String imgUrl = adv.getData().get("Android");

		image.setOval(false);
		// RoundedImageView draws the 14dp corner radius itself.
		image.setCornerRadius(DensityUtil.dip2px(activity, 14.0F));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// RelativeLayout params fix the image to the card size computed in the constructor, and
		// FIT_XY stretches the picture to fill that box exactly.
		image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

		// Loads asynchronously, using the display options shared through ImageOptions.
		ImageLoader.getInstance().displayImage(imgUrl, image, ImageOptions.getDisplayOptions());

		image.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				WebViewActivity.launch(activity, 5, adv.getLink());
			}
		});
		// The whole itemView, not just the image, is the page key, so destroyItem removes the full
		// card.
		container.addView(itemView, 0);
		return itemView;
	}

}
