/*
 * The presenter loads hot search words, and the view shows them as a list of strings.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView<Presenter> {
        void showHotWords(List<String> hotSearchWords);
    }
    interface Presenter extends BasePresenter {
        void loadHotSearchList();
    }
}
