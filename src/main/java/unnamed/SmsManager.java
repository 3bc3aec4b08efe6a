package unnamed;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/** The Class SmsManager. */
public final class SmsManager implements MessageListener {
	
	/** The instance. */
	private static SmsManager instance;
	
	/** The sender. */
	private static SmsSender sender;
	
	/** The receiver. */
	private static IncomingMessageReceiver receiver;
	
	/** The handler. */
	private TextHandler handler;
	
	/** The connection. */
	private static MessageConnection connection;

	/**
	 * Instantiates a new sms manager.
	 */
	protected SmsManager() {
		// Incoming text always goes to the MessageHandler singleton.
		this.handler = MessageHandler.getInstance();
	}

	/**
	 * Gets the single instance of SmsManager.
	 * 
	 * @return single instance of SmsManager
	 */
	private static SmsManager getInstance() {
		if (instance == null) {
			instance = new SmsManager();
		}
		return instance;
	}

	/**
	 * Listen.
	 * 
	 * @param connect
	 *            the connect
	 */
	public static void listen(MessageConnection connect) {
		SmsManager instance = SmsManager.getInstance();
		// The connection is stored even if setting the listener fails.
		connection = connect;
		try {
			connection.setMessageListener(instance);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** {@inheritDoc} */
	public final void notifyIncomingMessage(MessageConnection connect) {
		System.out.println("There r a message comming.....................................!");
		// A new thread per notification, because receive blocks and the receiver first waits for
		// the menu.
		receiver = new IncomingMessageReceiver(this.handler, connect);
		new Thread(receiver).start();
	}

	/**
	 * Send message.
	 * 
	 * @param message
	 *            the message
	 * @param phoneNumber
	 *            the phone number
	 */
	public static void sendMessage(String message, String phoneNumber) {
		// Ensures the singleton, and with it the handler, exists before sending.
		getInstance();
		// Each send gets its own thread. Earlier sends are not waited on.
		sender = new SmsSender(message, phoneNumber);
		new Thread(sender).start();
	}
}
