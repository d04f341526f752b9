/*
 * Checks whether the server has a newer message version than the one stored locally and toggles a
 * new-message reminder on the mine page. start() calls checkoutMsgVersion, which requests the
 * version. The listener compares that version with the int stored under message_version, which
 * this class reads but never writes.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.MineContract;
import com.alleno.suibianjie.one.model.UptodateMessage;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.SPUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 我的页面控制器
 */
public class MinePresenter implements MineContract.Presenter{
    private MineContract.View view;
    private Context context;
    private final ServerHelper mServerHelper;

    public MinePresenter(@NonNull MineContract.View mineView,Context context) {
        this.view = Preconditions.checkNotNull(mineView);
        this.context = Preconditions.checkNotNull(context);
        this.mServerHelper = ServerHelper.getInstance();
        mineView.setPresenter(this);
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.MessageVersionListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String responseInfo) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                UptodateMessage uptodateMessage = gson.fromJson(responseInfo, UptodateMessage.class);
                // A reply with any code other than 200 leaves the reminder as it was. So does a
                // failure, which is only printed.
                if(uptodateMessage.getCode().equals("200")){
                    int msgVersion = uptodateMessage.getVersion();
                    // A missing stored version counts as 0, so any positive server version shows
                    // the reminder. For example, server 5 against stored 4 shows it with 5, while
                    // 5 against 5 hides it.
                    int beforeVersion = SPUtils.getIntValue(context, "message_version", 0);
                    if(msgVersion > beforeVersion){
                        view.showRemindHaveNewMsg(msgVersion);
                    }else{
                        view.hideRemindHaveNewMsg();
                    }
                }
            }
        });
    }

    /**
     * 检查消息版本
     */
    @Override
    public void checkoutMsgVersion() {
        mServerHelper.getMsgVersion();
    }

    @Override
    public void start() {
        checkoutMsgVersion();
    }
}
