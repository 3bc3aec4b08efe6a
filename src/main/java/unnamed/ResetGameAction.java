package unnamed;

/**
 * Action to return to the menu.
 */
final class ResetGameAction extends Action {

	public final void perform() {
		GameCanvas2.gameState = 1;
		
		GameCanvas2.startMenu();
		
		GameCanvas2.hideDialog();
		
		GameCanvas2.setFinished(true);
	}
}
