// Stand-in for xrecyclerview (com.jcodecraeer.xrecyclerview), which no registry serves: the footer
// view shown below a list while more items load. Subclasses build their views in initView and show
// a state in setState.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class LoadingMoreFooter extends LinearLayout {

    protected int state;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER);
    }

    /**
     * Keeps the state; subclasses show it.
     */
    public void setState(int state) {
        this.state = state;
    }
}
