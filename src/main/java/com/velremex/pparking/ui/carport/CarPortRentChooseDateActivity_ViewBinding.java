/*
 * Binds CarPortRentChooseDateActivity's header widgets and list to the views of its layout and
 * wires only the line_left area to back(). The activity registers list row taps itself in
 * initViews, not here. unbind reverses both steps and may be called only once.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarPortRentChooseDateActivity_ViewBinding implements Unbinder {
    private CarPortRentChooseDateActivity target;

    private View viewLineLeft;

    public CarPortRentChooseDateActivity_ViewBinding(final CarPortRentChooseDateActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // Fetched as a plain View so the same object serves as the lineLeft field and as the click
        // target kept in viewLineLeft.
        view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
        target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
        viewLineLeft = view;
        // The debounced listener captures target, so unbind has to detach it as well as null the
        // fields, or the view would keep the activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        CarPortRentChooseDateActivity target = this.target;
        // A second unbind call throws because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvLeft = null;
        target.lineLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lineRight = null;
        target.list = null;

        // viewLineLeft is used here because target.lineLeft was just set to null above.
        viewLineLeft.setOnClickListener(null);
        viewLineLeft = null;
    }
}
