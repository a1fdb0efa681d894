/*
 * Opens the real helper in each test's own data folder and checks the rows it creates on first
 * use.
 */
package mobi.ixvatro.trendmake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The database that the topics and memo screens read and write. */
public class SQLiteDBHelperTest extends ScreenTestBase {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void createsTheShippedTopicsWithEveryColumnFilled() {
		SQLiteDatabase db = new SQLiteDBHelper(app).getReadableDatabase();
		// Three rows must have type 1, and every column in COLUMN_LIST must be non-null in each of
		// them.
		Cursor cursor = db.query("tblKobeShiosai", SQLiteDBHelper.COLUMN_LIST, "type=?", new String[] { "1" },
				null, null, null);
		assertEquals(3, cursor.getCount());
		boolean image = false;
		boolean lineBreak = false;
		while (cursor.moveToNext()) {
			for (int i = 0; i < SQLiteDBHelper.COLUMN_LIST.length; i++) {
				assertNotNull(SQLiteDBHelper.COLUMN_LIST[i], cursor.getString(i));
			}
			// The flags are only ORed together, so one row with more than four characters in
			// column 7 and one row with a CRLF in column 4 are enough to pass.
			image |= cursor.getString(7).length() > 4;
			lineBreak |= cursor.getString(4).contains("\r\n");
		}
		assertTrue(image);
		assertTrue(lineBreak);
		cursor.close();
		db.close();
	}
}
