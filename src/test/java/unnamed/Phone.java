/*
 * Runs the game in MicroEmulator's headless runner and drives it as a phone user would; startGame
 * runs before the tests of each class that extends this one. Tests send key codes and taps through
 * the emulator's display and then call settle or waitFor before checking state. They read that
 * state straight from the game's private and static fields through get. SMS traffic goes through
 * two temporary files that the SmsNetwork extension reads and writes: outbox() shows what the game
 * sent, and answer() plays the server's reply.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import com.zendator.eggegg.main.EggEggMIDlet;

/** Starts the game in MicroEmulator's headless runner, as a phone would, and plays it by keys. */
abstract class Phone {
	/**
	 * Files in a new temporary directory; outbox collects what the game sends and inbox holds what
	 * the tests answer.
	 */
	static File outbox;
	static File inbox;
	/** What the emulator told the user, such as the addresses that the game asked it to open. */
	static final StringBuffer messages = new StringBuffer();

	@BeforeClass
	public static void startGame() throws Exception {
		File dir = Files.createTempDirectory("sms").toFile();
		outbox = new File(dir, "outbox");
		inbox = new File(dir, "inbox");
		// SmsNetwork reads these properties each time it sends or starts polling, so they must be
		// set before the game opens a connection.
		System.setProperty("sms.outbox", outbox.getPath());
		System.setProperty("sms.inbox", inbox.getPath());
		// Records the text of each emulator message, such as a request to open an address, so
		// tests can search for it.
		Message.addListener((level, title, text, error) -> messages.append(text).append('\n'));
		// Starts a resizable 240 by 320 device with SmsNetwork serving sms connections, and loads
		// the game through the system class loader so the tests can reach its classes and static
		// fields directly.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "--impl", "SmsNetwork",
				EggEggMIDlet.class.getName() });
		// Tests begin from the logo; StartTest reads this loading screen as the current
		// displayable.
		waitFor("the loading screen", () -> display().getCurrent() instanceof LoadingScreen);
	}

	/** Skips the logo, answers the sound dialog with the given soft key and shows the menu items. */
	static void toMenu(int soundKey) throws Exception {
		// Select dismisses the logo, and the menu then opens with the sound question on top.
		press(-5);
		waitFor("the sound dialog", () -> display().getCurrent() instanceof GameCanvas2 && "Âm thanh".equals(dialogTitle()));
		// -6 turns the song on, as SoundTest shows; -7 leaves the game silent, as MainMenuTest
		// shows.
		press(soundKey);
		waitFor("the main menu", () -> dialog() == null && screen() instanceof MainMenuScreen);
		// A second select shows the menu items, and once they are up the left caption reads Chọn.
		press(-5);
		waitFor("the menu items", () -> "Chọn".equals(screen().leftCaption));
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Sends a press and a release for each key in turn and settles after each one; a char argument
	 * such as '5' is sent as its character code.
	 */
	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			display().keyPressed(key);
			display().keyReleased(key);
			settle();
		}
	}

	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	/** Waits until the emulator has handed the game the events sent so far. */
	static void settle() throws InterruptedException {
		// The wait gives up after five seconds without failing, so a later assertion or waitFor is
		// what catches a stalled game.
		CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(done::countDown);
		done.await(5, TimeUnit.SECONDS);
	}

	/**
	 * The game counts as ended once the emulator's current MIDlet is no longer the game's MIDlet,
	 * which includes the case where there is none.
	 */
	static boolean destroyed() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof EggEggMIDlet);
	}

	/**
	 * Reads MusicPlayer's static instance and then that instance's player field, returning null
	 * when there is no instance.
	 */
	static Player player() throws Exception {
		Object music = get(MusicPlayer.class, "instance");
		return music == null ? null : (Player) get(music, "player");
	}

	/** Moves the basket under the lowest egg in the air until the condition holds. */
	static void steer(Callable<Boolean> until) throws Exception {
		// Gives up after three minutes rather than waitFor's one, since reaching a score takes
		// many catches.
		long deadline = System.currentTimeMillis() + 180000;
		while (!until.call()) {
			assertTrue("still steering", System.currentTimeMillis() < deadline);
			Egg next = null;
			// Picks the egg with the largest step below 36, the lowest one still in the air;
			// toArray copies the Vector so the loop works on a snapshot.
			for (Object egg : ((Vector) get(screen(), "eggs")).toArray()) {
				if (((Egg) egg).step < 36 && (next == null || ((Egg) egg).step > next.step)) {
					next = (Egg) egg;
				}
			}
			if (next != null && !get(screen(), "basketSide").equals(next.side)) {
				// Sides 0 to 3 map to the keys '1', '4', '3' and '6', so an egg on side 2 brings a
				// press of '3'; no key is sent while the basket is already on that side.
				press("1436".charAt(next.side));
			}
			Thread.sleep(5);
		}
	}

	/**
	 * Reads a field by name, private or not, from the owner's class or the nearest superclass that
	 * declares it; when the owner is a Class, the field is read as a static of that class.
	 */
	static Object get(Object owner, String name) throws Exception {
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			}
		}
	}

	static Screen screen() throws Exception {
		return (Screen) get(GameCanvas2.class, "gameScreen");
	}

	static Screen dialog() throws Exception {
		return (Screen) get(GameCanvas2.class, "dialog");
	}

	static String dialogTitle() throws Exception {
		Screen dialog = dialog();
		return dialog == null ? null : (String) get(dialog, "title");
	}

	static String dialogText() throws Exception {
		Screen dialog = dialog();
		return dialog == null ? null : (String) get(dialog, "bodyText");
	}

	/**
	 * A prefix match lets tests find messages that continue with variable parts.
	 */
	static boolean showing(String text) throws Exception {
		String shown = dialogText();
		return shown != null && shown.startsWith(text);
	}

	static String outbox() throws Exception {
		// Before the game has sent anything the file does not exist yet, and it then reads as the
		// empty string.
		return outbox.exists() ? new String(Files.readAllBytes(outbox.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Plays the game's SMS server: its answer arrives as a text message. */
	static void answer(String text) throws Exception {
		// Appends in the line format the inbox poller reads: sender address, tab, text, newline.
		// The poller delivers each complete new line once.
		FileOutputStream out = new FileOutputStream(inbox, true);
		out.write(("sms://8031\t" + text + "\n").getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 20 milliseconds and fails the test, naming what it waited for, once a minute
		// has passed.
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			assertTrue("waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}
}
