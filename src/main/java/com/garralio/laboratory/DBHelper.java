package com.garralio.laboratory;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a prebuilt database copied from the raw resource laboratory. No schema is created or
 * upgraded here, so onCreate and onUpgrade stay empty.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Laboratory";
    private static final int DATABASE_VERSION = 1;
    private String table_name="laborlelet";
    private SQLiteDatabase db;
    private Context context;
    
    DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The table name comes from a string resource and replaces the field's initial value.
        table_name=this.context.getString(R.string.table_name);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() {

    	boolean dbExist = checkDataBase();

    	if(!dbExist){ //db doesn't exist yet, copy it
    		// Opening through the helper first creates the database file and its folder, so the
    		// FileOutputStream in copyDataBase has a path to write to. The copy then overwrites
    		// that file.
    		this.getReadableDatabase();
    	
        	try {
    			copyDataBase();
    		} catch (IOException e) {
        		// A partial copy is removed, so the next start copies again, and the failure is
        		// rethrown before Main's onCreate reaches openDataBase.
        		Logger.Log("Error copying DB! " + e.getMessage());
        		context.deleteDatabase(DATABASE_NAME);
        		throw new SQLException("Error copying DB!", e);
        	}
    	}

    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
 
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
    	SQLiteDatabase checkDB = null;
    	try {
    		String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
    		// Existence is tested with a read-only open. Any SQLiteException, not only a missing
    		// file, counts as absent and leads to a copy.
    		checkDB = SQLiteDatabase.openDatabase(myPath , null, SQLiteDatabase.OPEN_READONLY);
    	} catch (SQLiteException e) {
    		//database does't exist yet.
    		Logger.Log(e.getMessage());
    	}
    	if(checkDB != null){
    		checkDB.close();
    	}
    	return checkDB == null ? false : true;
    }

    /**
     * Copies your database from the raw resources to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */

    private void copyDataBase() throws IOException{
    	//Open local db as the input stream
		  InputStream myInput = context.getResources().openRawResource(R.raw.laboratory);
    	// Path to the just created empty db
    	OutputStream myOutput = new FileOutputStream(context.getDatabasePath(DATABASE_NAME));
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[2048];
    	int length;
    	// read returns -1 at end of stream, which ends the loop. Writing only length bytes keeps
    	// the last, shorter chunk from being padded.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();

    }

    public void openDataBase() throws SQLException{
    	//Open the database
        String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
    	// Read-only. getFindings depends on this having been called, since db is null before it.
    	db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {
    	if (db != null) {
    		db.close();
    	}
    	super.close();
    }
    

	public List<Finding> getFindings() {
		int type;
		int gender;
		
		SharedPreferences settings = context.getSharedPreferences(Main.prefName, Context.MODE_PRIVATE);
		// 10 is the fallback for both keys. Main also stores 10 from toggle_male and
		// toggle_piddle.
		type=settings.getInt("type", 10);
		gender=settings.getInt("gender", 10);
		
		List<Finding> ret = new ArrayList<Finding>();
		try {
			// Both values are ints, so concatenating them needs no quoting. Rows are sorted by
			// ordering, and the indices 0 to 9 read below follow this column array.
			Cursor c = db.query(table_name, new String[] { "ordering", "_id", "tipus",
					"nem", "rovidites", "jelentes", "reszletes", "mertekegyseg",
					"referencia", "megjegyzes", }, "tipus="+type+" and nem="+gender, null, null, null, "ordering");
			if (c.moveToFirst()) {
				do {
					Finding finding = new Finding();
					finding.setOrdering(c.getString(0));
					finding.setId(c.getInt(1));
					finding.setTipus(c.getInt(2));
					finding.setNem(c.getInt(3));
					finding.setRovidites(c.getString(4));
					finding.setJelentes(c.getString(5));
					finding.setReszletes(c.getString(6));
					finding.setMertekegyseg(c.getString(7));
					finding.setReferencia(c.getString(8));
					finding.setMegjegyzes(c.getString(9));
					ret.add(finding);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception exc){
			Logger.Log(exc.getMessage());
			throw exc;
		}
		return ret;
	}
}
