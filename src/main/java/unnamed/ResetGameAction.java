package unnamed;

/**
 * Action to return to the menu.
 */
final class ResetGameAction extends Action {

	public final void perform() {
		GameCanvas2.gameMode = 1;
		
		GameCanvas2.startGame();
		
		GameCanvas2.hideDialog();
		
		GameCanvas2.setFinished(true);
	}
}
