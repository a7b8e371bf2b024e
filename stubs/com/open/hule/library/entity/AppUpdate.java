// Stand-in for the hule AppUpdate library bean (not served here): holds the update info that its Builder sets.
package com.open.hule.library.entity;

public class AppUpdate {

    private String newVersionUrl;
    private boolean silentMode;
    private String newVersionCode;
    private String updateInfo;
    private int updateResourceId;
    private int forceUpdate;

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {

        private final AppUpdate update = new AppUpdate();

        public Builder newVersionUrl(String newVersionUrl) {
            update.newVersionUrl = newVersionUrl;
            return this;
        }

        public Builder isSilentMode(boolean silentMode) {
            update.silentMode = silentMode;
            return this;
        }

        public Builder newVersionCode(String newVersionCode) {
            update.newVersionCode = newVersionCode;
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            update.updateInfo = updateInfo;
            return this;
        }

        public Builder updateResourceId(int updateResourceId) {
            update.updateResourceId = updateResourceId;
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            update.forceUpdate = forceUpdate;
            return this;
        }

        public AppUpdate build() {
            return update;
        }
    }
}
