package unnamed;

final class DebugStartAction extends Action {
	DebugStartAction(MainMenuScreen screen) {
	}

	public final void perform() {
		System.out.println("KAKAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
		MessageHandler.sendPlatformInfo();
	}
}
