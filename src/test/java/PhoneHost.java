import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the MIDlet Game in MicroEmulator through the game's launcher, headless with
 * record stores in memory, and works it as the phone does: keys, the name box's OK,
 * the record store "pump"; results are read from the records and the canvas's fields.
 */
public class PhoneHost {

	/**
	 * Key codes as the emulator sends them; the digits are their character codes, '2' and '5'.
	 */
	static final int UP = -1, TWO = 50, DOWN = -2, LEFT_SOFTKEY = -6, RIGHT_SOFTKEY = -7, FIVE = 53;
	/**
	 * Values of the canvas's state field; they must match the game's numbering.
	 */
	static final int MENU = 2, PAUSED = 6, GAME_OVER = 7, RACE = 9, TOURNAMENT_WON = 11, INTRO = 13, LEVEL_UP = 14,
			NO_GAME = 15, LEVEL_FAILED = 16, HIGH_SCORES = 17;

	/** Starts the game as the phone does, headless, with record stores that start empty. */
	static void launch() throws Exception {
		Phone.main(new String[] {"--headless", "--rms", "memory", "Game"});
		waitFor("the game", new Check() {
			public boolean holds() throws Exception {
				// Both are needed, since canvas() reads the MIDlet's screen field.
				return MIDletBridge.getCurrentMIDlet() != null && canvas() != null;
			}
		}, 10000);
	}

	/** Starts the game and waits for its main menu; records[i] are written to record i + 1 first. */
	static void start(String... records) throws Exception {
		launch();
		// addRecord gives each record the next id, so records[i] lands at id i + 1 only if the
		// store is still empty here.
		if (records.length > 0) {
			RecordStore store = RecordStore.openRecordStore("pump", true);
			for (int i = 0; i < records.length; i++) {
				byte[] b = records[i].getBytes();
				store.addRecord(b, 0, b.length);
			}
			store.closeRecordStore();
		}
		waitForState(MENU, 15000);
	}

	/** Starts the game with a default high-score table, nothing saved, and the given saved name. */
	static void startWithName(String name) throws Exception {
		start("Player*0:0", "Player*0:0", "Player*0:0", "1*0#0:0&0@0", name);
	}

	static Object canvas() throws Exception {
		Object midlet = MIDletBridge.getCurrentMIDlet();
		// getField finds public fields only, so screen must stay public on the MIDlet.
		Field screen = midlet.getClass().getField("screen");
		return screen.get(midlet);
	}

	static Object get(String name) throws Exception {
		Object canvas = canvas();
		// getDeclaredField looks in the canvas's own class only, not its superclasses;
		// setAccessible opens private fields.
		Field field = canvas.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(canvas);
	}

	static int intField(String name) throws Exception {
		// Primitive fields come back boxed, so a field of another type fails the cast.
		return ((Integer) get(name)).intValue();
	}

	static boolean flag(String name) throws Exception {
		return ((Boolean) get(name)).booleanValue();
	}

	static int score(int index) throws Exception {
		// Index 2 is the player, whose name is names[2]; 1, 3 and 4 are the other racers.
		return ((int[]) get("scores"))[index];
	}

	static int state() throws Exception {
		return intField("state");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases a key, and waits until the phone's event queue has handled it. */
	static void key(int code) throws Exception {
		display().keyPressed(code);
		display().keyReleased(code);
		final CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs in order with the key events, so the latch opens only after the key
		// has been handled.
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				handled.countDown();
			}
		});
		if (!handled.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("key " + code + " was not handled");
		}
	}

	static void keys(int code, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			key(code);
		}
	}

	/** Moves the highlight from New Game down to the given menu item and chooses it. */
	static void choose(int menuIndex) throws Exception {
		// A target above the current item gives a negative count, so nothing moves and FIVE
		// chooses the current item.
		keys(DOWN, menuIndex - intField("menuIndex"));
		key(FIVE);
	}

	/** New Game, then the right softkey on its intro text: the name box is shown. */
	static TextBox openNameBox() throws Exception {
		choose(1);
		waitForState(INTRO, 3000);
		key(RIGHT_SOFTKEY);
		return nameBox();
	}

	static TextBox nameBox() throws Exception {
		waitFor("the name box", new Check() {
			public boolean holds() {
				return display().getCurrent() instanceof TextBox;
			}
		}, 3000);
		return (TextBox) display().getCurrent();
	}

	/** Types the name into the name box and fires its OK command as the phone does. */
	static void enterName(String name) throws Exception {
		// Expects the name box to be current, as openNameBox leaves it.
		TextBox box = (TextBox) display().getCurrent();
		box.setString(name);
		// okCommand is read from the canvas and delivered as pressing OK would deliver it.
		display().commandAction((Command) get("okCommand"), (Displayable) box);
		waitForState(RACE, 5000);
	}

	static void newGame(String name) throws Exception {
		openNameBox();
		enterName(name);
	}

	/** Load Game with the given saved game in record 4. */
	static void loadGame(String savedGame) throws Exception {
		setRecord(4, savedGame);
		choose(2);
		waitForState(RACE, 5000);
	}

	/** Clears the title banner and jumps at go, leaving the parachute closed. */
	static void jumpAtGo() throws Exception {
		key(FIVE);
		waitForFlag("goAnnounced", 20000);
		key(FIVE);
	}

	/** Clears the title banner and jumps once the race has started, before go. */
	static void falseStart() throws Exception {
		key(FIVE);
		// raceStarted is set before goAnnounced, so a jump now comes before go.
		waitForFlag("raceStarted", 20000);
		key(FIVE);
	}

	static void waitForScoreboard() throws Exception {
		// Allows a whole round to be raced out before the scoreboard shows.
		waitForFlag("levelEnding", 60000);
	}

	/** Rounds in which the player jumps too early, each ended by the scoreboard's left softkey. */
	static void sitOutRounds(int rounds) throws Exception {
		for (int i = 0; i < rounds; i++) {
			falseStart();
			waitForScoreboard();
			// The left softkey on the scoreboard starts the next round.
			key(LEFT_SOFTKEY);
		}
	}

	// The phone keeps one open flag a store, which the game's own closes clear: these
	// two leave the store open, so that they close nothing the game has open.
	static void setRecord(int id, String text) throws Exception {
		// With false, a store that does not exist throws instead of being created.
		RecordStore store = RecordStore.openRecordStore("pump", false);
		byte[] b = text.getBytes();
		store.setRecord(id, b, 0, b.length);
	}

	static String record(int id) throws Exception {
		byte[] b = RecordStore.openRecordStore("pump", false).getRecord(id);
		// getRecord gives null for a record with no data, which reads here as an empty string.
		return b == null ? "" : new String(b);
	}

	interface Check {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Check check, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The check runs once more after the deadline, so a state reached just in time still
		// passes.
		while (!check.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (state " + stateOrNone() + ")");
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Used only in a failure message, so a failing read must not hide the timeout.
	 */
	private static String stateOrNone() {
		try {
			return String.valueOf(state());
		} catch (Exception e) {
			return "unknown";
		}
	}

	static void waitForState(final int wanted, long millis) throws Exception {
		waitFor("state " + wanted, new Check() {
			public boolean holds() throws Exception {
				return state() == wanted;
			}
		}, millis);
	}

	static void waitForFlag(final String name, long millis) throws Exception {
		waitFor(name, new Check() {
			public boolean holds() throws Exception {
				return flag(name);
			}
		}, millis);
	}
}
