/*
 * Defines the two calls that refresh the home screen: scene data and the categorised content list.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.model.ApkInfoResponse;

import java.util.List;

public interface HomeIView extends MvpView {
    void refreshScene(Object sceneData);

    void refreshContent(List<ApkInfoResponse.ApkInfo.Data> dataList);
}
