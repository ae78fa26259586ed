/*
 * Ties MyDepotRentedActivity's annotated fields to views found by id in the inflated layout, and
 * detaches them again. The constructor fills every field from the given source view, including the
 * pull-to-refresh list and the empty-state layout, so a layout lacking any of these ids fails
 * here. unbind sets each field back to null.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;

public class MyDepotRentedActivity_ViewBinding implements Unbinder {

    private MyDepotRentedActivity target;

    public MyDepotRentedActivity_ViewBinding(MyDepotRentedActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
        target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
        target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
        // The list is looked up as a PullToRefreshListView; a view of another type under this id,
        // or no view at all, makes the lookup throw rather than leave the field null.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
        target.lineEmpty = Utils.findRequiredViewAsType(source, R.id.line_empty, "field 'lineEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyDepotRentedActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Keep these in step with the constructor's assignments when bound views are added or
        // removed.
        target.ivLeft = null;
        target.tvLeft = null;
        target.lineLeft = null;
        target.ivDian = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lineRight = null;
        target.relaTitle = null;
        target.list = null;
        target.lineEmpty = null;
    }
}
