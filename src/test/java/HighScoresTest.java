/*
 * Opens the high-score table, checks its topScore is 900, the money in the first row, and checks
 * that the left softkey resets every row to Player*0:0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoresTest extends PhoneHost {

	@Test
	public void theTableShowsAndTheLeftSoftkeyResetsIt() throws Exception {
		start("Bo*2:900", "Al*1:50", "Player*0:0", "1*0#0:0&0@0", "Ann");
		choose(4);
		assertEquals(HIGH_SCORES, state());
		Thread.sleep(200);
		assertEquals(900L, ((Long) get("topScore")).longValue());
		key(LEFT_SOFTKEY);
		for (int i = 1; i <= 3; i++) {
			assertEquals("Player*0:0", record(i));
		}
		key(RIGHT_SOFTKEY);
		assertEquals(MENU, state());
	}
}
