/*
 * Second step of filling in profile details: the user picks a job from a bottom-sheet list and
 * types a monthly income. The job is kept as a list position in mJob, which only showJobDialog's
 * item callback sets. The next button checks both values, stores them in SPUtils under "JOB" and
 * "MONTHLY_INCOME", and posts a SupplementNewEvent of type "2". Nothing is prefilled, so a new
 * instance starts with no job chosen.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.BottomViewAdapter;
import com.alleno.suibianjie.one.model.event.SupplementNewEvent;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息第二步：职业和月收入
 */
public class NewSupplementSecondFragment extends BaseFragment {
    private TextView mTvJob;
    private EditText mEtIncome;
    /**
     * Position of the chosen job in R.array.dialog_job; -1 means none has been chosen yet, which
     * the next button rejects.
     */
    private int mJob = -1;

    public static NewSupplementSecondFragment newInstance() {
        Bundle args = new Bundle();
        NewSupplementSecondFragment fragment = new NewSupplementSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_supplement_second;
    }

    @Override
    protected void initView() {
        mTvJob = (TextView) mActivity.findViewById(R.id.tv_supplement_job);
        mEtIncome = (EditText) mActivity.findViewById(R.id.et_supplement_income);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEventListener() {
        mActivity.findViewById(R.id.rl_supplement_job).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJobDialog();
            }
        });
        mActivity.findViewById(R.id.btn_second_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String income = mEtIncome.getText().toString().trim();
                // The job is checked before the income, so with neither given only the job toast
                // shows; the income is only checked for being non-empty after trimming.
                if (mJob < 0) {
                    ToastUtils.showToast("请选择职业");
                } else if (TextUtils.isEmpty(income)) {
                    ToastUtils.showToast("请输入月收入");
                } else {
                    // Stored as an int position, so its meaning stays tied to the order of
                    // R.array.dialog_job.
                    SPUtils.putIntValue(mContext, "JOB", mJob);
                    SPUtils.putValue(mContext, "MONTHLY_INCOME", income);
                    SupplementNewEvent event = new SupplementNewEvent();
                    event.setType("2");
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    private void showJobDialog() {
        // A new dialog and adapter are built on each tap; the dialog is final so the item callback
        // can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        // Inflated with no parent because the BottomSheetDialog supplies the container in
        // setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_bottom, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_dialog_chooselist);
        BottomViewAdapter adapter = new BottomViewAdapter(mContext, CommonUtils.getStringList(R.array.dialog_job));
        adapter.setOnItemClickListener(new BottomViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                // The position and the label text are set together, so mJob and what the user sees
                // stay in step.
                mJob = position;
                mTvJob.setText(item);
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
    }
}
