/*
 * The presenter fetches an apply-record list with or without a type string. The view shows
 * progress, a failure, or the list, which is a raw List with no element type.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

import java.util.List;

public interface ApplicationRecordContract {
    interface View extends BaseView<Presenter> {
        void showProgressBar();

        void hideProgressBar();

        void loadFail();

        void showApplyRecordList(List list);
    }

    interface Presenter extends BasePresenter {
        void getApplyRecordList();

        void getApplyRecordList(String type);
    }
}
