/*
 * Closes whatever dialog is open; the menu screen argument is ignored.
 */
package unnamed;

final class CloseDialogAction extends Action {
	CloseDialogAction(MainMenuScreen screen) {
	}
	
	public final void perform() {
		GameCanvas2.dismissDialog();
	}
}
