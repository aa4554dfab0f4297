/*
 * Immutable download settings, assembled through Builder: application context, user id, domain and
 * download folder. Any field that is never set stays null.
 */
package sdk;

import android.content.Context;

public class SdkConfig {
    public final Context context;
    public final String userId;
    public final String domain;
    public final String downloadPath;

    private SdkConfig(Builder builder) {
        context = builder.context;
        userId = builder.userId;
        domain = builder.domain;
        downloadPath = builder.downloadPath;
    }

    public static class Builder {
        private final Context context;
        private String userId;
        private String domain;
        private String downloadPath;

        public Builder(Context context) {
            // The application context is kept so that a config held in a static field does not
            // hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        /**
         * Each build returns a new config with the builder's current values; later setter calls do
         * not change it.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
