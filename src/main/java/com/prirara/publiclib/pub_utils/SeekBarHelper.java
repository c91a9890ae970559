/*
 * Shows a SeekBar's progress as a percentage in a TextView and moves that label horizontally so it
 * is centred over the current progress position.
 */
package com.prirara.publiclib.pub_utils;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarHelper {

    private static final String TAG = "SeekBarHelper";

    public static void bindTextView(SeekBar seekBar, TextView textView) {
        if (textView == null || seekBar == null) {
            Log.e(TAG, "bindTextView: texview or seekbar is null");
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        //更改数字
        int progress = seekBar.getProgress() * 100 / seekBar.getMax();
        textView.setText(progress + "%");
        int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int moveWidth = seekBarWidth * seekBar.getProgress() / seekBar.getMax();
        ViewGroup viewGroup = (ViewGroup) textView.getParent();
        // Left margin is the track start plus the progress offset, minus half the label width and
        // the parent's left padding. Widths are 0 before layout, so this needs to run after both
        // views are measured. The label's parent must be a ViewGroup and its layout params must be
        // MarginLayoutParams.
        int toLeft = seekBar.getLeft() + seekBar.getPaddingLeft() + moveWidth - (textView.getMeasuredWidth() / 2) - viewGroup.getPaddingLeft();
        layoutParams.leftMargin = toLeft;
        textView.setLayoutParams(layoutParams);
        textView.invalidate();
    }
}
