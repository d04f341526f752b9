/*
 * Pairs a view with a presenter for an evaluation form. The presenter loads tag names and sends
 * content with a sign source. The view shows the good and bad tag lists together, or closes
 * itself.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.TagNameInfo;

import java.util.List;

public interface AddEvaluationContract {
    interface View extends BaseView<Presenter> {
        void finishself();

        void showViewPagerRecycleView(List<TagNameInfo.CommentTagBean> good, List<TagNameInfo.CommentTagBean> bad);
    }

    interface Presenter extends BasePresenter {
        void loadTagName();

        void sendEvaluation(String content, String signSource);
    }
}
