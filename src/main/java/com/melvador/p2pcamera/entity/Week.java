/*
 * Holds a camera's weekly schedule: one text flag per day, keyed by camera_id. A day counts as
 * enabled only when its value is "T", as the class comment notes. Each getter and setter passes
 * its value through unchanged.
 */
package com.melvador.p2pcamera.entity;

/**
 * 星期表 设备uid和周一至周日是否启用（"T"启用）
 * 
 */
public class Week {
	
	private String camera_id;
	/**
	 * A day whose setter was never called stays null, which is not "T", so it reads as not
	 * enabled.
	 */
	private String mon;
	private String tue;
	private String wed;
	private String thu;
	private String fri;
	private String sat;
	private String sun;

	public String getCamera_id() {
		return camera_id;
	}

	public void setCamera_id(String camera_id) {
		this.camera_id = camera_id;
	}

	public String getMon() {
		return mon;
	}

	public void setMon(String mon) {
		this.mon = mon;
	}

	public String getTue() {
		return tue;
	}

	public void setTue(String tue) {
		this.tue = tue;
	}

	public String getWed() {
		return wed;
	}

	public void setWed(String wed) {
		this.wed = wed;
	}

	public String getThu() {
		return thu;
	}

	public void setThu(String thu) {
		this.thu = thu;
	}

	public String getFri() {
		return fri;
	}

	public void setFri(String fri) {
		this.fri = fri;
	}

	public String getSat() {
		return sat;
	}

	public void setSat(String sat) {
		this.sat = sat;
	}

	public String getSun() {
		return sun;
	}

	public void setSun(String sun) {
		this.sun = sun;
	}
}
