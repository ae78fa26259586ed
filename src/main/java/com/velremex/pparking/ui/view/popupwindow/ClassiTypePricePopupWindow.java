/*
 * Shows a bottom-anchored wheel for choosing one price entry, and reports the choice through a
 * listener when the Complete view is tapped. createContentView returns the inflated layout, and
 * activity comes from BasePopupWindow. Callers run setupWheel and setPrices before
 * showAtSelection, because showAtSelection reads prices, adapter and wvValue. Wheel changes update
 * selectedPrice and the adapter's highlight as they happen.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.ClassiFiedsTypesPrice;
import com.velremex.pparking.ui.adapter.ClassifiedTypesPriceWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;

import java.util.List;

public class ClassiTypePricePopupWindow extends BasePopupWindow
{

    @BindView(R.id.tvComplete)
    TextView                           tvComplete;
    @BindView(R.id.wv_value)
    WheelView                          wvValue;
    private ClassifiedTypesPriceWheelAdapter adapter;
    private List<ClassiFiedsTypesPrice>      prices;
    /**
     * Stays null until showAtSelection or a wheel change sets it; setPrices highlights row 0
     * without setting it.
     */
    private ClassiFiedsTypesPrice            selectedPrice;
    private OnPriceSelectedListener listener;

    public ClassiTypePricePopupWindow(BaseActivity activity)
    {
        super(activity);
    }

    public void setupWheel() {
        wvValue.setWheelBackground(R.drawable.wheel_white_bg);
        wvValue.setVisibleItems(5);
        wvValue.setCyclic(false);
        wvValue.addChangingListener(new OnWheelChangedListener()
        {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // newValue indexes the adapter's items, so the picked entry and the highlighted
                // row stay the same.
                selectedPrice = adapter.items.get(newValue);
                adapter.setSelected(newValue);
                wvValue.setCurrentItem(newValue);
            }
        });
    }

    public void setPrices(List<ClassiFiedsTypesPrice> prices)
    {
        this.prices = prices;
        adapter = new ClassifiedTypesPriceWheelAdapter(activity);
        adapter.setItems(prices);
        wvValue.setViewAdapter(adapter);
        wvValue.setCurrentItem(0);
        adapter.setSelected(0);
    }

    @OnClick(R.id.tvComplete)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tvComplete:
                // Without a listener, tapping Complete neither reports the choice nor dismisses
                // the window.
                if (listener != null)
                {
                    listener.onPriceSelected(selectedPrice);
                    dismiss();
                }
                break;
        }
    }

    public void showAtSelection(View parent, ClassiFiedsTypesPrice price)
    {
        selectedPrice = price;
        // indexOf matches by equals. A price that isn't in the list gives -1, which is passed on
        // to the wheel and the adapter unchanged.
        int dep = prices.indexOf(price);
        wvValue.setCurrentItem(dep);
        adapter.setSelected(dep);

        // Anchors the window to the bottom edge, centred horizontally, with no offset.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public View createContentView()
    {
        return View.inflate(activity, R.layout.popwindow_value,
                null);
    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnPriceSelectedListener
    {
        void onPriceSelected(ClassiFiedsTypesPrice price);
    }
}
