package com.telveria.deutscheapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class PokretanjeTest {
	/**
	 * Relative to the working directory of the test run.
	 */
	static final File UZORAK = new File("stubs/feed/aplikacije.json");
	FeedServer server;

	/**
	 * Stops the server so the next test can bind the same address.
	 */
	@After
	public void zaustavi() {
		if (server != null) {
			server.stop();
		}
	}

	void posluzi(File feed) throws Exception {
		// The app fetches from feed.url, so the server binds that host, port and path.
		server = new FeedServer(System.getProperty("feed.url"), feed);
	}

	/**
	 * Opens and closes its own database, so it sees what the app stored.
	 */
	static ArrayList<String> imena() {
		ArrayList<String> imena = new ArrayList<String>();
		DatabaseAplikacija baza = new DatabaseAplikacija(Pomoc.kontekst());
		for (Aplikacija a : baza.vratiSveAplikacije()) {
			imena.add(a.title);
		}
		baza.close();
		return imena;
	}

	static AlarmManager alarmi() {
		return (AlarmManager) Pomoc.kontekst().getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void prvoPokretanjeSkidaFeedIOtvaraListu() throws Exception {
		Pomoc.mreza(true);
		posluzi(UZORAK);
		InicijalizujBazuAktivnost a = Robolectric.buildActivity(InicijalizujBazuAktivnost.class).setup().get();
		assertEquals(a.getString(R.string.skidanje_podataka_text),
				((TextView) a.findViewById(R.id.loader_text)).getText().toString());
		// The feed is fetched on a background thread; nothing is stored until that thread ends.
		Pomoc.sacekajSkidanje(a);

		assertEquals(Arrays.asList("Bahn Navigator", "Tagesnachrichten", "Wetter Deutschland", "Skat Online",
				"Mensch ärgere dich nicht"), imena());
		DatabaseAplikacija baza = new DatabaseAplikacija(a);
		Aplikacija skat = baza.vratisveAplikacijeIzKategorije("Spiele").get(0);
		baza.close();
		assertEquals(Arrays.asList("http://127.0.0.1/scr/skat1.png", "http://127.0.0.1/scr/skat2.png",
				"http://127.0.0.1/scr/skat3.png"), skat.scr);
		// After a good download the baza flag is "1" and update is cleared to "0".
		assertEquals("1", a.read("baza"));
		assertEquals("0", a.read("update"));

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmi()).getNextScheduledAlarm();
		assertEquals(UpdateReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// One week is 7 × 24 × 3600 × 1000 = 604,800,000 ms, checked with a 60 s tolerance.
		assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 7L * 24 * 3600 * 1000) < 60000);

		Intent sledeca = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), sledeca.getComponent().getClassName());
		assertTrue(a.isFinishing());
		MainActivity m = Robolectric.buildActivity(MainActivity.class, sledeca).setup().get();
		assertEquals(3, ((ListView) m.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void bezInterneta() throws Exception {
		// No network and nothing stored: a dialog is shown, and the screen stays open until OK is
		// pressed.
		Pomoc.mreza(false);
		InicijalizujBazuAktivnost a = Pomoc.pokreni();
		AlertDialog dijalog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.nema_interneta), shadowOf(dijalog).getMessage().toString());
		assertFalse(a.isFinishing());
		dijalog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the finish queued by the dialog button.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());

		// With stored apps the list opens even without a network.
		Pomoc.sacuvaj("Skat Online", "Spiele", "1", "");
		a = Pomoc.pokreni();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void neuspesnoSkidanje() throws Exception {
		// The network is up but no server is running, so the connection fails.
		Pomoc.mreza(true);
		// server ne radi, nista nije sacuvano
		InicijalizujBazuAktivnost a = Pomoc.pokreni();
		assertEquals(a.getString(R.string.problem_sa_downloadom), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// update stays "1", so the next start tries the download again.
		assertEquals("1", a.read("update"));

		// odgovor koji nije feed aplikacija
		File los = File.createTempFile("los", ".json");
		Files.write(los.toPath(), "{\"nesto\":[]}".getBytes());
		posluzi(los);
		a = Pomoc.pokreni();
		// Toasts add up within a test, so this is the second failure toast.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(a.isFinishing());
		assertEquals("1", a.read("update"));
		// With nothing stored, a failed download opens no list.
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// sacuvane aplikacije ostaju i otvara se lista
		Pomoc.sacuvaj("Skat Online", "Spiele", "1", "");
		a = Pomoc.pokreni();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList("Skat Online"), imena());
	}

	@Test
	public void nedeljniUpdateZameniAplikacije() throws Exception {
		Pomoc.mreza(true);
		File feed = File.createTempFile("feed", ".json");
		// A copy, so the test can rewrite the feed and leave the sample unchanged.
		Files.copy(UZORAK.toPath(), feed.toPath(), StandardCopyOption.REPLACE_EXISTING);
		posluzi(feed);
		InicijalizujBazuAktivnost a = Pomoc.pokreni();
		// Kept for later; a start that skips the download schedules no new alarm.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmi()).getNextScheduledAlarm();

		// pre alarma se ne skida ponovo
		a = Pomoc.pokreni();
		assertEquals("0", a.read("update"));
		assertEquals(null, shadowOf(alarmi()).peekNextScheduledAlarm());

		String novi = new String(Files.readAllBytes(UZORAK.toPath()), "UTF-8")
				.replace("Bahn Navigator", "Bahn Navigator 2").replace("\"editor\":\"1\",\"vidljivo\":\"0\"", "\"editor\":\"1\",\"vidljivo\":\"1\"");
		Files.write(feed.toPath(), novi.getBytes("UTF-8"));
		// Sends the alarm's PendingIntent, which runs UpdateReceiver and sets update to "1".
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", a.read("update"));

		// This start replaces the stored apps with the new feed.
		Pomoc.pokreni();
		List<String> posleUpdate = Arrays.asList("Bahn Navigator 2", "Tagesnachrichten", "Wetter Deutschland",
				"Skat Online", "Mensch ärgere dich nicht", "Alte Version");
		assertEquals(posleUpdate, imena());

		// aplikacija sa manje od pet screenshot-ova: sacuvane aplikacije ostaju i otvara se lista
		alarm = shadowOf(alarmi()).getNextScheduledAlarm();
		// Leaves one Wetter screenshot entry instead of five; this feed is rejected and the stored
		// apps stay.
		Files.write(feed.toPath(), novi.replace("wetter1.png\"},{\"scr2\":\"\"},{\"scr3\":\"\"},{\"scr4\":\"\"},{\"scr5\":\"\"}",
				"wetter1.png\"}").getBytes("UTF-8"));
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// Clears earlier started activities, so the check below sees only this start.
		shadowOf(a).clearNextStartedActivities();
		a = Pomoc.pokreni();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(posleUpdate, imena());
	}
}
