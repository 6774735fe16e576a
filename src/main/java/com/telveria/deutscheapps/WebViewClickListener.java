package com.telveria.deutscheapps;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

// dodir na ikonicu otvara aplikaciju kao i klik na ostatak reda liste
public class WebViewClickListener implements View.OnTouchListener {
	private WebView wv;
	private ViewGroup parent;
	private int position;

	/**
	 * parent must be a ListView; position is passed as both the position and the row id.
	 */
	public WebViewClickListener(WebView wv, ViewGroup parent, int position) {
		this.wv = wv;
		this.parent = parent;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lift counts, so one tap gives one item click.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			((ListView) parent).performItemClick(wv, position, position);
		}
		// False leaves the touch to the WebView as well.
		return false;
	}
}
