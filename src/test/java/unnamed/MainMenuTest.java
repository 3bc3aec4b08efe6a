/*
 * Checks that sound stays off across a pause, that keys wrap the selection and that a tap opens an
 * item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest extends Phone {
	@Test
	public void offStaysSilentAndTheItemsAreChosenByKeysAndTaps() throws Exception {
		toMenu(-7);
		// A pause and resume with sound off must not start a song.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertNull(player());
		Screen menu = screen();
		press(-2);
		assertEquals(1, get(menu, "selectedIndex"));
		// Two ups from index 1 wrap past the first item to the last, index 4.
		press(-1, -1);
		assertEquals(4, get(menu, "selectedIndex"));
		MenuItemBounds about = ((MenuItemBounds[]) get(menu, "menuItems"))[2];
		waitFor("the items drawn", () -> about.contains(120, 180));
		// The third item lies at 120 plus two rows of 25 plus 10, which is y 180, the point
		// checked above.
		tap(120, 120 + 2 * 25 + 10);
		assertEquals("Thông tin", dialogTitle());
		press(-6);
		assertNull(dialog());
		// The tap left About selected, so two downs reach the last item, Chat Ola.
		press(-2, -2, -6);
		assertEquals("Chat Ola", dialogTitle());
	}
}
