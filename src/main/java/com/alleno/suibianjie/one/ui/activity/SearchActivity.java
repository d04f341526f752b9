/*
 * Search screen. A typed keyword, or a tapped hot word, is sent to LoanListActivity with skip_type
 * "search_skip" and the keyword as extras, and the results show there. initData starts a
 * SearchPresenter without keeping it. The showHotWords contract callback fills a four-column grid
 * of words. Tapping a word both copies it into the search box and searches at once.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.BottomViewAdapter;
import com.alleno.suibianjie.one.contract.SearchContract;
import com.alleno.suibianjie.one.presenter.SearchPresenter;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 搜索：热门关键字，搜索结果在贷款列表中显示
 */
public class SearchActivity extends BaseActivity implements SearchContract.View, View.OnClickListener {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private RecyclerView mRvHotWords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRvHotWords = (RecyclerView) findViewById(R.id.rv_hot_words);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("搜索");
        new SearchPresenter(this, this).start();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the search button have this listener, so any id other than the
        // back arrow means search.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String keyword = mEtSearch.getText().toString().trim();
        // Input made only of spaces trims to "" and gets the toast instead of a search.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入搜索内容");
            return;
        }
        search(keyword);
    }

    /**
     * This screen is not finished, so pressing back in the list returns here with the box still
     * filled.
     */
    private void search(String keyword) {
        Intent intent = new Intent(this, LoanListActivity.class);
        intent.putExtra("skip_type", "search_skip");
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Override
    public void setPresenter(@NonNull SearchContract.Presenter presenter) {
    }

    @Override
    public void showHotWords(List<String> hotSearchWords) {
        BottomViewAdapter adapter = new BottomViewAdapter(this, hotSearchWords);
        adapter.setOnItemClickListener(new BottomViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String word) {
                // The tapped word is put into the box so it is visible on return. The search
                // itself uses the word directly, without reading the box.
                mEtSearch.setText(word);
                search(word);
            }
        });
        mRvHotWords.setAdapter(adapter);
        // With four spans, six words lay out as one row of 4 and a second row of 2.
        mRvHotWords.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }
}
