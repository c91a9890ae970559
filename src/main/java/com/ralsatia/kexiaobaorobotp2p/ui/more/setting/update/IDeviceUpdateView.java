/*
 * Lists the calls a presenter can make on the view: show or hide loading, signal a data change,
 * and deliver an UpdateMission.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import com.arellomobile.mvp.MvpView;

public interface IDeviceUpdateView extends MvpView {

    void hideLoading();

    void notifyDateChange();

    /**
     * 设置下载的数据
     */
    void setData(UpdateMission data);

    void showLoading();
}
