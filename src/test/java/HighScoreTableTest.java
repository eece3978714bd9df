/*
 * Crashes twice into a three-row table whose rows, name*level:money, are ordered by level and then
 * by money.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTableTest extends PhoneHost {

	private void crashAtGameOver() throws Exception {
		jumpAtGo(); // no parachute
		waitForState(GAME_OVER, 30000);
		key(RIGHT_SOFTKEY);
	}

	@Test
	public void aNewScoreGoesInByLevelThenMoneyAndOneThatBeatsNoneIsLeftOut() throws Exception {
		// Di at level 2 with $1000 ranks below Bo's $9000 at level 2 and pushes Cy's level 1 row
		// out.
		start("Al*3:500", "Bo*2:9000", "Cy*1:100", "1*0#0:0&0@0", "Di");
		loadGame("2*7#1000:0&0@0");
		crashAtGameOver();
		waitForState(HIGH_SCORES, 3000);
		assertEquals("Al*3:500", record(1));
		assertEquals("Bo*2:9000", record(2));
		assertEquals("Di*2:1000", record(3));

		key(RIGHT_SOFTKEY);
		// $400 at level 2 beats no row, so the game skips the table.
		loadGame("2*7#400:0&0@0");
		crashAtGameOver();
		waitForState(MENU, 3000);
		assertEquals("Di*2:1000", record(3));
	}
}
