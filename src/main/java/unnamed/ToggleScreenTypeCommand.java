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
		System.out.println("ScreenType: " + screen.state);
		if (screen.state == 0) {
			screen.state = 2;
			screen.rightLabel = "Chơi tiếp";
		} else if (screen.state == 2) {
			 screen.state = 0;
			screen.rightLabel = "Ngừng";
		}
	}
}
