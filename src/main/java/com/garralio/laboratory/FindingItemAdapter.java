/*
 * Renders Findings into R.layout.listrow rows. The top line always shows the rovidites text, and
 * the bottom line shows one field chosen by the "nameinfo" preference. That preference is read
 * again for every row drawn, so a notifyDataSetChanged after Main.setNameInfo redraws the visible
 * rows with the newly chosen field.
 */
package com.garralio.laboratory;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FindingItemAdapter extends ArrayAdapter<Finding> {
	/**
	 * Holds the same list reference that is passed to super. Rows Main.onKey clears and adds show
	 * up in getView after notifyDataSetChanged.
	 */
	private List<Finding> items;
	private Context context;

    public FindingItemAdapter(Context context, int textViewResourceId, List<Finding> items) {
        super(context, textViewResourceId, items);
        this.context=context;
        this.items = items;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as it is, and only a missing one is inflated. Every branch
            // below sets both texts, so no stale text from a reused row survives.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.listrow, null);
            }
                Finding finding = items.get(position);
                
                // Read for each row rather than cached, so a menu change takes effect on the next
                // redraw without building a new adapter.
                SharedPreferences settings = context.getSharedPreferences(Main.prefName, Context.MODE_PRIVATE);
            	int info=settings.getInt("nameinfo", 0);
                
                if (finding != null) {
                    TextView tt = (TextView) v.findViewById(R.id.list_toptext);
                    TextView bt = (TextView) v.findViewById(R.id.list_bottomtext);
                    if (tt != null) {
                          tt.setText(finding.getRovidites());
                    }
                    if(bt != null) {
                    	// Maps 1 to reszletes, 2 to mertekegyseg, 3 to referencia and 4 to
                    	// megjegyzes. Any other value, including the default 0, shows jelentes;
                    	// for example, nameinfo 2 puts the unit text under each abbreviation.
                    	if (info==1){
                          bt.setText(finding.getReszletes());
                    	} else if (info==2){
                    		bt.setText(finding.getMertekegyseg());
                    	} else if (info==3){
                    		bt.setText(finding.getReferencia());
                    	} else if (info==4){
                    		bt.setText(finding.getMegjegyzes());
                    	} else {
                    		bt.setText(finding.getJelentes());
                    	}
                    	
                    }
            	}
            return v;
    }
    
}
