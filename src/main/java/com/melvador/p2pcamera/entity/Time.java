/*
 * A serializable bean for one detection time slot whose four string fields match the time table's
 * columns. Values pass through the getters and setters unchanged.
 */
package com.melvador.p2pcamera.entity;

import java.io.Serializable;

/**
 * 声音侦测和移动侦测时的时间段表 设备uid、星期、开始时间和结束时间
 * 
 */
public class Time implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String camera_id;
	/**
	 * Holds the weekday text exactly as supplied; no format is enforced here.
	 */
	private String week;
	private String startTime;
	private String stopTime;
	
	/**
	 * All fields start as null until a setter runs.
	 */
	public Time(){
	}
	
	@Override
	public String toString() {
		return "Time [camera_id=" + camera_id + ", week=" + week
				+ ", startTime=" + startTime + ", stopTime=" + stopTime + "]";
	}

	public Time(String camera_id, String week, String startTime,
			String stopTime) {
		super();
		this.camera_id = camera_id;
		this.week = week;
		this.startTime = startTime;
		this.stopTime = stopTime;
	}

	public String getCamera_id() {
		return camera_id;
	}

	public void setCamera_id(String camera_id) {
		this.camera_id = camera_id;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}
	
}
