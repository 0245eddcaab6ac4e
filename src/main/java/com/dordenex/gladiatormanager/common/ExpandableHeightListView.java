package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView. While expanded it measures itself tall enough for every
 * row, so the outer ScrollView does the scrolling.
 */
public class ExpandableHeightListView extends ListView {
    /**
     * Off by default, so the view measures like a plain ListView until setExpanded(true) is
     * called.
     */
    private boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only read in onMeasure, so it takes effect at the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a MeasureSpec can carry, so every row is measured.
            int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, fullHeightSpec);
            // Pins the layout height to the measured full height so the parent lays out every row.
            // This needs layout params, which the view has once it is added to a parent.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
