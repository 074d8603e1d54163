/*
 * Click listener holding one UserHomeAct; every click passes that activity and the clicked view to
 * UserHomeAct.access$2700.
 */
package com.dradera.shadowside.user.act;

import android.view.View;

final class UserHomeClickListener implements View.OnClickListener {
    private final UserHomeAct activity;

    private UserHomeClickListener(UserHomeAct activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UserHomeAct activity) {
        return new UserHomeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        UserHomeAct.access$2700(activity, view);
    }
}
