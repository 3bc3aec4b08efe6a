package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A <code>ResourceLoader</code> is responsible for loading resources stored
 * in the MIDlet package. The configuration file names the language of the
 * resources to load and the folders in which the resources are stored.
 * localizedFolder allows us to separate resources based on their language.
 * <p>
 * <code>ResourceLoader</code> is a singleton, i.e. there is one instance of
 * it per MIDlet. Properties for the configured language are loaded when the
 * instance is first created.
 * <p>
 * 
 * @see #ResourceLoader()
 * @see #loadImage(String)
 */
public final class ResourceLoader {
	/** Stores all localized strings for the current language. */
	private static Hashtable properties;

	/** Stores all configuration settings. */
	private static Hashtable config;
	/**
	 * Set by getInstance on first use; the constructor fills the static tables.
	 */
	private static ResourceLoader instance;

	/** Language code of the properties stored in the resource loader. */
	private static String language = null;

	/** Location of the configuration file. */
	private static String configPath = "eggegg.cfg";

	/**
	 * Constructs and initialises a <code>ResourceLoader</code>. When a
	 * loader is first created, the language properties are loaded.
	 */
	protected ResourceLoader() {
		// Both tables exist before any read. A failed read still leaves lookups returning null
		// instead of failing.
		properties = new Hashtable();
		config = new Hashtable();

		// checking charset is supported or not
		try {
			// If the platform lacks either encoding this throws, and property values are then
			// stored exactly as read.
			new String("\u1ee9".getBytes("ISO-8859-1"), "UTF-8");
			utf8Supported = true;
		} catch (Exception e) {
			utf8Supported = false;
		}

		
		// The configuration must be read first because the language file path is built from its
		// values. An IOException from either read is printed, and loading stops with whatever was
		// stored so far.
		try {
			// Read configuration properties.
			readProperties(config, configPath);
			language = (String) config.get("language");

			// Check the debug flag.
			"true".equals(config.get("debug"));

			// Build the name of the property file for the current language.
			String propertyFile = config.get("localizedFolder") + "/"
					+ language + "/"
					+ config.get("propertyFile") + ".properties";

			// Read and save properties for the current language.
			readProperties(properties, propertyFile);

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Returns the <code>ResourceLoader</code> singleton for this MIDlet.
	 * <p>
	 * The singleton is created and initialised the first time it is called.
	 * 
	 * @return the <code>ResourceLoader</code> singleton for this MIDlet.
	 */
	private static ResourceLoader getInstance() {
		if (instance == null) {
			instance = new ResourceLoader();
		}

		return instance;
	}

	/**
	 * Returns an <code>Image</code> object that will be loaded from the
	 * MIDlet package with the specified resource name.
	 * <p>
	 * This method is not language dependent. The image is looked up as
	 * "/<i>imageFolder</i>/<i>screenSize</i>/<i>name</i>.png", with the
	 * folders taken from the configuration.
	 * 
	 * @param name
	 *            the name of the resource.
	 * @return the Image object.
	 */
	public static Image loadImage(String name) throws IOException {
		// Ensures the configuration is loaded before its folders are looked up.
		getInstance();

		// With imageFolder "img", screenSize "s1" and name "logo" the path is "/img/s1/logo.png".
		return Image.createImage("/" + config.get("imageFolder")
				+ "/" + config.get("screenSize") + "/" + name + ".png");
	}

	/**
	 * Returns an <code>Image</code> object that will be loaded from the
	 * MIDlet package with the specified resource name.
	 * <p>
	 * This method is language dependent. The image is looked up as
	 * "/<i>localizedFolder</i>/<i>language</i>/<i>imageFolder</i>/<i>name</i>.png",
	 * with the folders and language taken from the configuration.
	 * 
	 * @param name
	 *            the name of the resource.
	 * @return the Image object.
	 */
	public static Image loadLocalizedImage(String name) throws IOException {
		getInstance();

		return Image.createImage("/"
				+ config.get("localizedFolder") + "/" + language + "/"
				+ config.get("imageFolder") + "/" + name + ".png");
	}

	/**
	 * Returns the ".mid" file under soundFolder, or null when the resource is not in the package.
	 */
	public static InputStream openSound(String name) {
		ResourceLoader loader = getInstance();
		
		System.out
		.println("Get source sound: " + "/" + config.get("soundFolder") + "/" + name + ".mid");
		
		return loader.getClass().getResourceAsStream(
				"/" + config.get("soundFolder") + "/" + name + ".mid");
	}

	private static boolean utf8Supported;

	/**
	 * Reads the properties from the specified file.
	 * 
	 * @param propertyHashTable
	 *            the hashtable to store the properties in.
	 * @param propertyFile
	 *            The full name of the property file.
	 */
	private void readProperties(Hashtable propertyHashTable, String propertyFile)
			throws IOException {
		// Each byte becomes one char, so multi-byte UTF-8 arrives as Latin-1 characters.
		// Re-encoding to ISO-8859-1 and decoding as UTF-8 restores them. '\r' is skipped so CRLF
		// files work. A line splits at its first '='. Lines without '=', or starting with it, are
		// ignored, and a later duplicate key overwrites an earlier one.
		InputStream is = this.getClass().getResourceAsStream(
				"/" + propertyFile);
		int ch = 0;
		String s = "";

		while ((ch = is.read()) >= 0) {
			if (((char) ch) == '\r')
				continue;

			if (((char) ch) == '\n') {
				int i = s.indexOf("=");
				if (i > 0) {
					try {
						String temp;
						if (utf8Supported)
							temp = new String(s.substring(i + 1).getBytes(
									"ISO-8859-1"), "UTF-8");
						else
							temp = s.substring(i + 1);

						propertyHashTable.put(s.substring(0, i), temp);
					} catch (Exception e) {
						propertyHashTable.put(s.substring(0, i), s
								.substring(i + 1));
					}
				}

				s = "";
			} else
				s = s + (char) ch;
		}
		is.close();
		// Handles a last line that has no trailing newline.
		if (s.length() > 0) {
			int i = s.indexOf("=");
			if (i > 0) {
				try {
					String temp;

					temp = new String(s.substring(i + 1).getBytes(
							"ISO-8859-1"), "UTF-8");

					propertyHashTable.put(s.substring(0, i), temp);
				} catch (Exception e) {
					propertyHashTable.put(s.substring(0, i), s
							.substring(i + 1));
				}
			}
		}
	}

	/**
	 * Splits Date.toString() on single spaces and keeps the day of month, the month as a number,
	 * and the time. The weekday, zone and year are dropped.
	 */
	public static String formatDate(long t) {
		int limit;
		String s;
		Vector v = new Vector();

		int i = 0, start;
		int separatorLength;
		char seperatorchar = ' ';
		String seperator = Character.toString(seperatorchar);

		s = new Date(t).toString();

		limit = -4;
		start = 0;
		separatorLength = seperator.length();

		while (i < s.length() - separatorLength + 1) {
			if (seperator.equals(s.substring(i, i + separatorLength))) {
				v.addElement(s.substring(start, i));
				i += separatorLength;
				start = i;

				if (v.size() == limit - 1) {
					v.addElement(s.substring(start));
					break;
				}
			}
			i++;
		}

		if (start < s.length()) {
			v.addElement(s.substring(start));
		}

		// The second formatDate reads parts 1 to 3, so it needs at least four parts.
		if (v.size() >= limit && v.size() > 0) {
			String parts[] = new String[v.size()];
			for (int k = 0; k < v.size(); k++) {
				parts[k] = (String) v.elementAt(k);
			}

			return formatDate(parts);
		} else {
			return null;
		}
	}

	private static String formatDate(String args[]) {
		// A month name not in this list stays as it is, without the slash.
		if (args[1].equals("Jan"))
			args[1] = "/1";
		else if (args[1].equals("Feb"))
			args[1] = "/2";
		else if (args[1].equals("Mar"))
			args[1] = "/3";
		else if (args[1].equals("Apr"))
			args[1] = "/4";
		else if (args[1].equals("May"))
			args[1] = "/5";
		else if (args[1].equals("Jun"))
			args[1] = "/6";
		else if (args[1].equals("Jul"))
			args[1] = "/7";
		else if (args[1].equals("Aug"))
			args[1] = "/8";
		else if (args[1].equals("Sep"))
			args[1] = "/9";
		else if (args[1].equals("Oct"))
			args[1] = "/10";
		else if (args[1].equals("Nov"))
			args[1] = "/11";
		else if (args[1].equals("Dec"))
			args[1] = "/12";	

		// The day comes first, then "/" and the month number, then the time; an Oct month gives
		// "/10".
		String s = args[2] + args[1] + " " + args[3];

		return s;
	}
}
