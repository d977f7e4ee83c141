/*
 * Holds one server address and its port number, passed through the setters without checks.
 */
package com.melvador.p2pcamera.entity;

/**
 * 服务器表 服务器地址和端口
 * 
 */
public class ServerInfo {
	
	private String IP;
	private int port;

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
