/*
 * Forwards a value change to a RangeSlider listener. A slider argument that is not a RangeSlider
 * throws ClassCastException.
 */
package wang.anstar.studio.libs;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderListeners {
    public static void dispatchValueChange(RangeSlider.OnChangeListener onChangeListener, Object slider, float value, boolean fromUser) {
        onChangeListener.onValueChange((RangeSlider) slider, value, fromUser);
    }
}
