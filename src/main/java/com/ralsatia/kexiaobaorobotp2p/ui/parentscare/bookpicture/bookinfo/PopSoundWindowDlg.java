/*
 * A full-width popup at the bottom of the screen that lists sound names from the caller's list.
 * Choosing a row hands the raw string to BookInfoActivity.setmSound and closes the popup. The
 * constructor casts its Activity to BookInfoActivity, so any other caller fails with a
 * ClassCastException. showPopupWindow toggles the popup: it opens when hidden and closes when
 * shown.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopSoundWindowDlg extends PopupWindow {

    private View conentView;
    private RecyclerView mRecycleView;
    private CommonAdapter<String> mCommonAdapter;
    /**
     * Kept so that a row click can report the chosen sound back to the activity that opened the
     * popup.
     */
    private BookInfoActivity mainActivity;
    /**
     * Replaced by the constructor's list, which is the one given to the adapter.
     */
    List<String> soundList = new ArrayList<String>();
    private List<String> list = new ArrayList<String>();

    public PopSoundWindowDlg(Activity context, List<String> mList) {
        mainActivity = (BookInfoActivity) context;
        this.soundList = mList;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(
                R.layout.popupwindowdlg_layout, null);
        // An alpha of 235 out of 255 leaves the background slightly translucent.
        conentView.getBackground().setAlpha(235);
        context.getWindowManager().getDefaultDisplay().getHeight();
        // The popup is as wide as the display, and its height wraps its content.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(conentView);
        setWidth(w);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background removes the default frame, and together with focusable and
        // outside-touchable settings it lets a touch outside close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.anim_pop_bottombar);
        initRecycleView(context);
        View btn = (View) conentView.findViewById(R.id.add_device_text);
        btn.setVisibility(View.GONE);
    }

    private void initRecycleView(Context context) {
        mRecycleView = (RecyclerView) conentView.findViewById(R.id.device_list_item);
        // If the layout has no list with this id, no adapter is attached and the popup opens
        // empty.
        if (mRecycleView != null) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mRecycleView.setHasFixedSize(true);
            (mCommonAdapter = new CommonAdapter<String>(context, new ArrayList<>(), R.layout.sound_list_item) {
                @Override
                public void convert(CommonViewHolder holder, String mList) {

                    // The "robot" key is shown under a fixed label, but a click still passes
                    // "robot" itself to setmSound.
                    if (mList.equals("robot"))
                        holder.setText(R.id.device_name, "原声");
                    else
                        holder.setText(R.id.device_name, mList);

                    // The current-device marker in the shared row layout is hidden because it has
                    // no meaning for sounds.
                    holder.getView(R.id.is_current_device).setVisibility(View.GONE);
                }
            }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(final View view, CommonViewHolder holder, String item, final int position) {
                    mainActivity.setmSound(item);
                    dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, CommonViewHolder holder, String item, int position) {
                    return false;
                }
            });
            mRecycleView.setAdapter(mCommonAdapter);
            mCommonAdapter.setList(soundList);
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // With BOTTOM gravity, the y offset lifts the popup above the bottom edge by the
            // anchor view's height.
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, parent.getHeight());
        } else {
            this.dismiss();
        }
    }

    private void initdata() {
        if (list == null) {
            list = new ArrayList<String>();
        }
        for (int i = 0; i < 2; i++) {
            if (i == 0)
                list.add("爸爸的声音");
            else if (i == 1)
                list.add("妈妈的声音");
        }
    }
}
