/*
 * Gson sets these fields from the server's keys; any key the answer leaves out keeps the Java
 * default, false or null.
 */
package com.dravirex.data.network.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The app config the server gives.
 */
public class RemoteAppConfig {
    @SerializedName("branding_bar_enabled")
    public boolean brandingBarEnabled;
    @SerializedName("brand_band_logo")
    public String brandBandLogo;
    @SerializedName("voice_over_enabled")
    public boolean voiceOverEnabled;
    @SerializedName("screenshot_enabled")
    public boolean screenshotEnabled;
}
