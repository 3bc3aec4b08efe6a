package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with the phone's fonts: the body font or the heading
 * font, each in the normal style or the alternate one.
 */
public final class TextUtil {

	/** The colour of the normal style. */
	private static final int NORMAL_COLOR = 0xffffff;

	/** The colour of the alternate style: shadows and soft-key captions. */
	private static final int ALT_COLOR = 0x000000;

	/** The heading font, or <code>null</code> for the body font. */
	private static Font font = null;

	/** The colour of the current style. */
	private static int color = NORMAL_COLOR;

	/**
	 * Draws one line of text with its top at y.
	 * 
	 * @param align
	 *            0 left of x, 1 right-aligned at x, 2 centred on x.
	 */
	public static void drawString(Graphics g, String text, int x, int y, int align) {
		g.setFont(getFont());
		g.setColor(color);
		int anchor = Graphics.LEFT;
		if (align == 1) {
			anchor = Graphics.RIGHT;
		} else if (align == 2) {
			anchor = Graphics.HCENTER;
		}
		g.drawString(text, x, y, Graphics.TOP | anchor);
	}

	public static void drawText(Graphics g, String text, int x, int y, int align) {
		drawString(g, text, x, y, align);
	}

	public static void drawCenteredText(Graphics g, String text, int x, int y, int align) {
		drawString(g, text, x, y, align);
	}

	/**
	 * Draws the text in word-wrapped lines no wider than width, from y down.
	 * 
	 * @return true when the text is taller than height.
	 */
	public static boolean drawWrappedText(Graphics g, String text, int x, int y, int width, int height, int lineGap) {
		int pitch = getFontHeight() + lineGap;
		int lines = 0;
		String line = "";
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			if (line.length() > 0 && getStringWidth(line + " " + word) > width) {
				drawString(g, line, x, y + pitch * lines++, 0);
				line = word;
			} else {
				line = line.length() > 0 ? line + " " + word : word;
			}
			start = end + 1;
		}
		drawString(g, line, x, y + pitch * lines++, 0);
		return pitch * lines > height;
	}

	public static int getFontHeight() {
		return getFont().getHeight();
	}

	/** Returns the pitch between lines. */
	public static int getLineHeight() {
		return getFontHeight() + 2;
	}

	public static int getStringWidth(String text) {
		return getFont().stringWidth(text);
	}

	/** Selects the heading font, in the normal style. */
	public static void setFont() {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		color = NORMAL_COLOR;
	}

	/** Selects the body font, in the normal style. */
	public static void resetFont() {
		font = null;
		color = NORMAL_COLOR;
	}

	public static void setAltStyle() {
		color = ALT_COLOR;
	}

	public static void reset() {
		color = NORMAL_COLOR;
	}

	public static void releaseResources() {
		font = null;
	}

	private static Font getFont() {
		return font != null ? font : Font.getDefaultFont();
	}
}
