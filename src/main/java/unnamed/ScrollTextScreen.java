package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a header image above a framed text area between top and bottom. A negative scrollOffset
 * moves the text up, and scrolling starts by itself after an idle pause.
 */
public final class ScrollTextScreen extends Screen {
	private String title;
	private String bodyText;

	private int top;
	private int bottom;
	private Image headerImage;

	private int scrollOffset = 0;
	private int scrollStep = 2;
	
	private boolean textOverflows = false;

	/**
	 * Counted in update calls. Any key, pointer or drag input restarts the pause.
	 */
	private int pauseTime = 20;

	private int idleTimer = 0;

	public ScoreRecord[] scores = null;

	/**
	 * Constructs an empty ScrollTextScreen.
	 */
	public ScrollTextScreen() {
		idleTimer = pauseTime;
		try {
			headerImage = ResourceLoader.loadImage("textHeader");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The text area starts under the header image and ends 22 pixels above the bottom of the
		// screen.
		top = headerImage.getHeight();
		bottom = GameCanvas2.getScreenHeight() - 22;
	}

	/**
	 * Constructs a ScrollTextScreen with the specified text.
	 * 
	 * @param titleText
	 *            The title to appear at the top of the page. May be
	 *            <code>null</code> to indicate no title.
	 * @param text
	 *            the text that will appear in the scrollable text area.
	 */
	public ScrollTextScreen(String titleText, String text) {
		this();

		title = titleText; 
		bodyText = text;
	}

	/**
	 * Draws the ScrollTextScreen.
	 * <p>
	 * This screen consists of a heading at the top followed
	 * by the scrollable text area containing the text for this screen.
	 * <p>
	 * @param g
	 *            the Graphics object on which the ScrollTextScreen will be
	 *            drawn.
	 */
	public final void draw(Graphics g) {
		GameCanvas2.drawPattern(g);
		
		g.drawImage(headerImage, 0, top - headerImage.getHeight(), 0);

		g.setColor(0x7d2e00);
		g.fillRect(0, top, GameCanvas2.getScreenWidth(), bottom - top);

		g.setColor(0xfdcd77);
		g.drawRect(0, top, GameCanvas2.getScreenWidth() - 1, bottom - top - 1);
		g.drawRect(2, top + 2, GameCanvas2.getScreenWidth() - 4 - 1, bottom
				- top - 4 - 1);

		if (title != null && title.length() > 0) {
			// Draw the title text.
			TextUtil.setFont();
			
			TextUtil.drawText(g, title, width / 2, top
					+ TextUtil.getLineHeight() - 5, 2);

			// Draw the scrollable text area.
			TextUtil.resetFont();
			// With a title, the first line holds the title, and scores or text start on the second
			// line.
			g.setClip(6, top + (TextUtil.getLineHeight() << 1) - 5, width - 3
					* 4, bottom - top - ((TextUtil.getLineHeight() << 1)));
			
			
			if (scores != null) {
				for(int i = 0; i < scores.length; i++)
				{
					TextUtil.resetFont();
					TextUtil.drawText(g, scores[i].name, 6, top + TextUtil.getLineHeight() * (i + 2) - 5 + scrollOffset, 0);
					
					TextUtil.setFont();
					TextUtil.drawText(g, String.valueOf(scores[i].score),
							6 + width - 3 * 4, top + TextUtil.getLineHeight() * (i + 2) - 5 + scrollOffset, 1);
					
				}
			} else {
				// The height passed grows as scrollOffset goes negative. The text stays laid out
				// from its first line, with the full visible area still below the shifted start.
				textOverflows = TextUtil.drawWrappedText(g, bodyText, 6, top
						+ (TextUtil.getLineHeight() << 1) - 5 + scrollOffset,
						width - 3 * 4, bottom - top
								- ((TextUtil.getLineHeight() << 1)) + 5
								- scrollOffset, 1);
			}

		} else {
			g.setClip(6, top + TextUtil.getLineHeight() - 5, width - 3 * 4,
					bottom - top - (TextUtil.getLineHeight()));
			
			textOverflows = TextUtil.drawWrappedText(g, bodyText, 6, top
					+ (TextUtil.getLineHeight()) - 5 + scrollOffset, width - 3
					* 4, bottom - top - (TextUtil.getLineHeight()) + 5
					- scrollOffset, 1);
		}

		// Restores the full-screen clip before the base screen draws.
		g.setClip(0, 0, width, height);

		// Draw the rest of the screen.
		super.draw(g);
	}

	public final void update() {
		super.update();

		// Scroll automatically once the idle pause has run out.
		if(idleTimer == 0 && textOverflows)
		{
			// With scrollStep 2 this moves one pixel per update while the text overflows.
			scrollOffset -= (scrollStep >> 1);
		}				
		
		if(idleTimer > 0)
			idleTimer--;
	}
	
	public final void handleKey(int keyCode) {
		// Key code -1 scrolls back toward the start only while the offset is below 0. Key code -2
		// scrolls on only while the text overflows.
		if (keyCode == -1) {
			idleTimer = pauseTime;
			if(scrollOffset < 0)
				scrollOffset += scrollStep;
		} else if (keyCode == -2) {
			idleTimer = pauseTime;
			if (textOverflows)
				scrollOffset -= scrollStep;
			
			
		}
		
		super.handleKey(keyCode);
	}


	/**
	 * Held keys repeat as separate presses.
	 */
	public final void onKeyRepeat(int keyCode) {
		handleKey(keyCode);
	}

	public final void handlePointer(int x, int y) {
		idleTimer = pauseTime;
		
		super.handlePointer(x,y);
	}
	
	protected final void onDrag(int dY) {
		idleTimer = pauseTime;
		
		System.out.println("Drag: " + dY);
		
		if(dY > 0)
		{
			System.out.println("Drag up " + dY);
			if(scrollOffset < 0)
			{
				// Scaled by scrollStep and clamped at 0: an offset of -6 with dY 5 gives 4, which
				// becomes 0.
				scrollOffset += dY * scrollStep;
				
				if(scrollOffset > 0)
					scrollOffset = 0;
			}
		}
		else
		{
			System.out.println("Drag down " + dY);
			
			if (textOverflows)
				scrollOffset -= ((-dY) * scrollStep);
		}
	}
	
	/**
	 * Clears the header image and texts before the base reset.
	 */
	public final void reset() {
		headerImage = null;
		title = null;
		bodyText = null;

		super.reset();
	}
}
