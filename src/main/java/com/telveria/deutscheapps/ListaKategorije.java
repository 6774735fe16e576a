package com.telveria.deutscheapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the apps of the one category named by the "kategorija" extra.
 */
public class ListaKategorije extends Activity {

	public ArrayList<Aplikacija> listaAplikacija;
	ListViewAdapter adapter;
	private DatabaseAplikacija bazaAplikacija;
	ArrayList<String> paketi;
	ArrayList<Aplikacija> app;
	ProgressDialog pDialog;
	private Dialog exitDialog;

	public static final int MSG_DOWNLOADED = 0;
	Aplikacija aplikacija;
	private RotateAnimation rotate = null;
	private Context context = null;
	private ListView list = null;
	int trenutniPocetniIndex = 0;
	boolean prviProlaz = true;
	boolean zadnjiProlaz = false;
	boolean pomocna = true;

	ListView lv;
	Button rate;
	Button exit;
	Button categories;
	Button kategorije;
	Button editor;
	Button echoise;

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate; the list was already read from it there.
		bazaAplikacija.close();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		Intent i = getIntent();

		String kategorija = i.getStringExtra("kategorija");

		categories = findViewById(R.id.categories);

		categories.setEnabled(true);
		// Both buttons stay enabled because this screen shows neither main list.
		echoise = findViewById(R.id.editor);

		echoise.setEnabled(true);

		lv = findViewById(R.id.list);

		bazaAplikacija = new DatabaseAplikacija(this);
		listaAplikacija = bazaAplikacija
				.vratisveAplikacijeIzKategorije(kategorija);

		adapter = new ListViewAdapter(this, listaAplikacija, getBaseContext());
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// kreiranje namere
				Intent in = new Intent(getApplicationContext(),
						SingleActivity.class);

				// The position indexes listaAplikacija directly, which is the same list the
				// adapter shows.
				int id_aplikacije = listaAplikacija.get(position).id;
				in.putExtra("id_aplikacije", id_aplikacije);
				startActivity(in);

			}
		});

		echoise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				postaviListuEditorsChoise(null);

			}
		});

		categories.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				postaviListuKategorija(null);

			}
		});
	}

	/**
	 * Asks the running MainActivity to show its editor list, then closes so that list is visible.
	 * If no MainActivity is registered, this only closes.
	 */
	public void postaviListuEditorsChoise(View v) {

		if (((MyApplication) getApplication()).ma != null) {

			((MyApplication) getApplication()).ma.postaviListuEditorsChoise(null);

		}
		finish();

	}

	/**
	 * Same as above, but switches MainActivity to the category list.
	 */
	public void postaviListuKategorija(View v) {

		if (((MyApplication) getApplication()).ma != null) {
			((MyApplication) getApplication()).ma.postaviListuKategorija(null);
		}
		finish();
	}

	public void Nazad(View v) {

		// zatvaranje ove aktivnosti
		finish();

	}

	public void Sherovanje(View v) {

		// aplikacija za koju zelimo da dobijemo ime
		String imeAplikacije = getResources().getString(R.string.app_name);
		String idAplikacije = getResources().getString(R.string.app_id);

		// poziv metode share koja pruza mogucnost izbora nacina sherovanja
		share(imeAplikacije + " android app",
				"https://play.google.com/store/apps/details?id=" + idAplikacije);
	}

	public void share(String subject, String text) {// funkcija za sherovanje
		final Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		startActivity(Intent.createChooser(intent, "Share"));
	}

}
