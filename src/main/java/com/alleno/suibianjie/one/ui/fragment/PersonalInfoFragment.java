/*
 * Collects a person's basic details: name, phone, ID card number, city or address, marital status
 * and education. Text fields, a city picker activity and bottom-sheet lists supply these values.
 * Each edit or pick is saved at once through SPUtils under a fixed key, and the two list picks
 * also set the codeMarry and codeKnowledge strings. getCurrentSelectInfo gathers the current
 * screen values and those codes into one map under the same keys. A PersonalInfoEvent on the
 * EventBus fills the screen back from a user record through writeBackUserInfo.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.alleno.suibianjie.one.ui.activity.CityPickerActivity;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 个人基本信息
 */

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed to startActivityForResult for the city picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    private EditText mEdit_name;
    private EditText mEdit_phone;
    private TextView mTv_marry;
    private TextView mTv_knowledge;
    private EditText mEdit_ID;
    private EditText mEdit_city;
    private TextView mTvCity;
    private RelativeLayout mLayout_marry;
    private RelativeLayout mLayout_knowledge;
    private Button mBtnSave;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * "-1" means nothing has been chosen. Otherwise it holds the picked list position as a string,
     * set by a dialog pick or by writeBackUserInfo.
     */
    private String codeMarry = "-1";
    private String codeKnowledge = "-1";
    private static final String TAG = "PersonalInfoFragment";
    /**
     * Created once in initView and reused. Every getCurrentSelectInfo call overwrites the same six
     * keys and returns this same map instance, so a caller that keeps it will see later updates.
     */
    private Map<String, String> currentSelectInfoMap;
    private String address;
    private String userName;
    private String idCardNo;
    private String phone;
    private int maritalStatus;
    private int degree;
    /**
     * Only getCurrentSelectInfo assigns these, each time from the trimmed view text.
     */
    private String personalName,personalId,personalPhone,personalCity;
    /**
     * Holds the last non-null record delivered by onMessageEvent. writeBackUserInfo reads every
     * field from it.
     */
    private UserPersonalInfo.UserInfoBean mUserInfo;

    public static PersonalInfoFragment newInstance() {

        Bundle args = new Bundle();

        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //得到当前选择的内容
    public Map<String, String> getCurrentSelectInfo() {
        // Reads the live view text at call time, so it depends on initView having assigned the
        // views and created the map. Marital status and degree come from the codes, not the label
        // text. For example, picking the item at position 1 in the marital list puts "1" under
        // MARITAL_STATUS, and with no pick it stays "-1".
        personalName = mEdit_name.getText().toString().trim();
        personalId = mEdit_ID.getText().toString().trim();
        personalPhone = mEdit_phone.getText().toString().trim();
        personalCity = mTvCity.getText().toString().trim();

        currentSelectInfoMap.put("USER_NAME",personalName);
        currentSelectInfoMap.put("PHONE",personalPhone);
        currentSelectInfoMap.put("ID_CARD_NO",personalId);
        // ADD is taken from mTvCity, where a picked city and the written-back address are shown.
        currentSelectInfoMap.put("ADD",personalCity);
        currentSelectInfoMap.put("MARITAL_STATUS",codeMarry);
        currentSelectInfoMap.put("DEGREE",codeKnowledge);

        return currentSelectInfoMap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    /**
     * Four watchers save their field to SPUtils on every text change, reading the view's trimmed
     * text rather than the callback arguments. A field that is empty or only blanks is stored as a
     * single space, not removed. setText calls in writeBackUserInfo also fire these watchers, so
     * restored values are saved the same way.
     */
    @Override
    protected void initEventListener() {
        // 设置输入框的文字改变监听
        mEdit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userName = mEdit_name.getText().toString().trim();
                //当输入框中的数值不为空的时候
                if (!TextUtils.isEmpty(userName)) {
                    SPUtils.putValue(mContext,"USER_NAME",userName);

                } else {
                    SPUtils.putValue(mContext,"USER_NAME"," ");

                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userPhone = mEdit_phone.getText().toString().trim();
                //当输入框中的数值不为空的时候
                if (!TextUtils.isEmpty(userPhone)) {
                    SPUtils.putValue(mContext,"PHONE",userPhone);
                } else {
                    SPUtils.putValue(mContext,"PHONE"," ");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdit_ID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String idCard = mEdit_ID.getText().toString().trim();
                //当输入框中的数值不为空的时候
                if (!TextUtils.isEmpty(idCard)) {
                    SPUtils.putValue(mContext,"ID_CARD_NO",idCard);
                } else {
                    SPUtils.putValue(mContext,"ID_CARD_NO"," ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Text typed into mEdit_city goes to the same ADD key that a city pick writes, so
        // whichever changed last is what stays stored. getCurrentSelectInfo reads ADD from
        // mTvCity, not from this field.
        mEdit_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String addressJia = mEdit_city.getText().toString().trim();
                //当输入框中的数值不为空的时候
                if (!TextUtils.isEmpty(addressJia)) {
                    SPUtils.putValue(mContext,"ADD",addressJia);
                } else {
                    SPUtils.putValue(mContext,"ADD"," ");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        // The marital row, the degree row and the city label share onClick, which branches on the
        // view id.
        mLayout_marry.setOnClickListener(this);
        mLayout_knowledge.setOnClickListener(this);
        mTvCity.setOnClickListener(this);

    }
    @Override
    protected void initView() {
        // Registered here and unregistered in onDetach. A PersonalInfoEvent delivered between the
        // two triggers writeBackUserInfo.
        EventBus.getDefault().register(this);
        // These lookups search the activity's view tree, so the ids must already be attached there
        // when initView runs. initEventListener, initData and getCurrentSelectInfo all dereference
        // these fields, so they rely on this method having run first.
        mEdit_name = (EditText) mActivity.findViewById(R.id.edit_name);
        mEdit_phone = (EditText) mActivity.findViewById(R.id.edit_phone);
        mEdit_ID = (EditText) mActivity.findViewById(R.id.edit_ID);
        mEdit_city = (EditText) mActivity.findViewById(R.id.city_personal);
        mTv_marry = (TextView) mActivity.findViewById(R.id.tv_marry);
        mTv_knowledge = (TextView) mActivity.findViewById(R.id.tv_knowledge);
        mLayout_marry = (RelativeLayout) mActivity.findViewById(R.id.layout_marry);
        mLayout_knowledge = (RelativeLayout) mActivity.findViewById(R.id.layout_knowledge);
        mTvCity = (TextView) mActivity.findViewById(R.id.tv_city);
        currentSelectInfoMap = new HashMap<>();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked city updates mTvCity, which getCurrentSelectInfo reads, and the stored ADD value.
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            // A cancelled pick or a missing result intent leaves both the label and the stored ADD
            // value unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                mTvCity.setText(city);
                SPUtils.putValue(mContext,"ADD",city);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.tv_city:
                Intent city_intent = new Intent(mActivity, CityPickerActivity.class);
               // Started from the fragment, so the result comes back to this fragment's
               // onActivityResult with REQUEST_CODE_PICK_CITY.
               this.startActivityForResult(city_intent, REQUEST_CODE_PICK_CITY);
               break;
            case R.id.layout_marry:
                // writeBackUserInfo later uses the stored position as an index into this same
                // dialog_marry array, so a saved value maps back to the same label. For example,
                // pos 2 sets codeMarry to "2" and stores int 2, which later shows stringArray1[2].
                showDialog(R.array.dialog_marry, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        mTv_marry.setText(item);
                        codeMarry = String.valueOf(pos);
                        // mBottomSheetDialog holds the dialog that showDialog just opened for this
                        // list, so this dismisses the sheet the item was tapped in.
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"MARITAL_STATUS",pos);
                    }
                });
                break;
            case R.id.layout_knowledge:
                // Works the same way as the marital row, using dialog_knowledge, codeKnowledge and
                // the DEGREE key.
                showDialog(R.array.dialog_knowledge, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String item) {
                        mTv_knowledge.setText(item);
                        codeKnowledge = String.valueOf(pos);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext,"DEGREE",pos);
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
        // Ends the event delivery that initView started, so no writeBackUserInfo runs after
        // detach.
        EventBus.getDefault().unregister(this);
    }
     // 消息接受
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalInfoEvent event) {
        // MAIN thread mode delivers this on the main thread, which lets writeBackUserInfo update
        // views directly. An event without user info is ignored and the screen stays as it is.
        mUserInfo = event.getUserInfo();
        if (mUserInfo != null){
            writeBackUserInfo();
        }
    }

    /**
     * 显示底部弹框
     */
    public void showDialog(int arr,BottomViewAdapter.OnItemClickListener  onItemClickListener ) {
        // Builds a new bottom sheet on each call from string array resource arr, listing the items
        // in a vertical RecyclerView with dividers. The new dialog replaces mBottomSheetDialog,
        // which the item listeners use to close it. The listener is attached only after show().
        List<String> stringDatas = CommonUtils.getStringList(arr);

        BottomViewAdapter adapter = new BottomViewAdapter(mContext, stringDatas);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_bottom, null);
        // Makes the inflated content fill the sheet's width and height.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_dialog_chooselist);
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(contentView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        // Tapping outside closes the sheet without calling the item listener, so the code, the
        // label and the stored value all stay unchanged.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Copies each field of mUserInfo, sets the two codes, and then fills only the views whose
     * value is present. A string that trims to empty leaves its view unchanged, and -1 for marital
     * status or degree means not set. Any other status value is used as an index into the same
     * array the dialog lists, so it must lie inside it. For example, degree 1 shows the
     * dialog_knowledge entry at index 1.
     */
    public void writeBackUserInfo(){
        userName = mUserInfo.getUserName();
        phone = mUserInfo.getPhone();
        idCardNo = mUserInfo.getIdCardNo();
        address  = mUserInfo.getAdd();
        maritalStatus = mUserInfo.getMaritalStatus();
        degree = mUserInfo.getDegree();
        // The codes follow the restored choices, as a pick would set them.
        codeMarry = String.valueOf(maritalStatus);
        codeKnowledge = String.valueOf(degree);

        String[] stringArray1 = CommonUtils.getStringArray(R.array.dialog_marry);
        String[] stringArray2 = CommonUtils.getStringArray(R.array.dialog_knowledge);

        if(!StringUtil.isEmpty(userName.trim())){
            // This setText, and the ones for phone and ID card below, fire the text watchers,
            // which store the restored values under USER_NAME, PHONE and ID_CARD_NO.
            mEdit_name.setText(userName);
        }
        if(!StringUtil.isEmpty(phone.trim())){
            mEdit_phone.setText(phone);
        }
        if(!StringUtil.isEmpty(idCardNo.trim())){
            mEdit_ID.setText(idCardNo);
        }
        if(!StringUtil.isEmpty(address.trim())){
            // mTvCity has no watcher, so the address is not saved again here, and mEdit_city keeps
            // its own text.
            mTvCity.setText(address);
        }
        if(-1 != maritalStatus){
            mTv_marry.setText(stringArray1[maritalStatus]);
        }
        if(-1 != degree){
            mTv_knowledge.setText(stringArray2[degree]);
        }

    }


}
