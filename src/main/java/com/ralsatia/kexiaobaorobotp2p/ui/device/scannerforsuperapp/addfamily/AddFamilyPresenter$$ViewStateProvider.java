/*
 * Supplies Moxy with the view state for AddFamilyPresenter: each call returns a new
 * AddFamilyView$$State that queues view commands and forwards them.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AddFamilyPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily.AddFamilyView$$State();
	}
}
