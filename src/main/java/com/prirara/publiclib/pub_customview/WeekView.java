/*
 * Keeps seven weekday checkboxes in step with a seven-character '0'/'1' string, with Sunday at
 * index 0 and Saturday at index 6. onCheckedChanged recolors the toggled box, writes its character
 * into weekState and passes the whole string to the listener unless flag is set. setWeekState sets
 * flag, checks the boxes from a string, then sends one notification itself. isChange compares the
 * live characters with the last string that setWeekState accepted.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.prirara.publiclib.R;

import java.util.Arrays;

/**
 * 星期选择
 */
public class WeekView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * 为 true 时，勾选变化不回调监听
     */
    boolean flag;

    /**
     * Checked boxes get white text and unchecked boxes get gray text; each box's state is mirrored
     * into weekState.
     */
    CheckBox monCb, tueCb, wedCb, thuCb, friCb, satCb, sunCb;

    private CheckBox[] boxes;

    /**
     * Live state: index 0 is Sunday and 1 to 6 are Monday to Saturday, written only by
     * onCheckedChanged.
     */
    private char[] weekState = {'0', '0', '0', '0', '0', '0', '0'};
    /**
     * Baseline for isChange, replaced by each accepted setWeekState call.
     */
    private char[] initWeekState = {'0', '0', '0', '0', '0', '0', '0'};


    public WeekView(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Every constructor inflates the layout and creates boxes, which setWeekState and
     * onCheckedChanged rely on.
     */
    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        // Attaching to this layout returns the WeekView itself, so the lookups below search its
        // new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_week_checked, this, true);
        monCb = view.findViewById(R.id.mon_cb);
        monCb.setOnCheckedChangeListener(this);
        tueCb = view.findViewById(R.id.tue_cb);
        tueCb.setOnCheckedChangeListener(this);
        wedCb = view.findViewById(R.id.wed_cb);
        wedCb.setOnCheckedChangeListener(this);
        thuCb = view.findViewById(R.id.thu_cb);
        thuCb.setOnCheckedChangeListener(this);
        friCb = view.findViewById(R.id.fri_cb);
        friCb.setOnCheckedChangeListener(this);
        satCb = view.findViewById(R.id.sat_cb);
        satCb.setOnCheckedChangeListener(this);
        sunCb = view.findViewById(R.id.sun_cb);
        sunCb.setOnCheckedChangeListener(this);
        // Sunday comes first so boxes[i] lines up with weekState[i]; setWeekState indexes boxes by
        // string position and depends on this order.
        boxes = new CheckBox[]{sunCb, monCb, tueCb, wedCb, thuCb, friCb, satCb};
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean bChecked) {
        // Boxes are told apart by id, so each one needs a distinct id in the layout; bChecked and
        // isChecked agree here.
        if (buttonView.getId() == monCb.getId()) {
            if (monCb.isChecked()) {
                monCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                monCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            // Monday maps to index 1.
            weekState[1] = bChecked ? '1' : '0';
        } else if (buttonView.getId() == tueCb.getId()) {
            if (tueCb.isChecked()) {
                tueCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                tueCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            weekState[2] = bChecked ? '1' : '0';
        } else if (buttonView.getId() == wedCb.getId()) {
            if (wedCb.isChecked()) {
                wedCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                wedCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            weekState[3] = bChecked ? '1' : '0';
        } else if (buttonView.getId() == thuCb.getId()) {
            if (thuCb.isChecked()) {
                thuCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                thuCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            weekState[4] = bChecked ? '1' : '0';
        } else if (buttonView.getId() == friCb.getId()) {
            if (friCb.isChecked()) {
                friCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                friCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            weekState[5] = bChecked ? '1' : '0';
        } else if (buttonView.getId() == satCb.getId()) {
            if (satCb.isChecked()) {
                satCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                satCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            weekState[6] = bChecked ? '1' : '0';
        } else if (buttonView.getId() == sunCb.getId()) {
            if (sunCb.isChecked()) {
                sunCb.setTextColor(getResources().getColor(R.color.public_color_white));
            } else {
                sunCb.setTextColor(getResources().getColor(R.color.public_color_gray_text));
            }
            // Sunday maps to index 0, matching the first slot of boxes.
            weekState[0] = bChecked ? '1' : '0';
        }

        // Suppressed while setWeekState runs, so loading a string gives one callback instead of
        // one per changed box.
        if (!flag && wcl != null) {
            wcl.onWeekViewChange(getWeekState());
        }
    }

    /**
     * 周的状态为字符串（0代表关， 1代表开）<br>
     * <br>
     * 例如： 当数据为0110011时： 周一 周二 与 周五 周六 打开 <br>
     * 当数据为0000011时： 周五 周六 打开
     */
    public void setWeekState(String weekInfo) {
        // Any length other than 7 is ignored with no change; a null string throws. Any character
        // other than '0' counts as checked.
        if (weekInfo.toCharArray().length != 7) {
            return;
        }
        flag = true;
        // The characters are stored as given: "0120000" keeps '2' here while weekState gets '1',
        // so isChange reports true right after loading.
        initWeekState = weekInfo.toCharArray();
        for (int i = 0; i < initWeekState.length; i++) {
            setChecked(boxes[i], initWeekState[i] != '0');
        }
        // flag is still true, so this only checks for a listener, and it fires even when no box
        // changed.
        if (flag && wcl != null) {
            wcl.onWeekViewChange(getWeekState());
        }
        flag = false;
    }

    private void setChecked(CheckBox box, boolean check) {
        box.setChecked(check);
        // The color is set here too, because setChecked with an unchanged state does not call
        // onCheckedChanged.
        box.setTextColor(check ? getResources().getColor(R.color.public_color_white) : getResources().getColor(R.color.public_color_gray_text));
    }

    /**
     * 返回UI上面的 选中情况
     */
    public String getWeekState() {
        // Returns, for example, "1000001" when Sunday and Saturday are checked.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < weekState.length; i++) {
            builder.append(weekState[i]);
        }
        return builder.toString();
    }

    /**
     * 状态是否改变
     */
    public boolean isChange() {
        // Before any setWeekState call both arrays are all '0', so this stays false until a box is
        // checked.
        String currentState = Arrays.toString(weekState);
        String initState = Arrays.toString(initWeekState);
        return !currentState.equals(initState);
    }

    /**
     * Single listener; null turns off notifications.
     */
    WeekViewChangeListener wcl;

    public void setWeekViewChangeListener(WeekViewChangeListener wcl) {
        this.wcl = wcl;
    }

    public interface WeekViewChangeListener {
        void onWeekViewChange(String info);
    }
}
