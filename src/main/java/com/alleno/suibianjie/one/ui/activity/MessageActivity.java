/*
 * Shows the message center. initData stores the message version passed in the intent as read, then
 * starts a MessagePresenter. The presenter talks back through the MessageContract.View callbacks
 * below, which fill the list or switch the list, progress bar and empty-state image on and off.
 * The presenter is not kept in a field, and setPresenter ignores its argument. onResume and
 * onPause report the page start and end, and the session, to MobclickAgent.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.MessageListAdapter;
import com.alleno.suibianjie.one.contract.MessageContract;
import com.alleno.suibianjie.one.model.AppMessage;
import com.alleno.suibianjie.one.presenter.MessagePresenter;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 消息列表。The message version it is opened with is kept as read (message_version).
 */
public class MessageActivity extends BaseActivity implements MessageContract.View {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRvMessage;
    private ImageView mIvNocontent;
    private ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRvMessage = (RecyclerView) findViewById(R.id.rv_message_list);
        mIvNocontent = (ImageView) findViewById(R.id.iv_nocontent);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("消息中心");
        // A missing extra gives 0. Since 0 is never greater than a stored value of 0 or more,
        // nothing is written in that case.
        int version = getIntent().getIntExtra("message_version", 0);
        // The stored version only ever rises. With 3 stored, an intent value of 5 stores 5, while
        // a value of 2 leaves 3 in place.
        if (version > SPUtils.getIntValue(this, "message_version", 0)) {
            SPUtils.putIntValue(this, "message_version", version);
        }
        new MessagePresenter(this, this).start();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull MessageContract.Presenter presenter) {
    }

    @Override
    public void showMessageList(List<AppMessage.MessageBean> messages) {
        mRvMessage.setVisibility(View.VISIBLE);
        // Each call builds a new adapter from the given list and a new vertical
        // LinearLayoutManager for it.
        mRvMessage.setAdapter(new MessageListAdapter(this, messages));
        mRvMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvMessage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE hides the list but keeps its layout space, unlike GONE.
        mRvMessage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        // A failed load only hides the progress bar. The empty-state image is left as it is.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause, so that start and end
        // pair up.
        MobclickAgent.onPageStart("MessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageActivity");
        MobclickAgent.onPause(this);
    }
}
