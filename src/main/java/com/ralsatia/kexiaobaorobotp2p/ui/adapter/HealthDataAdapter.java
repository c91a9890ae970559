package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The health-data pager: one page per family member, titled with the member's name. */
public class HealthDataAdapter extends FragmentStatePagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public HealthDataAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** Pages exist once both the titles and their fragments are there. */
    @Override
    public int getCount() {
        return Math.min(titles.size(), fragments.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
