package com.ixvirio.app.account.view;

import android.app.Activity;

import com.ixvirio.app.account.utils.ErrorHandler;
import com.ixvirio.router.Router;
import com.shizhefei.task.Callback;
import com.shizhefei.task.Code;

/**
 * Once the mode has changed, opens the home of that mode: the partner search in couple mode (1), the
 * single home otherwise.
 */
public class RelationModeChangeTask extends Callback<Integer> {
    private final Activity activity;
    private final int mode;

    public RelationModeChangeTask(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPostExecute(Object task, Code code, Exception exception, Integer newMode) {
        if (code == Code.SUCCESS) {
            if (newMode != null && newMode == 1) {
                Router.MainRouter.spouseSearchStation().start(activity);
            } else {
                Router.MainRouter.singleHomeStation().asNewTask().start(activity);
            }
        } else if (code == Code.EXCEPTION) {
            ErrorHandler.handle(activity, exception);
        }
    }
}
