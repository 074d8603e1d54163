/*
 * ValueConsumer bound to one UserHomeAct that casts each value to String for
 * UserHomeAct.access$3400; a non-String value throws ClassCastException, while null passes
 * through.
 */
package com.dradera.shadowside.user.act;

import com.app.util.ValueConsumer;

final class UserHomeDataConsumer implements ValueConsumer {
    private final UserHomeAct activity;

    private UserHomeDataConsumer(UserHomeAct activity) {
        this.activity = activity;
    }

    public static ValueConsumer create(UserHomeAct activity) {
        return new UserHomeDataConsumer(activity);
    }

    @Override
    public void accept(Object value) {
        UserHomeAct.access$3400(activity, (String) value);
    }
}
