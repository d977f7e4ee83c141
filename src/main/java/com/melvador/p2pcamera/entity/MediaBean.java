/*
 * A plain data holder with public fields, including a string array of URLs, and no behaviour.
 */
package com.melvador.p2pcamera.entity;

public class MediaBean {
	public int id;
	public String name;
	public String content;
	public String time;
	public String avator;
	public String[] urls;
}
