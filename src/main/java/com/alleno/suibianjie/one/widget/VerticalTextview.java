/*
 * Cycles through a list of strings one at a time in a TextSwitcher, driven by a Handler on the
 * main thread. startAutoScroll shows the first line if none is shown yet and schedules mNext,
 * which advances the index and reposts itself every mStillTime milliseconds until stopAutoScroll
 * removes it. setText must run first, because showNextText does nothing while the switcher has no
 * children. setAnimTime supplies the slide-up animations used on each switch. Once a line is
 * shown, a tap on either text view reports that line's index.
 */
package com.alleno.suibianjie.one.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * News that scrolls up one line at a time. setText(...) creates its two text views, so it has no
 * children before that.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<String> mTextList = new ArrayList<>();
    /**
     * Index of the line on screen; -1 means none has been shown yet, so the next advance shows
     * index 0.
     */
    private int mCurrent = -1;
    private long mStillTime = 3000;
    private float mTextSize;
    private int mPadding;
    private int mTextColor;
    private OnItemClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNextText();
            mHandler.postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(ArrayList<String> textList) {
        // The caller's list is kept rather than copied, and the index is reset, so a running
        // scroll restarts at the first line on its next tick.
        mTextList = textList == null ? new ArrayList<String>() : textList;
        mCurrent = -1;
    }

    /** Text size in sp, padding in px and colour of the lines; creates the text views. */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        // TextSwitcher's factory builds its two text views through makeView at this point, which
        // is why the size, padding and colour fields must be set before this call.
        setFactory(this);
    }

    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // The incoming line starts one of its own heights below its place and slides up into it;
        // the outgoing line moves from its place to one height above.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void startAutoScroll() {
        // Removing the callback first stops repeated calls from queuing a second self-reposting
        // runnable, which would double the pace.
        mHandler.removeCallbacks(mNext);
        if (mTextList.isEmpty()) {
            return;
        }
        if (mCurrent < 0) {
            showNextText();
        }
        mHandler.postDelayed(mNext, mStillTime);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNext);
    }

    private void showNextText() {
        if (mTextList.isEmpty() || getChildCount() == 0) {
            return;
        }
        // Wraps round: with three lines, index 2 is followed by 0.
        mCurrent = (mCurrent + 1) % mTextList.size();
        setText(mTextList.get(mCurrent));
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mCurrent >= 0) {
                    mListener.onItemClick(mCurrent);
                }
            }
        });
        return t;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
