/*
 * ListView that measures with a very large AT_MOST height, so it lays out every row and reports
 * its full height, as needed inside a scrolling parent.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//- 设置自定义listview
public class SwipeListView extends ListView {
    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SwipeListView(Context context) {
        super(context);
    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度不受限，展开显示全部条目
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifted right by 2 because MeasureSpec keeps the mode in the top two bits, leaving 30
        // bits for the size.
        super.onMeasure(widthMeasureSpec, heightSpec);

    }
}
