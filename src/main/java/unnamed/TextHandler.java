package unnamed;

/** The Interface TextHandler. */
public interface TextHandler {
	
	/**
	 * Handle text.
	 * 
	 * @param paramString
	 *            the string parameter
	 */
	void handleText(String paramString);
}
