package com.telveria.deutscheapps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {
 
    private Activity activity;
    private ArrayList<Aplikacija> data;
    /**
     * Static, so every adapter shares one inflater and each new adapter replaces it.
     */
    private static LayoutInflater inflater=null;
      Context con;
    
    public ListViewAdapter(Activity a, ArrayList<Aplikacija> d, Context context) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         con = context;
    }
 
    public int getCount() {
        return data.size();
    }
 
    /**
     * Returns the position, not the Aplikacija, so click handlers index their own list with the
     * position.
     */
    public Object getItem(int position) {
    	return position;
    }
 
    public long getItemId(int position) {
    	return position;
    }
     
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_item, null);
        TextView title = vi.findViewById(R.id.title); 
        TextView rating =vi.findViewById(R.id.rating);
        TextView votes =vi.findViewById(R.id.votes);
        
        WebView thumb=vi.findViewById(R.id.thumb); // thumb image
        RatingBar ratingBar = vi.findViewById(R.id.ratingBar);
        
   thumb.setBackgroundColor(Color.TRANSPARENT);
   
	// Set again on every bind because a recycled row must report its current position, not the old
	// one.
	thumb.setOnTouchListener(new WebViewClickListener(thumb,parent,position));
	// Keeps the WebView from taking focus, so the row can still receive list item clicks.
	thumb.setFocusable(false);
	
        Typeface font = Typeface.createFromAsset(con.getAssets(), "fonts/breeserifregular.ttf");
       
        Aplikacija aplikacija = data.get(position);
         
       
       thumb.loadData("<img  src='"+aplikacija.linkNaSliku+"' width='50' height='50' style='margin:-8px'/>", "text/html", "utf-8");
       
       
        title.setText(aplikacija.title);
        votes.setText("("+aplikacija.brojVote_ova+")");
       
        // ocena is text and must parse as a float, for example "4.5" gives four and a half stars;
        // other text throws NumberFormatException.
        ratingBar.setRating(Float.valueOf(aplikacija.ocena));
        
        rating.setText(aplikacija.ocena);
        
        
        return vi;
       
    }
}
