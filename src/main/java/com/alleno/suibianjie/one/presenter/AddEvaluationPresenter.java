/*
 * Loads comment tags and posts a signed evaluation through the shared ServerHelper instance. The
 * constructor registers two listeners. One parses the tag response and splits the tags into a good
 * list and a list of all other tags for the view. The other reacts to the send result with a
 * toast, and on success closes the view. loadTagName and sendEvaluation only start requests, and
 * their results arrive later in those listeners. sendEvaluation builds an MD5 sign from part of
 * signSource and a key picked at random.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.AddEvaluationContract;
import com.alleno.suibianjie.one.model.TagNameInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.MD5Util;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddEvaluationPresenter implements AddEvaluationContract.Presenter {

    private final AddEvaluationContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public AddEvaluationPresenter(@NonNull AddEvaluationContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);

        view.setPresenter(this);

        mServerHelper = ServerHelper.getInstance();

        // The listeners are added only here, so each new presenter adds another pair to the shared
        // ServerHelper.
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.GetTagNameListener() {

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Log.d("addResponse", response);
                TagNameInfo tagNameInfo = new Gson().fromJson(response, TagNameInfo.class);
                // The code is compared as a string; any code other than 200, 2, 3 or 4 gives the
                // user no feedback.
                if (tagNameInfo.getCode().equals("200")) {

                    List<TagNameInfo.CommentTagBean> commentTag = tagNameInfo.getCommentTag();

                    // 根据回复类型，分成两类
                    List<TagNameInfo.CommentTagBean> goodTagList = new ArrayList<>();
                    List<TagNameInfo.CommentTagBean> badTagList = new ArrayList<>();
                    for (int i = 0; i < commentTag.size(); i++) {
                        // Every type other than exactly "good" goes into the bad list.
                        if (commentTag.get(i).getType().equals("good")) {
                            goodTagList.add(commentTag.get(i));
                        }else {
                            badTagList.add(commentTag.get(i));
                        }
                    }

                    view.showViewPagerRecycleView(goodTagList, badTagList);

                } else if (tagNameInfo.getCode().equals("2")) {
                    ToastUtils.showToast("请求参数错误");
                } else if (tagNameInfo.getCode().equals("3")) {
                    ToastUtils.showToast("网络异常请稍后再试");
                } else if (tagNameInfo.getCode().equals("4")) {
                    ToastUtils.showToast("网络异常请稍后再试");
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.SendEvaluationListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                // The raw response is searched for quoted codes instead of being parsed. The "200"
                // check runs first, so a body that holds both "200" and another code counts as
                // success, and a body with none of these codes shows nothing.
                if (response.contains("\"200\"")) {
                    ToastUtils.showToast("评论发布成功");
                    view.finishself();
                } else if (response.contains("\"2\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"3\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"4\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"5\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                }

            }
        });
    }

    @Override
    public void loadTagName() {
        mServerHelper.getTagName();
    }

    @Override
    public void sendEvaluation(String content, String signSource) {
        //加载MD5 key密钥对
        int keyId = new Random().nextInt(19);
        String[] secretKeyArray = CommonUtils.getStringArray(R.array.secret_key);
        int secretKey = Integer.parseInt(secretKeyArray[keyId]);//密钥id对应的key值

        // signSource must be at least 11 characters long, or substring throws. For "abcdefghijk",
        // after4 is "hijk" (characters 7 to 10) and before4 is "abcd".
        String after4 = signSource.substring(7, 11);
        String before4 = signSource.substring(0, 4);

        String sign;
        // An even key puts after4 first: with key 6 the hashed text is "hijkabcd6", while an odd
        // key 7 gives "abcdhijk7".
        if ((secretKey % 2) == 0) {
            sign = MD5Util.MD5(after4 + before4 + secretKey);
        } else {
            sign = MD5Util.MD5(before4 + after4 + secretKey);
        }
        // The key id goes out as a decimal string, for example "6".
        mServerHelper.sendEvaluation(content, sign, "" + keyId);

    }

    @Override
    public void start() {

    }


}
