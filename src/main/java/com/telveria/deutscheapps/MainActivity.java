package com.telveria.deutscheapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity {
	public ArrayList<Aplikacija> listaAplikacija;
	ListViewAdapter adapter;
	ArrayList<String> listakategorija;
	private DatabaseAplikacija bazaAplikacija;
	CategoryListViewAdapter AdapterZaKategorije;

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
	protected AdView adView;

	Context con = this;

	ListView lv;
	SharedPreferences mPrefs;

	Button rate;
	Button exit;
	Button categories;
	Button kategorije;
	Button editor;
	Button echoise;
	private boolean dozvoljenoPonovnoPozivanje = true;
	private boolean dozvoljenPrikaz = true;

	int adloadvalue;
	boolean exitapp = false;
	private InterstitialAd interstitial;
	private static final String LOG_TAG = "InterstitialSample";

	/**
	 * The first back press only arms the exit and shows the interstitial if it is loaded. A second
	 * press finishes. Clearing the listener stops a later load from showing the ad again.
	 */
	@Override
	public void onBackPressed() {
		if (!exitapp) {
			exitapp = true;
			if (interstitial.isLoaded()) {
				interstitial.show();
				interstitial.setAdListener(null);
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Clears the shared reference so ListaKategorije stops calling into this destroyed
		// activity.
		bazaAplikacija.close();
		((MyApplication) getApplication()).ma = null;

		dozvoljenPrikaz = false;
		super.onDestroy();
	}

	AdRequest interstitialadRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		((MyApplication) getApplication()).ma = this;
		adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The banner request is sent anyway; without a network it is only hidden.
		if (!isNetworkAvailable()) {
			adView.setVisibility(View.GONE);
		}

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		adloadvalue = 0;

		// getDeviceId needs the READ_PHONE_STATE permission.
		String device_id = tm.getDeviceId();

		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Marks this device as a test device; the same request is reused in onStart.
		interstitialadRequest = new AdRequest.Builder().addTestDevice(device_id)
				.build();
		interstitial.loadAd(interstitialadRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				Log.d(LOG_TAG, "onAdLoaded");
				// Shows the ad as soon as it loads, but only if the "AD" preference is set.
				displayInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		});

		categories = findViewById(R.id.categories);

		categories.setEnabled(true);
		echoise = findViewById(R.id.editor);

		echoise.setEnabled(false);

		Log.i("usao u aktivnost", "zasto bodes gluposti");

		lv = findViewById(R.id.list);

		bazaAplikacija = new DatabaseAplikacija(this);
		// Both lists are read once here and reused each time the user switches lists.
		listaAplikacija = bazaAplikacija.vratiEditorAplikacije();
		Log.i("proveri_broj_editora", Integer.toString(listaAplikacija.size()));
		listakategorija = bazaAplikacija.getAllCategories();
		postaviListuEditorsChoise(null);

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
	 * Builds a new adapter on each call. It disables the button of the list now shown and enables
	 * the other one.
	 */
	public void postaviListuEditorsChoise(View v) {

		adapter = new ListViewAdapter(this, listaAplikacija, getBaseContext());

		echoise.setEnabled(false);
		categories.setEnabled(true);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// kreiranje namere
				Intent in = new Intent(getApplicationContext(),
						SingleActivity.class);

				int id_aplikacije = listaAplikacija.get(position).id;
				in.putExtra("id_aplikacije", id_aplikacije);
				startActivity(in);

			}
		});

	}

	public void postaviListuKategorija(View v) {

		AdapterZaKategorije = new CategoryListViewAdapter(this,
				listakategorija, getBaseContext());
		lv.setAdapter(AdapterZaKategorije);

		echoise.setEnabled(true);
		categories.setEnabled(false);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// kreiranje namere
				Intent in = new Intent(getApplicationContext(),
						ListaKategorije.class);

				// The chosen name goes to ListaKategorije as the "kategorija" extra.
				String kategorija = listakategorija.get(position);
				in.putExtra("kategorija", kategorija);
				startActivity(in);

			}
		});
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

	/**
	 * Any network in the CONNECTED state counts. Returns false if the service or its info is null.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					Log.w("INTERNET:", String.valueOf(i));
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {

						Log.w("INTERNET:", "connected!");
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart follows onCreate, so the first start sends a second load with the same request.
		interstitial.loadAd(interstitialadRequest);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	public void displayInterstitial() {

		// The "AD" flag is cleared before the loaded check, so one stored flag allows one attempt,
		// even when nothing is shown. adloadvalue becomes 1 only when the ad is shown.
		if (mPrefs.getBoolean("AD", false)) {
			mPrefs.edit().putBoolean("AD", false).commit();

			if (interstitial.isLoaded()) {
				adloadvalue = 1;

				interstitial.show();
				interstitial.setAdListener(null);
			}
		}

	}

}
