/*
 * Records PCM audio from the microphone for two-way talk. start() opens the AudioRecord and runs
 * readLoop until stop() sets the stop flag. readLoop asks the callback for a buffer, reads into
 * it, hands the block over, and waits as long as it is ahead of real time. The lock on this object
 * guards the three flags and also carries the wait and notify between stop and the loop.
 */
package com.melvador.p2pcamera.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 麦克风录音 (对讲用). start() blocks on the calling thread, reading PCM blocks from the microphone
 * and handing each one to Callback.freeRecordBuffer, until stop() is called from another thread.
 */
public class Record {

	private static final String TAG = "Record";

	public interface Listener {
		void onStartRecord();

		void onStopRecord();
	}

	public interface Callback {
		/** A buffer to read the next block into, or null to let Record use its own. */
		Buffer.BufferData getRecordBuffer();

		/** One captured block: the first length bytes of audiodata. */
		void freeRecordBuffer(byte[] audiodata, int length);
	}

	private final Callback mCallback;
	private Listener mListener;
	private final int mSampleRate;
	private final int mChannelConfig;
	private final int mAudioFormat;
	/**
	 * For example, 8000 Hz, mono and 16-bit give 8000 × 1 × 2 = 16000 bytes per second, which the
	 * pacing in readLoop uses.
	 */
	private final int mBytesPerSecond;
	/**
	 * No read asks for more than this many bytes at a time.
	 */
	private final int mBlockSize;

	/** A start() is inside its read loop. */
	private boolean mActive = false;
	/**
	 * Set by stop, or by an interrupt during a wait, and cleared when start begins.
	 */
	private boolean mStopRequested = false;
	/** stop() came before its start() got going: that start() returns at once. */
	private boolean mCancelNext = false;

	/**
	 * @param callback       receives the captured blocks
	 * @param sampleRate     采样率, e.g. 8000
	 * @param channels       声道数: 1 mono, 2 stereo
	 * @param bytesPerSample 每个采样的字节数: 2 for 16-bit PCM, 1 for 8-bit
	 * @param blockSize      bytes per block handed to the callback
	 */
	public Record(Callback callback, int sampleRate, int channels, int bytesPerSample, int blockSize) {
		mCallback = callback;
		mSampleRate = sampleRate;
		mChannelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
		mAudioFormat = bytesPerSample == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		mBytesPerSecond = sampleRate * (channels == 2 ? 2 : 1) * (bytesPerSample == 1 ? 1 : 2);
		mBlockSize = blockSize;
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * Records until stop(). Returns at once when the microphone cannot be opened, or when stop()
	 * was called before this start() began.
	 */
	public void start() {
		// The flags are checked and set under the lock, so a stop on another thread sees either a
		// pending start or a running one, never a state in between.
		synchronized (this) {
			if (mCancelNext) {
				mCancelNext = false;
				return;
			}
			mActive = true;
			mStopRequested = false;
		}
		AudioRecord audioRecord = null;
		try {
			audioRecord = open();
			// If the microphone fails, the listener hears neither start nor stop, but the finally
			// block still clears mActive.
			if (audioRecord == null)
				return;
			if (mListener != null)
				mListener.onStartRecord();
			// Blocks here until stop() or a read error ends the loop.
			readLoop(audioRecord);
			try {
				audioRecord.stop();
			} catch (IllegalStateException e) {
				Log.e(TAG, "stop failed", e);
			}
			if (mListener != null)
				mListener.onStopRecord();
		} finally {
			if (audioRecord != null)
				audioRecord.release();
			// Once mActive is false, a later stop() sets mCancelNext for the next start instead of
			// a stop flag.
			synchronized (this) {
				mActive = false;
			}
		}
	}

	/**
	 * Ends the recording; start() returns after its current block. Called when no recording runs
	 * yet (the record thread has not reached start()), it makes the next start() return at once.
	 */
	public synchronized void stop() {
		if (mActive)
			mStopRequested = true;
		else
			mCancelNext = true;
		// Wakes a waitWhileRecording call at once, so stop does not have to wait out the pacing
		// delay.
		notifyAll();
	}

	private synchronized boolean isRecording() {
		return !mStopRequested;
	}

	private AudioRecord open() {
		int minSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
		// getMinBufferSize returns an error code (zero or negative) for a rate or format the
		// device cannot record.
		if (minSize <= 0) {
			Log.e(TAG, "unsupported format: rate=" + mSampleRate + " result=" + minSize);
			return null;
		}
		AudioRecord audioRecord;
		try {
			// The buffer holds at least two blocks, so the hardware can fill one while the loop is
			// handing the other over.
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mChannelConfig,
					mAudioFormat, Math.max(minSize, mBlockSize * 2));
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "AudioRecord failed", e);
			return null;
		} catch (SecurityException e) {
			Log.e(TAG, "no RECORD_AUDIO permission", e);
			return null;
		}
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			Log.e(TAG, "microphone not available");
			audioRecord.release();
			return null;
		}
		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			Log.e(TAG, "startRecording failed", e);
			audioRecord.release();
			return null;
		}
		return audioRecord;
	}

	private void readLoop(AudioRecord audioRecord) {
		byte[] own = null;
		long begin = System.nanoTime();
		long total = 0;
		while (isRecording()) {
			// The buffer is asked for again on every block, so the callback may lend a different
			// buffer each time or none at all.
			Buffer.BufferData lent = mCallback.getRecordBuffer();
			byte[] data;
			if (lent != null && lent.data != null && lent.data.length > 0) {
				data = lent.data;
			} else {
				lent = null;
				if (own == null)
					own = new byte[mBlockSize];
				data = own;
			}
			// Reads no more than the block size, and no more than the lent array can hold.
			int read = audioRecord.read(data, 0, Math.min(data.length, mBlockSize));
			if (read < 0) {
				Log.e(TAG, "read failed: " + read);
				break;
			}
			// A zero read produces no callback; the loop checks the stop flag and tries again.
			if (read == 0)
				continue;
			if (lent != null)
				lent.length = read;
			mCallback.freeRecordBuffer(data, read);
			// A microphone delivers in real time; a source that returns at once (no blocking read)
			// is held to the same pace.
			total += read;
			// For example, at 16000 bytes/s, 32000 bytes read equals 2000 ms of audio. If only
			// 1500 ms have passed, ahead is 500 and the loop waits 500 ms.
			long ahead = total * 1000 / mBytesPerSecond - (System.nanoTime() - begin) / 1000000;
			if (ahead > 0)
				waitWhileRecording(ahead);
		}
	}

	private synchronized void waitWhileRecording(long ms) {
		if (mStopRequested)
			return;
		try {
			wait(ms);
		} catch (InterruptedException e) {
			// An interrupt restores the interrupt flag and ends the recording like a stop.
			Thread.currentThread().interrupt();
			mStopRequested = true;
		}
	}
}
