/*
 * The "mine" tab. It shows the stored phone number or "点击登录", a new-message badge, and rows for
 * messages, about, terms, login, personal info and supplementing details. Login state means a
 * non-empty "token" in SPUtils; it is shown in initData and refreshed on each TokenEvent through
 * EventBus, which is registered in initView and unregistered in onDetach. showRemindHaveNewMsg
 * stores the reported version and shows the badge. Opening messages passes that version on, hides
 * the badge and posts a PushMsgEvent with show false.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.MineContract;
import com.alleno.suibianjie.one.model.event.PushMsgEvent;
import com.alleno.suibianjie.one.model.event.TokenEvent;
import com.alleno.suibianjie.one.presenter.MinePresenter;
import com.alleno.suibianjie.one.ui.activity.AboutUsActivity;
import com.alleno.suibianjie.one.ui.activity.LoginActivity;
import com.alleno.suibianjie.one.ui.activity.MessageActivity;
import com.alleno.suibianjie.one.ui.activity.PersonalInfoActivity;
import com.alleno.suibianjie.one.ui.activity.ServerClauseActivity;
import com.alleno.suibianjie.one.ui.activity.SupplementActivityNew;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：登录状态、个人信息、消息、完善资料、关于我们、服务条款
 */
public class MineFragment extends BaseFragment implements MineContract.View, View.OnClickListener {
    private TextView mTvPhone;
    private TextView mTvNewMsg;
    /**
     * The last version the presenter reported, or 0 until one arrives. It is passed to
     * MessageActivity, which stores it only if it is greater than the stored one.
     */
    private int mMsgVersion;

    public static MineFragment newInstance() {
        // The arguments bundle is empty; the factory only attaches it.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Registering here pairs with unregistering in onDetach, so events reach this fragment
        // only while it is attached.
        EventBus.getDefault().register(this);
        mTvPhone = (TextView) mActivity.findViewById(R.id.tv_mine_phone);
        mTvNewMsg = (TextView) mActivity.findViewById(R.id.tv_mine_new_msg);
    }

    @Override
    protected void initData() {
        showLoginState();
    }

    /**
     * The home page's presenter listens to the same message-version call, so this page asks (with
     * a presenter of its own) each time it is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initView has run, the field is null, so a call that comes that early starts
        // nothing.
        if (isVisibleToUser && mTvNewMsg != null) {
            new MinePresenter(this, mContext).start();
        }
    }

    @Override
    protected void initEventListener() {
        for (int id : new int[]{R.id.ll_mine_login, R.id.ll_mine_personal, R.id.ll_mine_message,
                R.id.ll_mine_supplement, R.id.ll_mine_about, R.id.ll_mine_clause}) {
            mActivity.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private boolean isLoggedIn() {
        // A missing or empty token counts as logged out.
        return !TextUtils.isEmpty(SPUtils.getValue(mContext, "token"));
    }

    private void showLoginState() {
        mTvPhone.setText(isLoggedIn() ? SPUtils.getValue(mContext, "phone") : "点击登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_message:
                Intent intent = new Intent(mActivity, MessageActivity.class);
                // If no version has been reported yet, 0 is sent, and MessageActivity then leaves
                // its stored version alone.
                intent.putExtra("message_version", mMsgVersion);
                startActivity(intent);
                // The badge is hidden on the click itself, without waiting for the message list to
                // load.
                hideRemindHaveNewMsg();
                break;
            case R.id.ll_mine_about:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.ll_mine_clause:
                startActivity(new Intent(mActivity, ServerClauseActivity.class));
                break;
            // Reached by the login, personal-info and supplement rows.
            default:
                // 以下需要登录
                if (!isLoggedIn()) {
                    // When logged out, tapping the login row opens login without the toast, while
                    // the other two rows show the toast first. When logged in, tapping the login
                    // row does nothing.
                    if (v.getId() != R.id.ll_mine_login) {
                        ToastUtils.showToast("您尚未登录");
                    }
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else if (v.getId() == R.id.ll_mine_personal) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                } else if (v.getId() == R.id.ll_mine_supplement) {
                    startActivity(new Intent(mActivity, SupplementActivityNew.class));
                }
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.Presenter presenter) {
    }

    @Override
    public void showRemindHaveNewMsg(int haveNew) {
        // The value is a message version, not a yes/no flag. It is kept so the next visit to the
        // message list can mark it as read.
        mMsgVersion = haveNew;
        mTvNewMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemindHaveNewMsg() {
        mTvNewMsg.setVisibility(View.GONE);
        PushMsgEvent pushMsgEvent = new PushMsgEvent();
        pushMsgEvent.setShow(false);
        // Other subscribers are told that the new-message reminder should be hidden.
        EventBus.getDefault().post(pushMsgEvent);
    }

    /** Posted on login and register. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenEvent event) {
        // Re-reads the token and phone, so the header updates without the tab being rebuilt.
        showLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }
}
