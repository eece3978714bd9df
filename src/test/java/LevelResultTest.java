/*
 * Sitting out level 2's last round with the most money raises the level to 3, which the left
 * softkey saves to record 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelResultTest extends PhoneHost {

	@Test
	public void mostMoneyAfterTheLastRoundGoesUpALevelThatCanBeSaved() throws Exception {
		startWithName("Ann");
		loadGame("2*6#9000:0&0@0");
		sitOutRounds(4);
		assertEquals(RACE, state());
		sitOutRounds(1); // level 2 has five rounds
		assertEquals(LEVEL_UP, state());
		assertEquals(3, intField("level"));

		key(LEFT_SOFTKEY); // save
		// The save keeps health 6 and the other racers' money in the order of scores 1, 3 and 4.
		assertEquals("3*6#9000:" + score(1) + "&" + score(3) + "@" + score(4), record(4));
		key(RIGHT_SOFTKEY); // next level
		assertEquals(RACE, state());
		assertEquals(3, intField("level"));
		assertEquals(19, intField("difficulty"));
	}
}
