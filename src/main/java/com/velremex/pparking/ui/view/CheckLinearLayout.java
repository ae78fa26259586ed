/*
 * Compound row widget that inflates an image-plus-title layout into itself and keeps its own
 * selected flag, copying that flag onto the image and title so their state-dependent drawables can
 * react. Clicks on the inner row are reported as the integer index the caller assigned with
 * setIndex, through the listener set with setClickListener.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velremex.pparking.R;

public class CheckLinearLayout extends LinearLayout implements View.OnClickListener{
	
	private ImageView checkImage;
	private TextView titleView;
	private boolean selected = false;
	private int index;
	
	public CheckLinearLayout(Context context) {
		this(context, null);
	}
	
	public CheckLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CheckLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children become children of this layout; that is
		// why the findViewById calls below can find them.
		inflater.inflate(R.layout.item_check, this, true);
		LinearLayout liner = (LinearLayout) findViewById(R.id.line_check);
		checkImage = (ImageView) findViewById(R.id.iv_check);
		titleView = (TextView) findViewById(R.id.tv_check);
		// Only the inner line_check container gets the listener, so taps on this layout outside
		// that container do not reach onClick.
		liner.setOnClickListener(this);
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	
	public void setDrawable(Drawable dr){
		checkImage.setImageDrawable(dr);
	}
	public void setDrawable(int resId){
		checkImage.setImageResource(resId);
	}
	
	@Override
	public void setSelected(boolean selected) {
		// super.setSelected is not called, so only the image and title change their drawable
		// state; isSelected answers from this field instead.
		this.selected = selected;
		checkImage.setSelected(selected);
		titleView.setSelected(selected);
	}
	@Override
	public boolean isSelected() {
		return selected;
	}
	
	public int getIndex() {
		return index;
	}
	
	public CharSequence getText() {
		return titleView.getText();
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
	public void setTitle(int titleId){
		titleView.setText(titleId);
	}
	
	private IndexClickListener clickListener;
	
	public void setClickListener(IndexClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		// A click with no listener set does nothing; index is 0 if setIndex was never called.
		if(clickListener!=null)
			clickListener.onIndexClick(index);
	}
	
	public interface IndexClickListener {
		public void onIndexClick(int index);
	}
}
