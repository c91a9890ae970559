package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

/**
 * Each command is appended to the view-state queue and replayed in order to any view attached
 * later, including the click commands.
 */
@StateStrategyType(value = AddToEndStrategy.class)
public interface PlayerView extends MvpView {

    public void clickPlaypause();

    public void clickNext();

    public void clickPrevious();

    public void clickPlayMode();

    public void volumeChange(int persentVolume);

    public void showPause();

    public void showPlay();

    public void showPlayMode(int playModel);

    void updatePlayInfo(Metadata metadata, int queueIndex);

    void updatePosition(int currentPosition, int totalDuration);

    void seek(int progress);
}
