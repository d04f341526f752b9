package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.LocateState;
import com.alleno.suibianjie.one.util.CommonUtils;

/**
 * 选择城市: answers RESULT_OK with the picked city in "picked_city". Locating the device is a
 * device's service; it is not had here, so the location always ends FAILED and the city is picked
 * from the list.
 */
public class CityPickerActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvLocated;
    private ListView mLvCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mTvLocated = (TextView) findViewById(R.id.tv_located_city);
        mLvCity = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    protected void initData() {
        mLvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                CommonUtils.getStringList(R.array.cities)));
        showLocateState(LocateState.LOCATING);
        // No location service: the locating ends without a fix.
        showLocateState(LocateState.FAILED);
    }

    private void showLocateState(int state) {
        mTvLocated.setText(state == LocateState.LOCATING ? "正在定位..." : "定位失败，请在下面选择城市");
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("picked_city", (String) parent.getItemAtPosition(position)));
                finish();
            }
        });
    }
}
