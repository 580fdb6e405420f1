package com.garralio.laboratory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the about text; its close button finishes it and so returns to Main.
 */
public class About extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.button_closeabout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
