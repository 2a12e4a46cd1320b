/*
 * Drives AboutActivity under Robolectric. One test checks the section titles in the description
 * and that the close key finishes the screen. The other checks that the sound key switches the
 * stored music_play_flag between "true" and "false", and that a newly opened About screen reads
 * the stored value. Taps go through BalanceActivityTest.tap, so touch sounds play as they do for a
 * real press.
 */
package com.belnomex.equationbalancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belnomex.util.FileHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private AboutActivity open() {
		// setup runs create, start and resume, so the views exist and are laid out before the test
		// reads them.
		return Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	@Test
	public void showsSectionsAndCloseKeyCloses() {
		AboutActivity about = open();
		String description = ((TextView) about.findViewById(R.id.description)).getText().toString();
		String[] titles = {"Description:", "Instructions:", "Caveats:", "Possible Source of Error Messages:",
				"Tips:", "Developed By:", "Credits:"};
		for (String title : titles) {
			assertTrue(title, description.contains(title + "\n"));
		}
		// The keypad ends at element 48, the same limit BalanceActivityTest checks on the last key
		// of the fourth tab.
		assertTrue(description.contains("only the first 48 elements"));

		BalanceActivityTest.tap(about.findViewById(R.id.colse));
		assertTrue(about.isFinishing());
	}

	@Test
	public void soundKeyTogglesStoredFlag() {
		// The first start of the app stores the bundled default, which is on.
		BalanceActivity start = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		FileHandler settings = new FileHandler(start);
		assertEquals("true", settings.getValue("music_play_flag"));

		AboutActivity about = open();
		TextView on = about.findViewById(R.id.on);
		assertEquals("ON", on.getText().toString());
		BalanceActivityTest.tap(about.findViewById(R.id.colse));
		// The flag is still on at this point, so closing plays its sound even though the activity
		// is finishing.
		assertTrue(shadowOf(about.soundpool).wasResourcePlayed(R.raw.about_sound_x));

		BalanceActivityTest.tap(on);
		assertEquals("OFF", on.getText().toString());
		// Off is shown both by the label and by half alpha, the same dim state that locked keys
		// use.
		assertEquals(0.5f, on.getAlpha(), 0f);
		assertEquals("false", settings.getValue("music_play_flag"));

		// A new activity reads the flag from the file, so OFF here shows that the value was stored
		// and not only drawn.
		TextView reopened = open().findViewById(R.id.on);
		assertEquals("OFF", reopened.getText().toString());
		BalanceActivityTest.tap(reopened);
		assertEquals("true", settings.getValue("music_play_flag"));
	}
}
