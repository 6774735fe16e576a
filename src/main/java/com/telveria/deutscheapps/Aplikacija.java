/*
 * Mutable record for one app entry: every field is a String except the int id and the String list
 * scr.
 */
package com.telveria.deutscheapps;

import java.util.ArrayList;

public class Aplikacija {
	public int id;
	public String title;
	public String paket;
	public String description;
	public String linkNaSliku;
	public String brojVote_ova;
	public String ocena;
	public String editor;
	public String vidljivo;
	public ArrayList<String> scr;
	public String kategorija;
	
}
