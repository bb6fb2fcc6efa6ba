/*
 * Checks how Command turns its name into a code and its value text into an int.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandTest {

    /**
     * Passes null as the first argument of setCommand, because only the name and the value are
     * under test.
     */
    private static Command command(String name, String value) {
        Command command = new Command();
        command.setCommand(null, name, value);
        return command;
    }

    @Test
    public void namesGiveTheirCodesAndValues() {
        assertEquals(0, command("MOVE LEFT", "7").getCode());
        assertEquals(13, command("COLLISION", "7").getCode());
        assertEquals(-12, command("MOVE UP", "-12").getValue());
    }

    @Test(expected = NullPointerException.class)
    public void anUnknownNameHasNoCode() {
        // Name lookup is case-sensitive: the lower-case form of a known name has no entry, and
        // getCode throws NullPointerException.
        command("move left", "7").getCode();
    }

    @Test(expected = NumberFormatException.class)
    public void aValueMustBeADecimalNumber() {
        // getValue parses the text as a decimal int, so a word throws NumberFormatException while
        // "-12" gives -12.
        command("MOVE LEFT", "seven").getValue();
    }
}
