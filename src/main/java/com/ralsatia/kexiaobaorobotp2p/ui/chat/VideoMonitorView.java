/*
 * Declares the operations a presenter can issue to the video monitor screen: call control,
 * messages, capture, loading indicator and video surface layout, all routed through
 * VideoMonitorView$$State.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import com.arellomobile.mvp.MvpView;

public interface VideoMonitorView  extends MvpView {
    void startCall(int type);

    void saveLastPicture();

    void showMsg(String msg);
    void showMsg(int id);

    void videoCall();
    void answerCall();
    void callEnd();
    void videoRefuse();

    void captureImage();
    void recordVideo();

    void showLoading();
    void hideLoading();

    void fullLanSurfaceView();
    void fullVerticalSurfaceView();
    void restoreLanSurfaceView();
}
