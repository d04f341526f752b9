/*
 * Loads the credit-card landing page. start asks the shared ServerHelper singleton for the paging
 * data, and the listener registered in the constructor decodes the JSON reply with Gson and pushes
 * its parts to the view. A reply is rendered only when its code is "200"; a failure prints the
 * stack trace and shows a toast. Because the listener is registered in the constructor, the reply
 * to any later start call reaches this presenter's view. getBankList and getCreditCardList build
 * fixed-size lists of default-constructed objects without sending any request.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.CreditCardContract;
import com.alleno.suibianjie.one.model.BankInfo;
import com.alleno.suibianjie.one.model.CreditCardInfo;
import com.alleno.suibianjie.one.model.CreditCardPaging;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class CreditCardPresenter implements CreditCardContract.Presenter {

    private final CreditCardContract.View view;
    private final ServerHelper mServerHelper;
    private final Context context;

    public CreditCardPresenter(@NonNull CreditCardContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        this.view.setPresenter(this);

        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        // A successful reply whose code is not "200" updates nothing and shows no toast.
        mServerHelper.addListener(new ServerHelper.CreditCardPagingListener() {
            @Override
            public void success(String response) {
                Gson gson = new GsonBuilder().create();
                CreditCardPaging creditCardPaging = gson.fromJson(response, CreditCardPaging.class);
                if (creditCardPaging.getCode().equals("200")) {
                    List<CreditCardInfo> recommdList = creditCardPaging.getRecommdList();
                    // Only the hot-card rows depend on a non-null recommended list. The bank,
                    // function-card, middle-image and all-banks calls below run for every "200"
                    // reply with whatever the getters return.
                    if (recommdList != null) {
                        List<List<CreditCardInfo>> datas = progressData(recommdList);
                        view.showHotCreditCards(datas);
                    }

                    view.showRecommendBanks(creditCardPaging.getBankList());
                    view.showFunctionCards(creditCardPaging.getCreditList());
                    view.loadingMiddleImg(creditCardPaging.getMiddleImg());
                    view.showViewAllBankBtn(creditCardPaging.getAllBankUrl());
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("加载失败");
            }
        });

    }


    /**
     * 数据处理，取前四个数据，每两个一组
     */
    private List<List<CreditCardInfo>> progressData(List<CreditCardInfo> recommdList) {
        // Always returns exactly two inner lists: items 0–1 go to the first, items 2–3 go to the
        // second, and anything from index 4 on is dropped. Five items a..e give [[a,b],[c,d]],
        // three give [[a,b],[c]], and an empty input gives [[],[]].
        List<List<CreditCardInfo>> datas = new ArrayList<>();
        List<CreditCardInfo> one = new ArrayList<>();
        List<CreditCardInfo> two = new ArrayList<>();

        for (int i = 0; i < recommdList.size(); i++) {
            CreditCardInfo creditCardInfo = recommdList.get(i);
            if (i < 2) {
                one.add(creditCardInfo);
            } else if (i >= 2 && i < 4) {
                two.add(creditCardInfo);
            }
        }

        datas.add(one);
        datas.add(two);
        return datas;
    }

    @Override
    public void start() {
        loadCreditCardPagingInfo();
    }

    @Override
    public List<BankInfo> getBankList() {
        List<BankInfo> bankLists = new ArrayList<BankInfo>();
        // Six BankInfo objects built with the no-argument constructor; nothing is fetched.
        for (int i = 0; i < 6; i++) {
            BankInfo bankInfo = new BankInfo();
            bankLists.add(bankInfo);
        }
        return bankLists;
    }

    @Override
    public List<CreditCardInfo> getCreditCardList() {
        List<CreditCardInfo> creditCardInfos = new ArrayList<>();
        // Ten CreditCardInfo objects built with the no-argument constructor, again with no
        // request.
        for (int i = 0; i < 10; i++) {
            CreditCardInfo creditCardInfo = new CreditCardInfo();
            creditCardInfos.add(creditCardInfo);
        }
        return creditCardInfos;
    }

    @Override
    public void loadCreditCardPagingInfo() {
        // Only fires the request; the result arrives asynchronously through the listener
        // registered in initListener.
        mServerHelper.getCreditCardPagingInfo();
    }
}
