package unnamed;

/**
 * Action to restart the game canvas.
 */
final class ShowScreenAction extends Action {

	/**
	 * Performing this restarts the whole game canvas; no particular screen is chosen here.
	 */
	public final void perform() {
		GameCanvas2.restart();
	}
}
