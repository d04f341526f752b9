/*
 * Shows every comment for one loan product, with counts by rating, page by page. initData reads
 * "loan_id" and asks AllCommentPresenter for page "1"; the results come back through the view
 * methods showCommentCount, showCommentList and loadMoreCommentList. showCommentList builds the
 * list and attaches an endless-scroll listener. That listener's onLoadMore requests further pages,
 * and loadMoreCommentList appends what they return.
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
import com.alleno.suibianjie.one.adapter.CommentListAdapter;
import com.alleno.suibianjie.one.contract.AllCommentContract;
import com.alleno.suibianjie.one.model.Comment;
import com.alleno.suibianjie.one.presenter.AllCommentPresenter;
import com.alleno.suibianjie.one.widget.EndLessOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 全部评论界面的Activity类
 *
 */

public class AllCommentActivity extends BaseActivity implements AllCommentContract.View, View.OnClickListener {
    private static final String TAG = "AllCommentActivity";
    /**
     * Product id from the "loan_id" extra; -1 means the extra was absent, and then no comments are
     * requested at all.
     */
    private int mProductId;
    private AllCommentPresenter mPresenter;

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvAllCommentCount;
    private TextView mTvGoodCount;
    private TextView mTvMiddleCount;
    private TextView mTvBadCount;
    private RecyclerView mRvCommentList;
    private ProgressBar mProgressBar;

    /**
     * This is the same list object given to the adapter, so loadMoreCommentList can add to it and
     * only has to notify the adapter.
     */
    private List<Comment> mDatas;
    private CommentListAdapter mListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allcomment;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);

        mTvAllCommentCount = (TextView) findViewById(R.id.tv_allcomment_count);
        mTvGoodCount = (TextView) findViewById(R.id.tv_good_count);
        mTvMiddleCount = (TextView) findViewById(R.id.tv_middle_count);
        mTvBadCount = (TextView) findViewById(R.id.tv_bad_count);

        mRvCommentList = (RecyclerView) findViewById(R.id.rv_comment_list);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("全部评论");
        mPresenter = new AllCommentPresenter(this, this);

        mProductId = getIntent().getIntExtra("loan_id", -1);
        if (mProductId != -1) {
            mPresenter.getLoanComments(mProductId + "", "1");
        }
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
        // A failed load only hides the progress bar; any list already shown stays as it was.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showCommentCount(int total, int good, int mid, int bad) {
        // Each count is turned to text by concatenating an empty string, since a bare int passed
        // to setText would be read as a string resource id.
        mTvAllCommentCount.setText(total + "");
        mTvGoodCount.setText(good + "");
        mTvMiddleCount.setText(mid + "");
        mTvBadCount.setText(bad + "");
    }

    @Override
    public void showCommentList(List<Comment> models) {
        // Replaces any earlier list with a new adapter over models. This must run before
        // loadMoreCommentList, which uses the mDatas and mListAdapter set here.
        mDatas = models;
        mListAdapter = new CommentListAdapter(this, mDatas);
        mRvCommentList.setAdapter(mListAdapter);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        mRvCommentList.setLayoutManager(linearLayoutManager);
        mRvCommentList.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Asks for the page after the one the listener reports, so a currentPage of 1
                // requests page "2"; the product id is also sent as a string.
                int nextPage = currentPage + 1;
                mPresenter.getLoanComments(mProductId + "", nextPage + "");
            }
        });

    }

    @Override
    public void loadMoreCommentList(List<Comment> models) {
        // Appends to the shared list and redraws the whole list; nothing is removed or
        // deduplicated.
        mDatas.addAll(models);
        mListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull AllCommentContract.Presenter presenter) {

    }

    @Override
    public void onResume() {
        // The page start and end calls tie MobclickAgent analytics to the time this screen is
        // visible.
        super.onResume();
        MobclickAgent.onPageStart("AllCommentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllCommentActivity");
        MobclickAgent.onPause(this);
    }
}
