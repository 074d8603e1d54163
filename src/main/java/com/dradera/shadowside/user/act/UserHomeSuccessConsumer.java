/*
 * ValueConsumer holding one UserHomeAct that casts each value to String and passes it, with the
 * activity, to UserHomeAct.access$3800; other types throw ClassCastException.
 */
package com.dradera.shadowside.user.act;

import com.app.util.ValueConsumer;

final class UserHomeSuccessConsumer implements ValueConsumer {
    private final UserHomeAct activity;

    private UserHomeSuccessConsumer(UserHomeAct activity) {
        this.activity = activity;
    }

    public static ValueConsumer create(UserHomeAct activity) {
        return new UserHomeSuccessConsumer(activity);
    }

    @Override
    public void accept(Object value) {
        UserHomeAct.access$3800(activity, (String) value);
    }
}
