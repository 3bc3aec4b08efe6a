/*
 * Sets game mode 0, then installs a fresh PlayScreen through the canvas.
 */
package unnamed;

final class StartTrainingGameAction extends Action {
	StartTrainingGameAction(MainMenuScreen screen) {
	}

	public final void perform() {
		GameCanvas2.gameMode = 0;
		GameCanvas2.startGame();
	}
}
