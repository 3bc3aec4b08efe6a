package unnamed;

/**
 * Left soft key installed by the key path. It activates the current selection, just like the fire
 * key.
 */
final class LogSelectCommand extends Action {
	
	/** The menu. */
	private MainMenuScreen menu;

	/**
	 * Instantiates a new log select command.
	 * 
	 * @param menu
	 *            the menu
	 */
	LogSelectCommand(MainMenuScreen menu) {
		this.menu = menu;
	}

	/** {@inheritDoc} */
	public final void perform() {
		System.out.println("No lam o day neeeeeeeeeeeeeeeeeeeeeeeeeee");
		MainMenuScreen.activateFrom(menu);
	}
}
