/*
 * Builds a row of equal-width text tabs from an array of titles and highlights the tab at
 * mCurrentTab. Every colour setter and every selection change calls update, which rebuilds the
 * rounded outline and the divider drawable and restyles each tab from the current fields, so the
 * look always follows the latest values. Taps arrive through each tab's click listener, which
 * changes the selection before telling the OnTabSelectListener.
 */
package com.alleno.suibianjie.one.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments, one selected: the selected one is filled with the indicator colour, the bar
 * is outlined with the stroke colour and the segments are parted by the divider colour.
 */
public class SegmentTabLayout extends LinearLayout {
    /**
     * Index of the selected tab. It is 0 until changed, so the first tab starts selected; an index
     * outside the tabs leaves none highlighted.
     */
    private int mCurrentTab;
    private int mIndicatorColor = Color.BLUE;
    private int mDividerColor = Color.BLUE;
    private int mBarStrokeColor = Color.BLUE;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.BLUE;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        // Six density-independent pixels: at density 2 this is 12 px, giving each tab 36 px of
        // side padding and 12 px above and below.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding * 3, padding, padding * 3, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected only reports a reselect and leaves
                    // the look unchanged. Any other tab is restyled first, so the listener sees
                    // the new state. Calling setCurrentTab directly never notifies the listener.
                    if (position == mCurrentTab) {
                        if (mListener != null) mListener.onTabReselect(position);
                        return;
                    }
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            // A width of 0 with weight 1 shares the row equally between the tabs, whatever the
            // length of their text.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        update();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        update();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        update();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        update();
    }

    public void setBarStrokeColor(int color) {
        mBarStrokeColor = color;
        update();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        update();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void update() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bar = new GradientDrawable();
        // The stroke width and the divider width are one dp truncated to whole pixels, e.g. 1 px
        // at density 1.5 and 3 px at density 3.
        bar.setStroke((int) density, mBarStrokeColor);
        bar.setCornerRadius(4 * density);
        setBackground(bar);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(mDividerColor);
        divider.setSize((int) density, 1);
        setDividerDrawable(divider);
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child was added by setTabData; any other kind of child would
            // throw here.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tab.setBackgroundColor(selected ? mIndicatorColor : Color.TRANSPARENT);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
