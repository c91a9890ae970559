/*
 * Image view that draws a video bitmap centred over its image and, depending on an int state, a
 * small unchecked or checked icon in the top-right corner. setChecked stores the state and
 * redraws: 1 selects the unchecked icon, 2 the checked icon, and any other value shows neither.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prirara.publiclib.R;

public class VadioImageView extends AppCompatImageView {
    private Paint mPaint;
    private Bitmap vadioBitmap,uncheckBitmap,checkedBitmap,tempBitmap;
    /**
     * 0 by default, which draws no corner icon.
     */
    private int isChecked=0;

    public VadioImageView(Context context) {
        this(context, null);
    }

    public VadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint=new Paint();
        mPaint.setColor(Color.WHITE);
        vadioBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.vadio);
        uncheckBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.public_photo_uncheck_icon);
        checkedBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.public_photo_checked_icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the overlay. For a 200 px wide view and a 60 px bitmap, it is drawn at x = 70.
        canvas.drawBitmap(vadioBitmap,(int)((getWidth()-vadioBitmap.getWidth())*0.5),(int)((getHeight()-vadioBitmap.getHeight())*0.5),mPaint);
        if(isChecked==1){
            tempBitmap=uncheckBitmap;
        }else if(isChecked==2){
            tempBitmap=checkedBitmap;
        }else{
            tempBitmap=null;
        }
        if(tempBitmap!=null){
            // Places the icon 8 px from the top edge and 8 px from the right edge.
            canvas.drawBitmap(tempBitmap,getWidth()-tempBitmap.getWidth()-8,8,mPaint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getDrawable() != null) {
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getDrawable() != null) {
                    // Removes any colour filter once the touch ends or is cancelled.
                    clearColorFilter();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setChecked(int isChecked) {
        this.isChecked = isChecked;
        requestLayout();
        invalidate();
    }

    public int getChecked(){
       return isChecked;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the drawable when the view leaves the window, so the view no longer holds the
        // image.
        setImageDrawable(null);
    }
}
