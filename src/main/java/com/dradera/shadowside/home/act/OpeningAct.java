/*
 * Subclass of BaseAct that returns zero as its layout id and leaves initData empty.
 */
package com.dradera.shadowside.home.act;

import android.os.Bundle;

import com.dradera.shadowside.base.BaseAct;

public class OpeningAct extends BaseAct {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
