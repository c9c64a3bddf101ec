/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles kept in a parallel
 * list.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Indexed by the same positions as fragments; only the three-argument constructor sets it.
     */
    private List<String> titles;

    public BasePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public BasePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries for
        // getPageTitle to find one per page.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
