package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;

/**
 * Each command is appended to the view-state queue and replayed in order to any view attached
 * later, except the click, seek and volume commands, which are not kept.
 */
@StateStrategyType(value = AddToEndStrategy.class)
public interface PlayerView extends MvpView {

    @StateStrategyType(SkipStrategy.class)
    public void clickPlaypause();

    @StateStrategyType(SkipStrategy.class)
    public void clickNext();

    @StateStrategyType(SkipStrategy.class)
    public void clickPrevious();

    @StateStrategyType(SkipStrategy.class)
    public void clickPlayMode();

    @StateStrategyType(SkipStrategy.class)
    public void volumeChange(int persentVolume);

    public void showPause();

    public void showPlay();

    public void showPlayMode(int playModel);

    void updatePlayInfo(Metadata metadata, int queueIndex);

    void updatePosition(int currentPosition, int totalDuration);

    @StateStrategyType(SkipStrategy.class)
    void seek(int progress);
}
