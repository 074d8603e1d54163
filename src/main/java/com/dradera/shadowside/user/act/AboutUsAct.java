/*
 * Shows a fixed page titled 关于我们 through BaseActivity's layout and title hooks, and wires one
 * view's click to a listener built from this activity; openAgreement opens the service-terms
 * screen.
 */
package com.dradera.shadowside.user.act;

import android.content.Intent;
import android.os.Bundle;

import com.dexprotector.annotations.ClassEncryption;
import com.app.util.BaseActivity;
import com.dradera.shadowside.R;

@ClassEncryption
public class AboutUsAct extends BaseActivity {
    /**
     * 打开服务条款Activity
     */
    final void openAgreement() {
        startActivity(new Intent(context, AccountAgreementAct.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Passing this activity lets the listener, in the same package, reach package-private
        // members such as openAgreement.
        findView(R.id.cn).setOnClickListener(AboutUsClickListener.create(this));
    }

    @Override
    public String getPageTitle() {
        return "关于我们";
    }

    @Override
    public String getRightTitle() {
        return null;
    }
}
