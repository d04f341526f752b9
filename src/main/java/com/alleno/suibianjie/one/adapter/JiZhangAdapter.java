/*
 * Shows JiZhang entries through BaseQuickAdapter, starting with no data; convert fills in the
 * detail and category text, then picks the amount and icon by entry type.
 */
package com.alleno.suibianjie.one.adapter;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.guise.JiZhang;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JiZhangAdapter extends BaseQuickAdapter<JiZhang, BaseViewHolder> {
    public JiZhangAdapter() {
        super(R.layout.item_jizhang, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiZhang item) {
        helper.setText(R.id.tv_detail, item.getDetail());
        helper.setText(R.id.tv_classify, item.getClassify());
        // Type 0 shows the expense amount with the expend icon and type 1 the income amount with
        // the income icon; any other type leaves the money text and icon as the recycled view last
        // had them.
        switch (item.getType()) {
            case 0:
                helper.setText(R.id.tv_money, String.valueOf(item.getExpendMoney()));
                helper.setImageResource(R.id.iv_icon, R.drawable.expend);
                break;
            case 1:
                helper.setText(R.id.tv_money, String.valueOf(item.getIncomeMoney()));
                helper.setImageResource(R.id.iv_icon, R.drawable.income);
                break;
        }
    }
}
