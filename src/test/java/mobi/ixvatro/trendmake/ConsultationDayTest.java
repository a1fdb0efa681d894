package mobi.ixvatro.trendmake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Consultation-day memos: list, add, detail, edit and delete, reached from the home screen. */
public class ConsultationDayTest extends ScreenTestBase {

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listview);
	}

	private static View row(Activity activity, int position) {
		ListView listView = list(activity);
		return listView.getAdapter().getView(position, null, listView);
	}

	private static String rowText(Activity activity, int position) {
		View row = row(activity, position);
		return ((TextView) row.findViewById(R.id.conslutation_date)).getText() + " "
				+ ((TextView) row.findViewById(R.id.conslutation_time)).getText();
	}

	private static void pick(Activity insert, int year, int month, int day, int hour, int minute) {
		((DatePicker) insert.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		TimePicker time = (TimePicker) insert.findViewById(R.id.timePicker);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
	}

	private static long memo(String date, String time) {
		ContentValues values = new ContentValues();
		values.put("memo_date", date);
		values.put("memo_time", time);
		return SQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.insert("tblExampleClinicMemo", null, values);
	}

	private static int memoCount() {
		SQLiteDatabase db = new SQLiteDBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cursor = db.query("tblExampleClinicMemo", null, null, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void addOpenEditAndUpdateAMemoFromHome() {
		Activity home = start();
		click(home, R.id.top_btn_consultation);
		Activity memos = follow(home);
		assertEquals(0, list(memos).getAdapter().getCount());
		assertEquals(View.GONE, memos.findViewById(R.id.delete).getVisibility());

		click(memos, R.id.back);
		Activity insert = follow(memos);
		assertEquals(View.GONE, insert.findViewById(R.id.update_btn).getVisibility());
		pick(insert, 2026, 12, 24, 9, 5);
		click(insert, R.id.register_btn);
		memos = follow(insert);
		assertEquals(1, list(memos).getAdapter().getCount());
		assertEquals("2026/12/24 09:05", rowText(memos, 0));

		list(memos).performItemClick(row(memos, 0), 0, 0);
		Activity detail = follow(memos);
		assertEquals("2026/12/24", text(detail, R.id.conslutation_date));
		assertEquals("09:05", text(detail, R.id.conslutation_time));

		click(detail, R.id.edit_btn);
		Activity edit = follow(detail);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.update_btn).getVisibility());
		assertEquals(View.VISIBLE, edit.findViewById(R.id.koushin).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.register_btn).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.touroku).getVisibility());
		DatePicker date = (DatePicker) edit.findViewById(R.id.datePicker);
		TimePicker time = (TimePicker) edit.findViewById(R.id.timePicker);
		assertEquals("2026/12/24 09:05", date.getYear() + "/" + (date.getMonth() + 1) + "/" + date.getDayOfMonth()
				+ " 0" + time.getCurrentHour() + ":0" + time.getCurrentMinute());

		pick(edit, 2027, 1, 8, 14, 30);
		click(edit, R.id.update_btn);
		memos = follow(edit);
		assertEquals(1, list(memos).getAdapter().getCount());
		assertEquals("2027/01/08 14:30", rowText(memos, 0));

		click(memos, R.id.delete);
		Activity delete = follow(memos);
		assertEquals("2027/01/08 14:30", rowText(delete, 0));

		click(detail, R.id.display_back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void registerAndUpdateTextsSaveLikeTheButtons() {
		Activity insert = Robolectric.buildActivity(ConsultationDayInsertActivity.class).setup().get();
		pick(insert, 2026, 3, 2, 18, 0);
		click(insert, R.id.touroku);
		Activity memos = follow(insert);
		assertEquals("2026/03/02 18:00", rowText(memos, 0));

		list(memos).performItemClick(null, 0, 0);
		Activity detail = follow(memos);
		click(detail, R.id.edit_btn);
		Activity edit = follow(detail);
		pick(edit, 2026, 3, 9, 7, 45);
		click(edit, R.id.koushin);
		assertEquals(1, memoCount());
		assertEquals("2026/03/09 07:45", rowText(follow(edit), 0));
	}

	@Test
	public void listShowsTheFiveNewestMemosNewestFirst() {
		memo("2026/12/01", "10:00");
		memo("2026/12/24", "09:00");
		memo("2026/11/30", "23:00");
		memo("2026/12/24", "15:30");
		memo("2026/12/05", "08:00");
		memo("2026/12/10", "12:00");
		Activity memos = Robolectric.buildActivity(ConsultationDayActivity.class).setup().get();
		assertEquals(5, list(memos).getAdapter().getCount());
		assertEquals("2026/12/24 15:30", rowText(memos, 0));
		assertEquals("2026/12/24 09:00", rowText(memos, 1));
		assertEquals("2026/12/01 10:00", rowText(memos, 4));
		assertEquals(View.VISIBLE, memos.findViewById(R.id.delete).getVisibility());
	}

	@Test
	public void longPressAsksThenDeletesThatMemo() {
		memo("2026/12/01", "10:00");
		memo("2026/12/02", "11:00");
		Activity memos = Robolectric.buildActivity(ConsultationDayActivity.class).setup().get();
		ListView listView = list(memos);

		listView.getOnItemLongClickListener().onItemLongClick(listView, row(memos, 0), 0, 0);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, memoCount());

		assertTrue(listView.getOnItemLongClickListener().onItemLongClick(listView, row(memos, 0), 0, 0));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, memoCount());
		assertEquals("削除しました", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list(memos).getAdapter().getCount());
		assertEquals("2026/12/01 10:00", rowText(memos, 0));
		assertNull(shadowOf(memos).getNextStartedActivity());
	}

	@Test
	public void deleteScreenDeletesEveryCheckedMemo() {
		memo("2026/12/01", "10:00");
		memo("2026/12/02", "11:00");
		long kept = memo("2026/12/03", "12:00");
		Activity memos = Robolectric.buildActivity(ConsultationDayActivity.class).setup().get();
		click(memos, R.id.delete);
		Activity delete = follow(memos);
		ListView listView = list(delete);
		assertEquals(3, listView.getAdapter().getCount());
		View button = delete.findViewById(R.id.delete);
		assertEquals(View.GONE, button.getVisibility());

		View first = row(delete, 0);
		listView.performItemClick(first, 0, 0);
		assertTrue(((CheckBox) first.findViewById(R.id.chk)).isChecked());
		assertEquals(View.VISIBLE, button.getVisibility());
		listView.performItemClick(first, 0, 0);
		assertFalse(((CheckBox) first.findViewById(R.id.chk)).isChecked());
		assertEquals(View.GONE, button.getVisibility());

		listView.performItemClick(row(delete, 1), 1, 1);
		listView.performItemClick(row(delete, 2), 2, 2);
		View rebuilt = row(delete, 1);
		assertTrue(((CheckBox) rebuilt.findViewById(R.id.chk)).isChecked());
		assertEquals(0xFFFFEFBF, ((ColorDrawable) rebuilt.getBackground()).getColor());
		click(delete, R.id.delete);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, memoCount());
		click(delete, R.id.delete);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, memoCount());
		assertTrue(delete.isFinishing());

		Activity after = Robolectric.buildActivity(ConsultationDayActivity.class).setup().get();
		assertEquals("2026/12/03 12:00", rowText(after, 0));
		assertEquals(String.valueOf(kept), ((ConsultationDayActivity) after).conslutationIdArray[0]);
	}
}
