/*
 * Stand-in for AndroidPicker's OptionPicker, which no registry serves: the constructor and the
 * setters this app calls. The app builds its pickers but never shows them, so none is drawn here.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class OptionPicker {
    private final String[] mOptions;
    private int mTextColor;
    private int mLineColor;
    private int mOffset;
    private int mSelectedIndex;
    private int mTextSize;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] options) {
        mOptions = options;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
