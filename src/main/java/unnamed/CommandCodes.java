/*
 * Maps each command name to an integer code in a Hashtable filled once when the class loads;
 * Command.getCode looks its stored name up here and unboxes the result, so a name absent from the
 * table makes that call throw.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Command names mapped to their codes
 */
public final class CommandCodes {

	/**
	 * Commands list
	 */
	public static final Hashtable COMMANDS;

	/*
	 * Static constructor
	 */
	static {

		// Keys must match exactly, spaces and case included.
		COMMANDS = new Hashtable();

		COMMANDS.put("MOVE LEFT", new Integer(0));
		COMMANDS.put("MOVE RIGHT", new Integer(1));
		COMMANDS.put("MOVE UP", new Integer(2));
		COMMANDS.put("MOVE DOWN", new Integer(3));
		COMMANDS.put("TIME MINUS", new Integer(4));
		COMMANDS.put("TIME UPDATE", new Integer(5));
		COMMANDS.put("AVAILABLE", new Integer(6));
		COMMANDS.put("STAR KEY", new Integer(7));
		COMMANDS.put("FIRE", new Integer(8));
		COMMANDS.put("MOVE", new Integer(9));
		COMMANDS.put("ANIMATION", new Integer(10));
		COMMANDS.put("YES", new Integer(11));
		COMMANDS.put("NO", new Integer(12));
		COMMANDS.put("COLLISION", new Integer(13));
	}

}
