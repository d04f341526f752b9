/*
 * Collects a person's status details. Job, company type, working time, housing fund and social
 * insurance are each chosen from a bottom-sheet list, and monthly income is typed into a text
 * field. Each pick stores its list position through SPUtils and sets one of the code strings, and
 * the income text is saved on every change. getCurrentSelectInfo returns the five codes and the
 * current income text in one map under the same keys. A PersonalInfoEvent on the EventBus restores
 * the screen from a user record through writeBackUserInfo.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.BottomViewAdapter;
import com.alleno.suibianjie.one.model.UserPersonalInfo;
import com.alleno.suibianjie.one.model.event.PersonalInfoEvent;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 状态信息
 */

public class StatusInfoFragment extends BaseFragment implements View.OnClickListener,TextWatcher {
    private TextView mTv_job;
    private TextView mTv_company_type;
    private TextView mTv_work_time;
    private TextView mTv_continuous_provident;
    private TextView mTv_continuous_social;
    private EditText mEdit_income;
    private RelativeLayout mLayout_job;
    private RelativeLayout mLayout_company;
    private RelativeLayout mLayout_work_time;
    private RelativeLayout mLayout_provident;
    private RelativeLayout mLayout_social;
    private Button mBtnSave;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * "-1" marks an unset choice. Otherwise each code holds the picked list position as a string,
     * set by a pick or by writeBackUserInfo.
     */
    private String codeJob = "-1";
    private String codeWorkTime= "-1";
    private String codeCompany= "-1";
    private String codeProvident= "-1";
    private String codeSocial= "-1";
    /**
     * getCurrentSelectInfo overwrites this with the income text before putting it in the map, so
     * its "-1" start value never reaches the map.
     */
    private String codeIncome= "-1";
    private static final String TAG = "StatusInfoFragment";
    /**
     * Reused by every getCurrentSelectInfo call, which overwrites the same six keys and returns
     * the same instance.
     */
    private Map<String, String> currentSelectInfoMap;
    private UserPersonalInfo.UserInfoBean mUserInfo;
    /**
     * Copies from the last user record. Only writeBackUserInfo assigns them, and it uses them to
     * choose labels and income text.
     */
    private int job,monthlyIncome,companyType,workingTime,housingFund,socialInsurance;



    public static StatusInfoFragment newInstance() {

        Bundle args = new Bundle();

        StatusInfoFragment fragment = new StatusInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //得到当前选择的内容
    public Map<String, String> getCurrentSelectInfo() {
        // Income is taken as typed text while the other five entries are codes. For example, "
        // 5000 " puts "5000" under MONTHLY_INCOME. An empty field puts the trimmed text, which
        // differs from the "0" that onTextChanged stores in that case.
        codeIncome = mEdit_income.getText().toString().trim();

        currentSelectInfoMap.put("JOB",codeJob);
        currentSelectInfoMap.put("MONTHLY_INCOME",codeIncome);
        currentSelectInfoMap.put("COMPANY_TYPE",codeCompany);
        currentSelectInfoMap.put("WORKING_TIME",codeWorkTime);
        currentSelectInfoMap.put("HOUSING_FUND",codeProvident);
        currentSelectInfoMap.put("SOCIAL_INSURANCE",codeSocial);

        return currentSelectInfoMap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status_info;
    }

    /**
     * The fragment is itself the TextWatcher, so the three watcher methods below serve only the
     * income field.
     */
    @Override
    protected void initEventListener() {
        // 设置输入框的文字改变监听
        mEdit_income.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // The map is created here rather than in initView, so getCurrentSelectInfo depends on
        // initData having run.
        currentSelectInfoMap = new HashMap<>();
        // All five rows share onClick, which branches on the view id.
        mLayout_job.setOnClickListener(this);
        mLayout_work_time.setOnClickListener(this);
        mLayout_provident.setOnClickListener(this);
        mLayout_social.setOnClickListener(this);
        mLayout_company.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDetach. A PersonalInfoEvent delivered between the
        // two triggers writeBackUserInfo.
        EventBus.getDefault().register(this);
        // These lookups search the activity's view tree, so the ids must already be attached
        // there. initEventListener and initData dereference these fields and rely on this having
        // run first.
        mLayout_job = (RelativeLayout) mActivity.findViewById(R.id.layout_job);
        mTv_job = (TextView) mActivity.findViewById(R.id.tv_job);
        mEdit_income = (EditText) mActivity.findViewById(R.id.edit_income);
        mLayout_company = (RelativeLayout) mActivity.findViewById(R.id.layout_company);
        mTv_company_type = (TextView) mActivity.findViewById(R.id.tv_company_type);
        mLayout_work_time = (RelativeLayout) mActivity.findViewById(R.id.layout_work_time);
        mTv_work_time = (TextView) mActivity.findViewById(R.id.tv_work_time);
        mLayout_provident = (RelativeLayout) mActivity.findViewById(R.id.layout_provident);
        mTv_continuous_provident = (TextView) mActivity.findViewById(R.id.tv_continuous_provident);
        mLayout_social = (RelativeLayout) mActivity.findViewById(R.id.layout_social);
        mTv_continuous_social = (TextView) mActivity.findViewById(R.id.tv_continuous_social);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_job:

                // writeBackUserInfo later uses the stored position as an index into this same
                // dialog_job array. For example, pos 3 sets codeJob to "3" and stores JOB as 3,
                // which later shows stringArray1[3].
                showDialog(R.array.dialog_job, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        codeJob =  String.valueOf(pos);
                        mTv_job.setText(item);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"JOB",pos);
                    }
                });
                break;
            case R.id.layout_company:
                showDialog(R.array.dialog_company_type, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        codeCompany =  String.valueOf(pos);
                        mTv_company_type.setText(item);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"COMPANY_TYPE",pos);
                    }
                });
                break;
            case R.id.layout_work_time:
                showDialog(R.array.dialog_work_time, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        codeWorkTime =  String.valueOf(pos);
                        mTv_work_time.setText(item);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"WORKING_TIME",pos);
                    }
                });
                break;
            case R.id.layout_provident:
                // Housing fund and social insurance both list dialog_continuous, so one array and
                // one index rule serve both HOUSING_FUND and SOCIAL_INSURANCE.
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        codeProvident =String.valueOf(pos);
                        mTv_continuous_provident.setText(item);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"HOUSING_FUND",pos);
                    }

                });
                break;
            case R.id.layout_social:
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        codeSocial =String.valueOf(pos);
                        mTv_continuous_social.setText(item);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"SOCIAL_INSURANCE",pos);
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
    // 消息接受
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalInfoEvent event) {
        // MAIN thread mode runs this on the main thread, so the view updates in writeBackUserInfo
        // are allowed. An event without user info is ignored.
        mUserInfo = event.getUserInfo();
        if (mUserInfo != null){
            writeBackUserInfo();
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the view's trimmed text rather than s. An empty or all-blank field is stored as
        // "0" rather than removed. The setText in writeBackUserInfo also fires this, so a restored
        // income is saved again.
        String income = mEdit_income.getText().toString().trim();
        //当输入框中的数值不为空的时候
        if (!TextUtils.isEmpty(income)) {
            SPUtils.putValue(mContext,"MONTHLY_INCOME",income);
        } else {
            SPUtils.putValue(mContext,"MONTHLY_INCOME","0");
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * 显示底部弹框
     */
    public void showDialog(int arr,BottomViewAdapter.OnItemClickListener  onItemClickListener ) {
        // Builds a new bottom sheet on each call from string array resource arr, in a vertical
        // RecyclerView with dividers. The new dialog replaces mBottomSheetDialog, which the item
        // listeners use to dismiss it. The listener is attached after show().
        List<String> stringDatas = CommonUtils.getStringList(arr);

        BottomViewAdapter adapter = new BottomViewAdapter(mContext, stringDatas);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_bottom, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_dialog_chooselist);
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(contentView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        // Tapping outside closes the sheet without a pick, so the code, the label and the stored
        // value stay unchanged.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Copies the six values from mUserInfo and sets the five list codes. Income is left out of the
     * codes because getCurrentSelectInfo reads it from the field. Views are filled only for set
     * values: -1 marks an unset list choice, and 0 marks unset income. Any other list value is
     * used as an index into the dialog's array, so it must lie inside it.
     */
    public void writeBackUserInfo(){
        job = mUserInfo.getJob();
        monthlyIncome = mUserInfo.getMonthlyIncome();
        companyType = mUserInfo.getCompanyType();
        workingTime = mUserInfo.getWorkingTime();
        housingFund = mUserInfo.getHousingFund();
        socialInsurance = mUserInfo.getSocialInsurance();
        // The codes follow the restored choices, as a pick would set them.
        codeJob = String.valueOf(job);
        codeCompany = String.valueOf(companyType);
        codeWorkTime = String.valueOf(workingTime);
        codeProvident = String.valueOf(housingFund);
        codeSocial = String.valueOf(socialInsurance);

        String[] stringArray1 = CommonUtils.getStringArray(R.array.dialog_job);
        String[] stringArray2 = CommonUtils.getStringArray(R.array.dialog_company_type);
        String[] stringArray3 = CommonUtils.getStringArray(R.array.dialog_work_time);
        String[] stringArray4 = CommonUtils.getStringArray(R.array.dialog_continuous);

        if(-1 != job){
            mTv_job.setText(stringArray1[job]);
        }
        // Income 0 leaves the field unchanged, while 8000 shows "8000". The setText fires
        // onTextChanged, which stores that text under MONTHLY_INCOME.
        if(0 != monthlyIncome){
            mEdit_income.setText(monthlyIncome+"");
        }
        if(-1 != companyType){
            mTv_company_type.setText(stringArray2[companyType]);
        }
        if(-1 != workingTime){
            mTv_work_time.setText(stringArray3[workingTime]);
        }
        if(-1 != housingFund){
            mTv_continuous_provident.setText(stringArray4[housingFund]);
        }
        if(-1 != socialInsurance){
            // Uses stringArray4, the same dialog_continuous array as housing fund, matching the
            // list that the social insurance pick shows.
            mTv_continuous_social.setText(stringArray4[socialInsurance]);
        }
    }
}
