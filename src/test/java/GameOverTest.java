/*
 * Crashes at level 2 without a parachute and checks the high-score row, name*level:money, which
 * gets the name Player when the name entered was empty.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest extends PhoneHost {

	@Test
	public void crashWithoutParachuteEndsTheGameAndTheScoreIsSavedAsPlayer() throws Exception {
		startWithName("Ann");
		newGame(""); // an empty name
		key(RIGHT_SOFTKEY);
		waitForState(PAUSED, 3000);
		loadGame("2*7#800:0&0@0"); // level 2 with $800
		jumpAtGo(); // and never open the parachute
		waitForState(GAME_OVER, 30000);
		assertEquals(0, intField("health"));
		key(RIGHT_SOFTKEY);
		waitForState(HIGH_SCORES, 3000);
		assertEquals("Player*2:800", record(1));
	}
}
