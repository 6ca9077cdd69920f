// Stands in for ViewPagerIndicator's com.shizhefei.view.indicator.transition.OnTransitionTextListener:
// gives a tab's text the selected or unselected colour and size (sp).
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * Switches colour and size outright. The library blends them by how far the page has scrolled.
     */
    public void onTransition(View tab, boolean selected) {
        TextView textView = (TextView) tab;
        textView.setTextColor(selected ? selectColor : unSelectColor);
        textView.setTextSize(selected ? selectSize : unSelectSize);
    }
}
