// Stand-in for simple-fb's configuration (com.sromku.simple.fb.SimpleFacebookConfiguration): built by the app, read by nothing.
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {

    /**
     * Every setter ignores its argument, so build() returns an empty configuration.
     */
    public static class Builder {

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setAskForAllPermissionsAtOnce(boolean askForAllPermissionsAtOnce) {
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration();
        }
    }
}
