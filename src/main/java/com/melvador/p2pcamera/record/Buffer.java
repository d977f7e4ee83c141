/*
 * Holds the block type that Record reads audio into when its callback lends a buffer. The buffer's
 * array is kept together with the number of valid bytes in it.
 */
package com.melvador.p2pcamera.record;

/**
 * 录音数据块. Record.Callback.getRecordBuffer may lend a BufferData for the next block; Record
 * reads into its data and sets its length to the bytes read.
 */
public class Buffer {

	public static class BufferData {
		public byte[] data;
		/** Valid bytes in data. */
		public int length;

		public BufferData(byte[] data) {
			this.data = data;
			// Starts with no valid bytes until Record has read into the array.
			this.length = 0;
		}
	}
}
