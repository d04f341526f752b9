/*
 * Collects a loan amount, an age and several choices, then opens RecommendResultActivity with them
 * as Intent extras. Each choice TextView opens a bottom sheet built from a string array.
 * Single-choice picks write the item text into the view; for fastest time and loan term they also
 * store the picked position in a field. Personal aptitude uses a multi-choice sheet whose cancel
 * and confirm views are routed back to this class's onClick, and its working list becomes the
 * confirmed list only on confirm. Every sheet is stored in mBottomSheetDialog, so dismiss calls
 * act on the most recently shown one.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.support.annotation.ArrayRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.BottomViewAdapter;
import com.alleno.suibianjie.one.adapter.MultiChoiceListAdapter;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PreciseRecommendActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PreciseRecommendActivit";
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Replaced by each showDialog or showMultiChoiceDialog call; item callbacks, cancel and
     * confirm all dismiss whatever sheet this holds at that time.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private EditText mEtLoanMoney;
    private EditText mEtUserAge;
    private TextView mTvJob;
    private TextView mTvCreditInfo;
    private TextView mTvPersonalAptitude;
    private TextView mTvFastestTime;
    private TextView mTvLoanTerm;
    /**
     * Position of the chosen item as text, so the third item gives "2"; it stays "0" until a pick
     * is made.
     */
    private String mFastestTime = "0";
    private String mLoanTerm = "0";
    private Button compeleteBtn;
    /**
     * Confirmed aptitude choices. Null until the first confirm, then handed to the multi-choice
     * adapter so earlier choices appear checked.
     */
    private List<String> mPersonalAptitudeList;
    /**
     * Working selection for the open multi-choice sheet; tv_confirm alone copies it into the
     * confirmed list.
     */
    private List<String> mTempCheckedList;
    private AlertDialog alertDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_precise_recommend;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mEtLoanMoney = (EditText) findViewById(R.id.et_loan_money);
        mEtUserAge = (EditText) findViewById(R.id.et_user_age);
        mTvJob = (TextView) findViewById(R.id.tv_job_info);
        mTvCreditInfo = (TextView) findViewById(R.id.tv_credit_status);
        mTvPersonalAptitude = (TextView) findViewById(R.id.tv_personal_aptitude);
        mTvFastestTime = (TextView) findViewById(R.id.tv_fastest_time);
        mTvLoanTerm = (TextView) findViewById(R.id.tv_loan_term);
        compeleteBtn = (Button) findViewById(R.id.btn_precise_complete);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mTvJob.setOnClickListener(this);
        mTvCreditInfo.setOnClickListener(this);
        mTvPersonalAptitude.setOnClickListener(this);
        mTvFastestTime.setOnClickListener(this);
        mTvLoanTerm.setOnClickListener(this);
        compeleteBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("填写资料");
    }


    /**
     * 检查用户填写的信息是否合法
     */
    private void checkFillInInfo() {
        // All inputs are trimmed text. Only amount and age are checked; job and credit status are
        // sent as whatever text their views currently show.
        String limit = mEtLoanMoney.getText().toString().trim();
        String age = mEtUserAge.getText().toString().trim();
        String job = mTvJob.getText().toString().trim();
        String creditStatus = mTvCreditInfo.getText().toString().trim();
        String pers = mTvPersonalAptitude.getText().toString().trim();

        if (TextUtils.isEmpty(limit)) {
            ToastUtils.showToast("请填写贷款金额");
            return;
        }
        // The amount must be at least 100: "99" shows a toast and stops, while "100" passes on to
        // the age check.
        if (Integer.parseInt(limit) < 100) {
            ToastUtils.showToast("贷款金额必须≥100");
            return;
        }
        // Age is only checked for being non-empty; any number is accepted.
        if (TextUtils.isEmpty(age)) {
            ToastUtils.showToast("请填写您的年龄");
            return;
        }
        String personal;
        // The placeholder that tv_confirm sets for an empty selection is sent as an empty string
        // instead of as a choice.
        if (pers.equals("未选择")) {
            personal = "";
        } else {
            personal = pers;
        }
        // The keys and types here must match what RecommendResultActivity reads: limit and age as
        // int extras, the rest as strings.
        Intent intent = new Intent(PreciseRecommendActivity.this, RecommendResultActivity.class);
        intent.putExtra("limit", Integer.parseInt(limit));
        intent.putExtra("age", Integer.parseInt(age));
        intent.putExtra("job", job);
        intent.putExtra("creditStatus", creditStatus);
        intent.putExtra("personal", personal);
        intent.putExtra("fastLoanTime", mFastestTime);
        intent.putExtra("deadline", mLoanTerm);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the form views and also the multi-choice sheet's cancel and confirm
        // views, which showMultiChoiceDialog registers with this.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_job_info:
                showDialog(R.array.job_info, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        mTvJob.setText(item);
                        // The sheet is dismissed through the field, which still refers to the
                        // sheet that showDialog just opened for this pick.
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_credit_status:
                showDialog(R.array.credit_info, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        mTvCreditInfo.setText(item);
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_personal_aptitude:
                showMultiChoiceDialog(R.array.personal_aptitude, new MultiChoiceListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, List<String> checkedList) {
                        // Records only the adapter's latest checked list; the sheet stays open
                        // until cancel, confirm or a touch outside.
                        mTempCheckedList = checkedList;
                    }
                });
                break;
            case R.id.tv_fastest_time:
                showDialog(R.array.fastest_time, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        mTvFastestTime.setText(item);
                        // The position in the fastest_time array is what gets sent, not the label.
                        mFastestTime = "" + position;
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_loan_term:
                showDialog(R.array.loan_term, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        mTvLoanTerm.setText(item);
                        mLoanTerm = "" + position;
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_precise_complete:
                checkFillInInfo();
                break;
            case R.id.tv_cancel:
                // Cancelling leaves the confirmed list untouched, and the next open restarts the
                // working list from it.
                mBottomSheetDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // mTempCheckedList starts as a copy of the confirmed list when the dialog opens and
                // then holds the last list the adapter reported.
                Log.i(TAG, "确定选中了:"+mTempCheckedList.toString());
                mPersonalAptitudeList = mTempCheckedList;
                String aptitude = "";
                // Joins with commas and no trailing comma: ["A","B","C"] gives "A,B,C", a single
                // item gives "A", and an empty list gives "", which shows the placeholder.
                for (int i = 0; i < mPersonalAptitudeList.size(); i++) {
                    String apt = mPersonalAptitudeList.get(i);
                    if (i == mPersonalAptitudeList.size() - 1) {
                        aptitude += apt;
                    } else {
                        aptitude += (apt+",");
                    }
                }
                if (!TextUtils.isEmpty(aptitude)) {
                    mTvPersonalAptitude.setText(aptitude);
                } else {
                    mTvPersonalAptitude.setText("未选择");
                }
                mBottomSheetDialog.dismiss();
                break;
        }
    }

    /**
     * Builds a fresh adapter, content view and sheet on each call from the string array resId, and
     * hands the caller's listener to the adapter so that a tap on an item reaches it.
     */
    public void showDialog(@ArrayRes int resId, BottomViewAdapter.OnItemClickListener listener) {
        BottomViewAdapter adapter = new BottomViewAdapter(this, CommonUtils.getStringList(resId));
        View main = LayoutInflater.from(this).inflate(R.layout.dialog_choose_bottom, null);
        // Gives full-size layout params to the inflated root, which was inflated without a parent.
        main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = (RecyclerView) main.findViewById(R.id.rv_dialog_chooselist);
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        // A touch outside closes the sheet without any item callback, leaving the view text and
        // the stored position unchanged.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
    }

    public void showMultiChoiceDialog(@ArrayRes int resId, MultiChoiceListAdapter.OnItemClickListener listener) {
        // The confirmed list, which is null on the first open, is passed so the adapter can show
        // what was already chosen.
        MultiChoiceListAdapter adapter = new MultiChoiceListAdapter(this, CommonUtils.getStringList(resId), mPersonalAptitudeList);
        // Confirming without a tap keeps the confirmed selection.
        mTempCheckedList = mPersonalAptitudeList == null ? new ArrayList<String>() : new ArrayList<>(mPersonalAptitudeList);
        View main = LayoutInflater.from(this).inflate(R.layout.dialog_multichoice_bottom, null);
        main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = (RecyclerView) main.findViewById(R.id.rv_dialog_chooselist1);
        TextView tv_cancel = (TextView)main.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView)main.findViewById(R.id.tv_confirm);
        // Cancel and confirm go to this class's onClick, which handles the tv_cancel and
        // tv_confirm cases.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        // Closing by a touch outside skips tv_confirm, so changes in the working list are dropped
        // as they are on cancel.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
    }
}
