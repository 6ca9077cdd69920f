// Stands in for ViewPagerIndicator's com.shizhefei.view.indicator.slidebar.TextWidthColorBar: a bar
// of one colour, as wide as the selected tab's text, at the bottom of the indicator.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class TextWidthColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public TextWidthColorBar(Context context, Indicator indicator, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void draw(Canvas canvas, View tab, int indicatorHeight) {
        TextView textView = (TextView) tab;
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        float left = tab.getLeft() + (tab.getWidth() - textWidth) / 2;
        canvas.drawRect(left, indicatorHeight - height, left + textWidth, indicatorHeight, paint);
    }
}
