/*
 * Fades a bound view's background in as the content scrolls down, and reports when that view turns
 * mostly transparent or mostly opaque. bindView stores the view, its color and the fade distance,
 * which defaults to 60 dp converted to pixels. onScrollChanged does nothing until both a view and
 * a color other than -1 are stored. After that, each scroll sets the view's alpha to the vertical
 * offset divided by the distance, capped at 1. changeFadeStatus records the new state and forwards
 * it to the listener.
 */
package com.alleno.suibianjie.one.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.alleno.suibianjie.one.util.DensityUtils;

/**
 * 类描述：透明渐变效果 ScrollView
 */
public class FadeScrollView extends ScrollView {

    private OnFadeStatusChangeListener mListener;
    private FadeStatus mCurrentStatus = FadeStatus.THIN;
    private static final int DEFAULT_OFFSET = 60; // dp

    private View mView;
    /**
     * -1 marks that no color is bound; as an ARGB int, -1 is opaque white, so binding white leaves
     * the fade inactive.
     */
    private int  mColor = -1; // 保存颜色值
    private float mOffsetY;

    public FadeScrollView(Context context) {
        super(context);
    }

    public FadeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void changeFadeStatus(final FadeStatus status) {
        mCurrentStatus = status;
        if (mListener != null) {
            mListener.onFadeStatusChanged(mCurrentStatus);
        }
    }

    public void bindView(View view, int color) {
        bindView(view, color, DensityUtils.dip2px(getContext(), DEFAULT_OFFSET));
    }

    public void bindView(View view, int color, float offsetY) {
        mView = view;
        mColor = color;
        mOffsetY = offsetY;
    }

    /**
     * 监听滚动情况 计算控件的透明度
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mView == null || mColor == -1) {
            return;
        }

        // 滚动距离小于偏移量
        if (t <= mOffsetY) {
            mView.setBackgroundColor(mColor);
            // 透明度按滚动距离与偏移量的比例计算，超过偏移量即为不透明
            float alpha = t / mOffsetY;
            mView.setAlpha(alpha);

            // An alpha of exactly 0.5 matches neither branch, so the status stays as it was.
            if (alpha < 0.5 && mCurrentStatus == FadeStatus.THICK) {
                changeFadeStatus(FadeStatus.THIN);
            } else if (alpha > 0.5 && mCurrentStatus == FadeStatus.THIN) {
                changeFadeStatus(FadeStatus.THICK);
            }
        }
        // 滚动距离大于偏移量
        else {
            mView.setBackgroundColor(mColor);
            mView.setAlpha(1);
            // This runs on every scroll event past the distance, so the listener receives THICK
            // again each time.
            changeFadeStatus(FadeStatus.THICK);
        }
    }

    public void setOnFadeStatusChangeListener(OnFadeStatusChangeListener listener) {
        mListener = listener;
    }

    public interface OnFadeStatusChangeListener {
        void onFadeStatusChanged(FadeStatus status);
    }

    public enum FadeStatus {
        THIN, // 透明
        THICK // 不透明
    }
}
