/*
 * ThrowableConsumer bound to one UserHomeAct; each value is cast to Throwable and handed, with the
 * activity, to UserHomeAct.access$3900, and any other type throws ClassCastException.
 */
package com.dradera.shadowside.user.act;

import com.app.util.ThrowableConsumer;

final class UserHomeErrorConsumer implements ThrowableConsumer {
    private final UserHomeAct activity;

    private UserHomeErrorConsumer(UserHomeAct activity) {
        this.activity = activity;
    }

    public static ThrowableConsumer create(UserHomeAct activity) {
        return new UserHomeErrorConsumer(activity);
    }

    @Override
    public void accept(Object value) {
        UserHomeAct.access$3900(activity, (Throwable) value);
    }
}
