/*
 * A serializable bean whose six string fields mirror the setstate table's columns: a camera id,
 * motion, voice, card, picture flip and firmware version. Getters and setters copy values in and
 * out without checking them. toString lists all six for logging.
 */
package com.melvador.p2pcamera.entity;

import java.io.Serializable;

/**
 * 设备状态表 包括设备uid、是否使能移动侦测、是否使能声音侦测、是否开启sd卡、是否开启图像翻转、固件版本
 * 
 */
public class SetState implements Serializable {
	
	@Override
	public String toString() {
		// Null fields print as the text "null".
		return "SetState [camera_id=" + camera_id + ", move=" + move
				+ ", voice=" + voice + ", card=" + card + ", picflip="
				+ picflip + ", frimwave_version=" + frimwave_version + "]";
	}

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	
	private String camera_id;
	private String move;
	private String voice;
	private String card;
	private String picflip;
	private String frimwave_version;
	
	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public SetState(){
	}

	public SetState(String camera_id, String move, String voice, String card,
			 String picflip, String frimwave_version) {
		// Fields are stored as given, with no validation or trimming.
		super();
		this.camera_id = camera_id;
		this.move = move;
		this.voice = voice;
		this.card = card;
		this.picflip = picflip;
		this.frimwave_version = frimwave_version;
	}
	

	public String getCamera_id() {
		return camera_id;
	}

	public void setCamera_id(String camera_id) {
		this.camera_id = camera_id;
	}

	public String getMove() {
		return move;
	}

	public void setMove(String move) {
		this.move = move;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getPicflip() {
		return picflip;
	}

	public void setPicflip(String picflip) {
		this.picflip = picflip;
	}

	public String getFrimwave_version() {
		return frimwave_version;
	}

	public void setFrimwave_version(String frimwave_version) {
		this.frimwave_version = frimwave_version;
	}
	
}
