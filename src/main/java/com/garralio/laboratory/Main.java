/*
 * Drives a screen flow on mainContentFlipper: pick a gender, then a type, then browse a list,
 * where tapping a row flips contentFlipper to a detail view. The picks are written to the
 * SharedPreferences file prefName as "gender" and "type". DBHelper.getFindings reads them to
 * filter its query, and FindingItemAdapter reads "nameinfo" to choose the row's second line. The
 * database is copied and opened in onCreate before any query can run. The help button doubles as a
 * back button that steps through the screens in reverse.
 */
package com.garralio.laboratory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class Main extends Activity implements View.OnKeyListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The one preferences file name that DBHelper and FindingItemAdapter also open; all three must
	 * agree for the choices to reach the query and the rows.
	 */
	public static final String prefName = "LaboratoryPrefs";
	private static final int DIALOG_ERROR_WARN = 1;
	
	private ListView lv;
	private EditText search;
	private DBHelper db;
	private TextView infoJelentes;
	private TextView infoMertekegyseg;
	private TextView infoReferencia;
	private TextView infoReszletes;
	private TextView infoMegjegyzes;
	private TextView title;
	private ViewFlipper contentFlipper;
	private ViewFlipper titleFlipper;
	private ViewFlipper mainContentFlipper;
	private Button segitsegButton;
	
	/**
	 * Stays null until the first type pick calls populateList, so code touching it checks for
	 * null.
	 */
	private FindingItemAdapter findingAdapter;
	private List<Finding> findingList;
	
	/**
	 * Created on the first filtering keystroke and reused after that. filterFindingAdapter wraps
	 * this same list, so clearing and refilling it followed by a notify refreshes the view.
	 */
	private List<Finding> filterFindingList;
	private FindingItemAdapter filterFindingAdapter;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		contentFlipper = (ViewFlipper) findViewById(R.id.content_flipper);
		mainContentFlipper = (ViewFlipper) findViewById(R.id.main_content_flipper);
		titleFlipper = (ViewFlipper) findViewById(R.id.title_flipper);

		// DATABASE CREATION & OPENING
		db = new DBHelper(this);
		// Must come before openDataBase: it copies the bundled database into place when none can
		// be opened, and it throws if the copy fails, which ends onCreate before anything opens or
		// queries.
		db.createDataBase();
		db.openDataBase();

		lv = (ListView) findViewById(R.id.namelist);
		Logger.Log("FROM DB");
		// Starts empty, so a search typed before any type is chosen loops over nothing and shows
		// only the "not found" row.
		findingList = new ArrayList<Finding>();

		lv.setOnItemClickListener(this);

		search = (EditText) findViewById(R.id.search);
		search.setOnKeyListener(this);

		Button nevjegyButton = (Button) findViewById(R.id.button_about);
		nevjegyButton.setOnClickListener(this);

		segitsegButton = (Button) findViewById(R.id.button_help);
		segitsegButton.setOnClickListener(this);

		infoJelentes = (TextView) findViewById(R.id.info_jelentes);
		infoMertekegyseg = (TextView) findViewById(R.id.info_mertekegyseg);
		infoReferencia = (TextView) findViewById(R.id.info_referencia);
		infoReszletes = (TextView) findViewById(R.id.info_reszletes);
		infoMegjegyzes = (TextView) findViewById(R.id.info_megjegyzes);
		title = (TextView) findViewById(R.id.title_text);
		lv.requestFocus();
		
		Button button_clear = (Button)findViewById(R.id.button_clear);
		button_clear.setOnClickListener(this);
		
		// All four toggles, like the buttons, go to onClick, which tells them apart by view id.
		ToggleButton male_button=(ToggleButton)findViewById(R.id.toggle_male);
		male_button.setOnClickListener(this);
		ToggleButton female_button=(ToggleButton)findViewById(R.id.toggle_female);
		female_button.setOnClickListener(this);
		ToggleButton jab_button=(ToggleButton)findViewById(R.id.toggle_jab);
		jab_button.setOnClickListener(this);
		ToggleButton piddle_button=(ToggleButton)findViewById(R.id.toggle_piddle);
		piddle_button.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the read-only handle from openDataBase as well as the helper's own.
		db.close();
	}

	/**
	 * getFindings reads "type" and "gender" at call time, so callers store both first. Each call
	 * builds a fresh adapter, replacing the one a search restores on an empty field.
	 */
	private void populateList() {
		findingList = db.getFindings();
        findingAdapter=new FindingItemAdapter(this, R.layout.listrow, findingList);
		lv.setAdapter(findingAdapter);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		String sText = this.search.getText().toString();
		// An empty field, including one emptied by Delete, puts back the full list.
		if (sText.equals("")) {
			this.lv.setAdapter(findingAdapter);
		} else {
			// Delete leaves the shown list as it is. For example, deleting back from "ab" to "a"
			// keeps the "ab" matches on screen until another key arrives.
			if (keyCode != KeyEvent.KEYCODE_DEL) {
				if (filterFindingList == null) {
					filterFindingList = new ArrayList<Finding>();
					filterFindingAdapter=new FindingItemAdapter(this, R.layout.listrow, filterFindingList);
				} else {
					filterFindingList.clear();
				}
				for (Finding finding:findingList) {
					// Case-insensitive prefix test on ordering, not on the displayed abbreviation.
					// For example, "ab" matches an ordering of "ABC" but not "CAB".
					if (finding.getOrdering().toLowerCase().startsWith(sText.toLowerCase())) {
						filterFindingList.add(finding);
					}
				}
				// A flagged placeholder row keeps the list from looking blank; onItemClick skips
				// it because isEmpty is true.
				if (filterFindingList.size() == 0) {
					Finding finding = new Finding();
					finding.setRovidites(this.getString(R.string.not_found));
					finding.setEmpty(true);
					filterFindingList.add(finding);
				}
				filterFindingAdapter.notifyDataSetChanged();
				lv.setAdapter(filterFindingAdapter);
			}
		}
		// Hide keyboard unless delete was pressed
		if (keyCode != KeyEvent.KEYCODE_DEL) {
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false leaves the key unconsumed, so the EditText still applies it to its text.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Any exception from the handlers below, such as a query failure that getFindings rethrows
		// during populateList, ends in the error dialog instead of escaping.
		try {
			switch (v.getId()) {
			case R.id.button_clear:
				this.search.setText("");
				lv.setAdapter(findingAdapter);
				break;
			case R.id.button_help:
				// The help button acts on the current screen. On the gender screen it opens Help.
				// On the detail view it returns to the list. On the list it goes back to the type
				// choice. On the type choice it goes back to gender and relabels itself as help.
				if (mainContentFlipper.getCurrentView().getId() == R.id.gender_choose) {
					Intent help=new Intent(this, Help.class);
					this.startActivity(help);
				}else if (mainContentFlipper.getCurrentView().getId() == R.id.list_choose
						&& contentFlipper.getCurrentView().getId() == R.id.info_scroll) {
					// onItemClick may already have moved the title flipper off search_layout, so
					// it is stepped back only in that case.
					if (titleFlipper.getCurrentView().getId() != R.id.search_layout)
						titleFlipper.showPrevious();
					contentFlipper.setInAnimation(this, R.anim.push_right_in);
					contentFlipper.setOutAnimation(this, R.anim.push_right_out);
					contentFlipper.showPrevious();
				} else if (mainContentFlipper.getCurrentView().getId() == R.id.list_choose) {
					title.setText(this.getString(R.string.choose_type));
					// Clears the search text so the next list does not open with an old filter in
					// the field.
					this.search.setText("");
					titleFlipper.showPrevious();
					mainContentFlipper.setInAnimation(this, R.anim.push_right_in);
					mainContentFlipper
							.setOutAnimation(this, R.anim.push_right_out);
					mainContentFlipper.showPrevious();
				} else if (mainContentFlipper.getCurrentView().getId() == R.id.type_choose) {
					title.setText(this.getString(R.string.choose_gender));
					((Button) v).setText(getText(R.string.help));
					mainContentFlipper.setInAnimation(this, R.anim.push_right_in);
					mainContentFlipper.setOutAnimation(this, R.anim.push_right_out);
					mainContentFlipper.showPrevious();
				}
				break;
			case R.id.button_about:
				Intent about=new Intent(this, About.class);
				this.startActivity(about);
				break;
			case R.id.toggle_male:
				// Stored values are 10 and 20; 10 is also the default DBHelper uses when nothing
				// is stored.
				this.setGender(10);
				title.setText(getText(R.string.choose_type));
				// Both toggles are set by hand so they behave as an exclusive pair whichever one
				// was tapped.
				ToggleButton male=(ToggleButton) findViewById(R.id.toggle_male);
				male.setChecked(true);
				ToggleButton female=(ToggleButton) findViewById(R.id.toggle_female);
				female.setChecked(false);
				// Past the gender screen the help button becomes back, matching the back branches
				// above.
				segitsegButton.setText(getText(R.string.back));
				mainContentFlipper.setInAnimation(this, R.anim.push_left_in);
				mainContentFlipper.setOutAnimation(this, R.anim.push_left_out);
				mainContentFlipper.showNext();
				break;
			case R.id.toggle_female:
				this.setGender(20);
				title.setText(getText(R.string.choose_type));
				ToggleButton female1=(ToggleButton) findViewById(R.id.toggle_female);
				female1.setChecked(true);
				ToggleButton male1=(ToggleButton) findViewById(R.id.toggle_male);
				male1.setChecked(false);
				segitsegButton.setText(getText(R.string.back));
				mainContentFlipper.setInAnimation(this, R.anim.push_left_in);
				mainContentFlipper.setOutAnimation(this, R.anim.push_left_out);
				mainContentFlipper.showNext();
				break;
			case R.id.toggle_piddle:
				this.setType(10);
				title.setText("");
				ToggleButton piddle=(ToggleButton) findViewById(R.id.toggle_piddle);
				piddle.setChecked(true);
				ToggleButton jab=(ToggleButton) findViewById(R.id.toggle_jab);
				jab.setChecked(false);
				// Runs after setType has committed, so the query sees the type just chosen.
				populateList();
				mainContentFlipper.setInAnimation(this, R.anim.push_left_in);
				mainContentFlipper
						.setOutAnimation(this, R.anim.push_left_out);
				mainContentFlipper.showNext();
				// Steps the title flipper forward for the list screen; the back branch and
				// onItemClick step it around search_layout from there.
				titleFlipper.showNext();
				break;
			case R.id.toggle_jab:
				this.setType(20);
				title.setText("");
				ToggleButton jab1=(ToggleButton) findViewById(R.id.toggle_jab);
				jab1.setChecked(true);
				ToggleButton piddle1=(ToggleButton) findViewById(R.id.toggle_piddle);
				piddle1.setChecked(false);
				populateList();
				mainContentFlipper
						.setInAnimation(this, R.anim.push_left_in);
				mainContentFlipper
						.setOutAnimation(this, R.anim.push_left_out);
				mainContentFlipper.showNext();
				titleFlipper.showNext();
				break;
			}
		} catch (Exception e) {
			showDialog(DIALOG_ERROR_WARN);
		}
	}
	
	private void setGender(int gender){
		// commit writes synchronously, so a getFindings call right after sees the new value.
		SharedPreferences settings = getSharedPreferences(prefName, MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("gender", gender);
    	editor.commit();
	}
	
	private void setType(int type){
		SharedPreferences settings = getSharedPreferences(prefName, MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("type", type);
    	editor.commit();
	}

	/**
	 * Builds the only dialog this activity shows. It cannot be dismissed except through OK, and
	 * any other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder errorbuilder;
		switch (id) {
		case DIALOG_ERROR_WARN:
			errorbuilder = new AlertDialog.Builder(this);
			errorbuilder.setMessage(getString(R.string.erroroccured))
					.setCancelable(false).setPositiveButton(
							getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			return errorbuilder.create();
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View view, int position, long id) {
		// Taken from whichever adapter is set now, the full list or the filtered one.
		Finding finding = (Finding) this.lv.getItemAtPosition(position);
		if (!finding.isEmpty()) {
			String jelentes = finding.getJelentes();
			String mertekegyseg = finding.getMertekegyseg();
			String referencia = finding.getReferencia();
			String reszletes = finding.getReszletes();
			String megjegyzes = finding.getMegjegyzes();

			// Blank or whitespace-only fields show as "-" so no detail line appears empty.
			if (jelentes.trim().equals("")) {
				jelentes = "-";
			}
			if (mertekegyseg.trim().equals("")) {
				mertekegyseg = "-";
			}
			if (referencia.trim().equals("")) {
				referencia = "-";
			}
			if (reszletes.trim().equals("")) {
				reszletes = "-";
			}
			if (megjegyzes.trim().equals("")) {
				megjegyzes = "-";
			}
			infoJelentes.setText(jelentes);
			infoMertekegyseg.setText(mertekegyseg);
			infoReferencia.setText(referencia);
			infoReszletes.setText(reszletes);
			infoMegjegyzes.setText(megjegyzes);
			contentFlipper.setInAnimation(this, R.anim.push_left_in);
			contentFlipper.setOutAnimation(this, R.anim.push_left_out);
			contentFlipper.showNext();
			segitsegButton.setText(getString(R.string.back));
			// The detail title is the row's abbreviation in upper case.
			title.setText(finding.getRovidites().toUpperCase());
			// Hides the search bar while the detail view is shown.
			if (titleFlipper.getCurrentView().getId() == R.id.search_layout)
				titleFlipper.showNext();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater=getMenuInflater();
		menuInflater.inflate(R.menu.ex_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_settings:
				// The parent settings entry only opens its submenu; the choices are handled by the
				// cases below.
				return true;
			case R.id.menu_exit:
				this.finish();
				return true;
			case R.id.menu_settings_meaning:
				item.setChecked(true);
				// The values 0 to 4 are the ones FindingItemAdapter maps to the bottom-line
				// fields.
				this.setNameInfo(0);
				return true;
			case R.id.menu_settings_detail:
				item.setChecked(true);
				this.setNameInfo(1);
				return true;
			case R.id.menu_settings_unit:
				item.setChecked(true);
				this.setNameInfo(2);
				return true;
			case R.id.menu_settings_ref:
				item.setChecked(true);
				this.setNameInfo(3);
				return true;
			case R.id.menu_settings_note:
				item.setChecked(true);
				this.setNameInfo(4);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	private void setNameInfo(int nameInfo){
		// The value is stored before either adapter is notified, because getView reads it back
		// from the preferences when redrawing.
		SharedPreferences settings = getSharedPreferences(prefName, MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("nameinfo", nameInfo);
    	editor.commit();
    	// the list adapter exists only after a type was chosen
    	if (findingAdapter != null) {
    		findingAdapter.notifyDataSetChanged();
    	}
    	// While a search is shown, its filtered rows are redrawn too.
    	if (filterFindingAdapter != null) {
    		filterFindingAdapter.notifyDataSetChanged();
    	}
	}
}
