/*
 * Carries device and client details as a Gson-mapped bean: each field is marked @Expose and bound
 * to a JSON key by @SerializedName, and each has a plain getter and setter that stores or returns
 * it without checks. Most keys match the field names, but packageName travels as "pName" and uDID
 * as "udid". Unless the Gson instance enables serializeNulls, unset String fields and a null
 * deviceType are left out of the output, while the int and boolean fields are always written.
 */
package com.obtezo.appstore.lite.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TerminalInfo {
    @Expose
    @SerializedName("abis")
    private String abis;
    @Expose
    @SerializedName("acToken")
    private String acToken;
    @Expose
    @SerializedName("apiLevel")
    private int apiLevel;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * Boxed, so it can stay null, unlike the primitive ints, which read 0 when unset.
     */
    @Expose
    @SerializedName("deviceType")
    private Integer deviceType;
    @Expose
    @SerializedName("droiTongVer")
    private String droiTongVer;
    @Expose
    @SerializedName("droiToolVer")
    private String droiToolVer;
    @Expose
    @SerializedName("firmware")
    private String firmware;
    @Expose
    @SerializedName("harmonyVer")
    private String harmonyVer;
    /**
     * Gson works on the field, so the JSON key stays "isDark" even though the accessors are named
     * isDark and setDark.
     */
    @Expose
    @SerializedName("isDark")
    private boolean isDark;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("manuFacture")
    private String manuFacture;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("netType")
    private int netType;
    @Expose
    @SerializedName("oaid")
    private String oaid;
    @Expose
    @SerializedName("odid")
    private String odid;
    /**
     * The JSON key "pName" differs from the field name: renaming the field leaves the wire format
     * alone, but editing the annotation changes it.
     */
    @Expose
    @SerializedName("pName")
    private String packageName;
    @Expose
    @SerializedName("phoneType")
    private String phoneType;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;
    /**
     * Written and read as "udid"; the field's odd casing has no effect on the JSON.
     */
    @Expose
    @SerializedName("udid")
    private String uDID;
    @Expose
    @SerializedName("verCode")
    private int verCode;
    @Expose
    @SerializedName("verName")
    private String verName;
    /**
     * The only field with a non-zero default, so a new object reports -1 until setVerType runs.
     * Gson builds this class through its implicit no-arg constructor, so JSON lacking "verType"
     * also leaves -1.
     */
    @Expose
    @SerializedName("verType")
    private int verType = -1;

    public final String getAbis() {
        return this.abis;
    }

    public final String getAcToken() {
        return this.acToken;
    }

    public final int getApiLevel() {
        return this.apiLevel;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public final Integer getDeviceType() {
        return this.deviceType;
    }

    public final String getDroiTongVer() {
        return this.droiTongVer;
    }

    public final String getDroiToolVer() {
        return this.droiToolVer;
    }

    public final String getFirmware() {
        return this.firmware;
    }

    public final String getHarmonyVer() {
        return this.harmonyVer;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getManuFacture() {
        return this.manuFacture;
    }

    public final String getModel() {
        return this.model;
    }

    public final int getNetType() {
        return this.netType;
    }

    public final String getOaid() {
        return this.oaid;
    }

    public final String getOdid() {
        return this.odid;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPhoneType() {
        return this.phoneType;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getUDID() {
        return this.uDID;
    }

    public final int getVerCode() {
        return this.verCode;
    }

    public final String getVerName() {
        return this.verName;
    }

    public final int getVerType() {
        return this.verType;
    }

    /**
     * Paired with setDark; both read and write the isDark field.
     */
    public final boolean isDark() {
        return this.isDark;
    }

    public final void setAbis(String abis) {
        this.abis = abis;
    }

    public final void setAcToken(String acToken) {
        this.acToken = acToken;
    }

    public final void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setDark(boolean isDark) {
        this.isDark = isDark;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public final void setDroiTongVer(String droiTongVer) {
        this.droiTongVer = droiTongVer;
    }

    public final void setDroiToolVer(String droiToolVer) {
        this.droiToolVer = droiToolVer;
    }

    public final void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public final void setHarmonyVer(String harmonyVer) {
        this.harmonyVer = harmonyVer;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setManuFacture(String manuFacture) {
        this.manuFacture = manuFacture;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setNetType(int netType) {
        this.netType = netType;
    }

    public final void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public final void setOdid(String odid) {
        this.odid = odid;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setUDID(String uDID) {
        this.uDID = uDID;
    }

    public final void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public final void setVerName(String verName) {
        this.verName = verName;
    }

    public final void setVerType(int verType) {
        this.verType = verType;
    }
}
