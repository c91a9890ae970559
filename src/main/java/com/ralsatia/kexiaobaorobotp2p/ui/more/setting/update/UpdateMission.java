/*
 * Pairs a device id with an optional device record and optional version information; each
 * constructor sets a different subset and leaves the rest null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import com.prirara.publiclib.model.bean.VersionInformation;
import com.prirara.publiclib.model.table.DeviceBean;

public class UpdateMission {
	private DeviceBean deviceBean;
	private VersionInformation versionInfo;
	/**
	 * Unlike the other two fields, deviceId is public and has no setter, so it is changed only by
	 * direct assignment.
	 */
	public String deviceId;

	public UpdateMission() {
	}

	public UpdateMission(String deviceId, VersionInformation versionInfo) {
		this.deviceId = deviceId;
		this.versionInfo = versionInfo;
	}

	public UpdateMission(String deviceId, DeviceBean deviceBean) {
		this.deviceId = deviceId;
		this.deviceBean = deviceBean;
	}

	public UpdateMission(VersionInformation versionInfo, DeviceBean deviceBean) {
		this.versionInfo = versionInfo;
		this.deviceBean = deviceBean;
	}

	public UpdateMission(String deviceId, DeviceBean deviceBean, VersionInformation versionInfo) {
		this.deviceId = deviceId;
		this.versionInfo = versionInfo;
		this.deviceBean = deviceBean;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public VersionInformation getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(VersionInformation versionInfo) {
		this.versionInfo = versionInfo;
	}

	public DeviceBean getDeviceBean() {
		return deviceBean;
	}

	public void setDeviceBean(DeviceBean deviceBean) {
		this.deviceBean = deviceBean;
	}

	/**
	 * Equality uses deviceBean alone. Two missions with the same device record but a different
	 * deviceId or versionInfo are equal, and two missions whose deviceBean is null are equal to
	 * each other.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UpdateMission that = (UpdateMission) o;

		if (deviceBean != null ? !deviceBean.equals(that.deviceBean) : that.deviceBean != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// A null deviceBean hashes to 0, which matches equals treating two nulls as equal.
		int result = deviceBean != null ? deviceBean.hashCode() : 0;
		return result;
	}
}
