package unnamed;

/** The Class MenuItemBounds. */
public final class MenuItemBounds {
	
	/** The x. */
	private int x = 0;
	
	/** The y. */
	private int y = 0;
	
	/** The width. */
	private int width = 0;
	
	/** The height. */
	private int height = 0;

	/**
	 * Contains.
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * 
	 * @return true, if successful
	 */
	public final boolean contains(int x, int y) {
		// Edges are inclusive. With x 10 and width 20, points 10 through 30 are inside.
		if (x < this.x || y < this.y) {
			return false;
		} else
		if ( x > this.x + this.width || y > this.y + this.height) {
			return false;
		} 
		return true;
	}

	/**
	 * Sets the x.
	 * 
	 * @param x
	 *            the new x
	 */
	public final void setX(int x) {
		this.x = x;
	}

	/**
	 * Sets the y.
	 * 
	 * @param y
	 *            the new y
	 */
	public final void setY(int y) {
		this.y = y;
	}

	/**
	 * Sets the width.
	 * 
	 * @param width
	 *            the new width
	 */
	public final void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Sets the height.
	 * 
	 * @param height
	 *            the new height
	 */
	public final void setHeight(int height) {
		this.height = height;
	}
}
