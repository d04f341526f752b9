/*
 * Shows one loan product's details, a repayment calculator and its comments, and starts the apply
 * and evaluate flows. The product comes either as a LoanInfo extra, which is rendered at once by
 * showInPage, or as a "loan_id" extra, for which the presenter is asked for the details. Comments
 * are requested in both cases and arrive through loadingComment. showInPage fills the fields that
 * the click handlers and calculateRepaymentMoney read later: proID, firmName, logoUrl, mLoanUrl,
 * mLoanRate, mLoanValue, mLoanTerm and mTerms. Editing the amount or picking a term from the
 * bottom sheet rewrites mLoanValue or mLoanTerm and recomputes the repayment. A stored "warning"
 * value decides whether the evaluate button shows and which path the apply button takes.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.BottomViewAdapter;
import com.alleno.suibianjie.one.adapter.CommentListAdapter;
import com.alleno.suibianjie.one.contract.LoanDetailContractf;
import com.alleno.suibianjie.one.model.Comment;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.presenter.LoanDetailPresenterf;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.NumberUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.alleno.suibianjie.one.widget.FadeScrollView;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款产品详情
 */
public class LoanDetailActivityf extends BaseActivity implements View.OnClickListener, LoanDetailContractf.View {

    private static final String TAG="LoanDetailActivityf";
    private TextView mTvTitle;
    private ImageView mIvBack;
    private FadeScrollView mFadeScrollView;
    private FrameLayout mFlTitleBar;
    private TextView mTvLoanDesc;
    private TextView mTvRangeOfPrice;
    /**
     * Formatted limit text, either "min-max" or a single amount when both limits are equal; it is
     * set in showInPage.
     */
    private String mRangeOfPrice;
    private TextView mTvMoneyRate;
    private TextView mTvTerm;
    private TextView mTvFastestLoanTime;
    private EditText mEtLoanValue;
    private TextView mTvLoanTerms;
    private BottomSheetDialog mBottomSheetDialog;

    private TextView mTvWhatRate;
    private TextView mTvWhatRepayment;
    private TextView mTvLoanMoneyRate;
    private TextView mTvLoanRepaymentMoney;
    private TextView mTvGrossInterest;

    private TextView mTvApplyCondition;
    private TextView mTvMaterialRequested;
    private TextView mTvLoanDetails;
    private TextView mTvCommentCount;
    private TextView mTvPraiseRate;
    private ImageView mIvRightArrow;
    private TextView mTvGoodComment;
    private RecyclerView mRvComments;
    private Button mBtnSeeMoreComments;
    private Button mBtnApplyAtOnce;
    private Button mBtnEvaluate;

    private LoanDetailPresenterf mPresenter;
    /**
     * Term options split from the product's deadline detail. It stays null when that detail is
     * empty, and in that case the term view gets no click listener.
     */
    private String [] mTerms;
    /**
     * Principal as a whole number, taken from the amount field or from the product's minimum
     * limit.
     */
    private int mLoanValue;
    /**
     * Number of repayment periods used as n in calculateRepaymentMoney.
     */
    private int mLoanTerm;
    /**
     * Rate in percent per period, so a value of 1.5 means r = 0.015 in the calculation.
     */
    private double mLoanRate;
    /**
     * These four fields are filled by showInPage and later read by onClick. Until showInPage runs
     * they hold 0 or null.
     */
    private int proID;
    private String firmName;
    private String logoUrl;
    private String mLoanUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loandetail;
    }

    @Override
    protected void initView() {
        mTvTitle= (TextView) findViewById(R.id.tv_title);
        mIvBack= (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mFadeScrollView= (FadeScrollView) findViewById(R.id.fadescrollview);

        mFlTitleBar = (FrameLayout) findViewById(R.id.fl_title_bar);
        mTvLoanDesc = (TextView) findViewById(R.id.tv_loan_desc);
        mTvRangeOfPrice = (TextView) findViewById(R.id.tv_biref_rangeOfPrice);
        mTvMoneyRate = (TextView) findViewById(R.id.tv_biref_money_rate);
        mTvTerm = (TextView) findViewById(R.id.tv_biref_term);
        mTvFastestLoanTime = (TextView) findViewById(R.id.tv_biref_fastest_loan);
        mEtLoanValue = (EditText) findViewById(R.id.et_loan_value);
        mTvLoanTerms = (TextView) findViewById(R.id.tv_loan_terms);

        mTvWhatRate = (TextView) findViewById(R.id.tv_what_rate);
        mTvWhatRepayment = (TextView) findViewById(R.id.tv_what_repayment);
        mTvLoanMoneyRate = (TextView) findViewById(R.id.tv_loan_money_rate);
        mTvLoanRepaymentMoney = (TextView) findViewById(R.id.tv_loan_repayment_money);
        mTvGrossInterest = (TextView) findViewById(R.id.tv_loan_gross_interest);

        mTvApplyCondition = (TextView) findViewById(R.id.tv_apply_condition);
        mTvMaterialRequested = (TextView) findViewById(R.id.tv_material_requested);
        mTvLoanDetails = (TextView) findViewById(R.id.tv_loan_details);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mTvPraiseRate = (TextView) findViewById(R.id.tv_praise_rate);
        mIvRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        mTvGoodComment = (TextView) findViewById(R.id.tv_good_comment);
        mRvComments = (RecyclerView) findViewById(R.id.rv_comments);
        mBtnSeeMoreComments = (Button) findViewById(R.id.btn_see_more_comments);
        mBtnApplyAtOnce = (Button) findViewById(R.id.btn_apply_atonce);
        mBtnEvaluate = (Button) findViewById(R.id.btn_evaluate);

        // "warning" defaults to "2". "0" hides the evaluate button and "1" shows it, while any
        // other value leaves the visibility set by the layout.
        if (SPUtils.getValue(this, "warning", "2").equals("0")) {
            mBtnEvaluate.setVisibility(View.GONE);
        } else if (SPUtils.getValue(this, "warning", "2").equals("1")) {
            mBtnEvaluate.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        // Falls back to -1 when the extra is absent. It is only used when no LoanInfo was passed.
        int loanId= intent.getIntExtra("loan_id",-1);
        LoanInfo loanInfo= (LoanInfo) intent.getSerializableExtra("loan_info");
        mPresenter=new LoanDetailPresenterf(this,this);
        // With a passed LoanInfo the page renders without a detail request. Comments are requested
        // either way, keyed by the product id.
        if(loanInfo!=null){
            showInPage(loanInfo);
            mPresenter.getLoanComments(""+loanInfo.getId(),"1");
        }else {
            mPresenter.requestLoanDetail(""+loanId);
            mPresenter.getLoanComments(""+loanId,"1");
        }
        // The title bar's fade is tied to scrolling, and status changes reach the listener
        // registered in initEventListener.
        mFadeScrollView.bindView(mFlTitleBar, CommonUtils.getColor(R.color.host_color));

        // 第一次点击
        int loan_click_count= SPUtils.getIntValue(this,"loan_click_count",0);
        // A stored counter of detail-page opens. Only the very first open reports "1". Later opens
        // keep incrementing, so the counter is exactly 1 only until a second detail page is
        // opened. That is the window in which the apply button reports "2".
        if (loan_click_count == 0) {
            mPresenter.fristClickLoan("1");
            SPUtils.putIntValue(this,"loan_click_count",1);
        } else {
            SPUtils.putIntValue(this,"loan_click_count", ++loan_click_count);
        }
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mBtnSeeMoreComments.setOnClickListener(this);
        mBtnApplyAtOnce.setOnClickListener(this);
        mBtnEvaluate.setOnClickListener(this);

        mFadeScrollView.setOnFadeStatusChangeListener(new FadeScrollView.OnFadeStatusChangeListener() {
            @Override
            public void onFadeStatusChanged(FadeScrollView.FadeStatus status) {
                // When the bar is opaque (THICK), the title turns dark with a black back icon.
                // When it is transparent (THIN), the title turns white with a white back icon.
                if (status == FadeScrollView.FadeStatus.THICK) {
                    mTvTitle.setTextColor(CommonUtils.getColor(R.color.txt_color));
                    mIvBack.setImageResource(R.drawable.ic_back_black);
                }else if (status == FadeScrollView.FadeStatus.THIN) {
                    mTvTitle.setTextColor(Color.WHITE);
                    mIvBack.setImageResource(R.drawable.ic_back_white);
                }
            }
        });

        mEtLoanValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value=mEtLoanValue.getText().toString().trim();
                // Empty input, and text that is no int (too long for one), counts as an amount of
                // 0. Any other text is parsed as a decimal int before recalculating.
                if(TextUtils.isEmpty(value)){
                    mLoanValue=0;
                }else{
                    try {
                        mLoanValue=Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        mLoanValue=0;
                    }
                }
                // Runs on every edit, so the repayment and interest views always follow the amount
                // field.
                calculateRepaymentMoney();
            }
        });

    }

    /**
     * Left empty because initData builds the presenter directly.
     */
    @Override
    public void setPresenter(@NonNull LoanDetailContractf.Presenter presenter) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that start and end
        // pair up.
        MobclickAgent.onPageEnd("LoanDetailActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoanDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // This case is reachable only after showInPage parsed at least one term, because only
            // then is the listener attached.
            case R.id.tv_loan_terms:
                showDialog(mTerms);
                break;
            case R.id.btn_see_more_comments:
                Intent intent1=new Intent(this,AllCommentActivity.class);
                intent1.putExtra("loan_id",proID);
                startActivity(intent1);
                break;
            case R.id.btn_evaluate:
                Intent intent2 = new Intent(this, AddEvaluationActivity.class);
                intent2.putExtra("page_title", firmName);//贷款名字
                intent2.putExtra("loan_icon", logoUrl);//图片地址
                intent2.putExtra("loan_id", proID);
                startActivity(intent2);
                break;
            case R.id.btn_apply_atonce: // 立即申请
                // With "warning" = "1", a stored token is required; without one, a toast shows and
                // the login screen opens. With a token, "is_supplement" chooses the path. True
                // records the application and opens the product URL. False opens the supplement
                // screen with the same three extras. With "0" the URL opens directly without login
                // or saving. Any other value does nothing.
                if (SPUtils.getValue(this, "warning", "2").equals("1")) {
                    if (StringUtil.isEmpty(SPUtils.getValue(this, "token"))) {
                        ToastUtils.showToast("您尚未登录");
                        Intent intent22=new Intent(this,LoginActivity.class);
                        startActivity(intent22);
                    } else {
                        // The stored login id is an int but is sent to the presenter as a string.
                        String login_id = SPUtils.getIntValue(this, "login_id") + "";
                        boolean is_supplement = SPUtils.getBooleanValue(this, "is_supplement", false);
                        if (is_supplement) {
                            mPresenter.saveApplication(login_id, proID + "");
                            Intent intent3 = new Intent(this, WebShowActivity.class);
                            intent3.putExtra("web_page_url", mLoanUrl);//链接地址
                            intent3.putExtra("page_title", firmName);//标题
                            intent3.putExtra("loan_id", proID);//id
                            startActivity(intent3);

                            // Reports the "2" step only while the open counter from initData is
                            // exactly 1.
                            int clickCount = SPUtils.getIntValue(this, "loan_click_count", 0);
                            if (clickCount == 1) {
                                mPresenter.fristClickLoan("2");
                            }
                        } else {
                            Intent intent3 = new Intent(this, SupplementActivity.class);
                            intent3.putExtra("web_page_url", mLoanUrl);//链接地址
                            intent3.putExtra("page_title", firmName);//标题
                            intent3.putExtra("loan_id", proID);//id
                            startActivity(intent3);
                        }
                    }
                } else if (SPUtils.getValue(this, "warning", "2").equals("0")) {
                    Intent intent3 = new Intent(this, WebShowActivity.class);
                    intent3.putExtra("web_page_url", mLoanUrl);//链接地址
                    intent3.putExtra("page_title", firmName);//标题
                    intent3.putExtra("loan_id", proID);//id
                    startActivity(intent3);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Copies the product's id, name, logo and URL into fields for onClick. It then fills every
     * summary view and sets the default amount and term, and runs the first repayment calculation.
     */
    @Override
    public void showInPage(LoanInfo loan) {
        //获取页面数据
        proID = loan.getId();//id
        firmName = loan.getFirmName();//贷款名字
        logoUrl = loan.getLogoUrl();//图片地址
        mLoanUrl = loan.getProUrl(); //链接

        mTvTitle.setText(firmName+"-"+loan.getProName());
        String proDesc=loan.getProDesc();
        mTvLoanDesc.setText("简介∶ "+proDesc);

        int minSum=loan.getMinLimit();
        int maxSum=loan.getMaxLimit();

        // Equal limits show one formatted amount, while different limits are joined with "-", for
        // example min 1000 and max 5000 become "formatted(1000)-formatted(5000)".
        if(minSum!=maxSum){
            mRangeOfPrice=NumberUtils.formatNum(minSum+"")+"-"+NumberUtils.formatNum(maxSum+"");
        }else{
            mRangeOfPrice=NumberUtils.formatNum(maxSum+"");
        }
        mTvRangeOfPrice.setText(mRangeOfPrice);

        mLoanRate=loan.getMinRate();
        mTvMoneyRate.setText(mLoanRate+"%");

        int maxTerm=loan.getMaxDeadline();
        // A max deadline of 0 means only the minimum deadline is shown, followed by the unit.
        if (maxTerm!=0){
            mTvTerm.setText(loan.getMinDeadline()+"-"+maxTerm+""+loan.getUnit());
        }else{
            mTvTerm.setText(loan.getMinDeadline()+""+loan.getUnit());
        }

        mTvFastestLoanTime.setText(loan.getFastLoanTime()+""+loan.getLoanTimeUnit());

        // The amount field starts at the minimum limit. mLoanValue is also set directly to that
        // same number.
        mEtLoanValue.setText(""+minSum);
        mLoanValue=minSum;

        String detailTerm=loan.getDeadlineDetail();
        if(!TextUtils.isEmpty(detailTerm)){
            // 全角逗号统一为半角逗号
            if (detailTerm.contains("，")){
                detailTerm = detailTerm.replace("，",",");
            }
            // Splits on commas after normalising them. Each item must be digits followed by
            // exactly one unit character, or Integer.valueOf throws. For example "7天,14天,30天"
            // gives three options.
            mTerms=detailTerm.split(",");

            // A string made only of commas splits into an empty array, so this check guards the
            // index. The last option is the default: "30天" shows as-is and sets mLoanTerm to 30.
            if(mTerms.length>0){
                String defItem=mTerms[mTerms.length-1];
                mLoanTerm=Integer.valueOf(defItem.substring(0,defItem.length()-1));
                mTvLoanTerms.setText(defItem);
                mTvLoanTerms.setOnClickListener(this);
            }
        }else{
            // Without a detail list, the minimum deadline is both the shown term and the period
            // count, and the term view stays non-clickable.
            mTvLoanTerms.setText(""+loan.getMinDeadline()+loan.getUnit());
            mLoanTerm=loan.getMinDeadline();
        }
        mTvWhatRate.setText(loan.getUnit()+"利率");
        mTvWhatRepayment.setText(loan.getUnit()+"还款(元)");
        mTvLoanMoneyRate.setText(mLoanRate+"%");

        calculateRepaymentMoney();

        //补充一些必要信息
        String condition=loan.getApplyCondition();
        if(!TextUtils.isEmpty(condition)){
            // "<br>" breaks are turned into newlines. Empty text leaves the layout's default
            // content in place.
            mTvApplyCondition.setText(condition.replace("<br>","\n"));
        }
        String materialRequested=loan.getMaterialRequested();
        if(!TextUtils.isEmpty(materialRequested)){
            mTvMaterialRequested.setText(materialRequested.replace("<br>","\n"));
        }
        String details=loan.getDetails();
        if(!TextUtils.isEmpty(details)){
            mTvLoanDetails.setText(details.replace("<br>","\n"));
        }

    }

    @Override
    public void loadingCommentList(List<Comment> commentList) {
        // A new adapter is built on each call, replacing any earlier list.
        CommentListAdapter adapter=new CommentListAdapter(this,commentList);
        mRvComments.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRvComments.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list scrolls together with the enclosing scroll view
        // instead of on its own.
        mRvComments.setNestedScrollingEnabled(false);
    }

    @Override
    public void loadingComment(List<Comment> commentList, int commentCount, String good_rate) {
        // With zero comments, the praise rate and its label are hidden, and the count text is left
        // unchanged.
        if (commentCount != 0) {
            mTvCommentCount.setText("(" + commentCount + ")");
            mTvPraiseRate.setText(good_rate);
        } else {
            mTvGoodComment.setVisibility(View.INVISIBLE);
            mTvPraiseRate.setVisibility(View.INVISIBLE);
        }
        loadingCommentList(commentList);

    }
    /**
     * 计算还款金额
     */
    private void calculateRepaymentMoney() {
        // Uses the equal-instalment formula a = P·r·(1+r)^n / ((1+r)^n − 1). For example, P =
        // 10000, rate 1 (r = 0.01) and n = 12 give (1.01)^12 ≈ 1.126825. That makes a ≈ 112.6825 /
        // 0.126825 ≈ 888.49 per period, and the total interest h ≈ 888.49·12 − 10000 ≈ 661.85.
        double r =mLoanRate/100;//利率
        double loanAmount=mLoanValue;//贷款本金
        int n=mLoanTerm;//期数
        // Without interest the formula is 0/0, so the amount is simply split over the periods.
        double a = r == 0 ? loanAmount / n : loanAmount*r *Math.pow((1+r), n)/(Math.pow((1+r), n) - 1) ;//每期还款额
        double h = a*n- loanAmount;//支付的总利息
        String sa;
        String sh;
        // Exact zeros show as "0". Every other value is rounded to two decimals, for example
        // "888.49".
        if (a==0){
            sa="0";
        }else {
            DecimalFormat df = new DecimalFormat("0.00");
            sa=df.format(a);

        }
        if (h==0){
            sh="0";
        }else {
            DecimalFormat df = new DecimalFormat("0.00");
            sh=df.format(h);
        }

        mTvLoanRepaymentMoney.setText(sa);
        mTvGrossInterest.setText(sh);

    }

    /**
     * bottomSheet
     */
    private void showDialog(String[] detailTerms) {
        //准备数据
        List<String> termList = new ArrayList<>();
        // Copies the options into a list for the adapter. The array is non-null here because the
        // term view only becomes clickable after mTerms is parsed.
        for (int i = 0; i < detailTerms.length; i++) {
            termList.add(detailTerms[i]);
        }
        BottomViewAdapter bottomViewAdapter = new BottomViewAdapter(this, termList);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_bottom, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_dialog_chooselist);
        //使用SheetDialog
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        //设置线性管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加间隔线
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        //设置适配器
        recyclerView.setAdapter(bottomViewAdapter);
        //设置点击事件
        bottomViewAdapter.setOnItemClickListener(new BottomViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                mTvLoanTerms.setText(text);
                // Drops the single trailing unit character, for example "14天" becomes 14. The
                // repayment is then recomputed with the new period count.
                String temp=text.substring(0,text.length()-1);
                mLoanTerm=Integer.valueOf(temp);
                mBottomSheetDialog.dismiss();
                calculateRepaymentMoney();
            }
        });

        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the highlight however the sheet closes, whether by an item pick or a
                // touch outside.
                mTvLoanTerms.setSelected(false);
            }
        });
        mBottomSheetDialog.show();
        // Marks the term view as selected while the sheet is showing.
        mTvLoanTerms.setSelected(true);
    }
}
