/*
 * Supplies an endlessly scrolling banner ViewPager in one of two modes, chosen by the constructor.
 * With a BannerInfo list, each position builds a new ImageView that loads the banner image and
 * opens WebShowActivity on click. Without it, a fixed list of prebuilt ImageViews is cycled. Both
 * modes map the unbounded page position onto their list by remainder.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.ui.activity.WebShowActivity;

import java.util.List;

/**
 * 首页viewpager适配器
 */
public class HomeViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageView> mViewList;
    /**
     * Null selects the prebuilt-view mode in both instantiateItem and destroyItem.
     */
    private final List<BannerInfo> mList;


    public HomeViewPagerAdapter(Context context, List<BannerInfo> list) {
        mContext = context;
        mList = list;
    }

    public HomeViewPagerAdapter(Context context, List<ImageView> viewlist, List<BannerInfo> list) {
        mContext = context;
        mViewList = viewlist;
        mList = list;
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll practically without end; the real page is found from
        // position modulo list size.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages made from the BannerInfo list are removed; the prebuilt views are shared by
        // several positions and stay.
        if (mList != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = null;
        if (mList == null) {
            // For example, position 7 with 3 views gives index 1; the list must not be empty, or
            // the remainder throws ArithmeticException.
            int index = position % mViewList.size();
            if (index < 0) {
                index += mViewList.size();
            }
            imageView = mViewList.get(index);
        } else {
            int index = position % mList.size();
            if (index < 0) {
                index += mList.size();
            }
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.banner_default);
            App.getInstance().getImageLoaderManager().load(imageView, R.drawable.banner_default, mList.get(index).getImgUrl(), 0);
            // Copied into a local because index is reassigned and the anonymous listener can only
            // capture an effectively final value; the click opens the banner this page was built
            // from.
            int finalIndex = index;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebShowActivity.class);
                    intent.putExtra("web_page_url", mList.get(finalIndex).getBournUrl());
                    mContext.startActivity(intent);
                }
            });
        }
        // A view can have only one parent, and a reused prebuilt view may still be attached from
        // another position, so it is detached before addView, which would otherwise throw
        // IllegalStateException.
        ViewParent vp = imageView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }
}
