/*
 * Records OS, app version and device identity for this installation and persists it as JSON under
 * the file name "installationDetails". A first run calls generate(), which captures everything
 * from the package manager and the ads delegate. Later runs restore state with loadFromJson(),
 * which copies into this instance. checkVersionUpdate() then moves only the current version
 * forward, while the install version keeps its first value. Boolean results signal whether
 * anything changed and must be saved.
 */
package com.bridenia.core.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.R;
import com.bridenia.core.analytics.GoogleAdsDelegate;
import com.bridenia.core.file.JsonFilePersistable;

import timber.log.Timber;

public class InstallationDetails implements JsonFilePersistable {

    @SerializedName("os_version_code")
    private int osVersionCode;

    @SerializedName("app_version_name")
    private String appVersionName;

    @SerializedName("app_version_code")
    private int appVersionCode;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("app_install_version_name")
    private String appInstallVersionName;

    @SerializedName("app_install_version_code")
    private int appInstallVersionCode;

    /**
     * Transient keeps Gson from writing the serializer and the delegate into the saved JSON.
     */
    private final transient Gson gson;
    /**
     * Set only by generate(). renegotiateDeviceId() therefore needs generate() to have run on this
     * same instance first, even after a load.
     */
    private transient GoogleAdsDelegate googleAdsDelegate;

    public InstallationDetails(Gson gson) {
        this.gson = gson;
    }

    /**
     * Always returns true so it can end the boolean expression in loadFromJson.
     */
    private boolean copyFrom(InstallationDetails that) {
        this.appInstallVersionName = that.appInstallVersionName;
        this.appInstallVersionCode = that.appInstallVersionCode;
        this.appVersionCode = that.appVersionCode;
        this.appVersionName = that.appVersionName;
        this.deviceId = that.deviceId;
        this.osVersionCode = that.osVersionCode;
        this.deviceName = that.deviceName;
        this.deviceType = that.deviceType;
        return true;
    }

    private void generateDeviceId(){
        deviceId = googleAdsDelegate.getId();
    }

    public int appInstallVersionCode() {
        return appInstallVersionCode;
    }

    public String appInstallVersionName() {
        return appInstallVersionName;
    }

    public int appVersionCode() {
        return appVersionCode;
    }

    public String appVersionName() {
        return appVersionName;
    }

    /**
     * Updates only when the installed versionCode is greater: stored 40 and installed 42 becomes
     * 42 and returns true. An equal or lower code, or a failed package lookup, leaves the values
     * alone and returns false.
     */
    public boolean checkVersionUpdate(Context context) {
        boolean updated = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo.versionCode > this.appVersionCode) {
                this.appVersionCode = packageInfo.versionCode;
                this.appVersionName = packageInfo.versionName;
                updated = true;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return updated;
    }

    public String deviceId() {
        return deviceId;
    }

    public String deviceName() {
        return deviceName;
    }

    public String deviceType() {
        return deviceType;
    }

    public boolean generate(Context context, GoogleAdsDelegate googleAdsDelegate) {
        boolean generated = false;
        osVersionCode = android.os.Build.VERSION.SDK_INT;
        this.googleAdsDelegate = googleAdsDelegate;
        // The device id and OS version are set before the package lookup, so they are filled even
        // when the lookup fails and false is returned.
        generateDeviceId();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInstallVersionCode = packageInfo.versionCode;
            appInstallVersionName = packageInfo.versionName;
            // On first generation the current version equals the install version.
            appVersionCode = appInstallVersionCode;
            appVersionName = appInstallVersionName;
            // A null Build.MODEL gives "Unknown" without calling Devices.
            deviceName = Build.MODEL != null ? Devices.getDeviceName() : "Unknown";
            deviceType = context.getResources().getString(R.string.qs_device_type);
            generated = true;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return generated;
    }

    @Override
    public String getFileName() {
        return "installationDetails";
    }

    @Override
    public String getJson() {
        return gson.toJson(this);
    }

    @Override
    public boolean loadFromJson(String json) {
        if (json != null) {
            // Values are copied into this object so that it keeps its own gson and delegate.
            InstallationDetails details = gson.fromJson(json, InstallationDetails.class);
            // Gson returns null for an empty string, which makes the load report false.
            return details != null && copyFrom(details);
        }
        return false;
    }

    public int osVersionCode() {
        return osVersionCode;
    }

    public boolean renegotiateDeviceId() {
        String newDeviceId = googleAdsDelegate.getId();
        // An empty id from the delegate is ignored. The comparison ignores case, so a change of
        // case alone does not count. True tells the caller to save again.
        if (!TextUtils.isEmpty(newDeviceId) && !StringUtils.equalsIgnoreCase(newDeviceId, deviceId)) {
            Timber.d("Device id changed old %s and new %s, saving to file", deviceId, newDeviceId);
            deviceId = newDeviceId;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "InstallationDetails{" +
                "osVersionCode=" + osVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", appInstallVersionName='" + appInstallVersionName + '\'' +
                ", appInstallVersionCode=" + appInstallVersionCode +
                '}';
    }
}
