package unnamed;

/**
 * The kind of a screen that a canvas shows and hands its paints, keys and pointer events to.
 * Nothing calls through this type; it only names the kind.
 */
public interface ScreenView {
}
