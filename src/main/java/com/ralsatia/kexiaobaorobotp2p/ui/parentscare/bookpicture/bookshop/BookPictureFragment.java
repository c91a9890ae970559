package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookshop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsatia.kexiaobaorobotp2p.R;

/** Page 1 of BookPictureActivity, the book shop; the app has no shop request, so it shows its empty page. */
public class BookPictureFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_picture, container, false);
    }
}
