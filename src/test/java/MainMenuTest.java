/*
 * The menu index wraps from New Game (1) up to Quit (7) and back, skipping Continue (0).
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest extends PhoneHost {

	@Test
	public void upAndDownWrapOverTheItemsWithoutContinue() throws Exception {
		start();
		key(UP);
		assertEquals(7, intField("menuIndex")); // Quit
		key(DOWN);
		assertEquals(1, intField("menuIndex")); // New Game, not Continue
		keys(DOWN, 3);
		assertEquals(4, intField("menuIndex")); // High Scores
		// The 2 key moves up, here from 4 to 3.
		key(TWO);
		assertEquals(3, intField("menuIndex"));
		assertEquals(MENU, state());
	}
}
