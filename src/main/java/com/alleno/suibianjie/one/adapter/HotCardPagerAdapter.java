/*
 * Pages through groups of credit cards. Each ViewPager page inflates a layout holding a
 * RecyclerView that shows one group in a two-column grid through HomeCardAdapter. A card click
 * opens WebShowActivity with the card's application URL and its name as the page title.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.CreditCardInfo;
import com.alleno.suibianjie.one.ui.activity.WebShowActivity;

import java.util.List;

public class HotCardPagerAdapter extends PagerAdapter {
    private final List<List<CreditCardInfo>> mLists;
    private final Context mContext;

    public HotCardPagerAdapter(Context context, List<List<CreditCardInfo>> lists) {
        mContext = context;
        mLists = lists;
    }

    @Override
    public int getCount() {
        // One page per inner list; an empty outer list gives no pages.
        return mLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view and adapter are built per page, and destroyItem removes the view, so
        // nothing is reused between positions.
        View view = View.inflate(mContext, R.layout.viewpager_item_list, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_vp);
        HomeCardAdapter adapter = new HomeCardAdapter(mContext, mLists.get(position));
        adapter.setListener(new HomeCardAdapter.OnCreditCardClickListener() {
            @Override
            public void onItemClick(int position, CreditCardInfo data) {
                Intent intent = new Intent(mContext, WebShowActivity.class);
                intent.putExtra("web_page_url", data.getApplicationUrl());
                intent.putExtra("page_title", data.getCardName());
                mContext.startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv.setLayoutManager(gridLayoutManager);
        //关闭嵌套滑动
        rv.setNestedScrollingEnabled(false);
        container.addView(view);
        return view;
    }
}
