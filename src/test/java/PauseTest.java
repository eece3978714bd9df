/*
 * Pauses a running race with the right softkey and by showing another screen, and checks that the
 * countdown is frozen while paused and that Continue resumes the race.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest extends PhoneHost {

	@Test
	public void theRightSoftkeyOrAHiddenCanvasPausesAndContinueResumesTheRace() throws Exception {
		start();
		newGame("Ann");
		key(FIVE);
		waitForFlag("raceStarted", 20000);
		key(RIGHT_SOFTKEY);
		waitForState(PAUSED, 3000);
		assertTrue(flag("canContinue"));
		assertEquals(0, intField("menuIndex")); // Continue
		int countdown = intField("countdown");
		Thread.sleep(300);
		assertEquals(countdown, intField("countdown"));

		key(FIVE); // Continue
		assertEquals(RACE, state());
		assertTrue(flag("raceStarted"));
		assertFalse(flag("introShowing"));
		// Once resumed, the countdown runs again, so only a step back would be wrong.
		assertTrue(intField("countdown") >= countdown);

		Displayable canvas = display().getCurrent();
		// Hiding the canvas behind another screen pauses the game, as a phone call would.
		display().setCurrent(new Form("Incoming call"));
		waitForState(PAUSED, 3000);
		display().setCurrent(canvas);
		assertTrue(flag("canContinue"));
	}
}
