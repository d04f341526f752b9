package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;

import com.alleno.suibianjie.one.R;

public class NewSupplementThirdFragment extends BaseFragment {
    /**
     * Attaches an empty arguments Bundle, so getArguments() returns non-null; nothing in this
     * class reads from it.
     */
    public static NewSupplementThirdFragment newInstance() {

        Bundle args = new Bundle();

        NewSupplementThirdFragment fragment = new NewSupplementThirdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_supplement_third;
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
