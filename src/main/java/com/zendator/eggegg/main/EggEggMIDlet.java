/*
 * MIDlet entry point. The constructor stores the distributor name for message handling and
 * registers an SMS push connection on port 17012 when this suite has none. It then shows the
 * loading screen, prepares the game canvas and publishes itself in the static instance field.
 * startApp restarts music after a pause and opens the SMS port so SmsManager can listen on it.
 * pauseApp stops music, and the loading screen later calls showMainMenu.
 */
package com.zendator.eggegg.main;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Display;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

import unnamed.GameCanvas2;
import unnamed.LoadingScreen;
import unnamed.MessageHandler;
import unnamed.MusicPlayer;
import unnamed.SmsManager;

public class EggEggMIDlet extends MIDlet {
	/**
	 * Set by pauseApp so startApp can tell a resume from the first start.
	 */
	private boolean paused = false;
	public static EggEggMIDlet instance;
	private static boolean connectionRegistered = false;

	public EggEggMIDlet() {
		String partnerId = getAppProperty("Distributor-Name");
		// A missing or empty application property falls back to a fixed default.
		if (partnerId == null || partnerId.length() == 0) {
			partnerId = "sunrise";
		}
		MessageHandler.partnerId = partnerId;
		// listConnections(false) lists every push connection registered for this suite, so
		// registration is tried only when nothing is registered. Any failure is ignored and the
		// game runs without push.
		String[] connections = PushRegistry.listConnections(false);
		if (connections == null || connections.length == 0)
			try {
				PushRegistry.registerConnection("sms://:17012", getClass()
						.getName(), "*");
			} catch (Exception e) {
			}
		Display.getDisplay(this).setCurrent(new LoadingScreen(this));
		GameCanvas2.getInstance();
		GameCanvas2.restart();
		// Assigned last; other code reaches the MIDlet, for example to call notifyDestroyed, only
		// through this field.
		instance = this;
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
		paused = true;
		try {
			MusicPlayer.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	protected void startApp() {
		// Music restarts here only on a resume. On the first start it is left to the main menu.
		if (paused)
			if (GameCanvas2.musicOn) {
				try {
					MusicPlayer.play("hentown", 100);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
		if (!connectionRegistered) {
			// listConnections(true) returns only connections with input waiting, such as an SMS
			// that launched the app.
			String[] connections = PushRegistry.listConnections(true);
			if ((connections != null) && (connections.length > 0)) {
				try {
					MessageConnection conn = (MessageConnection) Connector
							.open("sms://:17012");
					SmsManager.listen(conn);
					connectionRegistered = true;
				} catch (IOException e) {
				}
			} else {
				try {
					MessageConnection conn = (MessageConnection) Connector
							.open("sms://:17012");

					SmsManager.listen(conn);
					connectionRegistered = false;
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Called from the loading screen's thread when its animation ends.
	 */
	public final void showMainMenu() {
		Display.getDisplay(this).setCurrent(GameCanvas2.getInstance());
	}
}
