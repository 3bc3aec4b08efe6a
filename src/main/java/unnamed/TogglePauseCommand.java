package unnamed;

/** The Class TogglePauseCommand. */
final class TogglePauseCommand extends Action {
	
	/** The screen. */
	private PlayScreen screen;

	/**
	 * Instantiates a new toggle pause command.
	 * 
	 * @param screen
	 *            the screen
	 */
	TogglePauseCommand(PlayScreen screen) {
		this.screen = screen;
	}

	/** {@inheritDoc} */
	public final void perform() {
		System.out.println("ScreenType: " + PlayScreen.getState(screen));
		// Only states 0 and 2 swap; any other state, such as 1 once the game has ended, is left
		// unchanged.
		if (PlayScreen.getState(screen) == 0) {
			PlayScreen.setState(screen, 2);
			screen.leftCaption = "Chơi tiếp";
		} else if (PlayScreen.getState(screen) == 2) {
			 PlayScreen.setState(screen, 0);
			screen.leftCaption = "Ngừng";
		}
	}
}
