/*
 * Opens the default Realm after DownloadManager.getConfig has made sure Realm.init has run.
 */
package download;

import io.realm.Realm;

public class DownloadDatabase {
    public static Realm get() {
        DownloadManager.getConfig();
        return Realm.getDefaultInstance();
    }
}
