package com.telveria.deutscheapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListeTest {

	/**
	 * Editor "1" apps give 3 rows and the category list has 3 rows, so "-" is not listed as a
	 * category.
	 */
	@Before
	public void sacuvajAplikacije() throws Exception {
		Pomoc.sacuvaj("Bahn Navigator", "Reisen", "1", "http://127.0.0.1/b1.png");
		// Two screenshot links in one string; detaljiAplikacije expects both on the screenshot
		// page.
		Pomoc.sacuvaj("Skat Online", "Spiele", "1", "http://127.0.0.1/s1.pngJanNovakhttp://127.0.0.1/s2.png");
		Pomoc.sacuvaj("Mensch ärgere dich nicht", "Spiele", "0", "");
		Pomoc.sacuvaj("Wetter", "Nachrichten", "0", "");
		Pomoc.sacuvaj("Ohne Kategorie", "-", "1", "");
	}

	/**
	 * Runs the full lifecycle, so the list is already filled.
	 */
	static MainActivity glavna() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ListView lista(Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	static String tekst(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// dugme iz gornje trake ekrana (deli se i za Sherovanje i Nazad)
	static View traka(Activity a, int i) {
		ViewGroup koren = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return ((ViewGroup) koren.getChildAt(0)).getChildAt(i);
	}

	@Test
	public void editorsChoice() {
		MainActivity m = glavna();
		ListView lv = lista(m);
		assertEquals(3, lv.getAdapter().getCount());
		// Row 1 is the second editor app, Skat Online.
		View red = lv.getAdapter().getView(1, null, lv);
		assertEquals("Skat Online", tekst(red, R.id.title));
		assertEquals("4.5", tekst(red, R.id.rating));
		assertEquals("(120)", tekst(red, R.id.votes));
		assertEquals(4.5f, ((RatingBar) red.findViewById(R.id.ratingBar)).getRating(), 0.01f);
		// The button of the list shown is disabled and the other is enabled.
		assertFalse(m.findViewById(R.id.editor).isEnabled());
		assertTrue(m.findViewById(R.id.categories).isEnabled());
	}

	@Test
	public void kategorije() {
		MainActivity m = glavna();
		ListView lv = lista(m);
		m.findViewById(R.id.categories).performClick();
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("Spiele", tekst(lv.getAdapter().getView(1, null, lv), android.R.id.text1));
		assertTrue(m.findViewById(R.id.editor).isEnabled());
		assertFalse(m.findViewById(R.id.categories).isEnabled());

		// The view is null, so the click handler must work from the position alone.
		lv.performItemClick(null, 1, 1);
		Intent in = shadowOf(m).getNextStartedActivity();
		assertEquals(ListaKategorije.class.getName(), in.getComponent().getClassName());
		assertEquals("Spiele", in.getStringExtra("kategorija"));
	}

	@Test
	public void listaKategorijePrebacujeGlavnuListu() {
		MainActivity m = glavna();
		Intent in = new Intent().putExtra("kategorija", "Spiele");
		ListaKategorije k = Robolectric.buildActivity(ListaKategorije.class, in).setup().get();
		ListView lv = lista(k);
		// Spiele holds two apps; row 1 is the editor "0" one.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Mensch ärgere dich nicht", tekst(lv.getAdapter().getView(1, null, lv), R.id.title));

		// These buttons switch the list of the MainActivity started above and close the category
		// screen.
		k.findViewById(R.id.categories).performClick();
		assertTrue(lista(m).getAdapter() instanceof CategoryListViewAdapter);
		assertTrue(k.isFinishing());

		// A new instance, because the first one is already finishing.
		k = Robolectric.buildActivity(ListaKategorije.class, in).setup().get();
		k.findViewById(R.id.editor).performClick();
		assertTrue(lista(m).getAdapter() instanceof ListViewAdapter);
		assertTrue(k.isFinishing());
	}

	@Test
	public void detaljiAplikacije() {
		MainActivity m = glavna();
		ListView lv = lista(m);
		// Row 1, Skat Online, was inserted second and must carry id 2.
		lv.performItemClick(null, 1, 1);
		Intent klik = shadowOf(m).getNextStartedActivity();
		assertEquals(SingleActivity.class.getName(), klik.getComponent().getClassName());
		assertEquals(2, klik.getIntExtra("id_aplikacije", 0));

		// dodir na ikonicu reda otvara istu aplikaciju
		View ikonica = lv.getAdapter().getView(1, null, lv).findViewById(R.id.thumb);
		long sada = SystemClock.uptimeMillis();
		// Only ACTION_UP triggers WebViewClickListener; the coordinates just have to fall inside
		// the icon.
		ikonica.dispatchTouchEvent(MotionEvent.obtain(sada, sada, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(2, shadowOf(m).getNextStartedActivity().getIntExtra("id_aplikacije", 0));

		// Reuses the click intent, so the detail screen loads the same id.
		SingleActivity s = Robolectric.buildActivity(SingleActivity.class, klik).setup().get();
		assertEquals("Skat Online", tekst(s.getWindow().getDecorView(), R.id.title));
		assertEquals("Opis: Skat Online", tekst(s.getWindow().getDecorView(), R.id.opis));
		String slike = shadowOf((WebView) s.findViewById(R.id.scr)).getLastLoadData().data;
		assertTrue(slike.contains("http://127.0.0.1/s1.png") && slike.contains("http://127.0.0.1/s2.png"));

		ViewGroup koren = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		koren.getChildAt(koren.getChildCount() - 1).performClick();
		Intent market = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Pomoc.sacuvaj builds the package from the name: "Skat Online" gives
		// de.example.skatonline.
		assertEquals("https://play.google.com/store/apps/details?id=de.example.skatonline", market.getDataString());
	}

	@Test
	public void sherovanje() {
		MainActivity m = glavna();
		traka(m, 2).performClick();
		Intent izbor = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, izbor.getAction());
		Intent deljenje = izbor.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Deutsche Apps android app", deljenje.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.telveria.deutscheapps",
				deljenje.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void nazad() {
		MainActivity m = glavna();
		// The first back does not finish the screen; the second does.
		m.onBackPressed();
		assertFalse(m.isFinishing());
		m.onBackPressed();
		assertTrue(m.isFinishing());

		ListaKategorije k = Robolectric.buildActivity(ListaKategorije.class,
				new Intent().putExtra("kategorija", "Spiele")).setup().get();
		traka(k, 3).performClick();
		assertTrue(k.isFinishing());
	}

	@Test
	public void banerSakrivenBezInterneta() {
		// Each glavna() builds a new MainActivity, which picks up the network state set just
		// before.
		Pomoc.mreza(true);
		assertEquals(View.VISIBLE, glavna().findViewById(R.id.adView).getVisibility());
		Pomoc.mreza(false);
		assertEquals(View.GONE, glavna().findViewById(R.id.adView).getVisibility());
	}
}
