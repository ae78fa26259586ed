package com.velremex.pparking.ui.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context, null);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	try{
    		return super.onInterceptTouchEvent(ev);
    	}catch (IllegalArgumentException e) {
			ThrowableExtension.printStackTrace(e);
		}
    	return false;
    }
}
