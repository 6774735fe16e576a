package com.telveria.deutscheapps;

import android.app.Application;

public class MyApplication extends Application {
	/**
	 * Set by MainActivity in onCreate and cleared in onDestroy; null while no MainActivity is
	 * registered.
	 */
	public MainActivity ma = null;
}
