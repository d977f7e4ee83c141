/*
 * Downloads one file from an FTP server, reporting each step to a listener. The constructor reads
 * the server settings once. downloadSingleFile then connects through openConnect, fetches the file
 * with download, and always ends with closeConnect. All of these steps share the one FTPClient
 * held by the object.
 */
package com.melvador.p2pcamera.ftp;

import android.util.Log;

import com.melvador.p2pcamera.ui.UserClickJpushActivity;
import com.melvador.p2pcamera.utils.SystemUtils;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * FTP 客户端 for the alarm videos. Server, account and remote folder come from the app's settings
 * (ftp.host, ftp.port, ftp.user, ftp.password, ftp.dir). Every call blocks: run it off the UI
 * thread. Progress is told to the listener on the calling thread, as the step texts of
 * UserClickJpushActivity.
 */
public class FTP {

	private static final String TAG = "FTP";
	/**
	 * Milliseconds: 15 seconds, used as the connect timeout, the timeout for control replies and
	 * the timeout for data reads.
	 */
	private static final int TIMEOUT = 15000;

	public interface DownLoadProgressListener {
		/**
		 * @param currentStep one of UserClickJpushActivity's FTP_* texts
		 * @param downProcess percent done while FTP_DOWN_LOADING, 100 on FTP_DOWN_SUCCESS, else 0
		 * @param file        the local file for the download steps, else null
		 */
		void onDownLoadProgress(String currentStep, long downProcess, File file);
	}

	private final String hostName;
	private final int serverPort;
	private final String userName;
	private final String password;
	private final String remoteDir;
	/**
	 * Every call on this object uses the same client, so a second download must wait until the
	 * first has returned.
	 */
	private final FTPClient ftpClient = new FTPClient();

	public FTP() {
		hostName = SystemUtils.getSetting("ftp.host");
		serverPort = parsePort(SystemUtils.getSetting("ftp.port"));
		String user = SystemUtils.getSetting("ftp.user");
		// A missing or empty user name falls back to anonymous login, and a missing password
		// becomes the empty string.
		userName = user == null || user.length() == 0 ? "anonymous" : user;
		String pwd = SystemUtils.getSetting("ftp.password");
		password = pwd == null ? "" : pwd;
		remoteDir = SystemUtils.getSetting("ftp.dir");
	}

	private static int parsePort(String port) {
		try {
			// A missing or non-numeric value gives the default FTP port 21; the value is trimmed
			// first, so " 2121 " gives 2121.
			return port == null ? 21 : Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			return 21;
		}
	}

	/**
	 * 下载单个文件: remoteName from the remote folder to localDir/localName.
	 * Steps: FTP_CONNECT_SUCCESSS or FTP_CONNECT_FAIL; then FTP_FILE_NOTEXISTS, or FTP_DOWN_LOADING
	 * (percent) followed by FTP_DOWN_SUCCESS or FTP_DOWN_FAIL; then FTP_DISCONNECT_SUCCESS.
	 */
	public void downloadSingleFile(String remoteName, String localDir, String localName,
			DownLoadProgressListener listener) {
		// When the connection fails, only FTP_CONNECT_FAIL is reported, and no disconnect step
		// follows.
		if (!openConnect()) {
			report(listener, UserClickJpushActivity.FTP_CONNECT_FAIL, 0, null);
			return;
		}
		report(listener, UserClickJpushActivity.FTP_CONNECT_SUCCESSS, 0, null);
		try {
			download(remoteName, localDir, localName, listener);
		} finally {
			closeConnect();
			report(listener, UserClickJpushActivity.FTP_DISCONNECT_SUCCESS, 0, null);
		}
	}

	private void download(String remoteName, String localDir, String localName,
			DownLoadProgressListener listener) {
		FTPFile remoteFile = null;
		try {
			// Only a listing of exactly one regular file counts as found. A folder, or a name that
			// lists several entries, is reported as FTP_FILE_NOTEXISTS.
			FTPFile[] files = ftpClient.listFiles(remoteName);
			if (files != null && files.length == 1 && files[0] != null && files[0].isFile())
				remoteFile = files[0];
		} catch (IOException e) {
			Log.e(TAG, "list " + remoteName, e);
		}
		if (remoteFile == null) {
			report(listener, UserClickJpushActivity.FTP_FILE_NOTEXISTS, 0, null);
			return;
		}
		// The remote size is the base for the percentage; when it is 0 or unknown, progress stays
		// at 0 until the end.
		long size = remoteFile.getSize();

		File dir = new File(localDir);
		// If the folder still cannot be made, opening the file below throws, and that path ends in
		// FTP_DOWN_FAIL.
		if (!dir.isDirectory())
			dir.mkdirs();
		File localFile = new File(dir, localName);
		boolean ok = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			out = new FileOutputStream(localFile);
			in = ftpClient.retrieveFileStream(remoteName);
			if (in != null) {
				byte[] buf = new byte[8192];
				long done = 0;
				// Starts at -1 so the first block always reports, even at 0 percent.
				long lastPercent = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// For example, size 200000 and 8192 bytes done gives 819200000 / 200000 = 4
					// percent. A report is only sent when the whole percent changes, not for every
					// block.
					long percent = size > 0 ? Math.min(100, done * 100 / size) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						report(listener, UserClickJpushActivity.FTP_DOWN_LOADING, percent, localFile);
					}
				}
				// Both streams are closed before completePendingCommand, because the library reads
				// the server's final reply only after the data stream is closed.
				in.close();
				in = null;
				out.close();
				out = null;
				// The server's closing reply tells whether the whole file was sent.
				ok = ftpClient.completePendingCommand();
			}
		} catch (IOException e) {
			Log.e(TAG, "download " + remoteName, e);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		if (ok) {
			report(listener, UserClickJpushActivity.FTP_DOWN_SUCCESS, 100, localFile);
		} else {
			// On any failure the partial file is deleted, so a file left in localDir after
			// FTP_DOWN_SUCCESS is always complete.
			localFile.delete();
			report(listener, UserClickJpushActivity.FTP_DOWN_FAIL, 0, localFile);
		}
	}

	/**
	 * 连接并登录, passive mode, binary type, in the remote folder.
	 */
	private boolean openConnect() {
		if (hostName == null || hostName.length() == 0) {
			Log.e(TAG, "ftp.host not set");
			return false;
		}
		try {
			// Encoding and timeouts are set before connect so that they apply to this connection.
			ftpClient.setControlEncoding("UTF-8");
			ftpClient.setConnectTimeout(TIMEOUT);
			ftpClient.setDefaultTimeout(TIMEOUT);
			ftpClient.setDataTimeout(Duration.ofMillis(TIMEOUT));
			ftpClient.connect(hostName, serverPort);
			// Checks the reply code of the server's greeting; a refusal there closes the socket
			// before any login is tried.
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				closeConnect();
				return false;
			}
			if (!ftpClient.login(userName, password)) {
				Log.e(TAG, "login refused for " + userName);
				closeConnect();
				return false;
			}
			// Passive mode makes the client open the data connection, which works from behind NAT;
			// binary type keeps the video bytes unchanged.
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			// An empty or missing remote folder keeps the login folder; a folder that cannot be
			// entered fails the whole connection.
			if (remoteDir != null && remoteDir.length() > 0
					&& !ftpClient.changeWorkingDirectory(remoteDir)) {
				Log.e(TAG, "no remote folder " + remoteDir);
				closeConnect();
				return false;
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "connect " + hostName + ":" + serverPort, e);
			closeConnect();
			return false;
		}
	}

	/** 断开连接 */
	private void closeConnect() {
		// Safe to call more than once: after a disconnect the client is no longer connected, and
		// the call returns here.
		if (!ftpClient.isConnected())
			return;
		try {
			// logout sends QUIT, and a failure there is ignored because disconnect still closes
			// the socket.
			ftpClient.logout();
		} catch (IOException e) {
			// the connection is closed below anyway
		}
		try {
			ftpClient.disconnect();
		} catch (IOException e) {
			Log.e(TAG, "disconnect", e);
		}
	}

	/**
	 * Used in finally blocks, where a close error must not hide the outcome already decided.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	/**
	 * The listener may be null, in which case the download runs without any reports.
	 */
	private static void report(DownLoadProgressListener listener, String step, long process, File file) {
		if (listener != null)
			listener.onDownLoadProgress(step, process, file);
	}
}
