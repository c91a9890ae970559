/*
 * View callbacks for loading state, showing a list of URL strings, and text messages.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.gallery;

import com.arellomobile.mvp.MvpView;

import java.util.List;

public interface GalleryView extends MvpView {
    void showLoading();
    void hideLoading();
    void displayContent(List<String> urls);
    void showMsg(String msg);
}
