/*
 * Scrolls the intro text, then checks that the name box shows the saved name and that the typed
 * name replaces it in record 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest extends PhoneHost {

	@Test
	public void introTextScrollsThenTheNameIsSavedAndTheRaceStarts() throws Exception {
		startWithName("Dana");
		choose(1);
		waitForState(INTRO, 3000);
		key(DOWN);
		assertTrue(flag("scrolled"));
		assertTrue(intField("textFirst") > 0);
		key(UP);
		assertEquals(0, intField("textFirst"));

		key(RIGHT_SOFTKEY);
		assertEquals("Dana", nameBox().getString());
		enterName("Eve");
		assertEquals("Eve", record(5));
		assertEquals(1, intField("level"));
		assertEquals(7, intField("health"));
	}
}
