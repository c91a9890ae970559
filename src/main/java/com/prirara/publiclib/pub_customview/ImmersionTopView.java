/*
 * Builds a title bar for an immersive status bar. It inflates a fixed layout, finds its back icon,
 * texts, head image, right icons and left, center and right containers, and offers setters that
 * change their visibility, text, colors and click listeners. On KitKat and later it makes the
 * status bar translucent and grows the title area by the status bar height; fixTheme then picks
 * light or dark status bar handling from mTheme. mTheme is shared state: setTheme and
 * whitegroundAble write it and rerun fixTheme, and the addXxxViewDefault methods read it to color
 * added text.
 */
package com.prirara.publiclib.pub_customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_utils.UIUtils;

public class ImmersionTopView extends LinearLayout {

    /**
     * Only THEME_LIGHT is ever compared against, so any other theme string, THEME_DEFAULT
     * included, takes the dark branch in fixTheme and fixThemeView.
     */
    public static final String THEME_LIGHT = "_light";
    public static final String THEME_DEFAULT = "";

    private LinearLayout mLlCenter;
    private LinearLayout mLlLeft;
    private LinearLayout mLlRight;
    private RelativeLayout rlContent;


    private ImageView left_iv;
    private TextView title_tv, right_tv, left_tv;
    private RelativeLayout title_re;
    private ImageView ivStatus;
    private CircleImageView head_img;
    private ImageView right_iv;
    private ImageView right_iv_second;

    private Activity mActivity;
    /**
     * Status bar height in pixels; it stays 0 below KitKat or when the platform dimension is not
     * found.
     */
    private int statusHeight = 0;
    /**
     * 主题色 ,默认为白色字体
     */
    private String mTheme = "";

    /**
     * Default left listener: it finishes mActivity only when the clicked view is back_iv and
     * setBackIconEnable has supplied an activity. A click that reaches it through ll_left or
     * left_tv carries another id and does nothing.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_iv) {
                if (null != mActivity) mActivity.finish();
            }
        }
    };

    public ImmersionTopView(Context context) {
        super(context);
        initView();
    }

    public ImmersionTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImmersionTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.immersion_title_view, this);
        title_re = (RelativeLayout) findViewById(R.id.title_re);
        left_iv = (ImageView) findViewById(R.id.back_iv);
        right_iv = (ImageView) findViewById(R.id.right_iv);
        right_iv_second = (ImageView) findViewById(R.id.right_iv_second);
        title_tv = (TextView) findViewById(R.id.title_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        left_tv = (TextView) findViewById(R.id.left_tv);
        mLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mLlLeft = (LinearLayout) findViewById(R.id.ll_left);
        mLlCenter = (LinearLayout) findViewById(R.id.ll_center);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        head_img = (CircleImageView) findViewById(R.id.head_img);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        // The default back listener goes to whichever of ll_left, back_iv or left_tv the inflated
        // layout shows at this moment; if neither the icon nor the left text is visible yet,
        // nothing is attached.
        setLeftOnClickListener(onClickListener);
        fixImmersion();
    }

    /**
     * 修复沉浸式主题
     */
    private void fixImmersion() {
        // ivStatus starts collapsed; only the light theme below Marshmallow gives it a height
        // again.
        ivStatus.getLayoutParams().height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusHeight = getStatusBarHeight();
            // The title area adds the status bar height to its own so its content sits below the
            // translucent status bar; for example, a 144px bar with a 72px status bar becomes
            // 216px.
            title_re.getLayoutParams().height += statusHeight;
            fixTheme();
        }
    }

    /**
     * 修复主题
     */
    private void fixTheme() {
        // On Marshmallow and later the light theme requests dark status bar icons, a flag added in
        // API 23. Below that level ivStatus is sized to statusHeight instead.
        if (THEME_LIGHT.equals(mTheme)) {
            //亮色主题，白色背景，黑色字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // statusHeight is 0 below KitKat, so on those versions ivStatus stays collapsed
                // even in the light theme.
                ivStatus.getLayoutParams().height = statusHeight;
            }
        } else {
            //深色主题，黑色背景，白色字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // The dark theme below Marshmallow collapses ivStatus again, undoing an earlier
                // light theme.
                ivStatus.getLayoutParams().height = 0;
            }
        }
    }


    /**
     * 设置主题,可多次设置，以最后一次的为准
     *
     * @param theme
     */
    public void setTheme(String theme) {
        // Runs on every SDK level, unlike fixImmersion. The latest call wins because fixTheme
        // resets ivStatus height or the decor view's system UI flags each time.
        this.mTheme = theme;
        fixTheme();
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent, which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 或者状态亭，效果图中使用到自定义actionbar时可以使用该方法得到相应高度，以方便界面调整
     *
     * @return
     */
    public int getStatusHeight() {
        return statusHeight;
    }

    /**
     * 开启返回按钮
     *
     * @param activity bt back
     */
    public void setBackIconEnable(Activity activity) {
        // The default back listener finishes the activity stored here; without this call, back
        // clicks do nothing.
        mActivity = activity;
        left_iv.setVisibility(VISIBLE);
    }

    /**
     * 设置标题详情
     *
     * @param text
     */
    public void setTitle(String text) {
        setCenterTitle(text);
    }

    /**
     * 隐藏左边按钮
     *
     * @param isLeftBtnHide
     */
    public void setLeftBtnHide(boolean isLeftBtnHide) {
        // Toggles the whole ll_left container, including any views added with addLeftView.
        if (isLeftBtnHide) mLlLeft.setVisibility(View.GONE);
        else mLlLeft.setVisibility(View.VISIBLE);
    }

    public void setLeftText(String text) {
        left_tv.setVisibility(VISIBLE);
        left_tv.setText(text);
    }

    public void setLeftTextSize(float textSize) {
        left_tv.setTextSize(textSize);
    }

    /**
     * color is a color resource id resolved through getResources, not an ARGB value.
     */
    public void setLeftTextColor(int color) {
        left_tv.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置居中文本
     *
     * @param text
     */
    public void setCenterTitle(String text) {
        title_tv.setVisibility(VISIBLE);
        title_tv.setText(text);
    }

    /**
     * 设置背景是否为白色
     *
     * @param isWhiteground
     */
    public void whitegroundAble(boolean isWhiteground) {
        // Besides setting colors, this records the theme and reruns fixTheme so the status bar
        // style follows. Views added later through addXxxViewDefault get the matching text color;
        // views added before keep theirs.
        if (isWhiteground) {
            setBackgGround(R.drawable.title_top_light);
            setLeftBackground(getResources().getDrawable(R.drawable.pub_black_back_drawable));
            title_tv.setTextColor(getResources().getColor(R.color.public_color_text_dark));
            right_tv.setTextColor(getResources().getColor(R.color.public_color_text_dark));
            left_tv.setTextColor(getResources().getColor(R.color.public_color_text_dark));
            mTheme = THEME_LIGHT;
        } else {
            title_tv.setTextColor(getResources().getColor(R.color.public_color_white));
            right_tv.setTextColor(getResources().getColor(R.color.public_color_white));
            setLeftBackground(getResources().getDrawable(R.drawable.pub_white_back_drawable));
            left_tv.setTextColor(getResources().getColor(R.color.public_color_white));
            mTheme = THEME_DEFAULT;
        }
        fixTheme();
    }

    /**
     * 主页使用的白化背景
     *
     * @param isWhiteground
     */
    public void HomeWhitegroundAble(boolean isWhiteground) {
        // Passing false does nothing, and mTheme is never touched, so the status bar handling
        // keeps the previous theme.
        if (isWhiteground) {
            setBackgGround(R.color.public_color_transparent);
            title_tv.setTextColor(getResources().getColor(R.color.public_color_white));
            right_tv.setTextColor(getResources().getColor(R.color.public_color_white));
        }
    }


    /**
     * 设置头像
     *
     * @param drawable
     */
    public void setHeadImg(Drawable drawable) {
        // Hides both the back icon and the head image, then shows only the head image.
        setLeftImageVisibility(false);
        head_img.setVisibility(View.VISIBLE);
        head_img.setImageDrawable(drawable);
    }

    /**
     * 设置头像点击事件
     *
     * @param onClickListener
     */
    public void setHeadImageOnClickListener(OnClickListener onClickListener) {
        if (null != onClickListener) {
            head_img.setOnClickListener(onClickListener);
            title_tv.setOnClickListener(onClickListener);
        }
    }

    /**
     * 获取头像展示
     *
     * @return
     */
    public CircleImageView getHeadImageView() {
        // Calling this shows the head image with its drawable cleared and hides the back icon, so
        // callers load their picture into the returned view afterwards.
        setHeadImg(null);
        return head_img;
    }

    /**
     * 设置背景
     *
     * @param res
     */
    public void setBackgGround(int res) {
        // res may be a drawable or a color resource, since HomeWhitegroundAble passes a color; a
        // color resolves to a ColorDrawable.
        title_re.setBackground(getResources().getDrawable(res));
    }


    /**
     * Colors the title area title_re rather than this LinearLayout itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        title_re.setBackgroundColor(color);
    }


    public void setRightText(String text) {
        // Hides both right views first and then shows the text, so the text and the right icon are
        // exclusive here.
        setRightImageVisibility(false);
        right_tv.setText(text);
        right_tv.setVisibility(View.VISIBLE);
    }

    public TextView getRightTV() {
        return right_tv;
    }


    /**
     * 设置左侧图片是否显示
     *
     * @param bool
     */
    public void setLeftImageVisibility(boolean bool) {
        if (bool) {
            left_iv.setVisibility(VISIBLE);
            head_img.setVisibility(View.GONE);
        } else {
            left_iv.setVisibility(View.GONE);
            head_img.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧按钮是否显示
     *
     * @param bool
     */
    public void setRightImageVisibility(boolean bool) {
        // Both branches hide right_tv; true switches to the icon, and false leaves neither right
        // view showing.
        if (bool) {
            right_tv.setVisibility(View.GONE);
            right_iv.setVisibility(VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
            right_iv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧按钮是否显示
     *
     * @param bool
     */
    public void setRightImageVisibility1(boolean bool) {
        // Unlike setRightImageVisibility, false brings right_tv back, so the text and the icon
        // always alternate.
        if (bool) {
            right_tv.setVisibility(View.GONE);
            right_iv.setVisibility(VISIBLE);
        } else {
            right_tv.setVisibility(View.VISIBLE);
            right_iv.setVisibility(View.GONE);
        }
    }

    public void setRightViewPadding(int padding) {
        // The padding is given in dp and applies only to the right edge of right_iv; for example,
        // 8dp at density 2.0 gives 16px, and the cast truncates applyDimension's float.
        int pad2px = dp2px(padding);
        right_iv.setPadding(0, 0, pad2px, 0);
    }

    /**
     * 设置右侧图片点击事件
     *
     * @param listener
     */
    public void setRightImageOnClickListener(OnClickListener listener) {
        // Setting the listener also makes the icon visible; a null listener is ignored and changes
        // nothing.
        if (listener != null) {
            right_iv.setVisibility(View.VISIBLE);
            right_iv.setOnClickListener(listener);
        }
    }

    /**
     * Affects only right_iv_second and leaves its visibility alone; call
     * setRightIvSecondVisibility to show it.
     */
    public void setRightIvClickListener(OnClickListener listener) {
        if (listener != null) {
            right_iv_second.setOnClickListener(listener);
        }
    }

    public void setRightIvSecondBackgroud(int resId) {
        right_iv_second.setImageResource(resId);
    }

    /**
     * Passes View.VISIBLE, INVISIBLE or GONE through unchanged.
     */
    public void setRightIvSecondVisibility(int visibility) {
        right_iv_second.setVisibility(visibility);
    }

    /**
     * 设置文本点击事件
     *
     * @param listener
     */
    public void setRightTextViewOnClickListener(OnClickListener listener) {
        // Also forces right_tv visible, even if an earlier call hid it in favor of the icon.
        if (listener != null) {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setOnClickListener(listener);
        }
    }

    /**
     * 只有在单独拥有文本时使用
     *
     * @param listener
     */
    public void setRightTextViewOnClickListener1(OnClickListener listener) {
        // Same as setRightTextViewOnClickListener but keeps the current visibility of right_tv.
        if (listener != null) {
            right_tv.setOnClickListener(listener);
        }
    }


    /**
     * 设置左侧点击事件
     *
     * @param listener
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        // The target depends on visibility at call time: the ll_left container when both views are
        // shown, otherwise the single visible view. Call this after showing the left views,
        // because a later visibility change does not move the listener.
        if (listener != null) {
            if (left_iv.getVisibility() == VISIBLE && left_tv.getVisibility() == VISIBLE) {
                mLlLeft.setOnClickListener(listener);
            } else if (left_iv.getVisibility() == VISIBLE) {
                left_iv.setOnClickListener(listener);
            } else if (left_tv.getVisibility() == VISIBLE) {
                left_tv.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置侧文字点击事件
     *
     * @param listener
     */
    public void setLeftTextOnClickListener(OnClickListener listener) {
        // Attaches to both views regardless of visibility, replacing the default back listener on
        // back_iv.
        if (listener != null) {
            left_iv.setOnClickListener(listener);
            left_tv.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧图标并显示
     *
     * @param bitmap
     */
    public void setRightBackground(Drawable bitmap) {
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageDrawable(bitmap);
    }

    /**
     * 设置左侧按钮背景
     */
    public void setLeftBackground(Drawable drawable) {
        // Changes only the image and leaves the visibility as it is.
        left_iv.setImageDrawable(drawable);
    }

    /**
     * 根据dp值转化成px值
     *
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // Scales by the display density; for example, 10dp at density 3.0 gives 30px.
        float res = dp;
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, res, metrics);

    }

    /**
     * 添加自定义的 ActionButton
     *
     * @param view
     */
    public void addCenterView(View view) {
        // Views are appended after the container's existing children without styling; the Default
        // variant applies theme styling first.
        mLlCenter.addView(view);
    }

    public void addCenterViewDefault(View view) {
        fixThemeView(view);
        addCenterView(view);
    }

    /**
     * 添加自定义的 ActionButton
     *
     * @param view
     */
    public void addLeftView(View view) {
        mLlLeft.addView(view);
    }

    /**
     * Adds to rl_content alongside its current children; nothing is removed first.
     */
    public void repleceContentView(View view, ViewGroup.LayoutParams layoutParams) {
        rlContent.addView(view, layoutParams);
    }

    public void addLeftViewDefault(View view) {
        fixThemeView(view);
        addLeftView(view);
    }

    /**
     * 添加自定义的 ActionButton
     *
     * @param view
     */
    public void addRightView(View view) {
        mLlRight.addView(view);
    }

    public void addRightViewDefault(View view) {
        fixThemeView(view);
        addRightView(view);
    }


    /**
     * 适配主题,使view有正确的显色
     *
     * @param view
     */
    private void fixThemeView(View view) {
        // Sets horizontal padding of dip2px(8) on each side and wrap-width, full-height
        // LinearLayout.LayoutParams, which replace any params the caller set.
        int dp8 = UIUtils.dip2px(8);
        view.setPadding(dp8, 0, dp8, 0);
        view.setClickable(true);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // ImageView is checked first. Any TextView subclass, such as a Button, gets 17sp centered
        // text colored from mTheme as it stands at the time of the call.
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextSize(17f);
            ((TextView) view).setGravity(Gravity.CENTER);
            if (THEME_LIGHT.equals(mTheme)) {
                //亮色主题，白色背景，黑色字体
                ((TextView) view).setTextColor(view.getResources().getColor(R.color.public_color_text_dark));
            } else {
                //深色主题，黑色背景，白色字体
                ((TextView) view).setTextColor(view.getResources().getColor(R.color.public_color_white));
            }
        }
    }


    public String getTheme() {
        return this.mTheme;
    }
}
