/*
 * Supplies a ViewPager with one full-size ImageView per rented depot advert, loading each picture
 * through Glide from the entry keyed "Android" in the advert's data map. Adverts arrive through
 * addAdvs, which also records realCount. With setInfinite(true) and at least one advert, getCount
 * reports a huge page count and toRealPosition folds each page index back onto the list. Tapping a
 * page opens WebViewActivity with the advert's link, and destroyItem detaches pages as the pager
 * drops them.
 */
package com.velremex.pparking.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.AdvDepotRented;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.main.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AdvDepotPagerAdapter extends PagerAdapter {
	private BaseActivity activity;
	/**
	 * Only grows: addAdvs appends to it and nothing here removes entries.
	 */
	private List<AdvDepotRented> advList = new ArrayList<>();
	private com.bumptech.glide.RequestManager requestManager;

	/**
	 * Holds advList's size as of the last addAdvs; getCount checks it and toRealPosition divides
	 * by it in endless mode.
	 */
	private int realCount;
	private boolean infinite;

	private final com.bumptech.glide.request.RequestOptions options;

	public AdvDepotPagerAdapter(BaseActivity activity, com.bumptech.glide.RequestManager requestManager) {
		this.activity = activity;
		this.requestManager = requestManager;

		// One set of request options for every page: bitmaps are sized to 800x400 pixels, the
		// adv_classified drawable shows until the load finishes, the fade-in is skipped, and the
		// transformed resource is cached on disk.
		options = new com.bumptech.glide.request.RequestOptions().override(800, 400).placeholder(R.drawable.adv_classified).dontAnimate()
				   .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
	}

	@Override public int getCount() {
		// Endless mode with adverts reports Integer.MAX_VALUE pages so swiping never reaches an end.
		return infinite && realCount > 0 ? Integer.MAX_VALUE : sizeOf(advList);
	}

	private int sizeOf(List<AdvDepotRented> list) {
		return list == null ? 0 : list.size();
	}

	@Override public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 转化为真实的position
	 *
	 * @param position
	 * 		页面的position
	 *
	 * @return 对应数据的position
	 */
	private int toRealPosition(int position) {
		// Example: with 3 adverts in endless mode, page 7 maps to 7 % 3 = 1, the second advert;
		// with infinite off the index is used unchanged.
		return infinite ? position % realCount : position;
	}

	/**
	 * getCount reads the flag on every call, so it takes effect from the next pager refresh;
	 * returning this lets the call chain after the constructor.
	 */
	public AdvDepotPagerAdapter setInfinite(boolean infinite) {
		this.infinite = infinite;
		return this;
	}

	@Override public Object instantiateItem(ViewGroup container, int position) {
		// In endless mode position can be far beyond the list size, so it is folded to a list
		// index before the lookup.
		final AdvDepotRented adv = advList.get(toRealPosition(position));

		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				WebViewActivity.launch(activity, 5, adv.getLink());
			}
		});

		// Loads the URL stored under the "Android" key; Glide fills the ImageView asynchronously,
		// and the placeholder shows until then.
		requestManager.asBitmap().load(adv.getData().get("Android")).apply(options.centerInside()).into(image);

		// The returned view is the key object the pager later hands to isViewFromObject and
		// destroyItem.
		container.addView(image, 0);
		return image;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		// Only ImageView keys get their bitmap released; any key is still removed from the
		// container below.
		if (object instanceof ImageView) {
			recycleImage((ImageView) object);
		}
		container.removeView((View) object);
	}

	public void recycleImage(ImageView image) {
		// A null image is ignored.
		if (image == null) {
			return;
		}
		image.setImageBitmap(null);
		Drawable drawable = image.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Appends to advList, and realCount takes the size of the whole list. The list must not be
	 * null, because addAll runs before sizeOf.
	 */
	public void addAdvs(List<AdvDepotRented> list) {
		this.advList.addAll(list);
		this.realCount = sizeOf(advList);

		// Makes the pager query getCount again and rebuild its pages, which picks up both the new
		// list and the new realCount.
		notifyDataSetChanged();
	}
}
