/*
 * Receives the stages of an update check as callbacks; every method has an empty default, so an
 * implementer overrides only the stages it needs.
 */
package updater;

import upgrade.UpdateInfo;

/**
 * 检查更新的各个阶段
 */
public interface UpdateCallback {
    default void onStart() {
    }

    default void onComplete() {
    }

    default void onError(Throwable error) {
    }

    default void onLatestVersion() {
    }

    default void onUpdateAvailable(UpdateInfo updateInfo) {
    }

    default void onDownloading(UpdateInfo updateInfo) {
    }
}
