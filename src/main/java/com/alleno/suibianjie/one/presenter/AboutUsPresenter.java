/*
 * Presenter for the about-us view, with no logic of its own. The constructor throws
 * NullPointerException through checkNotNull if the view or context is null, then registers itself
 * with the view; start does nothing.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.AboutUsContract;
import com.google.common.base.Preconditions;

/**
 * 关于我们页面
 */

public class AboutUsPresenter implements AboutUsContract.Presenter{
    private final AboutUsContract.View view;
    private final Context context;


    public AboutUsPresenter(@NonNull AboutUsContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
