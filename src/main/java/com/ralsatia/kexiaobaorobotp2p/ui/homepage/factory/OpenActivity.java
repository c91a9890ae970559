/*
 * Opens AlbumActivity and passes the payload as an extra under a key read from string resources.
 * The payload is cast to Serializable, so it must be Serializable or null, or the cast throws.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.factory;

import android.content.Context;
import android.content.Intent;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.AlbumActivity;

import java.io.Serializable;

public class OpenActivity<T> implements JumpPage<T> {

    @Override
    public void PerformClick(Context mContext, T t) {
        Intent intent = new Intent(mContext, AlbumActivity.class);
        intent.putExtra(mContext.getString(R.string.ximalaya_key), (Serializable) t);
        mContext.startActivity(intent);
    }
}
