package com.telveria.deutscheapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

// zajednicke pripreme za testove
class Pomoc {

	static Context kontekst() {
		return RuntimeEnvironment.getApplication();
	}

	// WIFI i MOBILE mreze sa imenima tipa, povezane ili ne
	static void mreza(boolean povezana) {
		ConnectivityManager cm = (ConnectivityManager) kontekst().getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] tipovi = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE };
		String[] imena = { "WIFI", "MOBILE" };
		for (int i = 0; i < tipovi.length; i++) {
			NetworkInfo ni = ShadowNetworkInfo.newInstance(
					povezana ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					tipovi[i], 0, true,
					povezana ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			// The type name is set through the private field mTypeName.
			ReflectionHelpers.setField(ni, "mTypeName", imena[i]);
			shadowOf(cm).setNetworkInfo(tipovi[i], ni);
		}
	}

	/**
	 * MODE_PRIVATE replaces any earlier content.
	 */
	static void upisi(String sadrzaj, String fajl) throws IOException {
		FileOutputStream fos = kontekst().openFileOutput(fajl, Context.MODE_PRIVATE);
		fos.write(sadrzaj.getBytes());
		fos.close();
	}

	// sacuvana aplikacija, kao sto je upisuje skidanje
	static void sacuvaj(String ime, String kategorija, String editor, String scr) throws IOException {
		ContentValues values = new ContentValues();
		values.put("ime_aplikacije", ime);
		values.put("paket", "de.example." + ime.toLowerCase().replace(" ", ""));
		values.put("opis", "Opis: " + ime);
		values.put("broj_vote_ova", "120");
		values.put("link_slike", "http://127.0.0.1/" + ime + ".png");
		values.put("ocena", "4.5");
		values.put("editor", editor);
		values.put("vidljivo", "1");
		values.put("link_na_scr", scr);
		values.put("kategorija", kategorija);
		DatabaseAplikacija baza = new DatabaseAplikacija(kontekst());
		baza.vratiPokazivacNaBazu().insert("tabela_aplikacije", null, values);
		baza.close();
		// Marks the database as filled, so start-up does not treat it as empty.
		upisi("1", "baza");
	}

	// pokretanje sa ekrana aplikacija
	static InicijalizujBazuAktivnost pokreni() throws InterruptedException {
		InicijalizujBazuAktivnost a = Robolectric.buildActivity(InicijalizujBazuAktivnost.class).setup().get();
		sacekajSkidanje(a);
		return a;
	}

	// saceka nit za skidanje, pa obradi poruke glavne niti
	static void sacekajSkidanje(InicijalizujBazuAktivnost a) throws InterruptedException {
		((Thread) ReflectionHelpers.getField(a, "nitZaUpdate")).join(20000);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
