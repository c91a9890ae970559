/*
 * Connects MusicActivity's list view and title bar fields to views found by id, either in the
 * activity's decor view or in a given root, and clears them again. Each lookup throws if the view
 * is missing or has the wrong type. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.music;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.TitleLayout;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    target.lvChooseMusicList = Utils.findRequiredViewAsType(source, R.id.lvChooseMusicList, "field 'lvChooseMusicList'", ListView.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tlTitle'", TitleLayout.class);
  }

  @Override
  public void unbind() {
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChooseMusicList = null;
    target.tlTitle = null;
  }
}
