package com.prirara.publiclib.base;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

/**
 * Base of the app's Moxy presenters; the view is reached through getViewState().
 */
public abstract class BasePresenter<V extends MvpView> extends MvpPresenter<V> {
}
