package com.telveria.deutscheapps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	// skida sadrzaj sa URL-a i vraca ga kao JSON objekat; greska se baca pozivaocu
	public JSONObject getJSONFromUrl(String url) throws IOException, JSONException {
		// Any connection, read or parse failure reaches the caller as IOException or
		// JSONException.
		HttpURLConnection veza = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The body is always decoded as UTF-8, whatever charset the server declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(veza.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so one newline is put back per line; JSON ignores it.
				sb.append(line).append("\n");
			}
			reader.close();
			return new JSONObject(sb.toString());
		} finally {
			// Runs even when reading or parsing throws.
			veza.disconnect();
		}
	}
}
