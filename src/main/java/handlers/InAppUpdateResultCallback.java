/*
 * Receives the Play update info that InAppUpdateManager requests. When the availability matches
 * what this kind waits for and immediate updates are allowed, it starts the immediate update flow
 * on the manager's activity.
 */
package handlers;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import update.InAppUpdateManager;

/**
 * The update info: kind 0 (the check at start) starts the immediate flow for an available update;
 * kind 1 (on resume) resumes a flow that was already under way.
 */
public final class InAppUpdateResultCallback implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;
    public final int kind;

    public InAppUpdateResultCallback(InAppUpdateManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Any kind other than 0 is treated like kind 1.
        int wanted = kind == 0 ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
        if (info.updateAvailability() == wanted && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // The flow's outcome comes back to the activity's result callback under
                // REQUEST_CODE; a failure to send the intent is only logged.
                manager.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, manager.activity, InAppUpdateManager.REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
