/*
 * Listens to install progress from the Play update manager, which InAppUpdateManager.checkUpdate
 * registers it with, and asks for the update to be completed once the download is done.
 */
package handlers;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import update.InAppUpdateManager;

/** Installs a downloaded update. */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdateManager manager;

    public InstallStateListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Every other status is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            manager.appUpdateManager.completeUpdate();
        }
    }
}
