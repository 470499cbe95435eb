/*
 * Pages through a caller-supplied list of fragments. The count is the list size, and getItem
 * returns the fragment at that position after clearing its arguments.
 */
package com.braratro.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ServiceItemMyPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> mFragments = new ArrayList<>();

    public ServiceItemMyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        // The constructor replaces the initial empty list with the caller's list, so later changes
        // the caller makes to that list show through.
        mFragments = fragmentList;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        fragment.setArguments(null);
        return fragment;
    }

}
