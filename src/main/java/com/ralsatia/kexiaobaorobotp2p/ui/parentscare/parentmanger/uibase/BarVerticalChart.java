package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.utils.BarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical bar chart. Each entry of the data list is one group on the x axis with up to barNum
 * bars, drawn in the colours given by setBarColor and labelled with the matching x label. The
 * tallest bar fills the plot height; each bar shows its value and unit above it.
 */
public class BarVerticalChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<List<BarBean>> mData = new ArrayList<>();
    private List<String> mXLabels = new ArrayList<>();
    private int[] mBarColors = {Color.parseColor("#2E7DDB")};
    private int mBarNum = 1;
    private boolean mLoading = false;

    public BarVerticalChart(Context context) {
        super(context);
    }

    public BarVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarVerticalChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** While loading, a loading text is drawn instead of the bars. */
    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    /** Bars per group. */
    public void setBarNum(int barNum) {
        mBarNum = Math.max(1, barNum);
        invalidate();
    }

    public void setBarColor(int[] colors) {
        if (colors != null && colors.length > 0) {
            mBarColors = colors;
        }
        invalidate();
    }

    /**
     * @param data one list of bars per group
     * @param xLabels one label per group
     * @param type 1 day, 2 week, 3 month
     */
    public void setData(List<List<BarBean>> data, List<String> xLabels, int type) {
        mData = data == null ? new ArrayList<>() : data;
        mXLabels = xLabels == null ? new ArrayList<>() : xLabels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 11 * density;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float bottom = getPaddingTop() + h - textSize * 2;
        float top = getPaddingTop() + textSize * 2;

        mPaint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, left + w, bottom, mPaint);
        if (mLoading) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText("加载中...", left + w / 2f, getPaddingTop() + h / 2f, mPaint);
            return;
        }
        if (mData.isEmpty()) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText("暂无数据", left + w / 2f, getPaddingTop() + h / 2f, mPaint);
            return;
        }
        float max = 0;
        for (List<BarBean> group : mData) {
            for (BarBean bar : group) {
                max = Math.max(max, bar.getNum());
            }
        }
        float groupWidth = (float) w / mData.size();
        float barWidth = groupWidth * 0.6f / mBarNum;
        for (int i = 0; i < mData.size(); i++) {
            List<BarBean> group = mData.get(i);
            float groupLeft = left + i * groupWidth + groupWidth * 0.2f;
            for (int j = 0; j < group.size() && j < mBarNum; j++) {
                BarBean bar = group.get(j);
                float barHeight = max > 0 ? (bottom - top) * bar.getNum() / max : 0;
                float x = groupLeft + j * barWidth;
                mPaint.setColor(mBarColors[j % mBarColors.length]);
                canvas.drawRect(x, bottom - barHeight, x + barWidth, bottom, mPaint);
                mPaint.setColor(Color.DKGRAY);
                String value = (bar.getNum() == (long) bar.getNum() ? String.valueOf((long) bar.getNum()) : String.valueOf(bar.getNum()))
                        + (bar.getUnit() == null ? "" : bar.getUnit());
                canvas.drawText(value, x + barWidth / 2f, bottom - barHeight - textSize / 2f, mPaint);
            }
            if (i < mXLabels.size()) {
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(mXLabels.get(i), left + i * groupWidth + groupWidth / 2f, bottom + textSize * 1.4f, mPaint);
            }
        }
    }
}
