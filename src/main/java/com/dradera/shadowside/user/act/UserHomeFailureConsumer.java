/*
 * ThrowableConsumer holding one UserHomeAct that casts each accepted value to Throwable and
 * forwards both to UserHomeAct.access$3600; a non-Throwable value throws ClassCastException.
 */
package com.dradera.shadowside.user.act;

import com.app.util.ThrowableConsumer;

final class UserHomeFailureConsumer implements ThrowableConsumer {
    private final UserHomeAct activity;

    private UserHomeFailureConsumer(UserHomeAct activity) {
        this.activity = activity;
    }

    public static ThrowableConsumer create(UserHomeAct activity) {
        return new UserHomeFailureConsumer(activity);
    }

    @Override
    public void accept(Object value) {
        UserHomeAct.access$3600(activity, (Throwable) value);
    }
}
