import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HardLandingTest extends PhoneHost {

	@Test
	public void landingWhileTheFallMeterShowsCostsItsValueInHealth() throws Exception {
		start();
		newGame("Ann");
		jumpAtGo();
		// watched between two frames on the phone's event thread, so that the parachute
		// opens low above the ground however busy the machine is
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				try {
					if (((int[]) get("laneY"))[1] >= 150) {
						display().keyPressed(FIVE); // open the parachute late
						display().keyReleased(FIVE);
					} else {
						// Not low enough yet, so this runnable queues itself again and checks
						// after the next frame.
						display().getDisplay().callSerially(this);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		waitFor("the landing", new Check() {
			public boolean holds() throws Exception {
				// Landed, and no penalty pending, so the landing's health charge has been made.
				return ((boolean[]) get("onGround"))[1] && !flag("penaltyPending");
			}
		}, 20000);
		int meter = intField("fallSpeed");
		assertTrue(meter > 0);
		// Health starts at 7 and loses the meter's value, so a meter of 3 leaves 4.
		assertEquals(7 - meter, intField("health"));
	}
}
