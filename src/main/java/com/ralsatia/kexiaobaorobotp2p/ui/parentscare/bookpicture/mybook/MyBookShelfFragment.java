package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.mybook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.BookPictureActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Page 0 of BookPictureActivity: the books put on the shelf by code (PRClien's books found by code).
 * A tap opens the book's info; a long tap enters delete mode, where taps mark books for deletion.
 */
public class MyBookShelfFragment extends Fragment {
    private GridView mGridView;
    private TextView mEmptyView;
    private boolean isEdit = false;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return getBooks().size();
        }

        @Override
        public BookItem getItem(int position) {
            return getBooks().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_book_shelf, parent, false);
            }
            BookItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.my_book_name)).setText(item.getBookName());
            convertView.findViewById(R.id.my_book_select).setVisibility(isEdit && item.isSelect() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    };

    private List<BookItem> getBooks() {
        List<BookItem> books = PRClien.getInstance() == null ? null : PRClien.getInstance().getmBookListByCodeList();
        return books == null ? new ArrayList<BookItem>() : books;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_book_shelf, container, false);
        mGridView = view.findViewById(R.id.my_book_grid);
        mEmptyView = view.findViewById(R.id.my_book_empty);
        mGridView.setEmptyView(mEmptyView);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, v, position, id) -> {
            BookItem item = getBooks().get(position);
            if (isEdit) {
                item.setSelect(!item.isSelect());
                mAdapter.notifyDataSetChanged();
            } else {
                PRClien.getInstance().setmBookItem(item);
                startActivity(new Intent(getActivity(), BookInfoActivity.class));
            }
        });
        mGridView.setOnItemLongClickListener((parent, v, position, id) -> {
            ((BookPictureActivity) getActivity()).refreshTabLayout(true);
            refreshListView(true);
            return true;
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    /** Redraws the shelf in or out of delete mode. */
    public void refreshListView(boolean isEdit) {
        this.isEdit = isEdit;
        if (mGridView != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 0 deletes every book, 1 only the marked ones; then the activity leaves delete mode. */
    public void deleteBookCmd(int type) {
        List<BookItem> books = getBooks();
        if (type == 0) {
            books.clear();
        } else {
            for (Iterator<BookItem> it = books.iterator(); it.hasNext(); ) {
                if (it.next().isSelect()) {
                    it.remove();
                }
            }
        }
        ((BookPictureActivity) getActivity()).deleteBookRefreshView();
    }
}
