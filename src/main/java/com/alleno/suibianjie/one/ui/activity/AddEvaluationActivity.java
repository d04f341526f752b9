/*
 * Collects a user's review of one loan product and sends it through AddEvaluationPresenter.
 * initView binds the widgets and inflates two pages, one for good tags and one for bad tags;
 * initEventListener and initData then use those fields, so initView has to run first. initData
 * reads the product id, name and icon from the Intent and sets all four rating bars to five stars.
 * It then asks the presenter for the tags, which come back through showViewPagerRecycleView. On
 * send, onClick checks the amount, joins the chosen tag ids and checks for a login token, then
 * passes a Gson JSON of NewCommentInfo, with the stored phone, to the presenter.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.AddCommentAdapter;
import com.alleno.suibianjie.one.adapter.AddEvaluationGoodBadAdapter;
import com.alleno.suibianjie.one.contract.AddEvaluationContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.NewCommentInfo;
import com.alleno.suibianjie.one.model.TagNameInfo;
import com.alleno.suibianjie.one.presenter.AddEvaluationPresenter;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddEvaluationActivity extends BaseActivity implements AddEvaluationContract.View, View.OnClickListener {


    /**
     * The four star fields start at 5 in initView to match the bars set to 5 in initData, so a bar
     * the user never touches is still sent as five stars.
     */
    private int proStar;
    private int rateStar;
    private int speedStar;
    private int flowPathStar;
    /**
     * Product id from the "loan_id" extra; it is 0 when the extra is absent.
     */
    private int proID;
    /**
     * Both tag adapters are created only in showViewPagerRecycleView, so they stay null until the
     * tag lists have arrived.
     */
    private AddEvaluationGoodBadAdapter goodTagAdapter;
    private AddEvaluationGoodBadAdapter badTagAdapter;

    private RatingBar proRatingBar, rateRatingBar, speedRatingBar, flowPathRatingBar;
    private EditText loan_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_evaluation;
    }

    private TextView tvTitle;
    private ImageView mIvBack;

    private TextView loanNameDetail;
    private ImageView icon;
    private TabLayout tabLayout;

    private ViewPager viewPager;
    private AddCommentAdapter addCommentAdapter;
    /**
     * Holds the good-tag page at index 0 and the bad-tag page at index 1, and AddCommentAdapter
     * shows them in the ViewPager in that order.
     */
    List<View> viewArrayList;
    private RecyclerView recyclerViewGood, recyclerViewBad;
    private ScrollView mScrollView;

    private AddEvaluationPresenter mPresenter;
    private EditText opinionEt;
    private Button sendBtn;

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);

        loan_num = findViewById(R.id.loan_num_add);
        mScrollView = findViewById(R.id.scrollview);
        loanNameDetail = findViewById(R.id.loan_name_add_evaluation);
        icon = findViewById(R.id.icon_add_evaluation);

        viewArrayList = new ArrayList<>();
        tabLayout = findViewById(R.id.tab_info_add);
        viewPager = findViewById(R.id.viewpager_add);

        sendBtn = findViewById(R.id.send_evaluation);
        opinionEt = findViewById(R.id.opinion_et);
        proRatingBar = findViewById(R.id.rating_bar1);
        rateRatingBar = findViewById(R.id.rating_bar2);
        speedRatingBar = findViewById(R.id.rating_bar3);
        flowPathRatingBar = findViewById(R.id.rating_bar4);
        //        评论tag标签
        View goodView = LayoutInflater.from(this).inflate(R.layout.layout_good, null);
        // These pages are inflated with no parent because they go to the ViewPager through
        // AddCommentAdapter, not into a layout here; their RecyclerViews get adapters only when
        // the tags arrive.
        View badView = LayoutInflater.from(this).inflate(R.layout.layout_bad, null);
        recyclerViewGood = goodView.findViewById(R.id.good_rv);
        recyclerViewBad = badView.findViewById(R.id.bad_rv);
        viewArrayList.add(goodView);
        viewArrayList.add(badView);
        proStar = 5;
        rateStar = 5;
        speedStar = 5;
        flowPathStar = 5;

    }


    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        tvTitle.setText("添加评价");
        Intent intent = getIntent();
        String loan_icon = intent.getStringExtra("loan_icon");
        String title = intent.getStringExtra("page_title");
        proID = intent.getIntExtra("loan_id", 0);
        proRatingBar.setStar(5);
        rateRatingBar.setStar(5);
        speedRatingBar.setStar(5);
        flowPathRatingBar.setStar(5);
        loanNameDetail.setText(title);
        App.getInstance().getImageLoaderManager().load(icon,
                R.drawable.loan_iocn_default,
                loan_icon, 0);

        mPresenter = new AddEvaluationPresenter(this, this);
        addCommentAdapter = new AddCommentAdapter(viewArrayList);
        viewPager.setAdapter(addCommentAdapter);
        // TabLayout takes its tabs from the ViewPager's adapter, so setupWithViewPager must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //请求tagname
        mPresenter.loadTagName();
        starDynamicModify();


    }

    /**
     * Keeps the four star fields in step with their bars; each listener truncates the float rating
     * to int, so 4.5 becomes 4 and 4.0 stays 4.
     */
    private void starDynamicModify() {
        proRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                proStar = (int) ratingCount;

            }
        });
        rateRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                rateStar = (int) ratingCount;
            }
        });
        speedRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                speedStar = (int) ratingCount;
            }
        });
        flowPathRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                flowPathStar = (int) ratingCount;
            }
        });
    }

    @Override
    public void showViewPagerRecycleView(List<TagNameInfo.CommentTagBean> listgood, List<TagNameInfo.CommentTagBean>
            listBad) {
        // Receives the two tag lists requested by loadTagName and gives each list its own adapter,
        // whose selections onClick reads later. Each list is shown in a three-column vertical
        // grid, so 7 tags fill rows of 3, 3 and 1.
        goodTagAdapter = new AddEvaluationGoodBadAdapter(this, listgood);
        badTagAdapter = new AddEvaluationGoodBadAdapter(this, listBad);
        recyclerViewGood.setAdapter(goodTagAdapter);
        recyclerViewBad.setAdapter(badTagAdapter);

        GridLayoutManager goodLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        GridLayoutManager badLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerViewGood.setLayoutManager(goodLayoutManager);
        recyclerViewBad.setLayoutManager(badLayoutManager);
    }


    @Override
    public void finishself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_evaluation:

                // Three checks reject the amount with the same toast: empty text, then more than
                // five characters or a value over 20000, then a value under 500. The length test
                // runs first and short-circuits, so parseInt only ever sees at most five
                // characters. For example "600" passes, "20001" fails as too large, "123456" fails
                // on length and "499" fails as too small.
                if (StringUtil.isEmpty(loan_num.getText().toString().trim())) {
                    ToastUtils.showToast("请输入正确的申请金额");
                    break;
                } else if (loan_num.getText().toString().trim().length() > 5
                        || Integer.parseInt(loan_num.getText().toString().trim()) > 20000) {
                    ToastUtils.showToast("请输入正确的申请金额");
                    break;
                } else if (Integer.parseInt(loan_num.getText().toString().trim()) < 500) {
                    ToastUtils.showToast("请输入正确的申请金额");
                    break;
                }

                NewCommentInfo newCommentInfo = new NewCommentInfo();

                StringBuilder stringBuilder = new StringBuilder();

                // Ids of the chosen good tags come first, then the bad tags, each turned to a
                // String.
                List<String> tagIds = new ArrayList<>();

                // The tag adapters exist once the tags have come; before that no tag can be chosen.
                if (goodTagAdapter != null) {
                    for (int i = 0; i < goodTagAdapter.getSelectedTagList().size(); i++) {
                        tagIds.add(goodTagAdapter.getSelectedTagList().get(i).getTagId() + "");
                    }
                    for (int i = 0; i < badTagAdapter.getSelectedTagList().size(); i++) {
                        tagIds.add(badTagAdapter.getSelectedTagList().get(i).getTagId() + "");
                    }
                }

                // Joins the ids with commas and no trailing comma, so ids 3, 7 and 12 give
                // "3,7,12", and no chosen tag gives an empty string.
                for (int i = 0; i < tagIds.size(); i++) {
                    stringBuilder.append(tagIds.get(i));
                    if (i != tagIds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }

                Log.d("stringbuinder", stringBuilder.toString());

                // Without a stored token the user is sent to LoginActivity and the method returns,
                // so nothing is sent and this screen stays open with its input.
                if (StringUtil.isEmpty(SPUtils.getValue(this, "token"))) {
                    ToastUtils.showToast("您尚未登录");
                    startActivity(new Intent(AddEvaluationActivity.this, LoginActivity.class));
                    return;
                }

                newCommentInfo.setProductStart(proStar);
                newCommentInfo.setApplicationSum(loan_num.getText()
                        .toString());       //产品的申请金额
                String phone = SPUtils.getValue(this, "phone");
                newCommentInfo.setLoginPhone(phone);  //登录的电话
                newCommentInfo.setRateStart(rateStar);  //利率
                newCommentInfo.setProductId(proID);   //产品的ID
                newCommentInfo.setCommentText(opinionEt.getText().toString().trim());  //评论的内容
                newCommentInfo.setTag(stringBuilder.toString());   //tag
                // login_id is read as an int and sent as its decimal string.
                newCommentInfo.setLoginId(SPUtils.getIntValue(this, "login_id") + "");
                newCommentInfo.setFlowPathStart(flowPathStar);     //流程
                newCommentInfo.setLoanTimeStart(speedStar);    //放款用时

                // The whole review goes as one JSON string, and the phone is also passed to
                // sendEvaluation on its own.
                String product = new Gson().toJson(newCommentInfo);
                Log.d("aaaaaaaaaaa", phone + "phone");
                Log.d("aaaaaaaaaaa", SPUtils.getIntValue(this, "login_id") + "");
                mPresenter.sendEvaluation(product, phone);
                break;
            default:
                break;
        }

    }

    @Override
    public void setPresenter(@NonNull AddEvaluationContract.Presenter presenter) {

    }

    @Override
    public void onResume() {
        // The page start here and the page end in onPause bracket each visible period of this
        // screen for MobclickAgent analytics.
        super.onResume();
        MobclickAgent.onPageStart("AddEvaluationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddEvaluationActivity");
        MobclickAgent.onPause(this);
    }
}
