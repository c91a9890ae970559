/*
 * Acts as a spinner: a text label that, on each call to show, opens or closes a PopupWindow
 * listing the strings given to setItem. Choosing a row notifies the OnItemSelectedListener, writes
 * the row text into the label and closes the popup. The isShow flag tracks whether the popup is
 * open. It is cleared by close and by the popup's dismiss callback. setItem must run before show,
 * because the list adapter and item clicks read the datas array.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_utils.UIUtils;

public class CustomSpinner extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView spinnerText;
    private float height;
    private float width;
    private OnItemSelectedListener listener;
    private PopupWindow popupWindow = null;
    private Context mContext;
    private boolean isShow;
    private String[] datas;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflates view_spinner_view into this layout with attachToRoot true. The returned view is
     * therefore this spinner, and spinner_text is looked up inside it.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_spinner_view, this, true);
        spinnerText = (TextView) view.findViewById(R.id.spinner_text);
        height = spinnerText.getHeight();
        width = spinnerText.getWidth();
    }

    public void setText(String text) {
        spinnerText.setText(text);
    }

    /**
     * The text is trimmed, so a label of "  A " reads back as "A".
     */
    public String getText() {
        return spinnerText.getText().toString().trim();
    }

    /**
     * defaultSelect must be a valid index into data; for {"A","B"} and 1, the label shows "B". The
     * array is kept by reference.
     */
    public void setItem(String[] data, int defaultSelect) {
        this.datas = data;
        setText(datas[defaultSelect]);
    }

    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        if (flag) {
            spinnerText.setTextColor(getResources().getColor(R.color.public_color_white));
        } else {
            spinnerText.setTextColor(getResources().getColor(R.color.public_color_white_disable));
        }
    }

    /**
     * Each opening inflates a new list and popup, dip2px(65) wide and dip2px(30) high per row, so
     * three rows give three times dip2px(30).
     */
    public void show() {   //下拉列表内容
        if (isShow) {
            isShow = false;
            close();
        } else {
            isShow = true;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_popup_window, null, false);
            ListView listView = (ListView) view.findViewById(R.id.dropdown_listView);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setAdapter(new CustomSpinnerListAdapter(mContext, datas));
            listView.setOnItemClickListener(this);
            System.out.println(listView.getCount());
            popupWindow = new PopupWindow(view, UIUtils.dip2px(65), UIUtils.dip2px(30) * listView.getCount());
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.public_color_transport_black));
            // Touching outside dismisses the popup without going through close. onDismiss must
            // therefore reset isShow so the next show call opens it again.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShow = false;
                }
            });
            // Lifts the popup from its drop-down spot by dip2px(32) per row plus one. With three
            // rows the y offset is minus four times dip2px(32).
            popupWindow.showAsDropDown(this, 0, -UIUtils.dip2px(32) * (listView.getCount() + 1));
        }
    }

    /**
     * With no popup open this does nothing. Otherwise it dismisses the window and drops it, so the
     * next show builds a new one.
     */
    public void close() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            isShow = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = datas[position];
        if (listener != null) {
            // The listener runs before the label changes, so getText inside itenSelected still
            // returns the previous choice.
            listener.itenSelected(position, text);
        }
        spinnerText.setText(text);
        close();
    }

    /**
     * Sets the label from datas by index without notifying the listener.
     */
    public void setitem(int position) {
        spinnerText.setText(datas[position]);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void itenSelected(int index, String mess);
    }

    class CustomSpinnerListAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        String[] mData;

        public CustomSpinnerListAdapter(Context context, String[] data) {
            mContext = context;
            this.mData = data;
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mData.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses a recycled row and its ListItemView holder from the tag, and inflates
         * item_spinner only when no view is passed in.
         */
        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            ListItemView listItemView = null;
            if (view == null) {
                view = this.inflater.inflate(R.layout.item_spinner, null);
                listItemView = new ListItemView();
                listItemView.tv = view.findViewById(R.id.address_content);
                view.setTag(listItemView);
            } else {
                listItemView = (ListItemView) view.getTag();
            }
            listItemView.tv.setText(mData[position]);
            return view;
        }
    }

    private static class ListItemView { // 自定义控件集合
        TextView tv;
    }
}
