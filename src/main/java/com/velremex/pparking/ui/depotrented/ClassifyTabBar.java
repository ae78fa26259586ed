/*
 * Builds a row of equal-width text tabs inside a given LinearLayout from a list of ClassiFiedsType
 * items and reports clicks to one listener. Callers store the list with setTypes() and optionally
 * a listener, then call addTabs() to rebuild the row, and selectTab() replays a click on a tab
 * already built. Each tab view carries its item as its tag. The click handler uses those tags and
 * the shared selected field to keep one tab highlighted.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.ClassiFiedsType;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.DensityUtil;

import java.util.List;

public class ClassifyTabBar {
    private LinearLayout container;
    private List<ClassiFiedsType> types;
    private OnTabSelectedListener listener;
    /**
     * Last tab clicked. addTabs() does not clear it, so after a rebuild a click on a tab with the
     * same id still returns early without notifying the listener.
     */
    private ClassiFiedsType selected;
    private BaseActivity activity;
    /**
     * Read once at construction from BaseApplication, so tab widths follow the width known at that
     * moment.
     */
    private final int screenWidth;

    public interface OnTabSelectedListener {
        void onTabSelected(ClassiFiedsType tab);
    }

    public ClassifyTabBar(BaseActivity activity, LinearLayout container) {
        this.container = container;
        this.activity = activity;
        this.screenWidth = BaseApplication.getInstance().getScreenWidth();
    }

    public void addTabs() {
        // A null or empty list returns before removeAllViews(), so the old tabs stay in place and
        // the width is never divided by a zero size.
        if (types == null || types.size() <= 0) return;
        container.removeAllViews();
        // Width left after 24dp, split evenly with integer division. If screenWidth is 1080 and
        // dip2px gives 72 for 24dp, four types get (1080 - 72) / 4 = 252 px each, and any
        // remainder is dropped.
        int width = (screenWidth - DensityUtil.dip2px(activity, 24f)) / types.size();
        LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(width,
                DensityUtil.dip2px(activity, 28f));
        itemparams.gravity = Gravity.CENTER;
        for (int i = 0; i < types.size(); i++) {
            // Each tab gets its own params object, 28dp high and centered.
            itemparams = new LinearLayout.LayoutParams(width,
                    DensityUtil.dip2px(activity, 28f));
            itemparams.gravity = Gravity.CENTER;
            final ClassiFiedsType tab = types.get(i);
            View item = View.inflate(activity, R.layout.item_tab, null);
            item.setLayoutParams(itemparams);

            // The first tab gets 10dp on its outer left, the last gets 10dp on its outer right,
            // and inner edges get 5dp. A single tab matches i == 0, so it gets 10dp left and 5dp
            // right.
            if (i == 0) {
                item.setPadding(DensityUtil.dip2px(activity, 10f), 0,
                        DensityUtil.dip2px(activity, 5f), 0);
            } else if (i == types.size() - 1) {
                item.setPadding(DensityUtil.dip2px(activity, 5f), 0,
                        DensityUtil.dip2px(activity, 10f), 0);
            } else {
                item.setPadding(DensityUtil.dip2px(activity, 5f), 0,
                        DensityUtil.dip2px(activity, 5f), 0);
            }
            TextView tvTab = (TextView) item.findViewById(R.id.tvTab);
            tvTab.setText(tab.getName());
            tvTab.setSelected(false);
            // The tag is how the click handler and the highlight loop find this tab's item.
            item.setTag(tab);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassiFiedsType tag = (ClassiFiedsType) v.getTag();
                    // Clicking the tab already selected, matched by id, changes nothing and does
                    // not call the listener.
                    if (selected != null && tag.getId() == selected.getId()) {
                        return;
                    }
                    selected = tag;
                    // Highlights every child whose tag id equals the new selection and clears the
                    // rest. Each child is assumed to hold a tvTab and a ClassiFiedsType tag, as
                    // addTabs() builds them.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View child = container.getChildAt(i);
                        TextView tvChild = (TextView) child.findViewById(R.id.tvTab);
                        tvChild.setSelected(((ClassiFiedsType) child.getTag()).getId() == selected.getId());
                    }
                    selected = tab;
                    if (listener != null) {
                        listener.onTabSelected(tab);
                    }
                }
            });
            container.addView(item);
        }
    }

    /**
     * Precondition: addTabs() has built a child at index, since getChildAt returns null otherwise.
     * The click goes through the same handler, so the listener fires unless that tab is already
     * selected.
     */
    public void selectTab(int index) {
        View tabChild = container.getChildAt(index);
        tabChild.performClick();
    }

    /**
     * Stores the list only; the row changes on the next addTabs() call.
     */
    public void setTypes(List<ClassiFiedsType> types) {
        this.types = types;
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
