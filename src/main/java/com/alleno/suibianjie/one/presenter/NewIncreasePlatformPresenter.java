/*
 * Wires a presenter to the new-platform view. The constructor checks the view and context for
 * null, hands itself to the view through setPresenter and takes the ServerHelper singleton. It
 * registers no server listener.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.NewIncreasePlatformContract;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;

/**
 * 新增平台
 */
public class NewIncreasePlatformPresenter implements NewIncreasePlatformContract.Presenter{
    private final NewIncreasePlatformContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public NewIncreasePlatformPresenter(@NonNull NewIncreasePlatformContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
    }

    @Override
    public void getNewIncreasePlatformData() {
        
    }


    @Override
    public void start() {

    }
}
