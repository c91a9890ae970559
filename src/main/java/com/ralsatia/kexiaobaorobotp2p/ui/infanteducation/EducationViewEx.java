/*
 * Declares the calls a presenter can make on the infant education screen: a message, showing and
 * hiding a loading indicator, failure and success signals for loading, playing and control, and
 * the lists to display.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.ui.model.CatsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;

import java.util.List;

public interface EducationViewEx extends MvpView {

    void showMsg(String msg);

    void showLoading();

    void hideLoading();

    void loadFail();

    void playFail();

    void playSuccess();

    void controlFail();

    void displayContent(List<CatsInfo> catsList);

    void displayHotRecommend(List<ContentsInfo> contents);

    void displayAudio(List<ContentsInfo> contents);

}
