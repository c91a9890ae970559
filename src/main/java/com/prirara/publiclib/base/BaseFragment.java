package com.prirara.publiclib.base;

import android.support.v4.app.Fragment;

/**
 * Base of the library's and the app's plain fragments.
 */
public abstract class BaseFragment extends Fragment {
}
