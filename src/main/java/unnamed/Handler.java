package unnamed;

import java.util.Vector;

import com.jarbull.efw.manager.EMidlet;

/**
 * The session's handler: sends commands to its listener and keeps what is drawn for the session.
 */
public final class Handler {

    private final GameEventListener listener;
    private final Vector renderables = new Vector();

    public Handler(final GameEventListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the listener a command of this name addressed to the actor with this id.
     */
    public final void send(final String commandName, final int actorId) {
        final CommandDispatcher command = new CommandDispatcher();
        command.setCommand(this, commandName, Integer.toString(actorId));
        listener.onEvent(null, command, command.getCode());
    }

    public final void add(final Renderable renderable) {
        renderables.addElement(renderable);
    }

    /**
     * Asks the game canvas to repaint.
     */
    public final void refresh() {
        EMidlet.getInstance().getUserCanvas().repaint();
    }
}
