/*
 * Shows the fragment_new_supplement_third layout. When btn_third_next is tapped, it posts a
 * SupplementNewEvent with type "3" on the default EventBus. It keeps no state, and its data and
 * view setup do nothing.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.event.SupplementNewEvent;

import org.greenrobot.eventbus.EventBus;

public class NewSupplementThirdFragment extends BaseFragment {
    public static NewSupplementThirdFragment newInstance() {

        Bundle args = new Bundle();

        // The arguments bundle is empty and nothing reads it back.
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
        // The button is found through the activity's view tree, so the layout must already be
        // attached there when initEventListener runs. Each tap builds and posts a new event
        // object.
        mActivity.findViewById(R.id.btn_third_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplementNewEvent event = new SupplementNewEvent();
                event.setType("3");
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
