/*
 * Plain data holder for one camera: the stored columns plus four values that are kept only in
 * memory. Every getter and setter passes its value straight through, with no checks or conversion.
 */
package com.melvador.p2pcamera.entity;

/**
 * 相机表 camera表中的各列，以及不入库的在线状态、连接模式、活动时间和wifi名称
 * 
 */
public class CameraEntity {
	
	/**
	 * Identifies the camera; Week keys its day flags by a field of the same name.
	 */
	private String camera_id;
	private String password;
	private String name;
	private String imgUrl;
	/**
	 * The local and public addresses and ports are all kept as text, as given; a caller that needs
	 * a port number must parse it.
	 */
	private String local_ip;
	private String local_port;
	private String ip;
	private String port;
	/** upnp_port列 */
	private String upnpPort;
	private String type;
	private String version;
	/**
	 * Lock state, angle and kbps are stored as text with no range or format check, so any value a
	 * setter receives is kept.
	 */
	private String lockState;
	private String angle;
	private String kbps;
	/** 以下不入库: 在线状态文字 */
	private String onlineStatus;
	/** 连接模式 -1未知 1局域网 */
	private int connectMode;
	/** 最后活动时间 yyyy-MM-dd HH:mm:ss */
	private String activeTime;
	/** 相机所在wifi名称 */
	private String wifiName;

	public String getCamera_id() {
		return camera_id;
	}

	public void setCamera_id(String camera_id) {
		this.camera_id = camera_id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLocal_ip() {
		return local_ip;
	}

	public void setLocal_ip(String local_ip) {
		this.local_ip = local_ip;
	}

	public String getLocal_port() {
		return local_port;
	}

	public void setLocal_port(String local_port) {
		this.local_port = local_port;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUpnpPort() {
		return upnpPort;
	}

	public void setUpnpPort(String upnpPort) {
		this.upnpPort = upnpPort;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	public String getAngle() {
		return angle;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	public String getKbps() {
		return kbps;
	}

	public void setKbps(String kbps) {
		this.kbps = kbps;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public int getConnectMode() {
		return connectMode;
	}

	public void setConnectMode(int connectMode) {
		this.connectMode = connectMode;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}
}
