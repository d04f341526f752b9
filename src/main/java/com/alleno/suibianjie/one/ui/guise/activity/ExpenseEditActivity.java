/*
 * Screen for adding one bookkeeping entry (amount, category, date and note) as income or expense,
 * depending on the "type" extra. The title and the category list follow that type. The date starts
 * as today and changes only through the picker, and the note is edited in a dialog. onViewClick
 * handles save, the note and the toolbar's back. save checks the amount, builds a JiZhang from the
 * fields, inserts it through DBUtil and closes the screen.
 */
package com.alleno.suibianjie.one.ui.guise.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.guise.JiZhang;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.DBUtil;
import com.alleno.suibianjie.one.util.DatePickUtils;
import com.alleno.suibianjie.one.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 记一笔：金额、类别、日期和备注。Extra "type": 1 income, 0 expense.
 */
public class ExpenseEditActivity extends BaseActivity {
    /**
     * 1 means income; any other value, including the default 0 when the extra is missing, is
     * treated as expense throughout.
     */
    private int mType;
    private EditText mEtMoney;
    private Spinner mSpClassify;
    private TextView mTvDate;
    private TextView mTvDetail;
    /**
     * The entry's date, shared by showDate, pickDate and save, so the date shown is the one that
     * gets saved.
     */
    private final Calendar mDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_edit);
        mType = getIntent().getIntExtra("type", 0);
        getSupportActionBar().setTitle(mType == 1 ? "记收入" : "记支出");
        setToolbarAsBack(new ExpenseEditClickListener(this));
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mSpClassify = (Spinner) findViewById(R.id.sp_classify);
        mTvDate = (TextView) findViewById(R.id.tv_expense_date);
        mTvDetail = (TextView) findViewById(R.id.tv_expense_detail);
        mSpClassify.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                CommonUtils.getStringList(mType == 1 ? R.array.income_classify : R.array.expense_classify)));
        showDate();
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        mTvDetail.setOnClickListener(new ExpenseEditClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new ExpenseEditClickListener(this));
    }

    private void showDate() {
        // Uses the same "yyyy/MM/dd" pattern that save stores.
        mTvDate.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(mDate.getTime()));
    }

    private void pickDate() {
        DatePickUtils.showDatePickDialog(this, new DatePickUtils.OnDatePickListener() {
            // Stays null until the picker is moved, so confirming without a change leaves mDate as
            // it was.
            private Calendar mPicked;

            @Override
            public void onDatePick(DialogInterface dialog, int year, int month, int day) {
                mPicked = Calendar.getInstance();
                // Keeps the current time of day; only the year, month and day are formatted later.
                mPicked.set(year, month, day);
            }

            @Override
            public void onConfirmClick(DialogInterface dialog) {
                if (mPicked != null) {
                    mDate.setTime(mPicked.getTime());
                    showDate();
                }
            }
        });
    }

    /** Clicks: save, the note, and the toolbar's back. */
    void onViewClick(View view) {
        // Any id other than save and the note falls through to finish.
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.tv_expense_detail:
                // The dialog's field starts with the current note, so the note can be edited
                // instead of retyped.
                EditText editText = new EditText(this);
                editText.setText(mTvDetail.getText());
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle("备注").setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new ExpenseEditDialogListener(this, editText))
                        .create();
                editText.setOnFocusChangeListener(new ExpenseEditFocusListener(dialog));
                dialog.show();
                break;
            default:
                finish();
                break;
        }
    }

    /** The note dialog's confirm. */
    void onNoteConfirm(EditText editText, DialogInterface dialog, int which) {
        // Trimmed, so a note of only spaces becomes empty.
        mTvDetail.setText(editText.getText().toString().trim());
    }

    /** The keyboard comes up with the note field. */
    static void onNoteFocusChange(AlertDialog dialog, View view, boolean hasFocus) {
        // The dialog's window can be null, hence the check before setting the keyboard mode.
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void save() {
        String text = mEtMoney.getText().toString().trim();
        float money;
        try {
            // Empty or unparsable text becomes 0 and is rejected below with the same toast as 0 or
            // a negative amount; "12.5" gives 12.5 and passes.
            money = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            ToastUtils.showToast("请输入金额");
            return;
        }
        JiZhang jiZhang = new JiZhang();
        jiZhang.setType(mType);
        // Only the money field for this type is set; the other keeps its default.
        if (mType == 1) {
            jiZhang.setIncomeMoney(money);
        } else {
            jiZhang.setExpendMoney(money);
        }
        // The spinner's items come from a string array, hence the cast.
        jiZhang.setClassify((String) mSpClassify.getSelectedItem());
        jiZhang.setDetail(mTvDetail.getText().toString());
        // The date and the month come from the same mDate, in the "yyyy/MM/dd" and "yyyy/MM" forms
        // that DBUtil's query and queryMonth compare against, so the entry is found by both.
        jiZhang.setDate(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(mDate.getTime()));
        jiZhang.setMonth(new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(mDate.getTime()));
        DBUtil.getInstance(this).insert(jiZhang);
        ToastUtils.showToast("已保存");
        finish();
    }
}
