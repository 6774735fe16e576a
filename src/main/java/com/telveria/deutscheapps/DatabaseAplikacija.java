/*
 * Stores app entries in one SQLite table and reads them back as Aplikacija objects. onCreate
 * builds the table. Each reader runs a SELECT * and walks the cursor, mapping columns by position,
 * so the column order in onCreate must match every reader. The scr list is flattened into one TEXT
 * column with kodiraj on write and split back with dekodiraj on read. Every method goes through
 * getWritableDatabase, which returns the helper's single cached connection while it is open.
 */
package com.telveria.deutscheapps;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseAplikacija extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "aplikacije";
	/**
	 * Separator placed between list items by kodiraj and removed by dekodiraj; an item that itself
	 * contains this text would come back split in two.
	 */
	private static final String specijalniKarakter="JanNovak";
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
	

	public DatabaseAplikacija(Context context) {
		// With version fixed at 1, onUpgrade runs only after this number is raised above the
		// version stored on the device.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns get positions 0 to 10 in this order, and every reader below reads them by those
		// indexes, so adding or reordering a column means changing each cursor mapping.
		String CREATE_APLIKACIJE_TABLE = "CREATE TABLE " + TABLE_APLIKACIJE+ 
				"("
				+ KEY_ID + " INTEGER PRIMARY KEY," 
				+ KEY_IME + " TEXT," 
				+ KEY_PAKET_APLIKACIJE + " TEXT," 
				+ KEY_DESCRIPTION + " TEXT," 
				+ KEY_BROJ_VOTE + " TEXT," 
				+ KEY_LINK_SLIKE + " TEXT," 
				+ KEY_OCENA + " TEXT," 
				+ KEY_EDITOR + " TEXT," 
				+ KEY_VIDLJIVO + " TEXT," 
				+ KEY_SCR + " TEXT," 
				+ KEY_KATEGORIJA + " TEXT"+")";
		db.execSQL(CREATE_APLIKACIJE_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored row before it is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_APLIKACIJE);

		// Create tables again
		onCreate(db);
	}
	/**
	 * Exposes the shared connection so a caller can wrap the delete and many inserts in one
	 * transaction.
	 */
	public SQLiteDatabase vratiPokazivacNaBazu(){
		return this.getWritableDatabase();
	}

	public ArrayList<Aplikacija> vratiSveAplikacije() {
		ArrayList<Aplikacija> elementList = new ArrayList<Aplikacija>();
		String selectQuery = "SELECT  * FROM " + TABLE_APLIKACIJE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
		// returned.
		if (cursor.moveToFirst()) {
			do {
				Aplikacija element = new Aplikacija();
				element.id = cursor.getInt(0);
				element.title = cursor.getString(1);
				element.paket = cursor.getString(2);
				element.description = cursor.getString(3);
				element.brojVote_ova = cursor.getString(4);
				element.linkNaSliku = cursor.getString(5);
				element.ocena=cursor.getString(6);
				element.editor=cursor.getString(7);
				element.vidljivo=cursor.getString(8);
				// The scr column must not be NULL, because dekodiraj calls split on it directly.
				element.scr=dekodiraj(cursor.getString(9));
				element.kategorija=cursor.getString(10);
		
				
				elementList.add(element);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return elementList;
	}
	
	public ArrayList<Aplikacija> vratiEditorAplikacije() {
		ArrayList<Aplikacija> elementList = new ArrayList<Aplikacija>();
		// The editor column has TEXT affinity, so SQLite compares the literal 1 as the text '1'
		// and matches rows whose editor is "1".
		String selectQuery = "SELECT  * FROM " + TABLE_APLIKACIJE+" where editor=1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Aplikacija element = new Aplikacija();
				element.id = cursor.getInt(0);
				element.title = cursor.getString(1);
				element.paket = cursor.getString(2);
				element.description = cursor.getString(3);
				element.brojVote_ova = cursor.getString(4);
				element.linkNaSliku = cursor.getString(5);
				element.ocena=cursor.getString(6);
				element.editor=cursor.getString(7);
				element.vidljivo=cursor.getString(8);
				element.scr=dekodiraj(cursor.getString(9));
				element.kategorija=cursor.getString(10);
		
				
				elementList.add(element);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return elementList;
	}

	public void izbrisiSveAplikacije() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where-clause deletes every row; inside a caller's transaction this delete is
		// undone if the transaction ends without being marked successful.
		db.delete(TABLE_APLIKACIJE, null, null);
	}
	/**
	 * Reverses kodiraj: A, separator, B decodes to [A, B], while an empty string decodes to a
	 * one-element list holding the empty string.
	 */
	public ArrayList<String> dekodiraj(String kodiranString){
		ArrayList<String> dekodiran=new ArrayList<String>();
		
		// String.split treats the separator as a regular expression and drops trailing empty
		// pieces.
		String[] parts=kodiranString.split(specijalniKarakter);
		for (int i = 0; i < parts.length; i++) {
			dekodiran.add(parts[i]);
		}
		
		return dekodiran;
	}
	/**
	 * Joins items with the separator only between them: [A, B, C] becomes A+sep+B+sep+C, and an
	 * empty list stays the empty string.
	 */
	public String kodiraj(ArrayList<String> dekodiran){
		String kodiran="";
		if (dekodiran.size()>0) {
			kodiran=dekodiran.get(0);
			for (int i = 1; i < dekodiran.size(); i++) {
				kodiran+=specijalniKarakter+dekodiran.get(i);
			}
		}
		
		return kodiran;
	}
	
	public ArrayList<String> getAllCategories(){
		ArrayList<String> CategoryList=new ArrayList<String>();
		// DISTINCT returns each category once even when many apps share it.
		String selectQuery = "SELECT DISTINCT kategorija FROM "+TABLE_APLIKACIJE;
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
		
 		if (cursor.moveToFirst()) {
            do {
            	String kategorija=cursor.getString(0);
            	// Categories of length 0 or 1 are left out, so an empty category or a single
            	// character such as "X" never reaches the list.
            	if (kategorija.length()>1) {
            		
            		CategoryList.add(kategorija);
				}
            	
            } while (cursor.moveToNext());
        }
		cursor.close();
		db.close();
		return CategoryList;
	}
	public ArrayList<Aplikacija> vratisveAplikacijeIzKategorije(String kategorija){
		ArrayList<Aplikacija> elementList = new ArrayList<Aplikacija>();
		SQLiteDatabase db = this.getWritableDatabase();
		// The category is bound as a ? argument, so any text, quotes included, is matched
		// literally.
		Cursor cursor=db.rawQuery("SELECT * FROM "+TABLE_APLIKACIJE+" WHERE "+KEY_KATEGORIJA+"=?", new String[]{kategorija});
		if (cursor.moveToFirst()) {
			do {
				Aplikacija element = new Aplikacija();
				element.id = cursor.getInt(0);
				element.title = cursor.getString(1);
				element.paket = cursor.getString(2);
				element.description = cursor.getString(3);
				element.brojVote_ova = cursor.getString(4);
				element.linkNaSliku = cursor.getString(5);
				element.ocena=cursor.getString(6);
				element.editor=cursor.getString(7);
				element.vidljivo=cursor.getString(8);
				element.scr=dekodiraj(cursor.getString(9));
				element.kategorija=cursor.getString(10);
		
				
				elementList.add(element);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return elementList;
	}
	
	/**
	 * The id is the primary key, so at most one row matches; with no match the fresh Aplikacija
	 * comes back untouched, id 0 and every string null.
	 */
	public Aplikacija vratiaplikacijuSaId_jem(int id_aplikacije){
		Aplikacija app=new Aplikacija();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor=db.rawQuery("SELECT * FROM "+TABLE_APLIKACIJE+" WHERE "+KEY_ID+"=?", new String[]{String.valueOf(id_aplikacije)});
		if (cursor.moveToFirst()) {
			do {
				
				app.id = cursor.getInt(0);
				app.title = cursor.getString(1);
				app.paket = cursor.getString(2);
				app.description = cursor.getString(3);
				app.brojVote_ova = cursor.getString(4);
				app.linkNaSliku = cursor.getString(5);
				app.ocena=cursor.getString(6);
				app.editor=cursor.getString(7);
				app.vidljivo=cursor.getString(8);
				app.scr=dekodiraj(cursor.getString(9));
				app.kategorija=cursor.getString(10);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return app;
	}

}
