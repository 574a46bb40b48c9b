/*
 * Owns the Play AppUpdateManager for one activity. checkUpdate registers the install listener,
 * then asks for the update info, which reaches InAppUpdateResultCallback through
 * TaskSuccessListener to start an immediate flow. The install listener completes the update once
 * it is downloaded.
 */
package update;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import callbacks.TaskSuccessListener;
import handlers.InAppUpdateResultCallback;
import handlers.InstallStateListener;

/** Checks the Play Store for an update of this app and starts the immediate update flow. */
public final class InAppUpdateManager {
    /**
     * The flow's result returns to the activity under this request code.
     */
    public static final int REQUEST_CODE = 530;
    public final Activity activity;
    public AppUpdateManager appUpdateManager;
    public InstallStateListener installStateListener;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        this.installStateListener = new InstallStateListener(this);
    }

    public void checkUpdate() {
        appUpdateManager.registerListener(installStateListener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new TaskSuccessListener(6, new InAppUpdateResultCallback(this, 0)));
    }
}
