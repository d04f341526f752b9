package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

/**
 * The presenter loads the user's profile at start and submits the stored steps; the view shows the
 * audit step once they are saved.
 */
public interface SupplementNewContract {
    interface View extends BaseView<Presenter> {

        void showAudit();
    }

    interface Presenter extends BasePresenter {

        void submit();
    }
}
