package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.SupplementNewContract;
import com.google.common.base.Preconditions;

/**
 * 完善信息（分步）
 */
public class SupplementNewPresenter implements SupplementNewContract.Presenter {
    private final SupplementNewContract.View view;
    private final Context context;

    public SupplementNewPresenter(@NonNull SupplementNewContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }
}
