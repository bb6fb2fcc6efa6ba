package unnamed;

/**
 * Command reading class
 */
public class Command {
	
    /**
     * Command name
     */
	private String commandName;
    
	/**
	 * Command value
	 */
    private String commandValue;

    /**
     * Set a command
     * 
     * @param context
     * @param name
     * @param value
     */
    public final void setCommand(final Object context, final String name, final String value) {
        
    	// The context argument is not used.
    	this.commandName = name;
        this.commandValue = value;
    }

    /**
     * Get command code
     * 
     * @return int
     */
    public final int getCode() {

    	// commandName must be a key in CommandCodes.COMMANDS. An unknown name returns null, and
    	// intValue then throws NullPointerException.
        return ((Integer) CommandCodes.COMMANDS.get(commandName)).intValue();
    }

    /**
     * Get command value
     * 
     * @return int
     */
    public final int getValue() {
        // The value must be decimal integer text, otherwise NumberFormatException is thrown.
        return Integer.parseInt(commandValue);
    }

    
    /**
     * Execute a command
     */
    public void execute() {
        System.out.println("commands do action");
    }
}
