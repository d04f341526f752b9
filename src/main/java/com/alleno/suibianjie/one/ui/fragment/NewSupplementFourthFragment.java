/*
 * Last step of filling in profile details: it shows the done screen, and its button closes the
 * hosting activity, which ends the flow.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alleno.suibianjie.one.R;

/**
 * 完善信息第四步：审核完成
 */
public class NewSupplementFourthFragment extends BaseFragment {

    public static NewSupplementFourthFragment newInstance() {
        Bundle args = new Bundle();
        NewSupplementFourthFragment fragment = new NewSupplementFourthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_supplement_fourth;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEventListener() {
        mActivity.findViewById(R.id.btn_fourth_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity rather than removing the fragment, so the activity and
                // every fragment in it close together.
                mActivity.finish();
            }
        });
    }
}
