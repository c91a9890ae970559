/*
 * Applies the same inset rule as FitsSystemWindowsLineLayout to a RelativeLayout. From API 19 the
 * left, top and right system-window insets are zeroed and only the bottom one is kept. This holds
 * in both the fitSystemWindows path and onApplyWindowInsets.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class FitsSystemWindowsRelativeLayout extends RelativeLayout {
    public FitsSystemWindowsRelativeLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // 只保留底部内边距
        if (Build.VERSION.SDK_INT >= 19) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 19 ) {
            // A new WindowInsets is built here: with a bottom inset of 120, the result is (0, 0,
            // 0, 120) whatever the top was.
            insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        }else{
            return insets;
        }
    }
}
