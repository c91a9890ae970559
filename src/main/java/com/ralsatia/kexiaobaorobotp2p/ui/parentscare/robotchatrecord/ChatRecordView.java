package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * Callbacks from the chat record presenter. refreshList gets the day tab (1 six days ago to 7
 * today) and that day's records; refreshDataTime the server's current time.
 */
public interface ChatRecordView extends MvpView {
    void showLoading();

    void hideLoading();

    void showMsg(int errId);

    void showMsg(String errId);

    void refreshDataTime(String time);

    void refreshList(int lists, List<ChatRecordItem> list);
}
