package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Localization support class
 */
public final class Localizer {
	
    /**
     * Bundle
     */
    public static String defaultBundle = "";

    /**
     * Locale
     */
    private static String locale = "";
    
    /**
     * Holder for the messages
     */
    private static Hashtable messages;

    /**
     * The last character readLine read
     */
    private static int previousRead;
    
    /**
     * Load system locale
     * 
     * @return boolean
     */
	public static boolean loadSystemLocale() {

    	// The property may be null; loadBundle then skips straight to the default bundle.
    	final String systemLocale = System.getProperty("microedition.locale");
    	
    	return loadBundle(systemLocale);
    }
    
    /**
     * Load a bundle
     * 
     * @param locale
     * @return boolean
     */
    private static boolean loadBundle(final String locale) {

		InputStream messageInStream = null;

		// Bundles are looked up beside this class: a class of the host's own library finds none of
		// the application's resources.
		final Class runtimeClass = Localizer.class;

		try {
			// Locale "en-US" becomes "en_US". The lookup first tries the bundle name with the
			// locale inserted before the extension, then "_" plus the first two letters (for
			// example "_en"), then defaultBundle itself.
			if (locale != null && locale.length() > 1) {

				// defaultBundle must contain a dot. Without one, substring throws and the catch
				// below returns false.
				final int dotPosition = defaultBundle.lastIndexOf('.');

				final String start = defaultBundle.substring(0, dotPosition);
				final String end = defaultBundle.substring(dotPosition);

				final String separateLocale = locale.replace('-', '_');

				messageInStream = runtimeClass.getResourceAsStream(start
						+ separateLocale + end);

				if (messageInStream == null) {

					messageInStream = runtimeClass.getResourceAsStream(start + "_" + separateLocale.substring(0, 2) + end);
				}

			}

			if (messageInStream == null) {
				messageInStream = runtimeClass.getResourceAsStream(defaultBundle);
			}			

			if (messageInStream == null) {
				formatArg("Error when initializing localization support, reason: {0}", new Object[] { "No messages found" });
				return false;
			}

			// Each load starts a new table, so keys from an earlier bundle are dropped.
			messages = new Hashtable();
			loadProperties(messageInStream);

			return true;

		} catch (Exception e) {
			formatArg("Error when initializing localization support, reason: {0}", new Object[] { e.getMessage() });
			return false;
		} finally {
			try {
				if (messageInStream != null) {
					messageInStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Translates key to text message
     * 
     * @param key
     * @return String
     */
    public static String translate(final String key) {
    	
    	String replacement = null;
    	
    	// The bundle loads lazily on first use. While loading fails, messages stays null, every
    	// call returns "???" and loading is attempted again.
    	if (messages == null && !loadSystemLocale()) {
			return "???";
		}

		final StringBuffer buffer = new StringBuffer();
		final String pattern = (String) messages.get(key);

		if (pattern == null) {
			return "???";
		}

		final int patternLength = pattern.length();
		int depth = 0;
		int leftCurlyIndex = -1;
		int handledPosition = 0;

		// Only top-level braces delimit a placeholder. Braces nested inside one are part of its
		// text.
		for (int i = 0; i < patternLength; i++) {
			if (pattern.charAt(i) == '{') {
				depth++;
				if (depth == 1) {
					leftCurlyIndex = i;
					buffer.append(pattern.substring(handledPosition, i));
					handledPosition = i;
				}
			}
			if (pattern.charAt(i) == '}') {

				// The text between the outer braces is passed to formatArg as the argument index.
				if (depth == 1) {

					replacement = formatArg(pattern.substring(leftCurlyIndex + 1,
											i), null);

					buffer.append(replacement);

					leftCurlyIndex = -1;

					handledPosition = i + 1;
				}
				depth--;
			}
		}

		// An unclosed brace takes the rest of the pattern as its placeholder text.
		if (depth > 0) {

			replacement = formatArg(pattern
					.substring(leftCurlyIndex + 1), null);

			buffer.append(replacement);
		} else {
			buffer.append(pattern.substring(handledPosition));
		}

		return buffer.toString();
	}

    /**
     * Load properties
     * 
     * @param inputStream
     * @throws IOException
     */
	private static synchronized void loadProperties(final InputStream inputStream) throws IOException {
	

		int index = 0;
		int length = 0;
		int firstChar = 0;

		final String WHITE_SPACE = " \t\r\n\f";
		final char BACKSLASH = '\\';
		final String equalsAndColon = "=:";

		final InputStreamReader messageReader = new InputStreamReader(inputStream);            
		
		String line = null;
		String key;
		String value;

		// Lines follow the properties-file format: leading whitespace is ignored, lines starting
		// with '#' or '!' are comments, and a trailing unescaped backslash continues the line.
		while ((line = readLine(messageReader)) != null) {

			if (line.length() > 0) {

				length = line.length();
				firstChar = 0;

				// Leading whitespace must be deleted first.
				while (firstChar < length	&& WHITE_SPACE.indexOf(line.charAt(firstChar)) != -1) {
					firstChar++;
				}

				// If empty line or begins with a comment character, skip this
				// line.
				if (firstChar == length) {
					continue;
				}
				final char firstCharacter = line.charAt(firstChar);
				// Comment markers count only as the first non-blank character.
				if (firstCharacter == '#' || firstCharacter == '!') {
					continue;
				}

				// The trailing backslash is dropped and the next line is appended without its
				// leading whitespace. At end of input, an empty line is appended instead.
				while (isLineContinued(line)) {
					final String startString = line.substring(0, length-1);
					String nextLine = readLine(messageReader);
					// The line is continuing, so join the next line
					// without its leading whitespace.
					if (nextLine == null) {
						nextLine = "";
					}
					length = startString.length();	

					int skip = 0;

					while (skip < nextLine.length()
							&& WHITE_SPACE.indexOf(nextLine
									.charAt(skip)) != -1) {
						skip++;
					}
					line = startString.concat(nextLine.substring(
							skip, nextLine.length()));
					length = line.length();
					
				}

				// The characters up to the next Whitespace, Tab, Colon or
				// equals are the key
				index = firstChar;
				// The key ends at the first unescaped '=', ':' or whitespace.
				while (index < length) {
					final char currentChar = line.charAt(index);
					// A backslash skips the following character, so an escaped separator stays
					// inside the key.
					if (currentChar == BACKSLASH) {
						index++;
					} else if (equalsAndColon.indexOf(currentChar) != -1) {
						// If it's a colon or equal, we have found the key
						break;
					} else if (WHITE_SPACE.indexOf(currentChar) != -1) {
						// If it's whitespace, we have found the key
						break;
					}
					index++;
				}

				// Skip leading whitespace and equals, colons to find start of
				// value
				int valueIndex = index;
				while (valueIndex < length
						&& WHITE_SPACE.indexOf(line.charAt(valueIndex)) != -1) {
					valueIndex++;
				}
				// At most one '=' or ':' is consumed, with optional whitespace on either side. For
				// example, "a = b" and "a b" both map a to b.
				if (valueIndex < length
						&& equalsAndColon.indexOf(line.charAt(valueIndex)) != -1) {
					valueIndex++;
				}

				while (valueIndex < length
						&& WHITE_SPACE.indexOf(line.charAt(valueIndex)) != -1) {
					valueIndex++;
				}

				// Get the key and convert the unicode values
				key = line.substring(firstChar, index);
				// Get the value and convert the unicode values
				value = index < length ? line.substring(valueIndex, length)
						: "";
				
				// Escapes are decoded only after splitting, so an escaped separator cannot split
				// the line.
				key = unescape(key);				
				value = unescape(value);

				// Add the key and value as they currently are
				messages.put(key, value);

			}

		}

	}

    /**
     * Read a line with input stream
     * 
     * @param messageReader
     * @return String
     * @throws IOException 
     */
	private static String readLine(final InputStreamReader messageReader) throws IOException {

		final StringBuffer buffer = new StringBuffer("");
		int read;

		// The reader uses the default character encoding.
		while ((read = messageReader.read()) != -1) {

			// A '\r' or '\n' ends the line. The '\n' of a "\r\n" pair ends no line of its own.
			final boolean pairEnd = read == '\n' && previousRead == '\r';
			previousRead = read;
			if (pairEnd) {
				continue;
			}
			if (read == '\r' || read == '\n') {
				return buffer.toString();
			}

			buffer.append(((char) read));

		}

		// A last line with no newline is still returned. null means end of input only.
		if (buffer.length() > 0) {
			return buffer.toString();
		}

		return null;
	}
    

    /**
     * Is line continued
     * 
     * @param line
     * @return boolean
     */
	private static boolean isLineContinued(final String line) {

		int backslashCount = 0;
		int idx = line.length() - 1;

		// Trailing backslashes are counted. For example, "a\\" has two and does not continue,
		// while "a\\\" has three and does.
		while (idx >= 0 && line.charAt(idx--) == '\\') {
			backslashCount++;
		}

		// odd: the last backslash is not escaped
		if (backslashCount % 2 == 1) {
			return true;
		}

		return false;
	}

    /**
     * Unescape string
     * 
     * @param string
     * @return String
     */
	private static String unescape(final String string) {
		
		final String UNREADABLE = "???";  
		
		final int LENGTH = string.length();
	    final char BACKSLASH = '\\';
		
		final StringBuffer buffer = new StringBuffer(LENGTH);

		int index = 0;
		
		while (index < LENGTH) {
			char current = string.charAt(index++);
			
			if (current == BACKSLASH) {
				char escaped = string.charAt(index++);
				
				if (escaped == 'u') {					
					int result = 0;
					
					for (int i = 0; i < 4; i++) {
						escaped = string.charAt(index++);
						
						switch (escaped) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							// Each digit shifts in 4 bits. For example, the digits 0, 0, 4, 1 give
							// 0x41.
							result = (result << 4) + escaped - '0';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							result = (result << 4) + 10 + escaped - 'A';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							result = (result << 4) + 10 + escaped - 'a';
							break;
						default:

							return UNREADABLE;
						}
					}
					buffer.append((char) result);
					continue;

				}
				if (escaped == 't') {
					escaped = '\t';
				} else if (escaped == 'r') {
					escaped = '\r';
				} else if (escaped == 'n') {
					escaped = '\n';
				} else if (escaped == 'f') {
					escaped = '\f';
				}
				buffer.append(escaped);
			} else {
				buffer.append(current);

			}
		}
		return buffer.toString();
	}
    
    /**
     * Format arguments
     * 
     * @param key
     * @param args
     * @return String
     */
    private static String formatArg(final String key, final Object[] args) {
        
    	final String UNREADABLE = "???";
    	
    	try {
			// The key must be a decimal index into args. Anything else, a null args array or a
			// null argument yields "???".
			final int index = Integer.parseInt(key);
			
			if (args == null || index < 0 || index >= args.length || args[index] == null) {
				
				return UNREADABLE;	
			}
			
			return args[index].toString();
		} catch (NumberFormatException e) {
			return UNREADABLE;
		}
    }
    
    /**
     * Set new locale
     * 
     * @param locale
     */
	public static void setLocale(final String locale) {
		// This only stores the value; loading reads the system property instead.
		Localizer.locale = locale;
	}

	/**
	 * Get current locale
	 * 
	 * @return String
	 */
	public static String getLocale() {
		return locale;
	}
	
}
