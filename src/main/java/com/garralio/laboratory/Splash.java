package com.garralio.laboratory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class Splash extends Activity implements View.OnTouchListener {
	
	protected volatile boolean _active = true;
	protected int _splashTime = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		RelativeLayout layMain = (RelativeLayout)findViewById(R.id.layout_splash);
		layMain.setOnTouchListener(this);
		        
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					// Polls every 100 ms, so a touch ends the wait within about 100 ms; untouched,
					// it lasts 3000 ms.
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if(_active) {
							waited += 100;
						}
					}
				} catch(InterruptedException e) {
					// do nothing
				} finally {
					// Runs on timeout, touch or interrupt alike. Main starts only while this splash
					// is still shown, not after back or a rotation has finished or destroyed it.
					if (!isFinishing() && !isDestroyed()) {
						finish();
						Intent i = new Intent();
						i.setClassName("com.garralio.laboratory","com.garralio.laboratory.Main");
						
						Splash.this.startActivity(i);
					}
				}
			}
		};
		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the wait of this instance's thread; its finally block then starts nothing.
		_active = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this._active = false;
		}
		// Consumes every touch on the layout.
		return true;
	}
	
}
