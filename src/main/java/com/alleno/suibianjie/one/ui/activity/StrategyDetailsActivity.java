package com.alleno.suibianjie.one.ui.activity;

/**
 * 攻略详情：the page at strategy_details_url, titled page_title.
 */
public class StrategyDetailsActivity extends WebShowActivity {
    @Override
    protected String getUrlExtra() {
        return "strategy_details_url";
    }
}
