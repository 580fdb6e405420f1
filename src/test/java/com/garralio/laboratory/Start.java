package com.garralio.laboratory;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: Robolectric launches Splash, which starts Main after its
 * 3 s, and Main opens the bundled database and shows the gender screen, printed here.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void app() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent intent = SplashTest.awaitStart(splash, 5000);
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		StringBuilder screen = new StringBuilder("Main shows:");
		for (int id : new int[] {R.id.title_text, R.id.toggle_male, R.id.toggle_female, R.id.button_help, R.id.button_about}) {
			screen.append(" [").append(((TextView) main.findViewById(id)).getText()).append(']');
		}
		System.out.println(screen);
	}
}
