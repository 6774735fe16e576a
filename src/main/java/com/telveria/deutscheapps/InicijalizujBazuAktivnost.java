/*
 * Start-up screen that decides whether to download the app catalogue or go straight to
 * MainActivity. Two small private files carry state across launches: "update" holds "1" when a
 * download is due and "0" once the next one is scheduled, and "baza" holds "1" after a download
 * has filled the table. When a download is due and a network is up, a background thread fetches
 * the JSON feed, replaces the table rows in one transaction and posts a result code to a
 * main-thread Handler, which opens MainActivity or finishes. Otherwise the stored catalogue is
 * shown, or, if there is none, a dialog closes the screen.
 */
package com.telveria.deutscheapps;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InicijalizujBazuAktivnost extends Activity {
	/**
	 * Message codes posted by nitZaUpdate to handler: 1 means the table was rebuilt, 2 means
	 * fetching or parsing failed.
	 */
	public static final int NITT1ZAVRSENA=1;
	public static final int NITT1PREKINUTA=2;
	private static  final int predefinisanBrojScreenShoot_ova=5;
	boolean uspesnoParsiranje=true;
	// Creating JSON Parser object
	JSONParser jParser;
	private JSONObject json = null;
	private TextView tv;

	// url to get all apps list
	private static String URLzaAplikacije = System.getProperty("feed.url", "https://apps-feed.example/marketapps/german-apps/?json=true");

	// JSON Node names
	private static final String TAG_APLIKACIJE = "aplikacije";
	/**
	 * Keys read from each object of the feed's aplikacije array; a missing key makes getString
	 * throw and abandons the whole update.
	 */
	private static final String TAG_IME = "ime";
	private static final String TAG_PAKET = "paket";
	private static final String TAG_OPIS = "opis";
	private static final String TAG_BROJRATEOVA = "brojrateova";
	private static final String TAG_LINK_NA_IKONICU = "link_na_ikonicu";
	private static final String TAG_OCENA="ocena";
	private static final String TAG_EDITOR="editor";
	private static final String TAG_VIDLJIVO="vidljivo";
	private static final String TAG_NIZ_SCR="linkovi_na_scr";
	private static final String TAG_KATEGORIJA="kategorija";
	/**
	 * Each of the five screenshot objects carries one key, scr1 in the first through scr5 in the
	 * fifth.
	 */
	private static final String TAG_SCR1="scr1";
	private static final String TAG_SCR2="scr2";
	private static final String TAG_SCR3="scr3";
	private static final String TAG_SCR4="scr4";
	private static final String TAG_SCR5="scr5";

	// JSONArray aplikacija
	JSONArray jsonAplikacije = null;
	JSONArray screen_shoots=null;

	public static ArrayList<Aplikacija> listaAplikacija;
	public boolean unistena=false;
	private DatabaseAplikacija bazaAplikacija;
	private static final String DATABASE_NAME = "aplikacije";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Copies of the table and column names in DatabaseAplikacija; they must match it exactly or
	 * the inserts below fail.
	 */
	private static final String TABLE_APLIKACIJE = "tabela_aplikacije";
	private static final String KEY_ID = "id";
	private static final String KEY_IME = "ime_aplikacije";
	private static final String KEY_PAKET_APLIKACIJE = "paket";
	private static final String KEY_DESCRIPTION = "opis";
	private static final String KEY_BROJ_VOTE = "broj_vote_ova";
	private static final String KEY_LINK_SLIKE = "link_slike";
	private static final String KEY_OCENA = "ocena";
	private static final String KEY_EDITOR = "editor";
	private static final String KEY_VIDLJIVO = "vidljivo";
	private static final String KEY_SCR = "link_na_scr";
	private static final String KEY_KATEGORIJA ="kategorija";
	private static final String specijalniKarakter="JanNovak";
	AlertDialog.Builder builder;
	boolean bazaPrazna=true;
	private boolean updateTime=false;
	/**
	 * Delay before the next update alarm: 604800 s times 1000 gives 604,800,000 ms, which still
	 * fits in an int.
	 */
	private static int PERIODA_ZA_UPDATE=604800/* 7 dana, u sekundama */;
	
	@Override
	protected void onDestroy() {
		unistena=true;
		super.onDestroy();
		bazaAplikacija.close();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicijalizuj_bazu);

		builder=new AlertDialog.Builder(InicijalizujBazuAktivnost.this);
		builder.setMessage(getResources().getString(R.string.nema_interneta))
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int id) {
				InicijalizujBazuAktivnost.this.finish();
			}
		});


		// read returns the empty string when the file does not exist yet, so a first launch counts
		// as an empty database.
		String proveraBaze=read("baza");
		Log.i("zasto_ne_radis","provera baze ----> "+proveraBaze);
		if (proveraBaze.equals("") || proveraBaze.equals("bazaPrazna")){
			bazaPrazna=true;
			Log.i("zasto_ne_radis", "bazaPrazna");

		}
		else {
			bazaPrazna=false;
			Log.i("zasto_ne_radis", "bazaNapunjena");
		}

		listaAplikacija=new ArrayList<Aplikacija>();
		bazaAplikacija= new DatabaseAplikacija(InicijalizujBazuAktivnost.this);
		// A missing update file is created with "1", so the very first launch attempts a download.
		String update=read("update");
		if (update.equals("")){
			Log.i("zasto_ne_radis", "inicijalizazija, prvo otvaranje aplikacije");
			write("1", "update");
			update="1";
		}
		Log.i("zasto", "vrednostUpdate-a "+update);
		if (update.equals("1")) {
			updateTime=true;
		}
		else{
			updateTime=false;
		}
	
		// Downloads only when one is due and a network is up; otherwise a filled database opens
		// MainActivity and an empty one ends at the no-internet dialog.
		if (updateTime && isOnline()) {
			tv = findViewById(R.id.loader_text);
			tv.setText(getResources().getString(R.string.skidanje_podataka_text));
			nitZaUpdate.start();
			// The alarm is set and update switched to "0" as soon as the thread starts, before its
			// outcome is known; a failure with an empty database later sets it back to "1".
			setujReceiver();
			Log.i("potrebanUpdate", "pokrece prvu nit");
		}
		else{
			if (!bazaPrazna){
				Log.i("", "");
				Intent inte = new Intent(this,MainActivity.class);
				Log.i("aplikacije_iz_baze", "prolazi ovde, baza puna nije online");

				startActivity(inte);
				finish();
			}
			else {
				builder.show();
			}
		}


	}

	public void setujReceiver(){
		Intent intent = new Intent(getApplicationContext(), UpdateReceiver.class);
		// FLAG_CANCEL_CURRENT with request code 5 cancels the intent of any earlier alarm, so that
		// older alarm no longer fires.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 5, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis()+ PERIODA_ZA_UPDATE*1000 , pendingIntent);
		write("0", "update");
		Log.i("zasto", "setujeNaNulu");
		String update=read("update");
		Log.i("zasto", "vrednostUpdate-a "+update);
		updateTime=false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public boolean isOnline() {
		boolean connected=false;
		ConnectivityManager cm = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// Gives true if any WIFI or MOBILE network is both connected and available; a null
			// manager or no such network gives false.
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI")|| ni.getTypeName().equalsIgnoreCase("MOBILE")))
					if (ni.isConnected() && ni.isAvailable())
						connected=true;
			}
			return connected;}
		else return connected;
	}


	public void write(String content,String fileName){
		try {
			// MODE_PRIVATE overwrites the file, so it holds only the latest value.
			FileOutputStream fos=openFileOutput(fileName,MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Errors are printed and swallowed, so a missing or unreadable file yields the empty string.
	 */
	public String read(String fileName){
		String content="";
		try {
			FileInputStream fis=openFileInput(fileName);
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {
			}
			content+= new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * start activities and show toasts on the worker thread's behalf.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NITT1ZAVRSENA:
				
				Intent inte = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(inte);
				// Marks the database as filled so later offline launches go straight to
				// MainActivity.
				write("1", "baza");
				finish();

				break;
			case NITT1PREKINUTA:
				String proveraBaze=read("baza");
				// Failure with no earlier catalogue: tell the user, close, and set update back to
				// "1" so the next launch retries the download.
				if (proveraBaze.equals("") || proveraBaze.equals("bazaPrazna")){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.problem_sa_downloadom), Toast.LENGTH_LONG).show(); 
					finish();
					write("1", "update");
					Log.i("zasto", "setuje");
				}
				else{
					// An earlier catalogue exists, so it is shown despite the failed download.
					Intent intent = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(intent);
					finish();
				}

				
				break;
			}

		}
	};
	public void postaviText(Spanned t){
		TextView tv=findViewById(R.id.loader_text);
		tv.setText(t);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Runs off the main thread because it does network and database work, and reports its outcome
	 * only through handler messages.
	 */
	private Thread nitZaUpdate=new Thread(){
		@Override
		public void run(){

			// Creating JSON Parser instance
			try {
				jParser = new JSONParser();
				// getting JSON string from URL
				json = jParser.getJSONFromUrl(URLzaAplikacije);

			} catch (Exception e) {
				Log.i("greska", "doslo do greske prilikom parsiranja");
				handler.sendEmptyMessage(NITT1PREKINUTA);
			
				return;
				
			}

			try {
				// Getting JSON Array from URL
				jsonAplikacije = json.getJSONArray(TAG_APLIKACIJE);
				Log.i("rezultat","prolazi");
			} catch (JSONException e) {
				Log.i("greska", "doslo do greske prilikom obrade podataka");
				handler.sendEmptyMessage(NITT1PREKINUTA);
				finish();
				return;
			}
			try {

				String linknaScr1,linknaScr2,linknaScr3,linknaScr4,linknaScr5;
				String ime,paket,opis,brRateova,link_na_ikonicu,ocena,editor,vidljivo,kategorija;
				String kodiraninizscrennova;
				ContentValues values;
				// looping through all apps
				ArrayList<Aplikacija> nizAplikacija=bazaAplikacija.vratiSveAplikacije();
				// The delete and all inserts share one transaction on the helper's cached
				// connection, so a failure anywhere below leaves the old rows in place.
				bazaAplikacija.vratiPokazivacNaBazu().beginTransaction();
				bazaAplikacija.izbrisiSveAplikacije();
				
				for (int i = 0; i < jsonAplikacije.length(); i++) {
					JSONObject c = jsonAplikacije.getJSONObject(i);
					// Each app must list at least five screenshot objects; getJSONObject(4) throws
					// otherwise and the update is abandoned.
					screen_shoots=c.getJSONArray(TAG_NIZ_SCR);

					// Storing  JSON item in a Variable
					ime = c.getString(TAG_IME);
					paket = c.getString(TAG_PAKET);
					opis = c.getString(TAG_OPIS);
					brRateova = c.getString(TAG_BROJRATEOVA);
					link_na_ikonicu = c.getString(TAG_LINK_NA_IKONICU);
					ocena=c.getString(TAG_OCENA);
					editor=c.getString(TAG_EDITOR);
					vidljivo=c.getString(TAG_VIDLJIVO);
					kategorija=c.getString(TAG_KATEGORIJA);

					// json za screenshoot-e

					linknaScr1=screen_shoots.getJSONObject(0).getString(TAG_SCR1);
					linknaScr2=screen_shoots.getJSONObject(1).getString(TAG_SCR2);
					linknaScr3=screen_shoots.getJSONObject(2).getString(TAG_SCR3);
					linknaScr4=screen_shoots.getJSONObject(3).getString(TAG_SCR4);
					linknaScr5=screen_shoots.getJSONObject(4).getString(TAG_SCR5);

					// Empty links are dropped in order: scr1 "a", scr2 "", scr3 "b" and the rest
					// empty give [a, b].
					ArrayList<String> nizScreenova=new ArrayList<String>();
					if (!linknaScr1.equals("")) {
						nizScreenova.add(linknaScr1);
					}
					if (!linknaScr2.equals("")) {
						nizScreenova.add(linknaScr2);
					}
					if (!linknaScr3.equals("")) {
						nizScreenova.add(linknaScr3);
					}if (!linknaScr4.equals("")) {
						nizScreenova.add(linknaScr4);
					}if (!linknaScr5.equals("")) {
						nizScreenova.add(linknaScr5);
					}

					// The list is flattened to one string because the table keeps it in a single
					// TEXT column.
					kodiraninizscrennova=bazaAplikacija.kodiraj(nizScreenova);


					values = new ContentValues();

					values.put(KEY_IME, ime);
					values.put(KEY_PAKET_APLIKACIJE, paket);
					values.put(KEY_DESCRIPTION, opis);
					values.put(KEY_BROJ_VOTE, brRateova);
					values.put(KEY_LINK_SLIKE, link_na_ikonicu);
					values.put(KEY_OCENA, ocena);
					values.put(KEY_EDITOR, editor);
					values.put(KEY_VIDLJIVO, vidljivo);
					values.put(KEY_KATEGORIJA, kategorija);
					values.put(KEY_SCR, kodiraninizscrennova);
					// only visible apps are stored
					if (vidljivo.equals("1")) {
						bazaAplikacija.vratiPokazivacNaBazu().insert(TABLE_APLIKACIJE, null, values);
					}
				}
				
				// Marking the transaction successful before ending it is what commits the delete
				// and the inserts.
				bazaAplikacija.vratiPokazivacNaBazu().setTransactionSuccessful();
				bazaAplikacija.vratiPokazivacNaBazu().endTransaction();
				
				ArrayList<Aplikacija> nizAplikacijaUpisanUbazu=bazaAplikacija.vratiSveAplikacije();
				for (int i = 0; i < nizAplikacijaUpisanUbazu.size(); i++) {
					for (int j = 0; j < nizAplikacijaUpisanUbazu.get(i).scr.size(); j++) {

					}
				}
			} catch (Exception e) {
				Log.i("greska", e.toString());
				// Ending the transaction without marking it successful rolls it back, restoring
				// the rows that existed before the download.
				if (bazaAplikacija.vratiPokazivacNaBazu().inTransaction()) {
					bazaAplikacija.vratiPokazivacNaBazu().endTransaction();
				}
				// Records the still-empty state so the handler's failure branch treats this launch
				// as having no catalogue.
				if (bazaPrazna) {
					write("bazaPrazna", "baza");
				}

				handler.sendEmptyMessage(NITT1PREKINUTA);
				return;
				
			}

			handler.sendEmptyMessage(NITT1ZAVRSENA);
			
		}
	};
	
	
	

}
