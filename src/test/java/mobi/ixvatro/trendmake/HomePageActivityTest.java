/*
 * Checks the web page screen by the same path a user takes: it starts at the launcher, clicks a
 * footer button and follows the screen that was started. Robolectric's shadows take the device's
 * place. ShadowWebView records the loaded URLs, the history and each goBack, goForward and reload
 * call, and the tests call the screen's WebViewClient by hand to imitate page loads and link taps.
 * Assertions read each button's enabled state and the drawable its image was created from, so a
 * change in resource names or in the selection rule fails here.
 */
package mobi.ixvatro.trendmake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen, opened from the home screen's footer. */
public class HomePageActivityTest extends ScreenTestBase {

	/**
	 * Returns the drawable resource id that an ImageButton's image was built from, which lets a
	 * test tell an _on image from its plain one; a view that is not an ImageButton fails with a
	 * ClassCastException.
	 */
	private static int image(Activity activity, int id) {
		return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void footerOpensTheClinicPageAndMarksItsButton() {
		Activity home = start();
		// The footer button starts the page screen, and follow builds that screen from the intent
		// the home screen started.
		click(home, R.id.top_footer_btn_shinbishika);
		Activity page = follow(home);

		WebView webview = (WebView) page.findViewById(R.id.webview);
		assertEquals(page.getString(R.string.webview_url_shinbishika), shadowOf(webview).getLastLoadedUrl());
		// The button of the page being shown is disabled and drawn with its _on image, while the
		// other footer button stays enabled with its plain image.
		assertFalse(page.findViewById(R.id.top_footer_btn_shinbishika).isEnabled());
		assertTrue(page.findViewById(R.id.top_footer_btn_ireba).isEnabled());
		assertEquals(R.drawable.footer_btn_shinbishika_on, image(page, R.id.top_footer_btn_shinbishika));
		assertEquals(R.drawable.footer_btn_ireba, image(page, R.id.top_footer_btn_ireba));

		// From a page screen, the other footer button opens a new page screen that marks its own
		// button instead.
		click(page, R.id.top_footer_btn_ireba);
		Activity ireba = follow(page);
		assertFalse(ireba.findViewById(R.id.top_footer_btn_ireba).isEnabled());
		assertEquals(R.drawable.footer_btn_ireba_on, image(ireba, R.id.top_footer_btn_ireba));
	}

	@Test
	public void historyButtonsAndBackKeyFollowThePageHistory() {
		Activity home = start();
		click(home, R.id.top_footer_btn_ireba);
		Activity page = follow(home);
		WebView webview = (WebView) page.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(webview);
		WebViewClient client = shadow.getWebViewClient();

		// Imitates the first page finishing. With a single page there is no history, so the back
		// image stays plain and the back key below never calls goBack.
		client.onPageFinished(webview, shadow.getLastLoadedUrl());
		assertEquals(R.drawable.webview_back, image(page, R.id.webview_back));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, shadow.getGoBackInvocations());

		// the user follows a link inside the page
		shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
		// Two history entries make going back possible. The screen reads this when the
		// page-finished callback runs, which turns the back image on while forward stays plain.
		shadow.pushEntryToHistory("https://www.example.com/ireba/price/");
		client.onPageFinished(webview, "https://www.example.com/ireba/price/");
		assertEquals(R.drawable.webview_back_on, image(page, R.id.webview_back));
		assertEquals(R.drawable.webview_forward, image(page, R.id.webview_forward));

		// The images change right after the click with no further onPageFinished call, so the
		// screen updates them when it calls goBack.
		click(page, R.id.webview_back);
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(R.drawable.webview_back, image(page, R.id.webview_back));
		assertEquals(R.drawable.webview_forward_on, image(page, R.id.webview_forward));

		click(page, R.id.webview_forward);
		assertEquals(1, shadow.getGoForwardInvocations());
		assertEquals(R.drawable.webview_back_on, image(page, R.id.webview_back));

		// With history available, the back key is consumed: onKeyDown returns true, goBack runs a
		// second time and the screen is not finished.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());

		click(page, R.id.webview_refresh);
		assertEquals(1, shadow.getReloadInvocations());
	}

	@Test
	public void browserButtonAsksThenOpensThePageOutside() {
		Activity home = start();
		click(home, R.id.top_footer_btn_shinbishika);
		Activity page = follow(home);

		// The browser button asks before leaving the app, and the negative answer starts nothing.
		click(page, R.id.webview_browser);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(page).getNextStartedActivity());

		// The second click shows the dialog again with the dialog_message_web text. Only the
		// positive answer starts an ACTION_VIEW intent for the page's own URL string.
		click(page, R.id.webview_browser);
		assertEquals(page.getString(R.string.dialog_message_web), shadowOf(dialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent outside = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals(page.getString(R.string.webview_url_shinbishika), outside.getDataString());
	}

	@Test
	public void mailTelMapStoreAndItunesLinksGoToOtherApps() {
		Activity home = start();
		click(home, R.id.top_footer_btn_shinbishika);
		Activity page = follow(home);
		WebView webview = (WebView) page.findViewById(R.id.webview);
		WebViewClient client = shadowOf(webview).getWebViewClient();

		// Each row pairs a link with the intent action the screen must start for it: mailto goes
		// to ACTION_SENDTO, tel goes to ACTION_DIAL, and map and app-store links go to
		// ACTION_VIEW, each with the link as the intent's data.
		String[][] links = {
			{ "mailto:info@example.com", Intent.ACTION_SENDTO },
			{ "tel:0780000000", Intent.ACTION_DIAL },
			{ "https://www.google.com/maps?q=kobe", Intent.ACTION_VIEW },
			{ "https://play.google.com/store/apps/details?id=x", Intent.ACTION_VIEW },
			{ "https://itunes.apple.com/app/id1", Intent.ACTION_VIEW },
		};
		for (String[] link : links) {
			// Returning true tells the WebView not to load the link itself.
			assertTrue(link[0], client.shouldOverrideUrlLoading(webview, link[0]));
			Intent other = shadowOf(page).getNextStartedActivity();
			assertEquals(link[1], other.getAction());
			assertEquals(link[0], other.getDataString());
		}
		// A plain link on the site is loaded inside the WebView, so the method returns false and
		// no intent is started.
		assertFalse(client.shouldOverrideUrlLoading(webview, "https://www.example.com/shinbishika/case/"));
		assertNull(shadowOf(page).getNextStartedActivity());

		// a device with no mail app: the link is dropped and the page stays
		shadowOf(page.getApplication()).checkActivities(true);
		// checkActivities(true) makes Robolectric reject an intent that no activity resolves, so
		// starting the mail intent fails. The link is still reported as handled and the screen
		// keeps running, which means the screen must catch that failure.
		assertTrue(client.shouldOverrideUrlLoading(webview, "mailto:info@example.com"));
		assertFalse(page.isFinishing());
	}
}
