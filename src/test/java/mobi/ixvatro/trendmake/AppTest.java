package mobi.ixvatro.trendmake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, navigation, the unread badge and the access dialog, on every screen that has a footer. */
public class AppTest extends ScreenTestBase {
	private static final int[][] ROUTES = {
		{ R.id.top_footer_btn_home, R.id.hometop_settings },
		{ R.id.top_footer_btn_topics, R.id.topics_settings },
		{ R.id.top_footer_btn_shinbishika, R.id.shinbishika_settings },
		{ R.id.top_footer_btn_ireba, R.id.ireba_settings },
	};

	private final Context app = RuntimeEnvironment.getApplication();

	/** Every screen with a footer, as the app opens it. */
	private Intent[] screens() {
		Class<?>[] plain = { HomeTopActivity.class, TopicsListActivity.class, ConsultationDayActivity.class,
				ConsultationDayInsertActivity.class, ConsultationDayDeleteActivity.class };
		Intent[] screens = new Intent[plain.length + 2];
		for (int i = 0; i < plain.length; i++) {
			screens[i] = new Intent(app, plain[i]);
		}
		screens[plain.length] = new Intent(app, HomePageActivity.class)
				.putExtra("url", app.getString(R.string.webview_url_ireba)).putExtra("active", "2");
		screens[plain.length + 1] = new Intent(app, TopicsDetailActivity.class).putExtra("position", 1);
		return screens;
	}

	@Test
	public void launcherOpensHome() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(start() instanceof HomeTopActivity);
	}

	@Test
	public void footerAndMenuOpenEveryTargetOnEveryScreen() {
		String[] targets = { HomeTopActivity.class.getName(), TopicsListActivity.class.getName(),
				HomePageActivity.class.getName(), HomePageActivity.class.getName() };
		String[] urls = { null, null, app.getString(R.string.webview_url_shinbishika), app.getString(R.string.webview_url_ireba) };
		String[] actives = { null, null, "1", "2" };
		for (Intent screen : screens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			for (int r = 0; r < ROUTES.length; r++) {
				View button = activity.findViewById(ROUTES[r][0]);
				if (button.isEnabled()) {
					button.performClick();
					assertOpens(where + " footer " + r, activity, targets[r], urls[r], actives[r]);
				}
				shadowOf(activity).clickMenuItem(ROUTES[r][1]);
				assertOpens(where + " menu " + r, activity, targets[r], urls[r], actives[r]);
			}
			for (int access : new int[] { R.id.top_footer_btn_access, R.id.access_settings }) {
				ShadowAlertDialog.reset();
				if (access == R.id.access_settings) {
					shadowOf(activity).clickMenuItem(access);
				} else {
					click(activity, access);
				}
				assertEquals(where, app.getString(R.string.dialog_message_map), shadowOf(dialog()).getMessage().toString());
			}
			shadowOf(activity).clickMenuItem(R.id.end_settings);
			assertTrue(where, activity.isFinishing());
		}
	}

	private static void assertOpens(String where, Activity from, String target, String url, String active) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(where, target, next.getComponent().getClassName());
		assertEquals(where, url, next.getStringExtra("url"));
		assertEquals(where, active, next.getStringExtra("active"));
	}

	@Test
	public void badgeCountsUnreadTopicsOnEveryScreen() {
		Activity home = start();
		assertEquals(View.VISIBLE, home.findViewById(R.id.footer_topics_newicon).getVisibility());
		assertEquals("3", text(home, R.id.footer_topics_new_cnt_label));

		// a read topic is keyed by its title and post date
		app.getSharedPreferences("read_info", Context.MODE_PRIVATE).edit()
				.putBoolean("入れ歯の調整について" + "2026/10/20", true).commit();
		for (Intent screen : screens()) {
			Activity activity = open(screen);
			String expected = activity instanceof TopicsDetailActivity ? "1" : "2"; // the detail reads topic 1
			assertEquals(activity.getClass().getSimpleName(), expected, text(activity, R.id.footer_topics_new_cnt_label));
		}

		app.getSharedPreferences("read_info", Context.MODE_PRIVATE).edit()
				.putBoolean("年末年始の休診のお知らせ" + "2026/12/01", true)
				.putBoolean("審美歯科の無料相談会" + "2026/11/15", true).commit();
		for (Intent screen : screens()) {
			Activity activity = open(screen);
			assertEquals(View.GONE, activity.findViewById(R.id.footer_topics_newicon).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.footer_topics_new_cnt_label).getVisibility());
		}
	}

	@Test
	public void accessOpensMapsOrItsStorePageOrNothing() {
		Activity home = start();
		String address = app.getString(R.string.address);

		click(home, R.id.top_footer_btn_access);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.google.android.apps.maps",
				shadowOf(home).getNextStartedActivity().getDataString());

		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(app.getPackageManager()).installPackage(maps);
		for (Intent screen : screens()) {
			Activity activity = open(screen);
			click(activity, R.id.top_footer_btn_access);
			answer(DialogInterface.BUTTON_POSITIVE);
			Intent geo = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, geo.getAction());
			assertEquals(activity.getClass().getSimpleName(), "geo:0,0?q=" + address, geo.getData().toString());
		}

		click(home, R.id.top_footer_btn_access);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
