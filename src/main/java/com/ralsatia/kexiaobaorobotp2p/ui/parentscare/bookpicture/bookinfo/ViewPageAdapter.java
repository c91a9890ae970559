package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookInfoItem;

import java.util.List;

/** The pages of a picture book, one text page per BookInfoItem; a tap on a page goes to the listener. */
public class ViewPageAdapter extends PagerAdapter {
    private List<BookInfoItem> mList;
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public ViewPageAdapter(List<BookInfoItem> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    public void setList(List<BookInfoItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(mList.get(position).getContent());
        page.setOnClickListener(v -> mListener.onItemClick(v, position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
