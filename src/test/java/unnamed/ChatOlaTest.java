/*
 * From the first menu item, -1 wraps to the last, Chat Ola; -7 closes its dialog, and opening it
 * again and pressing -6 opens the download address and ends the game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChatOlaTest extends Phone {
	@Test
	public void chatOlaClosesOrDownloadsAndEndsTheGame() throws Exception {
		toMenu(-7);
		press(-1, -5);
		assertEquals("Chat Ola", dialogTitle());
		press(-7);
		assertNull(dialog());
		press(-5, -6);
		waitFor("the end of the game", () -> destroyed());
		assertTrue(messages.toString(), messages.toString().contains("http://gameshop.example"));
	}
}
