package com.ralsatia.kexiaobaorobotp2p.ui.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The chat tab's page in CommonFragment's pager. It stays empty: the chat tab never shows its
 * page, CommonFragment opens the chat screen (IMMessageActivity) instead.
 */
public class GalleryFragmentNull extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
