package unnamed;

/** The Class ToggleScreenTypeCommand. */
final class ToggleScreenTypeCommand extends Action {
	
	/** The screen. */
	private PlayScreen screen;

	/**
	 * Instantiates a new toggle screen type command.
	 * 
	 * @param screen
	 *            the screen
	 */
	ToggleScreenTypeCommand(PlayScreen screen) {
		this.screen = screen;
	}

	/** {@inheritDoc} */
	public final void perform() {
		System.out.println("ScreenType: " + PlayScreen.getState(screen));
		if (PlayScreen.getState(screen) == 0) {
			PlayScreen.setState(screen, 2);
			screen.leftCaption = "Chơi tiếp";
		} else if (PlayScreen.getState(screen) == 2) {
			 PlayScreen.setState(screen, 0);
			screen.leftCaption = "Ngừng";
		}
	}
}
