/*
 * Loads the message list for the message screen. start() calls loadMessageList, which asks the
 * ServerHelper singleton for the latest messages. The listener registered in the constructor
 * parses the reply into AppMessage and routes it to the view.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.MessageContract;
import com.alleno.suibianjie.one.model.AppMessage;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 消息Presenter
 */

public class MessagePresenter implements MessageContract.Presenter{
    private static final String TAG = "LoanListPresenter";
    private final MessageContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public MessagePresenter(@NonNull MessageContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.UptodateMessageListener() {
            @Override
            public void failure(Exception e) {
                // A network failure reports the load failure and shows the empty state.
                view.loadFail();
                view.showNocontent();
                e.printStackTrace();
            }

            @Override
            public void success(String responseInfo) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                AppMessage appMessage = gson.fromJson(responseInfo, AppMessage.class);
                // A non-200 code changes neither the list nor the empty state; only the progress
                // bar is hidden below.
                if(appMessage.getCode().equals("200")){
                    List<AppMessage.MessageBean> message = appMessage.getMessage();
                    // A non-empty list replaces the empty state, while an empty one hides the list
                    // and shows the empty state.
                    if(message.size() > 0){
                        view.hideNocontent();
                        view.showMessageList(message);
                    }else{
                        view.hideLoanProductList();
                        view.showNocontent();
                    }
                }
                // This runs after every parsed reply, whatever its code.
                view.hideProgressBar();
            }
        });
    }

    @Override
    public void loadMessageList() {
        mServerHelper.uptodateMessage();
    }

    @Override
    public void start() {
        loadMessageList();
    }
}
