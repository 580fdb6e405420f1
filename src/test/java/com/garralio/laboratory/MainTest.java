/*
 * Drives Main under Robolectric the way a user would, then checks which flipper pages are shown,
 * what the list and detail views hold, what is stored in the preferences and which activities get
 * started. Each test starts Main through the Splash touch, so Main receives the same Intent Splash
 * builds. Helpers idle the main looper after each action so posted work runs before any assertion.
 * The database tests check that the bundled raw resource is copied byte for byte on the first
 * start and reused on later starts. They also check that a failed copy raises SQLException and
 * leaves no file behind.
 */
package com.garralio.laboratory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.android.internal.view.menu.MenuBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * The activity under test, created fresh by setUp for every test; the database test replaces
	 * it with a second start to act as a later launch of the app.
	 */
	private Main main;

	/** Starts the app as a user does: Splash, touched, hands its Intent on to Main. */
	private Main start() throws InterruptedException {
		Intent intent = SplashTest.touchSplash();
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	@Before
	public void setUp() throws InterruptedException {
		main = start();
	}

	/**
	 * Clicks the view, then idles the main looper so the click handler's posted work has run
	 * before the test checks the screen.
	 */
	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the id of the flipper's current child, so tests compare it directly with layout ids
	 * such as R.id.list_choose.
	 */
	private int shown(int flipperId) {
		return ((ViewFlipper) main.findViewById(flipperId)).getCurrentView().getId();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.namelist);
	}

	/**
	 * Reads the adapter's items instead of the drawn children, so rows that have not been laid out
	 * are counted too.
	 */
	private List<Finding> rows() {
		ListAdapter adapter = list().getAdapter();
		List<Finding> rows = new ArrayList<Finding>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add((Finding) adapter.getItem(i));
		}
		return rows;
	}

	private String[] names() {
		List<String> names = new ArrayList<String>();
		for (Finding f : rows()) {
			names.add(f.getRovidites());
		}
		return names.toArray(new String[0]);
	}

	/** The lower line of the list's first row as drawn. */
	private String firstBottomLine() {
		// Idling first lets the list lay out its row views for the current adapter before child 0
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list().getChildAt(0).findViewById(R.id.list_bottomtext)).getText().toString();
	}

	/** Sends each key down and up to the search box, which holds the focus as on a device. */
	private void type(int... keyCodes) {
		EditText search = (EditText) main.findViewById(R.id.search);
		shadowOf(main).setCurrentFocus(search);
		for (int code : keyCodes) {
			// META_SHIFT_ON makes letter keys type upper case, which is why KEYCODE_H yields "H"
			// in the search test.
			search.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, KeyEvent.META_SHIFT_ON));
			search.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, KeyEvent.META_SHIFT_ON));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapRow(int position) {
		// Going through the shadow fires the list's item click listener for that position, as a
		// tap on the row would.
		shadowOf(list()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button, starts the screen it asks for and closes that again. */
	private void opensAndCloses(int buttonId, Class<? extends Activity> screen, int closeId) {
		click(buttonId);
		// Pops the Intent the click started; building the named screen from it and clicking its
		// close view must leave it finishing.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		shown.findViewById(closeId).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void firstStartCopiesTheBundledDatabaseAndLaterStartsReuseIt() throws Exception {
		// Right after setUp, the database file must equal the raw resource byte for byte.
		File file = main.getDatabasePath("Laboratory");
		try (InputStream raw = main.getResources().openRawResource(R.raw.laboratory)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		// The modification time is set to a fixed marker; a second start that kept the existing
		// file leaves the marker unchanged, and the four rows after male and jab show the reused
		// file still answers queries.
		assertTrue(file.setLastModified(1000000000000L));
		main = start();
		assertEquals(1000000000000L, file.lastModified());
		click(R.id.toggle_male);
		click(R.id.toggle_jab);
		assertEquals(4, rows().size());
	}

	@Test
	public void aFailedCopyIsReportedAndLeavesNoDatabaseForTheNextStart() {
		// Deleting first means the exists check below sees only what the failed createDataBase
		// leaves.
		main.deleteDatabase("Laboratory");
		Resources res = main.getResources();
		// Wraps main so that opening any raw resource returns a stream whose every read throws
		// IOException; createDataBase is expected to turn this into SQLException.
		Context unreadable = new ContextWrapper(main) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new InputStream() {
							@Override
							public int read() throws IOException {
								throw new IOException("read error");
							}
						};
					}
				};
			}
		};
		assertThrows(SQLException.class, () -> new DBHelper(unreadable).createDataBase());
		assertFalse(main.getDatabasePath("Laboratory").exists());
	}

	@Test
	public void genderToggleStoresGenderAndMovesToTypeScreen() {
		// Male moves to the type screen, where the help button reads back; clicking it returns to
		// the gender screen, so female is chosen second and must clear male.
		click(R.id.toggle_male);
		click(R.id.button_help);
		click(R.id.toggle_female);
		assertEquals(20, main.getSharedPreferences(Main.prefName, Context.MODE_PRIVATE).getInt("gender", 0));
		assertTrue(((ToggleButton) main.findViewById(R.id.toggle_female)).isChecked());
		assertFalse(((ToggleButton) main.findViewById(R.id.toggle_male)).isChecked());
		assertEquals(main.getString(R.string.choose_type), text(R.id.title_text));
		assertEquals(main.getString(R.string.back), text(R.id.button_help));
		assertEquals(R.id.type_choose, shown(R.id.main_content_flipper));
	}

	@Test
	public void typeListsTheFindingsOfTypeAndGenderInOrder() {
		click(R.id.toggle_male);
		click(R.id.toggle_piddle);
		// Piddle stores type 10, and the expected names are ordered alphabetically ignoring case
		// (pH before Prot).
		assertEquals(10, main.getSharedPreferences(Main.prefName, Context.MODE_PRIVATE).getInt("type", 0));
		assertArrayEquals(new String[] {"Crea", "pH", "Prot", "SG"}, names());
		assertEquals("955-2936", rows().get(0).getReferencia());
		// With no list setting chosen yet, the lower line shows the meaning (index 0 in the
		// settings test).
		assertEquals("Creatinine, 24-hour urine", firstBottomLine());
		assertEquals(R.id.list_choose, shown(R.id.main_content_flipper));
		assertEquals(R.id.search_layout, shown(R.id.title_flipper));

		// Two back clicks step from the list to the type screen and then to the gender screen.
		click(R.id.button_help);
		click(R.id.button_help);
		click(R.id.toggle_female);
		click(R.id.toggle_jab);
		assertArrayEquals(new String[] {"Crea", "Ferritin", "Hb", "Hct"}, names());
		assertEquals("120-160", rows().get(2).getReferencia());
		// Choosing jab must uncheck the piddle toggle.
		assertFalse(((ToggleButton) main.findViewById(R.id.toggle_piddle)).isChecked());
	}

	@Test
	public void searchKeepsFindingsStartingWithTheTextIgnoringCase() {
		click(R.id.toggle_male);
		click(R.id.toggle_jab);
		type(KeyEvent.KEYCODE_H);
		assertEquals("H", text(R.id.search));
		assertArrayEquals(new String[] {"Hb", "Hct"}, names());

		type(KeyEvent.KEYCODE_DEL);
		assertEquals("", text(R.id.search));
		assertEquals(4, rows().size());

		type(KeyEvent.KEYCODE_E);
		// Nothing starts with "E", so the adapter holds one placeholder row named by the not_found
		// string; tapping it must leave the list on screen.
		assertArrayEquals(new String[] {main.getString(R.string.not_found)}, names());
		tapRow(0);
		assertEquals(R.id.namelist, shown(R.id.content_flipper));

		click(R.id.button_clear);
		assertEquals("", text(R.id.search));
		assertEquals(4, rows().size());
	}

	@Test
	public void tappingAFindingShowsItsDetailsWithDashesForBlanks() {
		click(R.id.toggle_male);
		click(R.id.toggle_jab);
		// Row 2 is Hb in the order Crea, Ferritin, Hb, Hct; the title shows the name in upper case
		// as "HB".
		tapRow(2);
		assertEquals(R.id.info_scroll, shown(R.id.content_flipper));
		assertEquals(R.id.title_text, shown(R.id.title_flipper));
		assertEquals("HB", text(R.id.title_text));
		assertEquals("Haemoglobin", text(R.id.info_jelentes));
		assertEquals("g/L", text(R.id.info_mertekegyseg));
		assertEquals("135-175", text(R.id.info_referencia));
		assertEquals("The oxygen-carrying protein of the red blood cells.", text(R.id.info_reszletes));
		assertEquals("Low in anaemia, high in polycythaemia and dehydration.", text(R.id.info_megjegyzes));

		// Back from the details returns to the list, so row 3 (Hct) can be tapped next.
		click(R.id.button_help);
		tapRow(3);
		assertEquals("HCT", text(R.id.title_text));
		// Hct has a blank note, which is shown as "-".
		assertEquals("-", text(R.id.info_megjegyzes));
		assertEquals("L/L", text(R.id.info_mertekegyseg));
	}

	@Test
	public void helpOpensFromTheGenderScreenAndBackStepsOneScreenElsewhere() {
		// On the gender screen the button opens Help; on every later screen the same button steps
		// back.
		opensAndCloses(R.id.button_help, Help.class, R.id.button_closehelp);

		click(R.id.toggle_male);
		click(R.id.toggle_jab);
		type(KeyEvent.KEYCODE_H);
		tapRow(0);
		click(R.id.button_help);
		assertEquals(R.id.namelist, shown(R.id.content_flipper));
		assertEquals(R.id.search_layout, shown(R.id.title_flipper));

		click(R.id.button_help);
		// Leaving the list for the type screen must also empty the search text.
		assertEquals(R.id.type_choose, shown(R.id.main_content_flipper));
		assertEquals(R.id.title_text, shown(R.id.title_flipper));
		assertEquals(main.getString(R.string.choose_type), text(R.id.title_text));
		assertEquals("", text(R.id.search));

		click(R.id.button_help);
		assertEquals(R.id.gender_choose, shown(R.id.main_content_flipper));
		assertEquals(main.getString(R.string.choose_gender), text(R.id.title_text));
		assertEquals(main.getString(R.string.help), text(R.id.button_help));
		// None of these back clicks may have started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aboutOpensAndCloses() {
		opensAndCloses(R.id.button_about, About.class, R.id.button_closeabout);
	}

	@Test
	public void settingsPickTheListsLowerLineAtOnceAndExitFinishes() {
		// Before a type is chosen there is no list to redraw; the choice is still stored.
		MenuBuilder menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.menu_settings_note));
		// Note is index 4 in the item order used below.
		assertEquals(4, main.getSharedPreferences(Main.prefName, Context.MODE_PRIVATE).getInt("nameinfo", 0));

		click(R.id.toggle_male);
		click(R.id.toggle_jab);
		assertEquals("Rises when kidney function falls.", firstBottomLine());
		int[] items = {R.id.menu_settings_meaning, R.id.menu_settings_detail, R.id.menu_settings_unit,
				R.id.menu_settings_ref, R.id.menu_settings_note};
		String[] lines = {"Creatinine", "A breakdown product of muscle, cleared by the kidneys.", "µmol/L",
				"62-106", "Rises when kidney function falls."};
		// For each item: it becomes checked, the next one (the modulo wraps the last back to the
		// first) is unchecked, its index is stored, and the first row redraws with the matching
		// text.
		for (int i = 0; i < items.length; i++) {
			MenuItem item = menu.findItem(items[i]);
			main.onOptionsItemSelected(item);
			assertTrue(item.isChecked());
			assertFalse(menu.findItem(items[(i + 1) % items.length]).isChecked());
			assertEquals(i, main.getSharedPreferences(Main.prefName, Context.MODE_PRIVATE).getInt("nameinfo", -1));
			assertEquals(lines[i], firstBottomLine());
		}

		shadowOf(main).clickMenuItem(R.id.menu_exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void anExceptionWhileAClickIsHandledShowsTheErrorDialog() {
		// Male leads to the type screen, where the help branch casts the clicked view.
		click(R.id.toggle_male);
		// On the type screen the help branch casts the clicked view to a Button.
		View notAButton = new View(main);
		notAButton.setId(R.id.button_help);
		// The plain View makes that cast fail; the test expects the exception to be caught and
		// shown as the erroroccured dialog, which its positive button closes.
		main.onClick(notAButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.erroroccured), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
