/*
 * Loads the hot search keywords for the search screen. start asks the shared ServerHelper for
 * them, and the listener registered in the constructor passes the keyword list to the view when
 * the answer's code is 200. A failure or any other code leaves the view untouched.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.SearchContract;
import com.alleno.suibianjie.one.model.HotSearchWord;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

/**
 *
 * 搜索业务逻辑操作接口实现类
 */

public class SearchPresenter implements SearchContract.Presenter{
    private static final String TAG = "SearchPresenter";

    private final Context context;
    private final SearchContract.View view;
    private final ServerHelper mServerHelper;

    /**
     * The listener is registered here, so it is in place before start sends the first request.
     */
    public SearchPresenter(@NonNull SearchContract.View view, Context context){
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.SearchHotWordsListener() {
            @Override
            public void failure(Exception e) {
                // Failures are only printed, and the view gets no sign that loading failed.
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                HotSearchWord hotSearchWord = new GsonBuilder().create().fromJson(response, HotSearchWord.class);
                // Only code 200 reaches the view; other codes are dropped without a message.
                if (hotSearchWord.getCode().equals("200")){
//                     热点关键字
                    view.showHotWords(hotSearchWord.getHotWord());
                }
            }
        });
    }

    @Override
    public void loadHotSearchList() {
        mServerHelper.getHotSearchWords();
    }

    @Override
    public void start() {
        loadHotSearchList();
    }


}
