package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * The chat screens' top bar: a back area (id imbtn_back, which the screens find and listen to
 * themselves), a title and an info icon on the right, hidden until a screen shows it.
 */
public class YzxTopBar extends RelativeLayout {

    private final TextView tvTitle;
    private final ImageView ivInfo;

    public YzxTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_yzx_topbar, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_yzx_title);
        ivInfo = (ImageView) findViewById(R.id.iv_yzx_info);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setInfoIvVisibility(int visibility) {
        ivInfo.setVisibility(visibility);
    }

    public void setImgInfoIVImageResource(int resId) {
        ivInfo.setImageResource(resId);
    }

    public void setInfoIvOnclickListener(View.OnClickListener listener) {
        ivInfo.setOnClickListener(listener);
    }
}
