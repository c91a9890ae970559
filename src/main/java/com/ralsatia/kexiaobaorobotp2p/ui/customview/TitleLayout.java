/*
 * App bar that inflates a title layout with a left icon, a centred title and a right slot holding
 * either text or an icon, and exposes a setter for each part. Its visibility is never INVISIBLE,
 * so a hidden bar takes no space.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * 导航栏
 */
public class TitleLayout extends AppBarLayout {
    private ImageView    ivTitleLeft;
    private TextView tvTitleCenter;
    private TextView tvTitleRight;
    private ImageView ivTitleRight;

    public TitleLayout(Context context) {
        super(context);
        initView();
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this view, so the four children are found directly under it; this must run
        // before any setter.
        inflate(getContext(), R.layout.item_title, this);
        ivTitleLeft = (ImageView) findViewById(R.id.ivTitleLeft);
        tvTitleCenter = (TextView) findViewById(R.id.tvTitleCenter);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);

        // The bar starts visible.
        setTitleShow(true);
    }

    public void setTitleShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility == INVISIBLE ? GONE : visibility);
    }

    public void setLeft(Drawable drawable){
        // Sets the view background, not the image source.
        ivTitleLeft.setBackground(drawable);
    }

    public void setLeftOnClickListener(OnClickListener onClickListener) {
        ivTitleLeft.setOnClickListener(onClickListener);
    }

    public void setLeftBack(final Activity activity) {
        ivTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands off to the activity's back handling, the same as pressing Back.
                activity.onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitleCenter.setText(title);
    }

    public void setTitle(int strId) {
        tvTitleCenter.setText(strId);
    }
    public void setRight(CharSequence msg) {
        // Hides the right icon but does not make the text visible; its visibility stays as the
        // layout or setRightVisibility left it.
        ivTitleRight.setVisibility(GONE);
        tvTitleRight.setText(msg);
    }
    //- 设置导航栏右侧背景
    public void setRightBackground(int resId){
        // Text and icon are exclusive here: the text is hidden and the icon shown.
        tvTitleRight.setVisibility(GONE);

        ivTitleRight.setVisibility(VISIBLE);
        ivTitleRight.setImageResource(resId);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        // Attaches to whichever right view is visible at call time, so call it after setRight or
        // setRightBackground; if neither is visible, the listener is not stored.
        if (tvTitleRight.getVisibility() == VISIBLE) {
            tvTitleRight.setOnClickListener(onClickListener);
        } else if(ivTitleRight.getVisibility() == VISIBLE){
            ivTitleRight.setOnClickListener(onClickListener);
        }
    }

    public void setRightVisibility(int visibility){
        // Affects only the text view, not the right icon.
        tvTitleRight.setVisibility(visibility);
    }


}
