package unnamed;

/**
 * Action to dismiss the dialog box.
 */
final class HideDialogAction extends Action {

	/**
	 * Constructs a HideDialogAction.
	 * 
	 * @param gc
	 *            the GameCanvas2 showing the dialog box.
	 */
	HideDialogAction(GameCanvas2 gc) {
	}

	/**
	 * Dismisses a dialog box.
	 */
	public final void perform() {
		System.out.println("DONG DIALOGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
		
		// The canvas passed to the constructor is not kept, so this dismisses whichever dialog is
		// currently showing.
		GameCanvas2.hideDialog();		
	}
}
