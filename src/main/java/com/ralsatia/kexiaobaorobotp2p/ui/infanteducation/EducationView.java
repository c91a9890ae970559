/*
 * Declares the callbacks a screen implements to receive results: a message, loading and failure
 * signals, plus five list displays that each carry a total page count and an item count.
 * EducationView$$State implements the interface to record each call and forward it to the attached
 * views.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import com.arellomobile.mvp.MvpView;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;

import java.util.List;

public interface EducationView extends MvpView {
    void showMsg(String msg);

    void showLoading();

    void hideLoading();

    void loadFail();

    void playFail();

    void playSuccess();

    void controlFail();

    void displayContent(List<TagInfo> tagList, int totalPage, int count);

    void displayXmlyContent(List<XmlyList> contentList, int totalPage, int count);

    void displayHotRecommend(List<ContentsInfo> hotList, int totalPage, int count);

    void displayHotRecommendNew(List<TagInfo> contentsList, int totalPage, int count);

    void displayAudio(List<ContentsInfo> albumList, int totalPage, int count);
}
