/*
 * Ties the terms-of-service view to a presenter that loads nothing and holds only the view and
 * context.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.ServerClauseContract;
import com.google.common.base.Preconditions;

/**
 *
 * 服务条款业务逻辑操作接口实现类
 */
public class ServerClausePresenter implements ServerClauseContract.Presenter {
    private final Context context;
    private final ServerClauseContract.View view;

    /**
     * Rejects a null view or context and hands itself to the view.
     */
    public ServerClausePresenter(@NonNull ServerClauseContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        this.view.setPresenter(this);
    }

    /**
     * Empty because this screen has nothing to request.
     */
    @Override
    public void start() {

    }

}
