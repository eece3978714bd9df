/*
 * After launch, checks for the splash (state 0), then the intro picture (state 1), shown at least
 * 4.5 seconds before the menu opens on New Game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends PhoneHost {

	@Test
	public void splashThenIntroPictureThenMainMenu() throws Exception {
		launch();
		assertEquals(0, state());
		waitForState(1, 5000);
		long introShown = System.currentTimeMillis();
		waitForState(MENU, 8000);
		assertTrue(System.currentTimeMillis() - introShown >= 4500);
		assertEquals(1, intField("menuIndex"));
	}
}
