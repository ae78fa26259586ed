package com.velremex.pparking.ui.view.wheel;

/**
 * Told when the current item of a WheelView changes, by a drag, a fling or setCurrentItem.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose item changed
     * @param oldValue the index that was current before
     * @param newValue the index that is current now
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
