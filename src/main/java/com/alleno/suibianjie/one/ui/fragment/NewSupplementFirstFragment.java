/*
 * Collects the user's name and ID number as the first step of filling in profile details. Both
 * fields are prefilled from SPUtils and checked when the next button is pressed. On valid input
 * the values are stored back under the same keys and a SupplementNewEvent of type "1" is posted on
 * the default EventBus. Nothing else happens here, so what follows is up to that event's
 * subscriber.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.event.SupplementNewEvent;
import com.alleno.suibianjie.one.util.IdCardUtil;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息第一步：姓名和身份证号
 */
public class NewSupplementFirstFragment extends BaseFragment {
    private EditText mEtName;
    private EditText mEtIdCard;

    public static NewSupplementFirstFragment newInstance() {
        Bundle args = new Bundle();
        NewSupplementFirstFragment fragment = new NewSupplementFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_supplement_first;
    }

    @Override
    protected void initView() {
        // Views are looked up through the activity, not the fragment's own view, so these ids must
        // exist in whatever the activity has on screen.
        mEtName = (EditText) mActivity.findViewById(R.id.et_supplement_name);
        mEtIdCard = (EditText) mActivity.findViewById(R.id.et_supplement_id);
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, since both fields are set there; a missing key reads
        // "", so trim never sees null.
        mEtName.setText(SPUtils.getValue(mContext, "USER_NAME").trim());
        mEtIdCard.setText(SPUtils.getValue(mContext, "ID_CARD_NO").trim());
    }

    @Override
    protected void initEventListener() {
        mActivity.findViewById(R.id.btn_first_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString().trim();
                String idCard = mEtIdCard.getText().toString().trim();
                // The name is checked first, so an empty name shows only its own toast even when
                // the ID is also wrong.
                if (StringUtil.isEmpty(name)) {
                    ToastUtils.showToast("请输入您的姓名");
                } else if (!IdCardUtil.isIdNum(idCard)) {
                    ToastUtils.showToast("请输入正确的身份证号码");
                } else {
                    // Stored trimmed under the same keys initData reads, so coming back to this
                    // step shows what was entered.
                    SPUtils.putValue(mContext, "USER_NAME", name);
                    SPUtils.putValue(mContext, "ID_CARD_NO", idCard);
                    SupplementNewEvent event = new SupplementNewEvent();
                    event.setType("1");
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
