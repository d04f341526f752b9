/*
 * Base activity that hooks the view with id toolbar into the support action bar as soon as a
 * layout is set. It also lets subclasses turn the toolbar's navigation button into a back or close
 * control.
 */
package com.alleno.suibianjie.one.ui.guise.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alleno.suibianjie.one.R;

abstract public class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        getToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks the toolbar up once and caches it. If the layout has none, it returns null and leaves
     * the action bar alone.
     */
    public Toolbar getToolbar() {
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
            }
        }
        return mToolbar;
    }

    protected int statusBarColor() {
        return R.color.colorPrimary;
    }


    protected void setToolbarAsBack(View.OnClickListener onClickListener) {  // 设置toolbar左边为返回图标
        // Makes sure the lookup has run. The layout must contain the toolbar id, or the next line
        // throws.
        getToolbar();
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        mToolbar.setNavigationOnClickListener(onClickListener);
    }

    protected void setToolbarAsClose(View.OnClickListener onClickListener) {  // 设置toolbar左边为关闭图标
        getToolbar();
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(onClickListener);
    }
}
