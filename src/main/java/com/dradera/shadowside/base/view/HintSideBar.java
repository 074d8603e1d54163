package com.dradera.shadowside.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A SideBar that hints the touch: while a letter is held the bar is shaded and that letter drawn in
 * the accent colour.
 */
public class HintSideBar extends SideBar {

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int letterColor(int index) {
        return index == chosen ? Color.rgb(0x21, 0x96, 0xF3) : super.letterColor(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chosen != -1) {
            canvas.drawColor(0x22000000);
        }
        super.onDraw(canvas);
    }
}
