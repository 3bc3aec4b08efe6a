package unnamed;

/** The Class MenuSelectCommand. */
final class MenuSelectCommand extends Action {

	/** The menu. */
	private MainMenuScreen menu;

	/**
	 * Instantiates a new menu select command.
	 * 
	 * @param menu
	 *            the menu
	 */
	MenuSelectCommand(MainMenuScreen menu) {
		this.menu = menu;
	}

	/** {@inheritDoc} */
	public final void perform() {
		// Pointer-path soft key. It activates the selection, as LogSelectCommand does.
		MainMenuScreen.activateFrom(menu);
	}
}
