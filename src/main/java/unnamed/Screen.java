/*
 * Base for every page the canvas shows. It holds visibility, an optional background image and
 * colour, and two soft-key buttons drawn in a green bar along the bottom 22 pixels. The canvas
 * calls update once per frame, draw on every paint, and the input handlers. transitionTo starts a
 * closing phase during which the canvas drops input, and the stored action runs after more than 10
 * updates. reset hides the screen and stops its updates, which is how the canvas retires it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Screen {
    
	private Image background = null;
	private boolean visible = true;
	private int timer = 0;
	private int slideOffset = 0;
	/**
	 * -1 means no background fill; nothing in this class assigns another value.
	 */
	private int backgroundColor = -1;
	protected int width;
	protected int height;

	/**
	 * Cleared by reset; the canvas updates a screen only while isRunning reports this flag.
	 */
	private boolean alive = true;

	protected int frames = 0;

	public String leftCaption = null;
	public String rightCaption = null;
	public Action leftAction = null;
	public Action rightAction = null;
	/**
	 * Last pointer y, used to turn drags into vertical deltas for onDrag.
	 */
	private int touchY;
	public boolean closing = false;
	private int closeTicks = 0;
	private Action nextScreen;
	public int scrollX = 0;
	public int scrollY = 0;
	

    /**
     * The stored action runs on the 11th update after this call, because update fires once
     * closeTicks exceeds 10.
     */
    public final void transitionTo(Action a) {
    	closing = true;
    	closeTicks = 0;
    	nextScreen = a;
    }

	public final void setLeftButton(String caption, Action a) {
		leftCaption = caption;
		leftAction = a;
	}

	public final void setRightButton(String caption, Action a) {
		rightCaption = caption;
		rightAction = a;
	}

	/**
	 * Draws the soft-key bar only when at least one caption is set, with the translation cleared
	 * so it sits at the absolute bottom. A caption appears only if its action is also set. Text is
	 * centred in the 22-pixel bar: with a 14-pixel font, it starts 4 pixels below the bar's top.
	 */
	public void draw(Graphics g) {
		if (!visible) {
			return;
		}
		if (leftCaption == null && rightCaption == null) {
			return;
		}
		int translateX = g.getTranslateX();
		int translateY = g.getTranslateY();
		g.translate(-translateX, -translateY);

		g.setColor(0x83aa00);
		g.fillRect(0, height - 22, width, 22);
		g.setColor(0xd6ff12);
		g.fillRect(0, height - 22, width, 1);
		g.setColor(0xbee800);
		g.fillRect(0, height - 22 + 1, width, 1);
		g.setColor(0xa9d300);
		g.fillRect(0, height - 22 + 3, width, 1);
		g.setColor(0x688b00);
		g.fillRect(0, height - 1, width, 1);
		g.setColor(0x709500);
		g.fillRect(0, height - 2, width, 1);
		g.setColor(0x7a9f00);
		g.fillRect(0, height - 3, width, 1);
		TextUtil.setAltStyle();

		if (leftCaption != null && leftAction != null) {
			TextUtil.drawString(g, leftCaption, 2, GameCanvas2.getScreenHeight() - 22 + (22 - TextUtil.getFontHeight()) / 2, 0);
		}
		if ( rightCaption != null && rightAction != null) {
			TextUtil.drawString(g, rightCaption, GameCanvas2.getScreenWidth() - 2, GameCanvas2.getScreenHeight() - 22 + (22 - TextUtil.getFontHeight()) / 2, 1);
		}
		g.translate(translateX, translateY);
	}

	/**
	 * frames counts every update, including those during the closing phase.
	 */
	public void update() {
		if (closing) {
			closeTicks ++;
			if (closeTicks > 10) {
				if (nextScreen != null) {
					nextScreen.perform();
					closeTicks = 0;
					closing = false;
				}
			}
		}
		frames ++;
	}

	/**
	 * Key -6 runs the left action and -7 the right one, the same codes remapKey produces for
	 * devices with the alternate layout.
	 */
	public void handleKey(int keyCode) {
		if (leftAction != null && keyCode == -6) {
			leftAction.perform();
		}
		if (rightAction != null && keyCode == -7) {
			rightAction.perform();
		}
	}

	public void onKeyRepeat(int keyCode) {
	}

	/**
	 * A tap counts only inside the bottom 22-pixel bar and within 4 pixels of the caption. For
	 * example, on a 240-pixel-wide screen with a 30-pixel left caption, x from 0 to 33 runs the
	 * left action.
	 */
	public void handlePointer(int x, int y) {	
		touchY = y;
		if (leftAction != null || rightAction != null) {
		    if (y >= height - 22) {
			    if (leftAction != null && x <= width / 2) {
			    	if (x < TextUtil.getStringWidth(leftCaption) + 4)
				        leftAction.perform();
			    } else if (rightAction != null && x > width / 2) {
			    	if (x >= width - TextUtil.getStringWidth(rightCaption) - 4) {
				        rightAction.perform();
				    }
			    }
		    }
		} 
    }

    public void onPointerReleased(int x, int y) {
    }

    /**
     * Passes the movement since the last press or drag; a press at y 100 followed by a drag to 92
     * passes -8.
     */
    public void onPointerDragged(int x, int y) {
    	onDrag(y - touchY);
    	touchY = y;
    }

    protected void onDrag(int distY) {
    }

	/**
	 * Size is captured once, from the canvas's cached screen size, when the screen is constructed.
	 */
	public Screen() {
		width = GameCanvas2.getScreenWidth();
		height = GameCanvas2.getScreenHeight();
		System.out.println(width + " " + height);
	}

    public final boolean isVisible() {
    	return visible;
    }

    /**
     * Also clears the buttons and background; nothing in this class sets visible or alive back to
     * true.
     */
    public void reset() {
	    leftAction = null;
	    rightAction = null;
	    leftCaption = null;
	    rightCaption = null;
	    visible = false;
	    alive = false;
	    background = null;
	}

    public final void setImage(Image bg) {
    	background = bg;
    }

    public final Image getImage() {
    	return background;
    }

    public final int getBackgroundColor() {
    	return backgroundColor;
    }

    public final boolean isRunning() {
    	return alive;
    }
}
