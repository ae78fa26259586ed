/*
 * Scales the image uniformly so it covers the whole view, centers it horizontally and cuts the
 * vertical overflow off the top. The matrix is recomputed in setFrame each time layout sets new
 * bounds, which is before the frame is applied.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 顶部剪裁 + 宽度撑满
 */
public class TopCropImageView extends ImageView{
	public TopCropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}
	public TopCropImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);  
		setScaleType(ScaleType.MATRIX);
	}
	@Override
	protected boolean setFrame(int l, int t, int r, int b)
	{
		if (getDrawable() == null)
		{
			return super.setFrame(l, t, r, b);
		}
		Matrix matrix = getImageMatrix();
		float scaleFactor, scaleFactorWidth, scaleFactorHeight;
		scaleFactorWidth = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
		scaleFactorHeight = (float) (b - t) / (float) getDrawable().getIntrinsicHeight();
		// The larger factor makes the image cover both dimensions. For example, a 100×200 image in
		// a 300×300 view uses max(3, 1.5) = 3 and becomes 300×600.
		scaleFactor = scaleFactorWidth > scaleFactorHeight ? scaleFactorWidth : scaleFactorHeight;
		matrix.setScale(scaleFactor, scaleFactor, 0, 0);
		// Horizontal overflow is split evenly between the sides. The full vertical overflow is
		// shifted upward, so in the example y moves by -300 and the image's bottom edge lines up
		// with the view's bottom.
		matrix.postTranslate(-((((float) getDrawable().getIntrinsicWidth() * scaleFactor) - (float) (r - l)) / 2.0f),
				-(((float) getDrawable().getIntrinsicHeight() * scaleFactor) - (float) (b - t)));
		setImageMatrix(matrix);
		return super.setFrame(l, t, r, b);
	}
	
}
