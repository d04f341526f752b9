/*
 * Runs a four-step information screen, each step a fragment in one container with a matching
 * highlighted label. initView adds all four fragments at once and shows only the first, so later
 * steps switch by hide and show, and each fragment keeps its state. Steps advance through
 * SupplementNewEvent posts on EventBus; the activity registers in initView and unregisters in
 * onDestroy. initData creates and starts the presenter, but mPresenter is assigned only in
 * setPresenter.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.SupplementNewContract;
import com.alleno.suibianjie.one.model.event.SupplementNewEvent;
import com.alleno.suibianjie.one.presenter.SupplementNewPresenter;
import com.alleno.suibianjie.one.ui.fragment.NewSupplementFirstFragment;
import com.alleno.suibianjie.one.ui.fragment.NewSupplementFourthFragment;
import com.alleno.suibianjie.one.ui.fragment.NewSupplementSecondFragment;
import com.alleno.suibianjie.one.ui.fragment.NewSupplementThirdFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 完善信息
 */
public class SupplementActivityNew extends BaseActivity implements View.OnClickListener, SupplementNewContract.View {

    private ImageView mIvBack;
    private TextView mTvTitle;

    private TextView textViewFirst;
    private TextView textViewSecond;
    private TextView textViewThird;
    private TextView textViewFourth;

    private FrameLayout frameLayout;
    private NewSupplementFirstFragment newSupplementFirstFragment;
    private NewSupplementSecondFragment newSupplementSecondFragment;
    private NewSupplementThirdFragment newSupplementThirdFragment;
    private NewSupplementFourthFragment newSupplementFourthFragment;
    private FragmentManager manager;
    /**
     * Used for the initial add and again for the step-one-to-two switch; the other switches each
     * open a fresh transaction from manager.
     */
    private FragmentTransaction fragmentTransaction;
    private Fragment[] fragments;
    private SupplementNewContract.Presenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplement_new;
    }

    @Override
    protected void initData() {
        // The presenter is not kept here; event "3" works only if setPresenter has been called
        // with it.
        new SupplementNewPresenter(this, this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {


        // EventBus needs a @Subscribe method on a registered class; onMessageEvent below is that
        // method.
        EventBus.getDefault().register(this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("信息审核");

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);

        textViewFirst = findViewById(R.id.tv_name);
        textViewSecond = findViewById(R.id.tv_job_infomation);
        textViewThird = findViewById(R.id.tv_personal_aptitude);
        textViewFourth = findViewById(R.id.tv_auditd_done);

        // Step one's label starts highlighted to match the fragment shown first below.
        textViewFirst.setSelected(true);

        frameLayout = findViewById(R.id.new_supplement_container);

        newSupplementFirstFragment = NewSupplementFirstFragment.newInstance();
        newSupplementSecondFragment = NewSupplementSecondFragment.newInstance();
        newSupplementThirdFragment = NewSupplementThirdFragment.newInstance();
        newSupplementFourthFragment = NewSupplementFourthFragment.newInstance();

        fragments = new Fragment[]{newSupplementFirstFragment, newSupplementSecondFragment, newSupplementThirdFragment, newSupplementFourthFragment};

        manager = getSupportFragmentManager();
        fragmentTransaction = manager.beginTransaction();


        // All four fragments join the same container in one commit; the hidden ones stay attached,
        // which lets later steps switch by hide and show instead of replace.
        fragmentTransaction
                .add(R.id.new_supplement_container, newSupplementFirstFragment)
                .add(R.id.new_supplement_container, newSupplementSecondFragment)
                .add(R.id.new_supplement_container, newSupplementThirdFragment)
                .add(R.id.new_supplement_container, newSupplementFourthFragment)
                .hide(newSupplementSecondFragment)
                .hide(newSupplementThirdFragment)
                .hide(newSupplementFourthFragment)
                .show(newSupplementFirstFragment)
                .commit();
    }

    @Override
    public void setPresenter(@NonNull SupplementNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAudit() {
        textViewFourth.setSelected(true);
        textViewThird.setSelected(false);
        // Hides only step three, so it assumes steps one and two are already hidden.
        manager.beginTransaction().hide(newSupplementThirdFragment).show(newSupplementFourthFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Type "1" moves from step one to step two and "2" to step three; "3" submits the steps, and
     * showAudit moves to step four once they are saved. The step highlights follow.
     * "page_type_creditcard" is accepted but changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SupplementNewEvent event) {
        String type = event.getType();
        if (type.equals("1")) {
            Log.i("adadadadadad", "get");
            textViewSecond.setSelected(true);
            textViewFirst.setSelected(false);

            // Hides every other step, so this switch works whichever step was showing.
            fragmentTransaction = manager.beginTransaction();
            fragmentTransaction
                    .hide(newSupplementFirstFragment)
                    .hide(newSupplementThirdFragment)
                    .hide(newSupplementFourthFragment)
                    .show(newSupplementSecondFragment)
                    .commit();
        } else if (type.equals("2")) {
            textViewThird.setSelected(true);
            textViewSecond.setSelected(false);
            // Unlike type "1", only step two is hidden here.
            manager.beginTransaction().hide(newSupplementSecondFragment).show(newSupplementThirdFragment).commit();
        } else if (type.equals("3")) {
            // mPresenter is null until setPresenter has run, so this depends on the presenter
            // having made that call.
            mPresenter.submit();
        } else if (type.equals("page_type_creditcard")) {
        }
    }
}
