/*
 * After a false start, checks that the scoreboard lists money best first, that a medipack is
 * refused at $0, and that the left softkey starts round two.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScoreboardTest extends PhoneHost {

	@Test
	public void namesAndMoneyBestFirstThenMedipackThenNextRound() throws Exception {
		start();
		newGame("Ann");
		falseStart();
		waitForScoreboard();
		Thread.sleep(200);
		String[] names = (String[]) get("names");
		int[] order = (int[]) get("nameOrder");
		assertEquals("Ann", names[2]);
		// order is read from index 1, so order[1] is the richest, who holds the winner's $1000.
		for (int i = 1; i < 4; i++) {
			assertTrue(score(order[i]) >= score(order[i + 1]));
		}
		assertEquals(1000, score(order[1]));

		key(RIGHT_SOFTKEY); // a medipack, with $0
		assertFalse(flag("showScoreboard"));
		assertEquals(1, intField("medipackMsg")); // not enough money

		key(LEFT_SOFTKEY);
		assertEquals(RACE, state());
		assertFalse(flag("levelEnding"));
		assertTrue(flag("introShowing"));
		assertEquals(12, intField("difficulty")); // the second round of level 1
	}
}
