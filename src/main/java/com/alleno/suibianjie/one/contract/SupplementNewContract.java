package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

/**
 * The view and presenter declare nothing beyond their base interfaces.
 */
public interface SupplementNewContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
