/*
 * Checks the topics list, its detail screen and the footer's unread-count badge against the three
 * topics the database is created with. Opening a detail records that topic as read in the
 * read_info preferences, and the badge counts the topics not yet recorded. The detail's HTML is
 * read back from the WebView shadow, so the tests check line breaks and the image tag in the
 * markup rather than on screen.
 */
package mobi.ixvatro.trendmake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The topics list and a topic's detail, reached from the home screen's footer. */
public class TopicsTest extends ScreenTestBase {

	/**
	 * Returns the markup the detail screen last passed to loadDataWithBaseURL.
	 */
	private static String html(Activity detail) {
		return shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void listShowsTopicsAndTapOpensTheDetailWhichIsMarkedRead() {
		Activity home = start();
		click(home, R.id.top_footer_btn_topics);
		Activity list = follow(home);
		ListView listView = (ListView) list.findViewById(R.id.listview);
		assertEquals(3, listView.getAdapter().getCount());
		// Row 1 is built straight from the adapter, so its date and title belong to the second
		// topic in list order.
		View row = listView.getAdapter().getView(1, null, listView);
		assertEquals("2026/11/15", ((TextView) row.findViewById(R.id.topics_date)).getText().toString());
		assertEquals("審美歯科の無料相談会", ((TextView) row.findViewById(R.id.topics_title)).getText().toString());

		// The clicked position reaches the detail screen as its "position" extra.
		listView.performItemClick(row, 1, 1);
		Activity detail = follow(list);
		assertEquals(1, detail.getIntent().getIntExtra("position", -1));
		String html = html(detail);
		assertTrue(html.contains("審美歯科の無料相談会"));
		assertTrue(html.contains("2026/11/15"));
		// The image is referenced by file name only and resolved against the base URL, the app's
		// drawable resource folder.
		assertTrue(html.contains("<img class='' src='ic_launcher.png'"));
		assertEquals("file:///android_res/drawable/",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().baseUrl);
		// The read key is the title followed directly by the date. With one of the three topics
		// read, the badge shows 2.
		assertTrue(detail.getSharedPreferences("read_info", Context.MODE_PRIVATE).getBoolean("審美歯科の無料相談会2026/11/15", false));
		assertEquals("2", text(detail, R.id.footer_topics_new_cnt_label));

		// The back button starts the list screen again instead of only finishing, so follow finds
		// a TopicsListActivity.
		click(detail, R.id.display_back);
		Activity back = follow(detail);
		assertTrue(back instanceof TopicsListActivity);
		assertEquals("2", text(back, R.id.footer_topics_new_cnt_label));
	}

	@Test
	public void listRecountsTheBadgeWhenTheUserReturns() {
		// The controller is kept so that the test can later drive the same list through leaving
		// and returning.
		ActivityController<TopicsListActivity> controller = Robolectric.buildActivity(TopicsListActivity.class).setup();
		TopicsListActivity list = controller.get();
		assertEquals("3", text(list, R.id.footer_topics_new_cnt_label));
		ListView listView = (ListView) list.findViewById(R.id.listview);
		listView.performItemClick(null, 0, 0);
		follow(list);
		// The badge falls from 3 to 2 only if it is recounted in one of these lifecycle callbacks
		// and not only at creation.
		controller.pause().stop().restart().start().resume();
		assertEquals("2", text(list, R.id.footer_topics_new_cnt_label));
	}

	@Test
	public void detailBreaksLinesAndShowsNoImageForAShortValue() {
		Activity list = Robolectric.buildActivity(TopicsListActivity.class).setup().get();
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		String html = html(follow(list));
		// A line break in the first topic's text becomes <br /> in the HTML, and its short image
		// value adds no img tag.
		assertTrue(html.contains("12月29日から1月3日まで休診いたします。<br />1月4日より"));
		assertFalse(html.contains("<img class=''"));
	}

	@Test
	public void withoutTopicsTheScreensSayAndCountNothing() {
		// Empties the topics table through a fresh helper before any screen opens.
		new SQLiteDBHelper(Robolectric.buildActivity(Activity.class).get()).getWritableDatabase()
				.delete("tblKobeShiosai", null, null);
		Activity list = Robolectric.buildActivity(TopicsListActivity.class).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
		// With no topics the badge is hidden, and opening a detail screen shows the
		// no_topics_message toast.
		assertEquals(View.GONE, list.findViewById(R.id.footer_topics_new_cnt_label).getVisibility());
		Robolectric.buildActivity(TopicsDetailActivity.class).setup();
		assertEquals(list.getString(R.string.no_topics_message), ShadowToast.getTextOfLatestToast());
	}
}
