/*
 * Builds a GET URL by appending query parameters to the caller's buffer. It then opens a
 * connection and reads the whole reply as UTF-8 text. Any failure returns null instead of
 * throwing.
 */
package com.dallavio.light.helpers;

import android.net.Uri;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class HTTPHandler {
	public static String sendReqAndGetRes(StringBuffer stringBuffer, HashMap<String, String> params){

		// The caller's buffer is changed in place, so reusing it would append a second query
		// string.
		if (params!=null){
			stringBuffer.append("?");
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()){
				String key = iterator.next();
				// Each pair is written as key=encodedValue followed by &, so the URL always ends
				// with &; for example {limit: 10} gives ?limit=10&. Only values are encoded, and
				// pairs appear in HashMap iteration order.
				stringBuffer.append(key + "=" + Uri.encode(params.get(key)) + "&");
			}
		}

		try{


			URL connectURL = new URL(stringBuffer.toString());
			HttpURLConnection conn = (HttpURLConnection)connectURL.openConnection();

			return getResponse(conn);

		} catch (Exception e){

			e.printStackTrace();

			return null;

		}


	}

	private static String getResponse(HttpURLConnection conn) {
		InputStream is = null;

		try {
			is = conn.getInputStream();

			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer b = new StringBuffer();

			while (true) {
				// The reply is read one char at a time until -1, the end of the stream, so the
				// whole body is collected.
				int ch = reader.read();
				if (ch==-1)
					break;
				b.append((char)ch);
			}

			return b.toString();

		} catch (Exception e){
			return null;
		} finally {
			// If getInputStream failed, is is still null here, and the exception from close is
			// swallowed.
			try { is.close();} catch (Exception e) {}
		}

	}
}
