/*
 * Prints a log line and asks MessageHandler to send platform information; the screen argument is
 * unused.
 */
package unnamed;

final class SendPlatformInfoAction extends Action {
	SendPlatformInfoAction(MainMenuScreen screen) {
	}

	public final void perform() {
		System.out.println("KAKAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
		MessageHandler.sendPlatformInfo();
	}
}
