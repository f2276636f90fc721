/*
 * Exercises DBConnection against the database that AppActivity creates during setup, opening a
 * fresh connection before each test and closing it after. The tests cover inserts, queries and
 * counts on tblFavorites. They check that bad SQL is reported through errorMsg and sentinel
 * returns instead of exceptions. They also check what createDataBase does when it runs again on an
 * existing database.
 */
package com.meltaro.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 8: the favourites database that AppActivity prepares on start.
 */
@RunWith(RobolectricTestRunner.class)
public class DBConnectionTest {
	private AppActivity activity;
	private DBConnection db;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		db = new DBConnection(activity);
		db.open();
	}

	@After
	public void stop() {
		db.close();
	}

	@Test
	public void favouritesAreStoredReadAndCounted() {
		assertTrue(db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('french')"));
		assertTrue(db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('ombre')"));
		Cursor cursor = db.executeQuery("select ImageResourceID from tblFavorites order by ID");
		assertTrue(cursor.moveToNext());
		assertEquals("french", cursor.getString(0));
		assertTrue(cursor.moveToNext());
		assertEquals("ombre", cursor.getString(0));
		cursor.close();
		assertEquals(2, db.countRecords(DBConnection.TABLE_FAVORITES));
		// The second argument is a bare condition, without the where keyword.
		assertEquals(1, db.countRecords(DBConnection.TABLE_FAVORITES, "ImageResourceID = 'ombre'"));
		// Table names are passed already wrapped in single quotes.
		assertTrue(db.isTableExists("'tblFavorites'", true));
		assertFalse(db.isTableExists("'tblLooks'", false));
	}

	@Test
	public void badSqlIsReportedAndNotThrown() {
		assertFalse(db.executeUpdate("insert into tblLooks values (1)"));
		assertTrue(db.errorMsg.contains("tblLooks"));
		// A failed query gives null and a failed count gives -1, and neither throws.
		assertNull(db.executeQuery("select * from tblNails"));
		assertTrue(db.errorMsg.contains("tblNails"));
		assertEquals(-1, db.countRecords("tblNails"));
	}

	@Test
	public void laterRunKeepsRowsAndRemakesAMissingTable() throws Exception {
		db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('glitter')");
		db.close();
		db = new DBConnection(activity.getApplicationContext());
		// The log is cleared so only messages from this createDataBase call are searched.
		ShadowLog.clear();
		db.createDataBase();
		assertTrue(ShadowLog.getLogsForTag(Constants.APP_NAME).stream().anyMatch(log -> log.msg.endsWith("All tables exists ? true")));
		db.open();
		assertEquals(1, db.countRecords(DBConnection.TABLE_FAVORITES));

		// Dropping the table and then recreating shows that a missing table is remade empty,
		// without the earlier row.
		db.executeUpdate("drop table tblFavorites");
		db.close();
		db.createDataBase();
		db.open();
		assertEquals(0, db.countRecords(DBConnection.TABLE_FAVORITES));
	}
}
