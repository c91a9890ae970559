/*
 * A selection widget that shows DataBean items in a three-column grid of icon plus label. Each
 * item swaps to its checked icon while selected. Tapping an item records its name in mSelected and
 * marks it as the only selected item. Tapping the last position also opens a text dialog whose
 * confirmed input renames an item and records that name. getSelect returns the recorded name, and
 * updateSelect restores a selection from a name.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RelationshipsSelectView extends LinearLayout {

    private RecyclerView recyclerView;
    private String mDialogTitle;
    private String mSelected;
    /**
     * The list backs the adapter built in init(). initData runs first so the adapter starts with
     * whatever it adds.
     */
    private List<DataBean> mList = new ArrayList<>();

    public RelationshipsSelectView(Context context) {
        super(context);
        init();
    }

    public RelationshipsSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelationshipsSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        initData();
        recyclerView = new RecyclerView(getContext());
        // Three columns, so items fill the grid row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        CommonAdapter<DataBean> mListAdapter = new CommonAdapter<DataBean>(getContext(), mList, R.layout.view_simple_image) {
            @Override
            public void convert(CommonViewHolder holder, DataBean data) {
                holder.setText(R.id.text, data.getName());
                // Choosing between the two drawable resource ids here is how the selected state
                // becomes visible. notifyDataSetChanged re-runs this for every row.
                if (data.isSelected())
                    holder.setImageResource(R.id.image, data.getCheckedBitmap());
                else
                    holder.setImageResource(R.id.image, data.getBitmap());
            }
        };
        recyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DataBean>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, DataBean dataBean, int position) {
                // The dialog opens without blocking, so the tapped item is saved and highlighted
                // under its current name right away. A confirmed input later renames it and saves
                // it again.
                if (position == mList.size() - 1) {
                    showInputDialog();
                }

                saveData(dataBean);
                updateSelectIcon(dataBean);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, DataBean dataBean, int position) {
                return false;
            }
        });
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setPadding(UIUtils.dip2px(2f), UIUtils.dip2px(2f), UIUtils.dip2px(2f), UIUtils.dip2px(2f));

        addView(recyclerView);
    }

    public void setDialogTitle(String mDialogTitle) {
        this.mDialogTitle = mDialogTitle;
    }

    private void showInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final TextInputEditText textInputEditText = new TextInputEditText(getContext());
        // Input is capped at 16 characters. The title is only set when setDialogTitle has supplied
        // a non-empty one.
        textInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        if (!TextUtils.isEmpty(mDialogTitle)) {
            builder.setTitle(mDialogTitle);
        }
        builder.setView(textInputEditText);
        builder.setPositiveButton(getContext().getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This handler always renames the item at index 8, the ninth entry, whichever
                // position opened the dialog. Blank input, as StringUtils.isBlank judges it,
                // returns before anything changes.
                DataBean dataBean = mList.get(8);
                String inputStr = textInputEditText.getText().toString();
                if (StringUtils.isBlank(inputStr)) {
                    return;
                }
                dataBean.setName(inputStr);
                recyclerView.getAdapter().notifyDataSetChanged();
                saveData(dataBean);
            }
        });
        // A null listener means cancel just dismisses the dialog and leaves the name and the
        // selection unchanged.
        builder.setNegativeButton(getContext().getString(R.string.public_cancell), null);
        builder.show();
    }


    private void updateSelectIcon(DataBean dataBean) {
        // Clearing every flag first keeps at most one item selected.
        for (DataBean data : mList) {
            data.setSelected(false);
        }

        dataBean.setSelected(true);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void saveData(DataBean dataBean) {
        mSelected = dataBean.getName();
    }

    public String getSelect() {
        return mSelected;
    }

    public void updateSelect(String text) {

        // Matches by exact name using equals. If names repeat, the last matching item in the list
        // wins.
        DataBean updateBean = null;
        for (DataBean data : mList) {
            data.setSelected(false);
            if (data.getName().equals(text)) updateBean = data;
        }

        // When no name matches, all flags have already been cleared and the method returns without
        // notifying the adapter. mSelected is not changed here in either case.
        if (updateBean == null) return;
        updateBean.setSelected(true);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void initData() {
    }


    /**
     * Holds one grid entry. bitmap and checkedBitmap are drawable resource ids for the unselected
     * and selected icons, and selected is toggled only through the outer view's selection methods.
     */
    private static class DataBean {
        private String name;
        private int bitmap;
        private boolean selected = false;
        private int checkedBitmap;

        private DataBean() {
        }

        private DataBean(String name, int bitmap, int checkedBitmap) {
            this.name = name;
            this.bitmap = bitmap;
            this.checkedBitmap = checkedBitmap;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBitmap() {
            return bitmap;
        }

        public void setBitmap(int bitmap) {
            this.bitmap = bitmap;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCheckedBitmap() {
            return checkedBitmap;
        }

        public void setCheckedBitmap(int checkedBitmap) {
            this.checkedBitmap = checkedBitmap;
        }
    }
}
