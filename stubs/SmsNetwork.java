/*
 * Stand-in for the phone's SMS network and the game's SMS server; not part of the game.
 * A MicroEmulator extension (--impl SmsNetwork) that opens the "sms" connections:
 * sms://<number> sends, sms://:<port> receives. Both go through two text files, one message a
 * line, "<address><TAB><text>" in UTF-8: a sent message is appended to the outbox
 * (system property sms.outbox, default target/sms-outbox.txt); each line of the inbox
 * (sms.inbox, default target/sms-inbox.txt) is delivered once as an incoming text message, once a
 * listener is set. How far the inbox was delivered is kept in "<inbox>.read". As on a phone, a
 * port that is open already cannot be opened again.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorDelegate;

public final class SmsNetwork implements ImplementationInitialization, ConnectorDelegate {
	/** The receiving connections that are open. */
	static final Vector ports = new Vector();

	public void registerImplementation(Map parameters) {
		ImplFactory.registerGCF("sms", this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(String name) throws IOException {
		synchronized (ports) {
			if (ports.contains(name)) {
				throw new IOException(name + " is in use");
			}
			if (name.startsWith("sms://:")) {
				ports.addElement(name);
			}
		}
		return new SmsConnection(name);
	}

	public Connection open(String name, int mode) throws IOException {
		return open(name);
	}

	public Connection open(String name, int mode, boolean timeouts) throws IOException {
		return open(name);
	}

	public DataInputStream openDataInputStream(String name) throws IOException {
		throw new ConnectionNotFoundException(name);
	}

	public DataOutputStream openDataOutputStream(String name) throws IOException {
		throw new ConnectionNotFoundException(name);
	}

	public InputStream openInputStream(String name) throws IOException {
		throw new ConnectionNotFoundException(name);
	}

	public OutputStream openOutputStream(String name) throws IOException {
		throw new ConnectionNotFoundException(name);
	}
}

final class SmsConnection implements MessageConnection, Runnable {
	private final String url;
	private final Vector received = new Vector();
	private MessageListener listener;
	private volatile boolean closed;

	SmsConnection(String url) {
		this.url = url;
	}

	public Message newMessage(String type) {
		return newMessage(type, url);
	}

	public Message newMessage(String type, String address) {
		TextSms message = new TextSms();
		message.setAddress(address);
		return message;
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public void send(Message message) throws IOException {
		String line = message.getAddress() + "\t" + ((TextMessage) message).getPayloadText() + "\n";
		FileOutputStream out = new FileOutputStream(System.getProperty("sms.outbox", "target/sms-outbox.txt"), true);
		try {
			out.write(line.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	public synchronized Message receive() throws IOException {
		try {
			while (received.isEmpty()) {
				wait();
			}
		} catch (InterruptedException e) {
			throw new InterruptedIOException();
		}
		Message message = (Message) received.elementAt(0);
		received.removeElementAt(0);
		return message;
	}

	public void setMessageListener(MessageListener listener) {
		boolean start = this.listener == null;
		this.listener = listener;
		if (start && listener != null) {
			Thread poller = new Thread(this, "sms inbox");
			poller.setDaemon(true);
			poller.start();
		}
	}

	public void close() {
		closed = true;
		SmsNetwork.ports.removeElement(url);
	}

	/** Delivers the inbox's new lines while the connection is open. */
	public void run() {
		File inbox = new File(System.getProperty("sms.inbox", "target/sms-inbox.txt"));
		File read = new File(inbox.getPath() + ".read");
		while (!closed) {
			try {
				long done = read.exists() ? Long.parseLong(new String(Files.readAllBytes(read.toPath()), StandardCharsets.UTF_8).trim()) : 0;
				if (inbox.length() > done) {
					RandomAccessFile file = new RandomAccessFile(inbox, "r");
					byte[] bytes = new byte[(int) (file.length() - done)];
					file.seek(done);
					file.readFully(bytes);
					file.close();
					int end = bytes.length;
					while (end > 0 && bytes[end - 1] != '\n') {
						end--;
					}
					Files.write(read.toPath(), String.valueOf(done + end).getBytes(StandardCharsets.UTF_8));
					String[] lines = new String(bytes, 0, end, StandardCharsets.UTF_8).split("\n");
					for (int i = 0; i < lines.length; i++) {
						int tab = lines[i].indexOf('\t');
						if (tab >= 0) {
							deliver(lines[i].substring(0, tab), lines[i].substring(tab + 1));
						}
					}
				}
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
				closed = true;
			}
		}
	}

	private void deliver(String address, String text) {
		TextSms message = new TextSms();
		message.setAddress(address);
		message.setPayloadText(text);
		synchronized (this) {
			received.addElement(message);
			notifyAll();
		}
		MessageListener current = listener;
		if (current != null) {
			current.notifyIncomingMessage(this);
		}
	}
}

final class TextSms implements TextMessage {
	private final Date timestamp = new Date();
	private String address;
	private String text;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public String getPayloadText() {
		return text;
	}

	public void setPayloadText(String text) {
		this.text = text;
	}
}
