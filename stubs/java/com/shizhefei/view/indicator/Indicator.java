// Stands in for ViewPagerIndicator's com.shizhefei.view.indicator.Indicator: a row of tabs, one per
// page, with a colour/size change for the selected tab and a bar under it.
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public interface Indicator {

    void setOnTransitionListener(OnTransitionTextListener listener);

    void setScrollBar(TextWidthColorBar scrollBar);

    // Makes the tabs from the adapter's getViewForTab.
    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter);

    void setCurrentItem(int position);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
