/*
 * Connects GardenActivity's annotated view fields to the views inside an inflated layout, and
 * later releases them. The constructor looks up each id in the given source view and assigns the
 * view to the matching field, so it must run after the layout exists and before any code touches
 * those fields. unbind reverses this, nulling every field so the activity no longer holds its
 * views.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class GardenActivity_ViewBinding implements Unbinder {

    private GardenActivity target;

    public GardenActivity_ViewBinding(GardenActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has a
        // different type. The quoted field name is what appears in that error message.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
        target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
        target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
        target.tvCarportTitle = Utils.findRequiredViewAsType(source, R.id.tv_carport_title, "field 'tvCarportTitle'", TextView.class);
        target.etLou = Utils.findRequiredViewAsType(source, R.id.etLou, "field 'etLou'", EditText.class);
        target.listGarden = Utils.findRequiredViewAsType(source, R.id.listGarden, "field 'listGarden'", ListView.class);
        target.lineGarden = Utils.findRequiredViewAsType(source, R.id.lineGarden, "field 'lineGarden'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GardenActivity target = this.target;
        // target is cleared before the fields, so a second unbind call hits this check and throws
        // instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field nulled here mirrors one assignment in the constructor; adding a bound view
        // means adding it in both places.
        target.ivLeft = null;
        target.tvLeft = null;
        target.lineLeft = null;
        target.ivDian = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lineRight = null;
        target.relaTitle = null;
        target.tvCarportTitle = null;
        target.etLou = null;
        target.listGarden = null;
        target.lineGarden = null;
    }
}
