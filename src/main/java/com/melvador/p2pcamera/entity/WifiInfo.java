/*
 * Holds one wifi network's name and password as plain strings, stored exactly as the setters
 * receive them.
 */
package com.melvador.p2pcamera.entity;

/**
 * wifi表 wifi名称和密码
 * 
 */
public class WifiInfo {
	
	private String ssid;
	private String password;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
