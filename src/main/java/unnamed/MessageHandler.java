package unnamed;

import java.util.Vector;

/**
 * Responsible for processing message text received from the SMS server.
 * <p>
 * The message text is split into fields separated by spaces; text between
 * double quotes forms a single field. The message is only handled when its
 * first field is the head tag.
 * <p>
 * The message text processor supports the list below
 * <ol>
 * <li>'c' : Content
 * <li>'a' : Action Id
 * <li>'l' : label
 * </ol>
 * 
 * @see #getInstance()
 */
public final class MessageHandler implements TextHandler {
	/** Instance of MessageHandler. */
	private static MessageHandler instance;

	public static String partnerId = null;
	/** Head tag. */
	public static final String TAG = "EDGS";

	/** Short code service. */
	private static String shortCode = "900";

	/**
	 * Constructs a MessageHandler.
	 * 
	 * @see #getInstance()
	 */
	protected MessageHandler() {
	}

	/**
	 * Sends platform info.
	 */
	public static void sendPlatformInfo() {
		// A missing platform property becomes "Unknown"; a value of 80 characters or more is cut
		// to its first 80, so a 95-character value sends 80.
		String plat = System.getProperty("microedition.platform");

		if (plat == null) {
			plat = "Unknown";
		} else if (plat.length() >= 80) {
			plat = plat.substring(0, 80);
		}

		// The platform value is wrapped in double quotes so that spaces inside it stay one field,
		// the same quoting rule handleText applies when splitting.
		String msg = " \"m" + plat + "\"" + " e"
				+ String.valueOf(System.currentTimeMillis());

		// Every field after the head tag is a one-letter key followed directly by its value, the
		// layout handleText reads back.
		msg = TAG + " v" + String.valueOf(2) + " a4" + " d"
				+ "OLA" + " p" + partnerId + msg;

		SmsManager.sendMessage(msg, shortCode);
	}

	/**
	 * Sends registration info.
	 */
	public static void sendRegistration() {

		String plat = System.getProperty("microedition.platform");

		if (plat == null) {
			plat = "Unknown";
		} else if (plat.length() >= 80) {
			plat = plat.substring(0, 80);
		}

		String msg = " \"m" + plat + "\"" + " e"
				+ String.valueOf(System.currentTimeMillis());

		msg = TAG + " v" + String.valueOf(2) + " a5"
				+ " c" + GameCanvas2.rewardCode   + " p" + partnerId + msg;

		SmsManager.sendMessage(msg, "8031");
	}

	/**
	 * Returns the single instance of MessageHandler.
	 * 
	 * @return the single instance of MessageHandler.
	 */
	public static MessageHandler getInstance() {
		// Created on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new MessageHandler();
		}

		return instance;
	}

	/**
	 * Parses the message text received from the SMS server and processes its
	 * contents.
	 */
	public final void handleText(String s) {
		System.out.println("Nhan duoc tin nhan voi noi dung: " + s);

		// Split the text into fields; quoted text stays one field.
		String separator = " ";
		String openQuote = "\"";
		String closeQuote = "\"";
		boolean quoted = false;
		int start = 0;
		Vector v = new Vector();

		// Setting i to start - 1 lets the loop's i++ resume right after a delimiter. Spaces inside
		// quotes are kept. For EDGS "mA B" e1 the fields are "EDGS", "", "mA B", "", "e1"; the
		// empty ones come from adjacent delimiters.
		for (int i = 0; i < s.length() - separator.length() + 1; i++) {
			if (separator.equals(s.substring(i, i + separator.length())) && !quoted) {
				v.addElement(s.substring(start, i));
				start = i + separator.length();
				i = start - 1;
			} else if (openQuote.equals(s.substring(i, i + openQuote.length())) && !quoted) {
				v.addElement(s.substring(start, i));
				start = i + openQuote.length();
				i = start - 1;
				quoted = true;
			} else if (closeQuote.equals(s.substring(i, i + closeQuote.length())) && quoted) {
				v.addElement(s.substring(start, i));
				start = i + closeQuote.length();
				i = start - 1;
				quoted = false;
			}
		}

		// Adds the text after the last delimiter. Nothing is added when the text ends on a
		// delimiter.
		if (start < s.length()) {
			v.addElement(s.substring(start));
		}

		String fields[] = null;
		if (v.size() > 0) {
			fields = new String[v.size()];
			for (int k = 0; k < v.size(); k++) {
				fields[k] = (String) v.elementAt(k);
			}
		}

		// Only an empty message leaves no fields.
		if (fields == null)
			return;

		if (!fields[0].equals(TAG))
			return;

		try {
			try {
				String label = null;
				String content = null;

				int action = 0;			

				// Starts at 1 to skip the head tag. A one-character field gives a null value. A
				// repeated key overwrites the earlier value, and unknown keys are ignored.
				for (int k = 1; k < fields.length; k++) {
					if (fields[k].length() == 0)
						continue;

					char c = fields[k].charAt(0);
					String field = null;

					if (fields[k].length() > 1)
						field = fields[k].substring(1);

					// A missing or non-numeric 'a' value makes parseInt throw, which ends in the
					// error dialog below.
					switch (c) {
					case 'a': {
						// Parse action ID.
						action = Integer.parseInt(field);
						break;
					}
					case 'l': {
						// Parse label.
						label = field;
						break;
					}
					case 'c': {
						// Parse content.
						content = field;
						break;
					}
					default:
						break;
					}
				}

				if (content != null && content.length() == 0)
					content = null;

				// The action stays 0 when no 'a' field came. A label or content that never arrived
				// is null.
				GameCanvas2.showResult(action, label, content);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			// Any failure while parsing or showing the result closes the open dialog before the
			// error dialog appears. That dialog's action only closes it again.
			e.printStackTrace();
			GameCanvas2.hideDialog();
			GameCanvas2.showDialog("C\u1ea5u tr\u00fac tin nh\u1eafn sai", "C\u1ea5u tr\u00fac tin nh\u1eafn sai", "OK", null,
					new RetryAction(this), null);
		}
	}
}
