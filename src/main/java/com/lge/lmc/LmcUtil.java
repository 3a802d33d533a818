/*
 * Static helpers for the SDK's network and device work. They append an HTTP response body to a
 * local file block by block with progress callbacks, parse JSON bodies and device records, and
 * build an HTTP client with 10-second timeouts and a TLS socket factory. They also derive a device
 * id and battery level, and handle paths, directories and classpath resources. The HTTP and JSON
 * helpers turn failures into LmcException with an ErrorCode, while the file helpers throw
 * IOException.
 */
package com.lge.lmc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RecoverySystem;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class LmcUtil {

	private static final String TAG = LmcUtil.class.getSimpleName();

	/**
	 * Appends the response body to file and reports whether the download is done. A zero-length
	 * body returns true at once without touching the file, a declared length of exactly 65536
	 * returns false so the caller can request the next block, and any other length returns true.
	 * index is not read here, and a missing entity or any read, write or close failure becomes
	 * LmcException.
	 */
	static boolean getFile(HttpResponse response, File file, int index, RecoverySystem.ProgressListener listener) throws LmcException {
		InputStream is = null;
		FileOutputStream fos = null;
		boolean isCompleted = true;
		try {
			HttpEntity entity = response.getEntity();
			if(entity == null) {
				throw new LmcException(ErrorCode.NO_RESPONSE_BODY);
			}
			final long length = entity.getContentLength();
			Log.d(TAG, String.format("getFile length (%d)", length));

			if(length == 0) {
				return isCompleted;
			} else if(length == 65536) {
				// a full-sized block means more data follows
				isCompleted = false ;
			}

			is = entity.getContent();

			// Opened in append mode so blocks from repeated calls build up in one file; a leftover
			// file from an earlier download is extended, not replaced.
			fos = new FileOutputStream(file, true);

			byte[] buf = new byte[65536];

			int downloadSize = 0;
			int readLen = 0;

			int progress = -1;
			int oldProgress = -1;

			while ((readLen = is.read(buf)) != -1) {
				fos.write(buf, 0, readLen);
				downloadSize += readLen;
				if(listener != null) {
					// Percent of the declared length, e.g. 16384 of 65536 bytes gives 25; the
					// listener fires only when the integer percent changes.
					progress = (int) ((float) downloadSize/(float) length *100);
					if(progress != oldProgress) {
						listener.onProgress(progress);
						oldProgress = progress;
					}
				}

				Log.d(TAG, String.format("downloadSize (%d)", downloadSize));
			}
			Log.d(TAG, "getFile  isCompleted: " + isCompleted);
		} catch (IOException e) {
			e.printStackTrace();
			throw new LmcException(ErrorCode.IO_ERROR);
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw new LmcException(ErrorCode.IO_ERROR);
				}
			}

			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw new LmcException(ErrorCode.IO_ERROR);
				}
			}
		}

		return isCompleted;
	}

	/**
	 * Reads the whole body as UTF-8 and parses it as one JSON object; a missing entity, empty
	 * body, read failure or malformed JSON all map to BAD_RESPONSE.
	 */
	static JSONObject getJsonObject(HttpResponse httpResponse) throws LmcException {
		HttpEntity entity = httpResponse.getEntity();
		if (entity == null) {
			throw new LmcException(ErrorCode.BAD_RESPONSE);
		}
		try {

			final String entityToString = EntityUtils.toString(entity, "UTF-8");
			if (entityToString == null || entityToString.length() == 0) {
				throw new LmcException(ErrorCode.BAD_RESPONSE);
			}
			return new JSONObject(entityToString);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			throw new LmcException(ErrorCode.BAD_RESPONSE);
		}
	}

	/**
	 * Builds an HTTP/1.1 client with a 10-second connect timeout and a 10-second read timeout,
	 * with http on port 80 and https on port 443 through EasySSLSocketFactory; the thread-safe
	 * connection manager lets threads share one client. If setting up the key store or socket
	 * factory throws, a DefaultHttpClient with library defaults is returned, so the result is
	 * never null.
	 */
	static HttpClient getHttpClient() {
		HttpClient client = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading from a null stream creates an empty key store, which only feeds the parent
			// constructor; the sockets come from the factory's own SSLContext.
			trustStore.load(null, null);

			SSLSocketFactory sf = new EasySSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			HttpConnectionParams.setConnectionTimeout(params,10000);
			HttpConnectionParams.setSoTimeout(params,10000);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | KeyManagementException | UnrecoverableKeyException | IOException e) {
			client = new DefaultHttpClient();
		}
		return client;
	}

	static class EasySSLSocketFactory extends SSLSocketFactory {

		/**
		 * Initialised at declaration, so a NoSuchAlgorithmException from getInstance comes out
		 * through the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public EasySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
		KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// platform default trust managers validate the server certificate chain
			sslContext.init(null, null, null);
		}

		/**
		 * Layers TLS over an already connected socket and checks the host name straight away, so a
		 * mismatch throws IOException before the socket is returned.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException, UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Upper-cases model and serial, joins them with dashes in place of spaces, and appends the
	 * package name's hashCode. For example, model "Nexus 5", serial "ab12" and a hash of -42 give
	 * "NEXUS-5-AB12--42".
	 */
	@SuppressLint("DefaultLocale")
	static String getDeviceId(Context context) {
		Log.d(TAG, "getDeviceId()");

		String model = android.os.Build.MODEL.toUpperCase().replace(" ", "-");
		String serial = android.os.Build.SERIAL;

		String deviceId = model + "-" + serial;
		deviceId = deviceId.toUpperCase().replace(" ", "-") + "-" + context.getPackageName().toString().hashCode();
		Log.d(TAG, "DeviceId?="+deviceId);
		return deviceId;
	}

	static String getDeviceModel() {
		return android.os.Build.MODEL;        
	}

	/**
	 * Reads the sticky ACTION_BATTERY_CHANGED intent by registering a null receiver, so nothing
	 * stays registered, then truncates level divided by scale, e.g. level 3 of scale 4 gives 75.
	 */
	static int getBatteryPercentage(Context context) {  

		IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = context.registerReceiver(null, iFilter);

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		float batteryPct = level / (float) scale;
		int batteryPercent = (int) (batteryPct * 100);

		return batteryPercent;       
	}

	static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * deviceId, modelNm and deviceType are required, and if any is missing or mistyped the result
	 * is BAD_RESPONSE. subModelNm and nickName become null, and deviceState becomes -1, when
	 * absent or JSON null.
	 */
	static Device createDevice(User user, JSONObject d) throws LmcException {
		try {
			String did = d.getString("deviceId");
			String mnm = d.getString("modelNm");
			String submnm = null;
			if(!d.isNull("subModelNm")) {
				submnm = d.getString("subModelNm");
			}

			String nicknm = null;
			if(!d.isNull("nickName")) {
				nicknm = d.getString("nickName");
			}

			int state = -1;
			if(!d.isNull("deviceState")) {
				state = d.getInt("deviceState");
			}
			int dtp = d.getInt("deviceType");

			Device device = Device.createDevice(user, did, mnm, submnm, nicknm, dtp, state);

			Log.d(TAG, "createDevice, " + device);

			return device;
		} catch (JSONException e) {
			Log.e(TAG, "createDevice() := JSONException "+ e.getMessage());
			throw new LmcException(ErrorCode.BAD_RESPONSE);
		}
	}

	// Returns null if the argument is null
	static String generateHashString(final String string) {

		if(string == null) {
			return null;
		}

		// Equal strings give equal text and the value may be negative; e.g. "abc" gives "96354".
		final int hash = string.hashCode();
		return String.valueOf(hash);
	}

	static String getFileName(String filepath) {
		if (filepath == null) return null;
		final String sep = "/";
		// With no '/' the index is -1 and the whole string comes back; "a/b/c.bin" gives "c.bin".
		return filepath.substring(filepath.lastIndexOf(sep) + 1);
	}

	static String getDirectory(String filePath) {
		if(filePath == null) return null;
		// filePath must contain '/', otherwise substring(0, -1) throws
		// StringIndexOutOfBoundsException; "a/b/c.bin" gives "a/b".
		return filePath.substring(0, filePath.lastIndexOf('/'));
	}

	/**
	 * An existing file is deleted and recreated empty, and null is returned if either step fails.
	 * For a new path only the immediate parent directory is ensured, the file itself is not
	 * created, and IOException is thrown when the parent cannot be made.
	 */
	static File createFile(String filePath) throws IOException {
		File file = new File(filePath);
		if(file.exists()) {
			if(!file.delete() || !file.createNewFile()) {
				file = null ;
			}
		} else {
			String dirPath = LmcUtil.getDirectory(filePath);
			boolean success = createFile(new File(dirPath));
			if (!success) {
				throw new IOException();
			}
		}

		return file;
	}

	static boolean createFile(File file) {
		if (file.exists()) {
			return true;
		} else {
			// mkdir creates one level only, so this returns false when the grandparent is missing
			// too.
			return file.mkdir();
		}
	}

	/**
	 * Copies a classpath resource, resolved relative to this class's package unless srcName starts
	 * with '/', to dstName in 1 KB chunks, truncating any existing destination.
	 */
	static void installLibrary(String srcName, String dstName) throws IOException {
		Log.d(TAG, "Install Native Library from " + srcName + " to " + dstName);

		byte[] buf = new byte[1024];
		int readBytes;

		InputStream is = LmcUtil.class.
				getResourceAsStream(srcName);
		if (is == null)
		{
			throw new FileNotFoundException("File "
					+ srcName + " was not found inside JAR");
		}
		OutputStream os = new FileOutputStream(dstName);

		try
		{
			while ((readBytes = is.read(buf)) != -1)
			{
				os.write(buf, 0, readBytes);
			}
		}
		finally
		{
			os.close();
			is.close();
		}
	}

}
