/*
 * Splash canvas that animates the logo and then hands over to the main menu. The constructor loads
 * the logo, derives the animation sizes from its height and starts a thread that runs run. Each
 * frame, about 50 ms apart, redraws the logo on white and paints white bands that uncover it row
 * by row, outward from its centre. The loop ends after just over 60 frames, or sooner on a key
 * press or pointer release. A wait message is then drawn, the MIDlet shows the game canvas, that
 * canvas's buffer is set up and the logo is released.
 */
package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/** The Class LoadingScreen. */
public final class LoadingScreen extends GameCanvas implements Runnable {
	
	/** The frame count. */
	private int frameCount = 0;
	
	/** The midlet. */
	private EggEggMIDlet midlet;
	
	/** The graphics. */
	private Graphics graphics;
	
	/** The height. */
	private int height;
	
	/** The width. */
	private int width;
	
	/** The logo strip height. */
	private int logoStripHeight;
	
	/** The rows drawn. */
	private int rowsDrawn = 0;
	
	/** The pause counter. */
	private int pauseCounter = 0;
	
	/** The pause ticks. */
	private int pauseTicks = 0;
	
	/** The cell size. */
	private int cellSize = 10;
	
	/** The stripe height. */
	private int stripeHeight = 1;
	
	/** The center y. */
	private int centerY;
	
	/** The scroll speed. */
	private int scrollSpeed = 1;
	
	/** The row count. */
	private int rowCount = 160 / cellSize;
	
	/** The running. */
	private boolean running = true;
	
	/** The redraw flag. */
	private boolean redrawFlag = false;
	
	/** The logo. */
	private Image logo;
	
	/** The loading. */
	public static boolean loading = false;

	/**
	 * Instantiates a new loading screen.
	 * 
	 * @param midlet
	 *            the midlet
	 */
	public LoadingScreen(EggEggMIDlet midlet) {
		super(false);
		setFullScreenMode(true);
		this.midlet = midlet;
		graphics = getGraphics();
		try {
			logo = Image.createImage("/images/asaoLogo.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		width = getWidth();
		height = getHeight();
		logoStripHeight = logo.getHeight() / 5;
		// rowCount is how many cellSize rows cover half the logo. A 100 px logo gives 100/2/10 + 1
		// = 6 rows.
		rowCount = logo.getHeight() / 2 / cellSize + 1;
		new Thread(this).start();
	}

	/** {@inheritDoc} */
	public final void run()  {		
		while (running) {
			drawFrame();
			if (rowsDrawn < rowCount) {
				// The logo's centre sits logoStripHeight above the middle of the screen, the same
				// point drawFrame uses.
				centerY = height / 2 - logoStripHeight;
				graphics.setColor(0xffffff);
        		// The top and bottom blocks hide everything outside the band uncovered so far,
        		// which grows by cellSize for each finished row.
        		graphics.fillRect(0, 0, width, centerY - cellSize / 2 - rowsDrawn * cellSize);
        		graphics.fillRect(0, centerY + cellSize / 2 + rowsDrawn * cellSize, width, height - centerY + cellSize / 2 +  rowsDrawn * cellSize);
        		// The current row above the centre and its mirror below (the next three rects) are
        		// each masked from both edges by cellSize/2 - stripeHeight. That leaves a
        		// 2*stripeHeight gap in the middle. With cellSize 10 and stripeHeight 1, 4 px is
        		// masked on each side and 2 px shows.
        		graphics.fillRect(0, centerY - cellSize / 2 - rowsDrawn * cellSize, width, cellSize / 2 - stripeHeight);
        		graphics.fillRect(0, centerY - cellSize / 2 - rowsDrawn * cellSize + cellSize - (cellSize / 2 - stripeHeight), width, cellSize / 2 - stripeHeight);
        		graphics.fillRect(0, centerY - cellSize / 2 + rowsDrawn * cellSize, width, cellSize / 2 - stripeHeight);
        		graphics.fillRect(0, centerY - cellSize / 2 + rowsDrawn * cellSize + cellSize - (cellSize / 2 - stripeHeight), width, cellSize / 2 - stripeHeight);
        		stripeHeight += scrollSpeed;
        		// When stripeHeight reaches cellSize/2 (5) the row is fully shown. The reveal then
        		// moves one row outward and restarts stripeHeight at 0.
        		if (stripeHeight >= cellSize / 2 || stripeHeight <= 0) {
        			if (pauseTicks >= 0) {
        				stripeHeight = 0;
            			rowsDrawn++;
            			scrollSpeed = 1;
            			pauseTicks = 0;
        			}
        			else {
        				pauseTicks++;
        				scrollSpeed = -scrollSpeed;
        			}
        			
        		}
			}
			
			flushGraphics();
			frameCount++;
			if (frameCount > 0) {
				redrawFlag = false;
			}
			// At 50 ms sleep per frame this is roughly three seconds plus drawing time.
			if (frameCount > 60) {
				running = false;
			}
			
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The screen size is passed to GameCanvas2 on every frame, before the menu canvas
			// needs it.
			GameCanvas2.screenWidth = this.getWidth();
			GameCanvas2.screenHeight = this.getHeight();
			loading = true;
		}
		drawFrame();
		
		graphics.setColor(0x0000ff);
		graphics.drawString("Vui lòng chờ...", width / 2, height * 4 / 5, Graphics.TOP | Graphics.HCENTER);
		flushGraphics();
		// The display switches first and the canvas buffer is set up after. Dropping the logo and
		// requesting gc frees its memory before play.
		midlet.showMainMenu();
		GameCanvas2.getInstance().initBuffer();
		logo = null;
		System.gc();
		// Used and total heap in KB, logged for diagnostics.
		long memUsed = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L;
		long max = Runtime.getRuntime().totalMemory() / 1024L;
		System.out.println("Memory status after release: " + memUsed + "Kb / " + max + "Kb   ");
	}

	/**
	 * Re-reads the canvas size on each frame in case it changed, and clears to white before
	 * drawing the logo.
	 */
	private void drawFrame() {
		width = this.getWidth();
		height = this.getHeight();
		graphics.setClip(0, 0, width, height);	
		graphics.setColor(0xffffff);
		graphics.fillRect(0, 0, width, height);
		int y = (height / 2) - logoStripHeight;
		graphics.drawImage(logo, width / 2, y, Graphics.VCENTER | Graphics.HCENTER);
	}

	/** 
	 * {@inheritDoc}
	 * @see javax.microedition.lcdui.game.GameCanvas#keyPressed(int)
	 */
	protected final void keyPressed(int keyCode) {
		getKeyCode(FIRE);
		// Any key ends the loop once the current frame finishes.
		running = false;
	}

	/** 
	 * {@inheritDoc}
	 * @see javax.microedition.lcdui.Canvas#pointerReleased(int, int)
	 */
	protected final void pointerReleased(int x, int y) {
		// A pointer release also ends the loop.
		running = false;
	}
}
