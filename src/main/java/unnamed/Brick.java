/*
 * A GameObject whose type field is set to TYPE_BRICK after the superclass constructor runs.
 */
package unnamed;

public final class Brick extends GameObject {

	public Brick(String id, int x, int y) {
		super(id, x, y);
		
		type = TYPE_BRICK;
	}

}
