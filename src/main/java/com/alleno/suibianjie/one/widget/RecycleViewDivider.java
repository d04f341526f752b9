/*
 * Draws a solid line of fixed thickness after each row of a RecyclerView. getItemOffsets reserves
 * that many pixels below (or to the right of) every child, and onDraw paints a rectangle of the
 * same size into that gap on each pass over the children currently attached. The orientation
 * chosen at construction decides which edge gets the gap and never changes afterwards.
 */
package com.alleno.suibianjie.one.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleno.suibianjie.one.R;

/**
 * Lines between the rows of a list: under each row for LinearLayoutManager.HORIZONTAL ("horizontal
 * lines"), beside each for VERTICAL. One pixel of the light background colour unless given.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mOrientation;
    /**
     * Thickness in pixels, used by both getItemOffsets and onDraw, so the painted strip always
     * fills exactly the gap that was reserved.
     */
    private final int mHeight;

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 1, ContextCompat.getColor(context, R.color.light_bg_color));
    }

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        mOrientation = orientation;
        mHeight = height;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // For example, a child with bottom 120 and a height of 1 gets the strip from 120
                // to 121, the pixel row its offset left empty; every attached child gets one, the
                // last included.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHeight, child.getBottom(), mPaint);
            }
        }
    }
}
