package unnamed;

/**
 * Action to dismiss the dialog box.
 */
final class CloseDialogAction2 extends Action {

	/**
	 * Constructs a CloseDialogAction2.
	 * 
	 * @param gc
	 *            the GameCanvas2 showing the dialog box.
	 */
	CloseDialogAction2(GameCanvas2 gc) {
	}

	/**
	 * Dismisses a dialog box.
	 */
	public final void perform() {
		System.out.println("DONG DIALOGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
		
		GameCanvas2.hideDialog();		
	}
}
