/*
 * Connects ReplyActivity's @BindView fields to views found under a given root. The constructor
 * looks up each id in source with ButterKnife's Utils.findRequiredViewAsType, which fails when a
 * view is missing or of the wrong class, and assigns the result to the matching field. unbind()
 * sets every one of those fields and its own target to null, and a second call throws.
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

public class ReplyActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind() and null afterwards, which is how a repeated unbind is detected.
     */
    private ReplyActivity target;

    public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error message when that lookup fails.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
        target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
        target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
        target.lineEmpty = Utils.findRequiredViewAsType(source, R.id.line_empty, "field 'lineEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the target field be cleared first while the views are still
        // reached through the local.
        ReplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
