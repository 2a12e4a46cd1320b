/*
 * Drives BalanceActivity end to end under Robolectric by touching its views as a user would. The
 * tests cover the start screen, how keys lock and unlock while a formula is typed, tab colours,
 * delete and clear, balanced results and error messages, sounds gated by the stored flag, the help
 * key, and the ad fallback on network changes. Each test starts from a new activity built in
 * start. Every tap idles the main looper, so any posted work has run before the asserts, and
 * results are read back from the text view.
 */
package com.belnomex.equationbalancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belnomex.constant.ErrorTips;
import com.belnomex.util.FileHandler;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {
	/**
	 * Kept so that a test can drive later lifecycle steps, such as destroy in the last test.
	 */
	private ActivityController<BalanceActivity> controller;
	private BalanceActivity activity;
	private TextView text;

	@Before
	public void start() {
		// setup takes the activity through create, start, resume and layout, so view heights and
		// tabs are real when the tests read them.
		controller = Robolectric.buildActivity(BalanceActivity.class).setup();
		activity = controller.get();
		text = activity.findViewById(R.id.text);
	}

	// A press as the user makes it: down, then up, so touch sounds play and locked keys don't click.
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events use the same time and the point 1,1 inside the view; the click fires on the
		// up that follows the down.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// Idling runs whatever the click posted to the main thread, so the text and key states are
		// final when tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id) {
		tap(activity.findViewById(id));
	}

	// Element keys are found by their symbol on whichever tab holds them, other keys by their label.
	private void type(String... keys) {
		for (String key : keys) {
			// The tab search runs first; when no clickable element key matches, the rest of the
			// window is searched by label, and a label found nowhere passes null to tap, which
			// then throws.
			View element = find(activity.findViewById(R.id.tabhost), key, true);
			tap(element != null ? element : find(activity.getWindow().getDecorView(), key, false));
		}
	}

	// Element keys are clickable; the text area and, for other keys, the tabs are passed over.
	private static View find(View view, String label, boolean clickable) {
		// The text area never matches, because its content can equal a key label, for example "H"
		// after typing H; skipping the tabs for other keys stops a digit label from matching text
		// shown on an element key.
		if (view.getId() == R.id.text || (!clickable && view.getId() == R.id.tabhost)) {
			return null;
		}
		// For element keys only clickable TextViews count; other keys match on their text alone.
		if (view instanceof TextView && (view.isClickable() || !clickable)
				&& ((TextView) view).getText().toString().equals(label)) {
			return view;
		}
		// Depth-first, children in order, and the first match wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label, clickable);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private boolean unlocked(int id) {
		View key = activity.findViewById(id);
		// Every check also asserts the dim state: alpha 1 when clickable and 0.5 when locked, so a
		// locked key drawn at full brightness fails here.
		assertEquals(key.isClickable() ? 1f : 0.5f, key.getAlpha(), 0f);
		return key.isClickable();
	}

	private String balance(String equation) {
		// Sets the text directly, past the key locks, so that input the keypad would refuse, such
		// as a leading "→", can still be balanced.
		text.setText(equation);
		tap(R.id.equation);
		// The text is now either the equation with its coefficients or an error message.
		return text.getText().toString();
	}

	@Test
	public void startShowsExampleTabsKeysAndAdFallback() {
		assertEquals(activity.getString(R.string.example), text.getText().toString());
		assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), RelativeSizeSpan.class).length > 0);

		TabWidget tabs = ((TabHost) activity.findViewById(R.id.tabhost)).getTabWidget();
		String[] labels = {"1-12", "13-24", "25-36", "37-48"};
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((TextView) tabs.getChildAt(i).findViewById(android.R.id.title)).getText());
		}
		LinearLayout tab4 = activity.findViewById(R.id.tab4);
		// The fourth tab holds three rows, and the fourth key of the last row is 48, Cd, the last
		// element offered.
		assertEquals(3, tab4.getChildCount());
		ViewGroup lastKey = (ViewGroup) ((ViewGroup) tab4.getChildAt(2)).getChildAt(3);
		assertEquals("48", ((TextView) lastKey.getChildAt(0)).getText());
		assertEquals("Cd", ((TextView) lastKey.getChildAt(1)).getText());

		// Before anything is typed, the digit, plus, connect and right-bracket keys are all
		// locked.
		assertFalse(unlocked(R.id.num5) || unlocked(R.id.plus) || unlocked(R.id.connect) || unlocked(R.id.bracketRight));
		assertEquals("Balance Equation", ((TextView) activity.findViewById(R.id.equation)).getText());
		TextView help = activity.findViewById(R.id.help);
		assertNotNull(help.getTypeface());
		// Sized to half the laid-out button, not to the zero height the button has in onCreate.
		assertEquals(activity.findViewById(R.id.equation).getHeight() / 2, help.getMaxHeight());

		// The AdView here reports NO_FILL to its listener on every request, so the fallback view
		// shows and the AdView stays gone.
		ViewGroup banner = activity.findViewById(R.id.bannerAd);
		assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_default).getVisibility());
		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	@Test
	public void composeLocksAndUnlocksKeys() {
		type("Ca");
		assertEquals("Ca", text.getText().toString());
		// After an element, digits, plus and connect open, but the right bracket stays locked
		// while no bracket is open.
		assertTrue(unlocked(R.id.num1) && unlocked(R.id.plus) && unlocked(R.id.connect));
		assertFalse(unlocked(R.id.bracketRight));
		type("(", "O", "H");
		assertTrue(unlocked(R.id.bracketRight));
		// Closing the bracket and giving it a count locks the right bracket again.
		type(")", "2");
		assertFalse(unlocked(R.id.bracketRight));

		// After "+", the keys "→", "+" and "1" are all locked, so those taps change nothing and
		// the text stays "Ca(OH)2+".
		type("+", "→", "+", "1");
		assertEquals("Ca(OH)2+", text.getText().toString());
		assertFalse(unlocked(R.id.plus) || unlocked(R.id.connect) || unlocked(R.id.num1));
		type("H");
		assertTrue(unlocked(R.id.plus) && unlocked(R.id.connect) && unlocked(R.id.num1));

		// A count stops at two digits: the "3" after "12" is ignored and num3 locks, while a left
		// bracket may still follow.
		type("1", "2", "3");
		assertEquals("Ca(OH)2+H12", text.getText().toString());
		assertFalse(unlocked(R.id.num3));
		assertTrue(unlocked(R.id.bracketLeft));
		// Three digits were typed, and one RelativeSizeSpan is expected for each.
		assertEquals(3, ((Spanned) text.getText()).getSpans(0, text.length(), RelativeSizeSpan.class).length);
	}

	@Test
	public void openTabIsPinkWithBlackTextOthersRed() {
		TabWidget tabs = ((TabHost) activity.findViewById(R.id.tabhost)).getTabWidget();
		tap(tabs.getChildAt(2));
		int pink = activity.getResources().getColor(R.color.pink);
		int red = activity.getResources().getColor(R.color.red);
		// Only the selected tab, index 2, is pink with a black title; the other three are red with
		// white titles, and only its content, tab3, is shown.
		for (int i = 0; i < 4; i++) {
			View tab = tabs.getChildAt(i);
			TextView title = tab.findViewById(android.R.id.title);
			assertEquals(i == 2 ? pink : red, ((ColorDrawable) tab.getBackground()).getColor());
			assertEquals(i == 2 ? Color.BLACK : Color.WHITE, title.getCurrentTextColor());
		}
		assertTrue(activity.findViewById(R.id.tab3).isShown());
		assertFalse(activity.findViewById(R.id.tab1).isShown());
	}

	@Test
	public void deleteRemovesLastSymbolAndClearRelocks() {
		// Delete on empty text leaves it empty.
		type("Delete");
		assertEquals("", text.getText().toString());

		// Deleting the arrow brings back the key states that followed "He2".
		type("He", "2", "→", "Delete");
		assertEquals("He2", text.getText().toString());
		assertTrue(unlocked(R.id.plus) && unlocked(R.id.connect) && unlocked(R.id.num2));
		// The two deletes remove "2" and then "He" as one unit, since an element symbol is deleted
		// whole.
		type("Delete", "Delete");
		assertEquals("", text.getText().toString());
		assertFalse(unlocked(R.id.num2) || unlocked(R.id.connect));

		type("H", "(", "Delete");
		assertFalse(unlocked(R.id.bracketRight));
		type("+", "Delete");
		assertTrue(unlocked(R.id.plus) && unlocked(R.id.connect));
		// Clear empties the text and locks the keys again, as at start.
		type("Clear");
		assertEquals("", text.getText().toString());
		assertFalse(unlocked(R.id.num2) || unlocked(R.id.plus) || unlocked(R.id.bracketRight));
	}

	@Test
	public void balanceShowsCoefficientsInRed() {
		// Balancing writes every coefficient, 1 included, and colours each red: three compounds
		// give three ForegroundColorSpans.
		type("H", "2", "+", "O", "2", "→", "H", "2", "O", "Balance Equation");
		assertEquals("2H2+1O2→2H2O", text.getText().toString());
		ForegroundColorSpan[] red = ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(3, red.length);
		// After a result the digit and plus keys are locked, and the next element key replaces the
		// whole text, as "N" shows.
		assertFalse(unlocked(R.id.num2) || unlocked(R.id.plus));
		type("N");
		assertEquals("N", text.getText().toString());

		assertEquals("1CH4+2O2→1CO2+2H2O", balance("CH4+O2→CO2+H2O"));
		assertEquals("1Ca(OH)2+2HCl→1CaCl2+2H2O", balance("Ca(OH)2+HCl→CaCl2+H2O"));
		assertEquals("2KMnO4+16HCl→2KCl+2MnCl2+8H2O+5Cl2", balance("KMnO4+HCl→KCl+MnCl2+H2O+Cl2"));
		// When more than one independent solution exists, one of them is shown after a prefix.
		assertEquals("Multiple solutions. One is:\n4C+3O2→2CO+2CO2", balance("C+O2→CO+CO2"));
		// A bracket with a count multiplies the atoms inside it: (NH4)2 counts as 2 N and 8 H.
		assertEquals("1(NH4)2SO4+2NaOH→1Na2SO4+2NH3+2H2O", balance("(NH4)2SO4+NaOH→Na2SO4+NH3+H2O"));
	}

	@Test
	public void balanceErrorsShowTheirMessages() {
		// Each pair is an input and the ErrorTips message expected to replace it; balance bypasses
		// the keypad, so malformed text can reach the balancer.
		String[][] cases = {
				{"", ErrorTips.EQUATION_EMPTY},
				{"H2O", ErrorTips.EQUATION_NO_PRODUCTS},
				{"→H2", ErrorTips.EQUATION_NO_REACTANTS},
				{"2H2→H2", ErrorTips.EQUATION_COEFFICIENT_ERROR},
				{"H2+2O2→H2O", ErrorTips.EQUATION_COEFFICIENT_ERROR},
				{"H2→", ErrorTips.EQUATION_NO_PRODUCTS},
				{"H2→H2+", ErrorTips.INVALID_ERROR},
				{"H2→H2→H2", ErrorTips.INVALID_ERROR},
				{"H2→O2", ErrorTips.EQUATION_NO_MATCH},
				{"H2O→H2O2", ErrorTips.NO_SUPPORTED_ERROR},
				{"O2+O3→O2", ErrorTips.NO_SUPPORTED_ERROR},
				{"Na(OH→NaOH", ErrorTips.NO_SUPPORTED_ERROR},
		};
		for (String[] c : cases) {
			// c[0] is also the assert message, so a failure names the equation.
			assertEquals(c[0], c[1], balance(c[0]));
		}
	}

	@Test
	public void soundsFollowTheStoredFlag() {
		// The first start has already written the settings file, so the flag is read from it.
		assertTrue(new FileHandler(activity).checkFileIsExist("property.txt"));
		// One sequence plays every sound: an element, a number, the locked "1" after "→", delete,
		// and balancing "H1", which has no arrow and so gives an error; the tab tap adds the tab
		// sound.
		type("H", "1", "→", "1", "Delete", "Balance Equation");
		TabWidget tabs = ((TabHost) activity.findViewById(R.id.tabhost)).getTabWidget();
		tap(tabs.getChildAt(1));
		int[] played = {R.raw.press_elements, R.raw.press_numbers, R.raw.press_disabled, R.raw.del_clr,
				R.raw.error_message, R.raw.change_tab};
		for (int id : played) {
			assertTrue(shadowOf(activity.soundpool).wasResourcePlayed(id));
		}
		balance("H2+O2→H2O");
		assertTrue(shadowOf(activity.soundpool).wasResourcePlayed(R.raw.sucessful_balance));

		// The flag is written after the activity has started, so this test passes only if the
		// activity reads the stored flag when it plays each sound.
		new FileHandler(activity).setValue("music_play_flag", "false");
		// Clearing the record leaves only what plays from here on for the asserts.
		shadowOf(activity.soundpool).clearPlayed();
		// The same kinds of presses are repeated, and none of them may play a sound.
		type("H", "1", "Delete");
		tap(tabs.getChildAt(2));
		balance("H2+O2→H2O");
		for (int id : played) {
			assertFalse(shadowOf(activity.soundpool).wasResourcePlayed(id));
		}
		assertFalse(shadowOf(activity.soundpool).wasResourcePlayed(R.raw.sucessful_balance));
	}

	@Test
	public void helpOpensAbout() {
		tap(R.id.help);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
		// The help key plays the same sound that the About screen's close key plays.
		assertTrue(shadowOf(activity.soundpool).wasResourcePlayed(R.raw.about_sound_x));
	}

	@Test
	public void adIsAskedAgainWhenNetworkComesUpAndReceiverGoesOnDestroy() {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		View fallback = activity.findViewById(R.id.ads_default);
		fallback.setVisibility(View.GONE);
		// With wifi reported as connected, the broadcast makes the activity ask for an ad again;
		// the AdView answers NO_FILL, so the fallback, hidden by hand first, shows again.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, fallback.getVisibility());

		// With no network of either type, the fallback shows and the AdView is hidden, even though
		// it was made visible first.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		fallback.setVisibility(View.GONE);
		activity.adView.setVisibility(View.VISIBLE);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, fallback.getVisibility());
		assertEquals(View.GONE, activity.adView.getVisibility());

		// After destroy, the connectivity receiver must no longer be registered with the
		// application.
		controller.destroy();
		assertFalse(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(wrapper -> wrapper.broadcastReceiver == activity.myReceiver));
	}
}
