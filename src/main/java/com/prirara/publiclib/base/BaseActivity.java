package com.prirara.publiclib.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the library's and the app's plain activities: after setContentView a subclass calls
 * init(), which sets up the views and then the data.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected void init() {
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /** Shows the fragment in the container with this id; back returns to what was there. */
    public void replace(int id, android.support.v4.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(id, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /** Subclasses that listen to their own views' clicks override this. */
    @Override
    public void onClick(View v) {
    }
}
