/*
 * Opens the About dialog from a main menu that is shown once for the class with sound off, and
 * checks that a long text scrolls by itself, by the up and down keys and by dragging.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class AboutTest extends Phone {
	@BeforeClass
	public static void showMenu() throws Exception {
		toMenu(-7);
	}

	@Test
	public void aboutShowsTheGameAndCloses() throws Exception {
		// Two downs from the first item reach the third, About, and select opens it.
		press(-2, -2, -5);
		assertTrue(dialogText(), "Thông tin".equals(dialogTitle()) && dialogText().startsWith("Trò chơi Hứng trứng được cung cấp"));
		press(-6);
		assertNull(dialog());
	}

	@Test
	public void longTextScrollsByItselfAndByKeysAndDrags() throws Exception {
		String text = "";
		for (int i = 0; i < 40; i++) {
			text += "Một dòng chữ dài. ";
		}
		// Forty copies of the sentence make the text far taller than the dialog, so it has room to
		// scroll.
		GameCanvas2.showDialog("Thông tin", text, "OK", null, new CloseDialogAction(null), null);
		Screen dialog = dialog();
		// The offset drops below zero as the text moves up by itself.
		waitFor("the text to scroll by itself", () -> (Integer) get(dialog, "scrollOffset") < -10);
		int offset = (Integer) get(dialog, "scrollOffset");
		press(-1);
		assertTrue((Integer) get(dialog, "scrollOffset") > offset);
		offset = (Integer) get(dialog, "scrollOffset");
		press(-2);
		assertTrue((Integer) get(dialog, "scrollOffset") < offset);
		offset = (Integer) get(dialog, "scrollOffset");
		// A 3-pixel drag downward moves the text down, raising the offset.
		display().pointerPressed(100, 100);
		display().pointerDragged(100, 103);
		settle();
		assertTrue((Integer) get(dialog, "scrollOffset") > offset);
		press(-6);
		assertNull(dialog());
	}
}
