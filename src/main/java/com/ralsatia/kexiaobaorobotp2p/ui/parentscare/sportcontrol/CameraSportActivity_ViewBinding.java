/*
 * Binds mSportImg for CameraSportActivity, either from the window's decor view or from a given
 * root view. The lookup throws if the id is missing or the view is not a
 * DirectControlCiclrImageView. unbind clears the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class CameraSportActivity_ViewBinding implements Unbinder {
  private CameraSportActivity target;

  public CameraSportActivity_ViewBinding(CameraSportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraSportActivity_ViewBinding(CameraSportActivity target, View source) {
    this.target = target;

    target.mSportImg = Utils.findRequiredViewAsType(source, R.id.sport_action_control, "field 'mSportImg'", DirectControlCiclrImageView.class);
  }

  @Override
  public void unbind() {
    CameraSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSportImg = null;
  }
}
