// Stand-in for the ShanYan one-key login SDK's ShanYanUIConfig (com.chuanglan.shanyan_sdk.tool), which no registry
// serves: the auth page's title, login button text and whether its agreement box starts checked, from a Builder.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {

    private final String navText;
    private final String logBtnText;
    private final boolean privacyState;

    private ShanYanUIConfig(Builder builder) {
        this.navText = builder.navText;
        this.logBtnText = builder.logBtnText;
        this.privacyState = builder.privacyState;
    }

    public static class Builder {

        private String navText;
        private String logBtnText;
        private boolean privacyState;

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
