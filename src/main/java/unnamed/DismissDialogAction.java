/*
 * Same effect as CloseDialogAction: dismisses the active dialog and ignores its screen argument.
 */
package unnamed;

final class DismissDialogAction extends Action {
	DismissDialogAction(MainMenuScreen screen) {
	}

	public final void perform() {
			GameCanvas2.dismissDialog();

	}
}
