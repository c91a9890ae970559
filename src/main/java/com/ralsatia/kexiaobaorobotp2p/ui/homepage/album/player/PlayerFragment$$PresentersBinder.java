/*
 * Moxy presenter binding for PlayerFragment: it declares the fragment's single presenter field,
 * "presenter", as a LOCAL PlayerPresenter. The framework builds the presenter through
 * providePresenter and writes it into the fragment through bind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragment$$PresentersBinder extends PresenterBinder<PlayerFragment> {
    public class presenterBinder extends PresenterField<PlayerFragment> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, PlayerPresenter.class);
        }

        public void bind(PlayerFragment target, MvpPresenter presenter) {
            // The cast is safe only because providePresenter on the next lines always creates a
            // PlayerPresenter.
            target.presenter = (PlayerPresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(PlayerFragment target) {
            return new PlayerPresenter();
        }
    }

    /**
     * Returns a new list with the one field entry each time it is called.
     */
    public List<PresenterField<PlayerFragment>> getPresenterFields() {
        ArrayList<PresenterField<PlayerFragment>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }
}
