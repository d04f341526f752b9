/*
 * Lets the user pick five asset answers (credit card, housing, car, loan and credit status), each
 * from a bottom-sheet list, and keeps each choice as its list position. A tap on a row calls
 * showDialog with that row's string array, and the picked item sets the row's text, its code field
 * and a stored int under the same key that getCurrentSelectInfo uses. A PersonalInfoEvent
 * delivered on the main thread fills the same rows and codes through writeBackUserInfo. Each code
 * starts as "-1" for no choice. getCurrentSelectInfo only works after initData has built the map.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产信息
 */

public class AssetInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AssetInfoFragment";

    /**
     * The sheet shown most recently by showDialog; each item listener dismisses whatever this
     * holds, so it must be the dialog that listener belongs to.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private RelativeLayout mLayout_has_card;
    private TextView mTv_has_card;
    private RelativeLayout mLayout_house_type;
    private TextView mTv_house_type;
    private RelativeLayout mLayout_has_car;
    private TextView mTv_has_car;
    private RelativeLayout mLayout_has_loan;
    private TextView mTv_has_loan;
    private RelativeLayout mLayout_credit;
    private TextView mTv_credit;
    private Button mBtnSave;

    /**
     * Built in initData and refilled on every getCurrentSelectInfo call, so callers get the same
     * map instance each time.
     */
    private Map<String,String>currentSelectInfoMap;

    /**
     * Each code is the chosen list position as a string, for example "2" after the third item is
     * tapped, or "-1" while nothing is picked or restored.
     */
    private String codeHouse = "-1";

    private String codeCar = "-1";

    private String codeCard = "-1";

    private String codeLoan="-1";

    private String codeCredit="-1";

    private UserPersonalInfo.UserInfoBean mUserInfo;

    /**
     * The raw ints from the last PersonalInfoEvent; they are only read inside writeBackUserInfo,
     * right after being set.
     */
    private int creditCardValue;
    private int houseTypeValue;
    private int haveCarValue;
    private int haveLoanValue;
    private int creditStatusValue;


    /**
     * Copies the five codes into the shared map under the keys also used for SPUtils, so a row
     * never picked reports "-1". Calling this before onViewCreated has run initData throws,
     * because the map is still null.
     */
    public Map<String, String> getCurrentSelectInfo() {

        currentSelectInfoMap.put("CREDIT_CARD", codeCard);
        currentSelectInfoMap.put("HOUSE_TYPE", codeHouse);
        currentSelectInfoMap.put("HAVE_CAR",codeCar);
        currentSelectInfoMap.put("HAVE_LOAN",codeLoan);
        currentSelectInfoMap.put("CREDIT_STATUS",codeCredit);
        return currentSelectInfoMap;
    }


    public static AssetInfoFragment newInstance() {
        Bundle args = new Bundle();
        AssetInfoFragment fragment = new AssetInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset_info;
    }

    @Override
    protected void initData() {

        // Runs after initView in BaseFragment's order, so the rows are already found before the
        // map exists.
        currentSelectInfoMap = new HashMap<>();

    }

    @Override
    protected void initEventListener() {
        // The view fields used here are assigned in initView, which BaseFragment calls first.
        mLayout_house_type.setOnClickListener(this);
        mLayout_has_card.setOnClickListener(this);
        mLayout_has_car.setOnClickListener(this);
        mLayout_has_loan.setOnClickListener(this);
        mLayout_credit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and dropped in onDetach, so events reach writeBackUserInfo only while
        // the fragment is attached.
        EventBus.getDefault().register(this);

        mLayout_has_card = (RelativeLayout) mActivity.findViewById(R.id.layout_has_card);
        mTv_has_card = (TextView)mActivity.findViewById(R.id.tv_has_card);
        mLayout_house_type = (RelativeLayout) mActivity.findViewById(R.id.layout_house_type);
        mTv_house_type = (TextView) mActivity.findViewById(R.id.tv_house_type);
        mLayout_has_car = (RelativeLayout) mActivity.findViewById(R.id.layout_has_car);
        mTv_has_car = (TextView) mActivity.findViewById(R.id.tv_has_car);
        mLayout_has_loan = (RelativeLayout) mActivity.findViewById(R.id.layout_has_loan);
        mTv_has_loan = (TextView) mActivity.findViewById(R.id.tv_has_loan);
        mLayout_credit = (RelativeLayout)mActivity.findViewById(R.id.layout_credit);
        mTv_credit = (TextView) mActivity.findViewById(R.id.tv_credit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_has_card:
                // Card and loan share the dialog_continuous array, so the same position gives the
                // same text in both rows.
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position, String content) {

                        mTv_has_card.setText(content);

                        // The code and the stored int come from the same position, so they agree
                        // after every pick.
                        codeCard = String.valueOf(position);

                        mBottomSheetDialog.dismiss();

                        // Persists the position right away under the map key, independently of
                        // getCurrentSelectInfo.
                        SPUtils.putIntValue(mContext, "CREDIT_CARD", position);
                    }
                });

                break;
            case R.id.layout_house_type:
                showDialog(R.array.dialog_house_type, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {

                        mTv_house_type.setText(content);

                        codeHouse = String.valueOf(position);

                        mBottomSheetDialog.dismiss();

                        SPUtils.putIntValue(mContext,"HOUSE_TYPE",position);
                    }
                });
                break;
            case R.id.layout_has_car:
                showDialog(R.array.dialog_car_type, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        mTv_has_car.setText(content);

                        codeCar = String.valueOf(position);

                        mBottomSheetDialog.dismiss();

                        SPUtils.putIntValue(mContext,"HAVE_CAR",position);
                    }
                });
                break;
            case R.id.layout_has_loan:
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        mTv_has_loan.setText(content);

                        codeLoan = String.valueOf(position);

                        mBottomSheetDialog.dismiss();

                        SPUtils.putIntValue(mContext,"HAVE_LOAN",position);

                    }
                });
                break;

            case R.id.layout_credit:
                showDialog(R.array.dialog_credit, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String content) {
                        mTv_credit.setText(content);

                        codeCredit = String.valueOf(position);

                        mBottomSheetDialog.dismiss();

                        SPUtils.putIntValue(mContext,"CREDIT_STATUS",position);
                    }
                });
                break;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    //接受个人信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalInfoEvent event) {
        // A null user info is kept in mUserInfo but changes no row or code.
        mUserInfo=event.getUserInfo();
        if(mUserInfo!=null)
        {
            writeBackUserInfo();
        }
    }

    /**
     * Builds a fresh adapter, view and BottomSheetDialog on each call and stores the dialog in
     * mBottomSheetDialog before any item can be tapped, so the listener's dismiss hits this sheet.
     * Tapping outside cancels it with no code change.
     */
    public void showDialog(int xmlArrayId, BottomViewAdapter.OnItemClickListener listener) {
        BottomViewAdapter bottomListAdapter = new BottomViewAdapter(mContext, CommonUtils.getStringList(xmlArrayId));
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_bottom, null);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView rv = (RecyclerView) bottomView.findViewById(R.id.rv_dialog_chooselist);

        mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(bottomView);
        //设置内容

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        rv.setAdapter(bottomListAdapter);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
        // The listener is set after show; taps only come from the user, so none is missed.
        bottomListAdapter.setOnItemClickListener(listener);
    }


    /**
     * Values are list positions, and -1 means unset and leaves the text as it is. Any other value
     * must be a valid index into its array. The code fields take the same values.
     */
    public void writeBackUserInfo()
    {

        // Reading these needs mUserInfo set, which onMessageEvent checks before calling.
        creditCardValue=mUserInfo.getCreditCard();
        houseTypeValue=mUserInfo.getHouseType();
        haveCarValue=mUserInfo.getHaveCar();
        haveLoanValue=mUserInfo.getHaveLoan();
        creditStatusValue=mUserInfo.getCreditStatus();
        // The codes follow the restored choices, as a pick would set them.
        codeCard=String.valueOf(creditCardValue);
        codeHouse=String.valueOf(houseTypeValue);
        codeCar=String.valueOf(haveCarValue);
        codeLoan=String.valueOf(haveLoanValue);
        codeCredit=String.valueOf(creditStatusValue);

        // All four arrays are read each time; rows with -1 skip the lookup, and any other value
        // indexes straight into its array.
        String[] creditItems=CommonUtils.getStringArray(R.array.dialog_credit);
        String[] houseItems = CommonUtils.getStringArray(R.array.dialog_house_type);
        String[] carItems = CommonUtils.getStringArray(R.array.dialog_car_type);
        String[] continuousItems=CommonUtils.getStringArray(R.array.dialog_continuous);

        if(creditCardValue!=-1)
        {
            mTv_has_card.setText(continuousItems[creditCardValue]);
        }

        if(houseTypeValue!=-1)
        {
            mTv_house_type.setText(houseItems[houseTypeValue]);
        }

        if(haveCarValue!=-1)
        {
            mTv_has_car.setText(carItems[haveCarValue]);
        }

        if(haveLoanValue!=-1)
        {
            mTv_has_loan.setText(continuousItems[haveLoanValue]);
        }

        if(creditStatusValue!=-1)
        {
            mTv_credit.setText(creditItems[creditStatusValue]);
        }

    }


}
