/*
 * Pages a caller-supplied list of ready-made views in a ViewPager. A view is added to the
 * container when its page is created and removed when the page is destroyed. Page titles come from
 * a fixed two-entry array.
 */
package com.alleno.suibianjie.one.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AddCommentAdapter extends PagerAdapter {
    private List<View> viewList;
    // 标题的数据
    private String[] tabTitles = new String[]{
            "赞一下",
            "我要吐槽"
    };

    public AddCommentAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity comparison matches a page to its
        // view.
        return view == object;
    }
}
