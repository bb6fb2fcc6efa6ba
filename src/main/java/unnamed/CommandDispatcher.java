/*
 * Applies a command code to the actors held by ActorManager whose id matches the command value.
 * Each case scans the actor list, picks a behaviour from the actor's type tag, and then checks the
 * concrete class before casting. Codes 0 and 1 reach sliders, right arrows, enemies and ping-pong
 * actors. Codes 2 and 3 reach sliders only.
 */
package unnamed;

/**
 * Handles a command for an specific object.
 *
 */
public final class CommandDispatcher extends Command {

	/**
	 * Action 0 moves left, 1 right, 2 up and 3 down. Only actors whose id equals getValue()
	 * react, and every match is handled, not just the first. Any other action does nothing.
	 */
	public final void execute() {
		GameObject entity;

		switch(getCode()) {
		case 0:
			// Scans from the last index to the first, and reads the list from the singleton again
			// on each pass.
			for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
				entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

				// Several actors may share the command's id, and each of them is handled.
				if(entity.getId() == getValue()) {
					if(entity.getType() == GameObject.TYPE_SLIDER) {
						// An actor whose type tag has no matching class is skipped rather than
						// cast, so no ClassCastException is thrown.
						if(!(entity instanceof SlideAnimator)) {
							continue;
						}

						((SlideAnimator) entity).moveLeft(true);
					} else if(entity.getType() == GameObject.TYPE_RIGHT_ARROW) {
						if(!(entity instanceof RightArrowSprite)) {
							continue;
						}

						((RightArrowSprite) entity).activate(true);
					} else if(entity.getType() == GameObject.TYPE_ENEMY) {
						if(!(entity instanceof Enemy)) {
							continue;
						}

						((Enemy) entity).activate(true);
					} else if(entity.getType() == GameObject.TYPE_PING_PONG) {
						if(!(entity instanceof PingPongSprite)) {
							continue;
						}

						((PingPongSprite) entity).toggleDirection();
					}
				}
			}
			break;

		// This case differs from case 0 only for sliders. Arrows, enemies and ping-pong actors get
		// the same call that case 0 gives them.
		case 1:
			for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
				entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

				if(entity.getId() == getValue()) {
					if(entity.getType() == GameObject.TYPE_SLIDER) {
						if(!(entity instanceof SlideAnimator)) {
							continue;
						}

						((SlideAnimator) entity).moveRight(true);
					} else if(entity.getType() == GameObject.TYPE_RIGHT_ARROW) {
						if(!(entity instanceof RightArrowSprite)) {
							continue;
						}

						((RightArrowSprite) entity).activate(true);
					} else if(entity.getType() == GameObject.TYPE_ENEMY) {
						if(!(entity instanceof Enemy)) {
							continue;
						}

						((Enemy) entity).activate(true);
					} else if(entity.getType() == GameObject.TYPE_PING_PONG) {
						if(!(entity instanceof PingPongSprite)) {
							continue;
						}

						((PingPongSprite) entity).toggleDirection();
					}
				}
			}
			break;
		// Vertical moves only act on sliders. Actors of other types with a matching id are left
		// unchanged.
		case 2:
			for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
				entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

				if(entity.getId() == getValue()) {
					if(entity.getType() == GameObject.TYPE_SLIDER) {
						if(!(entity instanceof SlideAnimator)) {
							continue;
						}

						((SlideAnimator) entity).moveUp(true);
					}
				}
			}
			break;
		case 3:
			for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
				entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

				if(entity.getId() == getValue()) {
					if(entity.getType() == GameObject.TYPE_SLIDER) {
						if(!(entity instanceof SlideAnimator)) {
							continue;
						}

						((SlideAnimator) entity).moveDown(true);
					}
				}
			}
			break;
		}
	}
}
