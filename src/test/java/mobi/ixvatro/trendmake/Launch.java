/*
 * Runs the app from its launcher entry as a device would and prints the screen it lands on, for
 * reading by hand rather than for checking. start resolves the launch intent and builds that
 * activity, then keeps building each activity the current one started until none is left. It idles
 * the main looper so that posted work finishes before anything prints. print then walks the view
 * tree depth first.
 */
package mobi.ixvatro.trendmake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start under Robolectric (not a test): opens the launcher and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Written as a JUnit test only so that the Robolectric runner sets up the app environment; it
	 * asserts nothing.
	 */
	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mobi.ixvatro.trendmake");
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids in the app's own resource package, whose top byte is 0x7f, are named; any other
		// id prints without a name.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// A view prints if it has an app id or text. Unnamed layouts print only in the top four
		// levels (indent under eight spaces), but their children are still visited.
		if (!id.isEmpty() || !text.isEmpty() || view instanceof ViewGroup && indent.length() < 8) {
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
