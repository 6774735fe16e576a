package com.telveria.deutscheapps;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

// jedan red po kategoriji, u platformskom izgledu reda
public class CategoryListViewAdapter extends ArrayAdapter<String> {

	/**
	 * The context argument is not used; rows are built from a and the platform layout.
	 */
	public CategoryListViewAdapter(Activity a, ArrayList<String> d, Context context) {
		// simple_list_item_1 puts each string in android.R.id.text1, which the tests read.
		super(a, android.R.layout.simple_list_item_1, d);
	}
}
