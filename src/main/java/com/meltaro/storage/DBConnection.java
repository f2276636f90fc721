package com.meltaro.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;
import com.meltaro.utility.L;

import java.io.IOException;

/**
 * The database file is opened by path and the schema is created by createTables, because onCreate
 * and onUpgrade are empty.
 */
public class DBConnection extends SQLiteOpenHelper {
	private static final String TAG = "DBConnection";
	
	//The directory where the context keeps the application's databases.
    private static String DB_PATH = "";
 
    private static final String cSELECT_COUNT = "SELECT COUNT(";
	
    /**
     * The app name doubles as the database file name, spaces included.
     */
    private static final String DB_NAME = Constants.APP_NAME;
    public static final String TABLE_FAVORITES = "tblFavorites";
 	
    private SQLiteDatabase myDataBase; 
    private AppActivity myContext;
    
    public String errorMsg; 

    public DBConnection(AppActivity context) {
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
    	// DB_PATH is static, so each constructor overwrites it for every instance.
    	DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
    }
    
    private Context ctx;
	public DBConnection(Context context) {
    	super(context, DB_NAME, null, 1);
        this.ctx = context;
    	DB_PATH = ctx.getDatabasePath(DB_NAME).getParent() + "/";
    }
 
      
    @Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 
	}

	/**
     * Creates the database and its tables if it does not exist yet.
     * */
    public void createDataBase() throws IOException{
    	// checkDataBase succeeds only if the file opens, and in that case it also creates any
    	// missing tables.
    	boolean dbExist = checkDataBase();
    	if(!dbExist){
    		//By calling this method an empty database will be created into the default system path
        	this.getReadableDatabase();
        	try {
    			createNewDataBase(); 
    		} catch (Exception e) { 
    			e.printStackTrace();
        		// Wrapped in Error, so callers catching IOException will not catch it.
        		throw new Error("Error creating database");
    		}
        }
    }
 
    /**
     * Check if the database already exist to avoid re-creating it.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
    	try{
    		String myPath = DB_PATH + DB_NAME;
    		// A missing file makes this throw, and myDataBase keeps its earlier value. On a fresh
    		// instance that value is null, so the check returns false.
    		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    		if(!isAllTableAvailable())
    			createTables();
    		
    	} catch(SQLiteException e){
    	} 
    	catch(Exception e){
    		Log.i("Log", "Exception while checkDatabase()...");
    	}
   
    	// The handle is closed either way, so callers must call open() before running queries.
    	if(myDataBase != null)
    		myDataBase.close();
    	
    	return myDataBase != null;
    }
 
    /**
     * Check if all the required tables exist.
     * @return true if they exist, false if they don't
     */
    private boolean isAllTableAvailable(){
    	boolean bTableExists = true;
    	
    	String sTableName = "'" + TABLE_FAVORITES + "'";
		boolean bExists = isTableExists(sTableName, false);
		L.debug("sTableName --> " + sTableName+ "; All tables exists ? " + bExists);
		bTableExists = bExists && bTableExists;
    	
    	return bTableExists;
    }

    /**
	 * returns boolean 'true' if table lies in the respective database, else
	 * returns 'false'
	 * 
	 * @param _tblName
	 *            --> name of the table that needs to be checked
	 * @param _newConn
	 *            --> whether to (re)open a read-only connection first
	 * @return True - if table exists False - if table does not exists
	 */
	public boolean isTableExists(String _tblName, boolean _newConn) {
		if (_newConn) {
			if (myDataBase == null || !myDataBase.isOpen())
				myDataBase = getReadableDatabase();
			if (!myDataBase.isReadOnly()) {
				myDataBase.close();
				myDataBase = getReadableDatabase();
			}
		}

		// _tblName goes verbatim into the IN list, so it must already be quoted, e.g.
		// 'tblFavorites'. The result is true only when the count is exactly 1.
		String sQry = "select count(tbl_name) from sqlite_master where tbl_name IN (" + _tblName + ")";
		L.debug("sQry --> " + sQry);
		Cursor cursor = myDataBase.rawQuery(sQry, null);

		boolean bFlag = true;
		if (cursor != null && cursor.moveToNext()) {
			int iCount = cursor.getInt(0);
			L.debug("count --> " + iCount);
			if (iCount == 1) {

				bFlag = true;
			} else {
				bFlag = false;
			}
		} else {
			bFlag = false;
		}
		if (cursor != null)
			cursor.close();

		return bFlag;
	}
	
	/**
	 * void createTables(): 
	 * 		creates all the required tables of application if not existing
	 */
	public void createTables() {
		L.debug("Creating neccessary tables....");
		executeUpdate(CREATE_TABLE_FAVORITES);
	}

	 

    /**
     * Exceptions are printed and raised again as SQLException, so createDataBase reports them.
     */
    void createNewDataBase() {
    	SQLiteDatabase db = null;
    	try { 
    		//By calling this method an empty database will be created into the default system path
    		db = myContext != null  ? 
    				myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null) :
    				ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null); 
    		db.close();
    		
    		// This reopens by path because the handle from openOrCreateDatabase was just closed,
    		// and createTables needs myDataBase open.
    		open();
        	//calling function to create all the required tables
         	createTables();
    	} catch (Exception e){ 
    		e.printStackTrace();
    		throw new SQLException("Error creating database", e);
    	} 
    }

     
    public void open() throws SQLException{
    	String myPath = DB_PATH + DB_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
 
    @Override
	public synchronized void close() {
	    // Closes the handle opened by path as well as any handle the helper itself holds.
	    if(myDataBase != null)
		    myDataBase.close(); 
	    super.close();
	}
	 
	/**
	 * Cursor executeQuery(String cSQL) --> Returns SQLite query result in
	 * Cursor Object, or null on error
	 * 
	 * @param cSQL
	 *            --> SQL string
	 * @return Cursor --> result
	 */
	public Cursor executeQuery(String cSQL) throws SQLException
	{
		L.debug("sql --> " + cSQL);
		Cursor cursor = null;
		try {
			errorMsg = "";
			cursor = myDataBase.rawQuery(cSQL, null);
		} catch (Exception e) {
			errorMsg = e.toString();
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * boolean executeUpdate(String cSQL) --> used for Update, Insert, Delete
	 * queries; returns true on success, false on error
	 * 
	 * @param cSQL
	 *            --> SQL string
	 */
	public boolean executeUpdate(String cSQL) throws SQLException {
		L.debug(TAG + "::executeUpdate()::sql --> " + cSQL);
		boolean status = false;
		try {
			errorMsg = "";
			myDataBase.execSQL(cSQL);
			status = true;
		} catch (Exception e) {
			errorMsg = e.toString();
			e.printStackTrace();
		}

		return status;
	}
	
	/**
	 * returns integer count - number of records in the respective database
	 * table
	 * 
	 * @param _tblName -->
	 *            name of the table
	 * @return number of records, or -1 on error
	 */
	public int countRecords(String _tblName) {
		return countRecords(_tblName, "");
	}

	/**
	 * returns integer count - number of records in the respective database
	 * table
	 * 
	 * @param _tblName -->
	 *            name of the table
	 * @param _whereStmt
	 *            -> (where statement) condition
	 * @return number of records, or -1 on error
	 */
	public int countRecords(String _tblName, String _whereStmt) {
		// Builds e.g. SELECT COUNT(*) FROM tblFavorites WHERE ID > 3. The table name and condition
		// are inserted unescaped, and a null or blank condition counts all rows.
		String sQry = cSELECT_COUNT + "*) FROM " + _tblName;
		if (_whereStmt != null && _whereStmt.trim().length() > 0) {
			sQry += " WHERE " + _whereStmt;
			
		}
		int i = -1;
		Cursor cur = executeQuery(sQry);
		if (cur != null) {
			// COUNT always yields one row, so the move result is not checked.
			cur.moveToNext();
			i = cur.getInt(0);
			cur.close();
		}
		return i;
	}
		
	/*
	 * Queries to create tables
	 */
	private static final String CREATE_TABLE_FAVORITES = "create table IF NOT EXISTS tblFavorites (ID integer primary key autoincrement, ImageResourceID text);";
	
}
