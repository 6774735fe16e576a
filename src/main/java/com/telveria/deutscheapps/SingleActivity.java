package com.telveria.deutscheapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

public class SingleActivity extends Activity {
	private DatabaseAplikacija bazaAplikacija;
	Aplikacija aplikacija;

	@Override
	protected void onDestroy() {
		// The database opened in onCreate stays open while the screen is shown and is closed only
		// here.
		bazaAplikacija.close();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single);

		// Without the extra the id is 0.
		int id_aplikacije = getIntent().getIntExtra("id_aplikacije", 0);
		bazaAplikacija = new DatabaseAplikacija(this);
		aplikacija = bazaAplikacija.vratiaplikacijuSaId_jem(id_aplikacije);

		WebView thumb = findViewById(R.id.thumb);
		thumb.setBackgroundColor(Color.TRANSPARENT);
		// The icon is a WebView page, so the image loads straight from its remote link.
		thumb.loadData("<img  src='" + aplikacija.linkNaSliku + "' width='50' height='50' style='margin:-8px'/>", "text/html", "utf-8");
		((TextView) findViewById(R.id.title)).setText(aplikacija.title);
		((TextView) findViewById(R.id.rating)).setText(aplikacija.ocena);
		((RatingBar) findViewById(R.id.ratingBar)).setRating(Float.valueOf(aplikacija.ocena));
		((TextView) findViewById(R.id.votes)).setText("(" + aplikacija.brojVote_ova + ")");
		((TextView) findViewById(R.id.opis)).setText(aplikacija.description);

		// Each screenshot link becomes a 300 px high image in one page; an empty list loads an
		// empty page.
		String slike = "";
		for (String link : aplikacija.scr) {
			slike += "<img src='" + link + "' height='300'/> ";
		}
		((WebView) findViewById(R.id.scr)).loadData(slike, "text/html", "utf-8");
	}

	/**
	 * Reached by clicking the last child of the screen root, as detaljiAplikacije does; the
	 * package comes from the stored app.
	 */
	public void OtvoriProdavnicu(View v) {

		// stranica aplikacije na Google Play-u
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + aplikacija.paket)));
	}

}
