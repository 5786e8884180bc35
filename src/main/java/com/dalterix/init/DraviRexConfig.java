/*
 * An immutable settings object made through Builder: the base URL is required by the Builder's
 * constructor, while analytics are optional and stay off with id 0 unless setAnalytics is called.
 */
package com.dalterix.init;

/**
 * Settings the host app hands to DraviRex.init.
 */
public class DraviRexConfig {
    private final String baseUrl;
    private final boolean analyticsEnabled;
    private final int analyticsId;

    private DraviRexConfig(Builder builder) {
        baseUrl = builder.baseUrl;
        analyticsEnabled = builder.analyticsEnabled;
        analyticsId = builder.analyticsId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public int getAnalyticsId() {
        return analyticsId;
    }

    public static class Builder {
        private final String baseUrl;
        private boolean analyticsEnabled;
        private int analyticsId;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder setAnalytics(boolean enabled, int analyticsId) {
            // Returns the same builder so that calls can be chained before build.
            this.analyticsEnabled = enabled;
            this.analyticsId = analyticsId;
            return this;
        }

        public DraviRexConfig build() {
            // Copies the builder's current values, so later builder calls do not change a config
            // already built.
            return new DraviRexConfig(this);
        }
    }
}
