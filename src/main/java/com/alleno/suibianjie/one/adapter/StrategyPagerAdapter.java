/*
 * Feeds banner images into a ViewPager, building a fresh padded ImageView for each page and
 * removing it when the page is destroyed. Each page shows banner_default until the banner's image
 * loads. A tap opens AllStrategyActivity and passes the banner's page address under web_page_url.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.one.util.DensityUtils;

import java.util.List;

/**
 * 攻略平台广告滚动栏的适配器
 */
public class StrategyPagerAdapter extends PagerAdapter {
    private final List<BannerInfo> mList;
    private final Context mContext;

    public StrategyPagerAdapter(Context context, List<BannerInfo> list){
        mContext = context;
        mList = list;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int finalPosition) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Padding is 9dp left and right, 6dp at the top and none at the bottom, converted to
        // pixels for the device density.
        view.setPadding(DensityUtils.dip2px(mContext,9.0F),DensityUtils.dip2px(mContext,6.0F),
                DensityUtils.dip2px(mContext,9.0F),0);
        view.setImageResource(R.drawable.banner_default);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null entry shows the default banner and opens nothing.
                if (mList.get(finalPosition) == null) {
                    return;
                }
                Intent intent = new Intent(mContext,AllStrategyActivity.class);
                intent.putExtra("web_page_url",mList.get(finalPosition).getBournUrl());
                mContext.startActivity(intent);
            }
        });
        // Only non-null banners start an image load.
        BannerInfo banner = mList.get(finalPosition);
        if (banner != null) {
            App.getInstance().getImageLoaderManager().load(view, R.drawable.banner_default, banner.getImgUrl(), 0);
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
