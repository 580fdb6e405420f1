package com.garralio.laboratory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the help text; its close button finishes it and so returns to Main.
 */
public class Help extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		findViewById(R.id.button_closehelp).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
