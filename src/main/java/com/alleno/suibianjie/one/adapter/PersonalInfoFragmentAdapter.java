/*
 * Supplies the fragments of a tabbed ViewPager from a caller's list and titles the pages from a
 * fixed array of three names.
 */
package com.alleno.suibianjie.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PersonalInfoFragmentAdapter extends FragmentPagerAdapter {
    private String[] tabTitles = new String[]{"个人信息", "身份信息", "资产信息"};
    private List<Fragment> mFragments;

    public PersonalInfoFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mFragments = list;
    }

    @Override
    public int getCount() {
        // The count follows the list, but getPageTitle indexes the three-entry title array, so a
        // list longer than three fails when titling its fourth page.
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
