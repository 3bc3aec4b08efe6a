/*
 * Reads one SMS on its own thread and passes the payload as text to a TextHandler. run first waits
 * until the main menu has been shown, then blocks on receive. A text message is passed on as it
 * is. Any other message is cast to a binary message, and its bytes are turned into a string with
 * the platform default encoding.
 */
package unnamed;

import java.io.IOException;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** The Class IncomingMessageReceiver. */
public final class IncomingMessageReceiver implements Runnable {
	
	/** The msg. */
	private Message message;
	
	/** The connection. */
	private MessageConnection connection;
	
	/** The address. */
	private String address;
	
	/** The text. */
	private String text = "";
	
	/** The handler. */
	private TextHandler handler;

	/**
	 * Instantiates a new incoming message receiver.
	 * 
	 * @param handler
	 *            the handler
	 * @param connection
	 *            the connection
	 */
	public IncomingMessageReceiver(TextHandler handler,
			MessageConnection connection) {
		this.connection = connection;
		this.handler = handler;
	}

	/** {@inheritDoc} */
	public final void run() {
		// Polls every 100 ms until MainMenuScreen sets menuShown, so no message is handled before
		// the menu exists.
		while (!GameCanvas2.menuShown)
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
			}
		try {
			this.message = this.connection.receive();
			if (this.message == null) {
				// A null message ends the thread without calling the handler.
				return;
			}
			this.address = this.message.getAddress();
			if ((this.message instanceof TextMessage)) {
				this.text = ((TextMessage) this.message).getPayloadText();
				System.out.println("recieve form " + this.address + ":");
				System.out.println(this.text);
				if (this.handler != null) {
					// With a null handler the message is read and then dropped.
					this.handler.handleText(this.text);
				}
			} else {
				byte[] payload = ((BinaryMessage) this.message).getPayloadData();
				this.text = new String(payload);
				if (this.handler != null) {
					this.handler.handleText(this.text);
				}
			}
		} catch (IOException e) {
		}
	}

}
