package unnamed;

/**
 * Action to handle a Retry action event by dismissing the dialog box.
 */
final class RetryAction extends Action {
	/**
	 * Constructs a RetryAction.
	 * 
	 * @param mh
	 *            the MessageHandler invoking the RetryAction.
	 */
	RetryAction(MessageHandler mh) {
	}

	/**
	 * Only closes the dialog; the handler passed to the constructor is not kept.
	 */
	public final void perform() {
		GameCanvas2.hideDialog();
	}
}
