/*
 * TaskCallback bound to one UserHomeAct that forwards the task state, value and error to
 * UserHomeAct.access$3300, casting the value to Void and the error to Throwable.
 */
package com.dradera.shadowside.user.act;

import com.app.util.TaskCallback;
import com.app.util.TaskRunner;

final class UserHomeResultHandler implements TaskCallback {
    private final UserHomeAct activity;

    private UserHomeResultHandler(UserHomeAct activity) {
        this.activity = activity;
    }

    public static TaskCallback create(UserHomeAct activity) {
        return new UserHomeResultHandler(activity);
    }

    @Override
    public void handle(TaskRunner.State result, Object value, Object error) {
        // A cast to Void succeeds only for null, so any non-null value throws ClassCastException
        // here.
        UserHomeAct.access$3300(activity, result, (Void) value, (Throwable) error);
    }
}
