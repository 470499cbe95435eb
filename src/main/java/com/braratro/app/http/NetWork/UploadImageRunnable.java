/*
 * Uploads one file to urlStr as a multipart/form-data POST, built to run off the main thread as a
 * Runnable. run() builds the text header first: one form field per params entry, then the file
 * part's header using filekey and newFileName, with each part opened by the fixed boundary *****.
 * It then writes those header bytes, the file in 1024-byte chunks and the closing boundary,
 * reporting the running byte count to progress. The result is posted to request on the main
 * thread: 1 with the body on HTTP 200, and 0 on any other code or on an exception.
 */
package com.braratro.app.http.NetWork;

import android.os.Handler;
import android.os.Looper;

import com.braratro.app.NetWork.UploadImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UploadImageRunnable implements Runnable {
	private String filekey;
	private File uploadFile;
	private String newFileName;
	private String urlStr;
	private UploadImage.Progress progress;
	private UploadImage.Request request;
	private HashMap<String, String> params;
	/**
	 * Bound to the main looper, so every request.req call posted below runs on the UI thread,
	 * whichever thread runs run().
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	long sumlen;
	int progressBarLength = 0;
	public UploadImageRunnable(String filekey, File uploadFile,
			String newFileName, String urlStr, UploadImage.Progress progress,
			UploadImage.Request request, HashMap<String, String> params) {
		this.filekey = filekey;
		this.uploadFile = uploadFile;
		this.newFileName = newFileName;
		this.urlStr = urlStr;
		this.progress = progress;
		this.request = request;
		this.params = params;

	}

	public void run() {
		try {

			final StringBuilder sb = new StringBuilder();
			if (params != null) {
				java.util.Iterator<String> it = params.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					sb.append("--*****\r\n");
					sb.append("Content-Disposition: form-data; name=\"" + key
							+ "\"\r\n");
					sb.append("\r\n");
					sb.append(params.get(key) + "\r\n");
				}
			}

			sb.append("--*****\r\n");
			sb.append("Content-Disposition: form-data; name=\"" + filekey
					+ "\"; filename=\"" + newFileName + "\"\r\n");
			sb.append("\r\n");
			
			System.out.println(sb.toString());

			byte[] before = sb.toString().getBytes("UTF-8");
			byte[] after = "\r\n--*****--\r\n".getBytes("UTF-8");
			URL url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=*****");
			// The declared length must equal the bytes written: header, raw file and the 13-byte
			// closing boundary. For example, a 200-byte header and a 5000-byte file give 5213.
			con.setRequestProperty("Content-Length", String
					.valueOf(before.length + uploadFile.length()
							+ after.length));
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			InputStream in = new FileInputStream(uploadFile);
			int c;
			out.write(before);
			byte[] buf = new byte[1024];
			sumlen = uploadFile.length();
			while ((c = in.read(buf)) != -1) {
				// 发送一定的字节数后，发送信号给调用者更新UI
				out.write(buf, 0, c);
				// 数量累加
				progressBarLength += c;
				
				// Called directly on the worker thread, not through handler. The first argument is
				// the running byte count as a string and sumlen is the file size, so after two
				// full reads of a 5000-byte file this reports "2048" of 5000.
				progress.progress(progressBarLength +"", sumlen);

			}

			out.write(after);
			in.close();
			out.close();

			if (con.getResponseCode() == 200) {
				
				BufferedReader in1 = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				final StringBuffer sb1 = new StringBuffer();
				String str;
				while ((str = in1.readLine()) != null) {
					sb1.append(str);
				}
				
				System.out.println(sb1.toString());
				if (sb1.toString() != null) {
					handler.post(new Runnable() {
						public void run() {
							request.req(1, sb1.toString());
						}
					});
				}
			} else {
				handler.post(new Runnable() {
					public void run() {
						request.req(0, null);
					}
				});
			}

		} catch (final Exception e) {
			handler.post(new Runnable() {
				public void run() {
					request.req(0, e.getMessage());
				}
			});
			e.printStackTrace();
		}
	}

}
