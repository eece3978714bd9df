import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelEndTest extends PhoneHost {

	@Test
	public void lessMoneyReplaysTheLevelAndWinningLevelThreeWinsTheTournament() throws Exception {
		startWithName("Ann");
		loadGame("2*7#100:5000&0@0");
		sitOutRounds(5);
		// Five rounds with no prize leave $100, below racer 1's $5000, so the level is failed.
		assertEquals(LEVEL_FAILED, state());
		key(LEFT_SOFTKEY); // replay the level with the money it began with
		assertEquals(RACE, state());
		assertEquals(2, intField("level"));
		// The scores go back to those loaded: $100 for the player and $5000 for racer 1.
		assertEquals(100, score(2));
		assertEquals(5000, score(1));
		assertEquals(14, intField("difficulty"));

		key(RIGHT_SOFTKEY); // pause, then load a game at the last level
		waitForState(PAUSED, 3000);
		setRecord(4, "3*7#20000:0&0@0");
		choose(2);
		waitForState(RACE, 5000);
		sitOutRounds(7); // level 3 has seven rounds
		assertEquals(TOURNAMENT_WON, state());
		key(RIGHT_SOFTKEY);
		waitForState(HIGH_SCORES, 3000);
		// Winning puts Ann at the top with level 3 and the $20000 loaded.
		assertEquals("Ann*3:20000", record(1));
	}
}
