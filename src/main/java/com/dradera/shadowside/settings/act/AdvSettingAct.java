package com.dradera.shadowside.settings.act;

import com.app.util.BaseActivity;
import com.dradera.shadowside.R;

/**
 * Advanced settings: a titled screen (no settings of its own are known).
 */
public class AdvSettingAct extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_adv_setting;
    }

    @Override
    public String getPageTitle() {
        return "高级设置";
    }
}
