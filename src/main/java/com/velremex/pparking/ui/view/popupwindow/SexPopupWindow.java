/*
 * Lets the user pick a sex from a two-item wheel inside the BasePopupWindow frame and reports the
 * choice to a listener on Complete. initWheel builds the list and adapter and must run before
 * showWithSelection, which reads both. selectedSex is seeded by showWithSelection, updated by
 * wheel changes and delivered by the Complete click.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Sex;
import com.velremex.pparking.ui.adapter.SexWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SexPopupWindow extends BasePopupWindow{
    @BindView(R.id.wv_value)
    WheelView wvValue;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    private SexWheelAdapter sexAdapter;
    private List<Sex> sexList;
    private OnSexSelectedListener listener;
    /**
     * Holds the last sex seeded or scrolled to, and stays null until one of those happens.
     */
    private Sex selectedSex;

    public SexPopupWindow(BaseActivity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        // Called from the BasePopupWindow constructor before this class's fields are set, so it
        // only uses the inherited activity.
        return View.inflate(activity, R.layout.popwindow_value, null);
    }

    public void initWheel(){
        sexAdapter = new SexWheelAdapter(activity);
        sexList = new ArrayList<>();
        sexList.add(Sex.M);
        sexList.add(Sex.W);
        sexAdapter.addItems(sexList);
        wvValue.setViewAdapter(sexAdapter);
        wvValue.setWheelBackground(R.drawable.wheel_white_bg);
        wvValue.setVisibleItems(5);
        wvValue.setCyclic(false);
        wvValue.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the wheel position, which matches the list order: 0 gives Sex.M and
                // 1 gives Sex.W.
                selectedSex = sexAdapter.items.get(newValue);
                sexAdapter.setSelected(newValue);
                wvValue.setCurrentItem(newValue);
            }
        });
    }

    @OnClick({R.id.tvComplete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tvComplete:
                // With no listener set, Complete neither reports nor dismisses.
                if (listener != null){
                    listener.onSexSelected(selectedSex);
                    dismiss();
                }
            break;
        }
    }

    public void setListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    public void showWithSelection(View view, Sex sex){
        selectedSex = sex;
        // indexOf follows the order set in initWheel, so Sex.W maps to item 1; a value not in the
        // list gives -1.
        int index = sexList.indexOf(sex);
        wvValue.setCurrentItem(index);
        sexAdapter.setSelected(index);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnSexSelectedListener {
        void onSexSelected(Sex sex);
    }
}
