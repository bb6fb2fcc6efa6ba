package unnamed;

/**
 * Something in the game with an id and a position, kept as given.
 */
public abstract class Entity {

	String id;
	int x;
	int y;

	public Entity(String id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
