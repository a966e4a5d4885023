package com.bradenia.dafy.c2c.bean;

/**
 * 手机系统信息
 */
public class SystemBean {

	private String mac;
	private String deviceId;
	private String phoneNumber;
	private String versionName;
	private int versionCode;
	private int sdkCode;
	private String deviceSoftwareVersion;
	private String networkCountryIso;
	private String networkOperator;
	private String networkOperatorName;
	private String networkType;
	private String phoneType;
	private String simCountryIso;
	private String simOperator;
	private String simOperatorName;
	private String simSerialNumber;
	private String simState;
	private String subscriberId;
	private String voiceMailAlphaTag;
	private String voiceMailNumber;
	private boolean networkRoaming;

	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public int getSdkCode() {
		return sdkCode;
	}
	public void setSdkCode(int sdkCode) {
		this.sdkCode = sdkCode;
	}
	public String getDeviceSoftwareVersion() {
		return deviceSoftwareVersion;
	}
	public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
		this.deviceSoftwareVersion = deviceSoftwareVersion;
	}
	public String getNetworkCountryIso() {
		return networkCountryIso;
	}
	public void setNetworkCountryIso(String networkCountryIso) {
		this.networkCountryIso = networkCountryIso;
	}
	public String getNetworkOperator() {
		return networkOperator;
	}
	public void setNetworkOperator(String networkOperator) {
		this.networkOperator = networkOperator;
	}
	public String getNetworkOperatorName() {
		return networkOperatorName;
	}
	public void setNetworkOperatorName(String networkOperatorName) {
		this.networkOperatorName = networkOperatorName;
	}
	public String getNetworkType() {
		return networkType;
	}
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
	public String getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	public String getSimCountryIso() {
		return simCountryIso;
	}
	public void setSimCountryIso(String simCountryIso) {
		this.simCountryIso = simCountryIso;
	}
	public String getSimOperator() {
		return simOperator;
	}
	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}
	public String getSimOperatorName() {
		return simOperatorName;
	}
	public void setSimOperatorName(String simOperatorName) {
		this.simOperatorName = simOperatorName;
	}
	public String getSimSerialNumber() {
		return simSerialNumber;
	}
	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}
	public String getSimState() {
		return simState;
	}
	public void setSimState(String simState) {
		this.simState = simState;
	}
	public String getSubscriberId() {
		return subscriberId;
	}
	public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}
	public String getVoiceMailAlphaTag() {
		return voiceMailAlphaTag;
	}
	public void setVoiceMailAlphaTag(String voiceMailAlphaTag) {
		this.voiceMailAlphaTag = voiceMailAlphaTag;
	}
	public String getVoiceMailNumber() {
		return voiceMailNumber;
	}
	public void setVoiceMailNumber(String voiceMailNumber) {
		this.voiceMailNumber = voiceMailNumber;
	}
	public boolean getNetworkRoaming() {
		return networkRoaming;
	}
	public void setNetworkRoaming(boolean networkRoaming) {
		this.networkRoaming = networkRoaming;
	}

	@Override
	public String toString() {
		return "SystemBean [mac=" + mac + ", deviceId=" + deviceId + ", phoneNumber=" + phoneNumber + ", versionName=" + versionName + ", versionCode=" + versionCode + ", sdkCode=" + sdkCode + ", deviceSoftwareVersion=" + deviceSoftwareVersion + ", networkCountryIso=" + networkCountryIso + ", networkOperator=" + networkOperator + ", networkOperatorName=" + networkOperatorName + ", networkType=" + networkType + ", phoneType=" + phoneType + ", simCountryIso=" + simCountryIso + ", simOperator=" + simOperator + ", simOperatorName=" + simOperatorName + ", simSerialNumber=" + simSerialNumber + ", simState=" + simState + ", subscriberId=" + subscriberId + ", voiceMailAlphaTag=" + voiceMailAlphaTag + ", voiceMailNumber=" + voiceMailNumber + ", networkRoaming=" + networkRoaming + "]";
	}
}
