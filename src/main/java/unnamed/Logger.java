/*
 * Prints a message to standard output between the prefix "EFW > " and the current thread, unless
 * enabled is false.
 */
package unnamed;

public final class Logger {

	private static boolean enabled = true;

	private Logger() {}

	public static void log(String message) {
		if (!enabled)
			return;

		StringBuffer sb = new StringBuffer("EFW > ");
		sb.append(message);
		sb.append(" @(").append(Thread.currentThread()).append(")");

		System.out.println(sb.toString());
	}

}
