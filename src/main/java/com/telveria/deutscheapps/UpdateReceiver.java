package com.telveria.deutscheapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.FileOutputStream;
import java.io.IOException;

// nedeljni alarm: sledece pokretanje ponovo skida aplikacije
public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// MODE_PRIVATE replaces the file, so update holds just "1"; the next start then
			// downloads the feed again.
			FileOutputStream fos = context.openFileOutput("update", Context.MODE_PRIVATE);
			fos.write("1".getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
