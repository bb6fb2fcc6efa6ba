package unnamed;

import java.util.Vector;

/**
 * Effects manager class
 */
public final class EffectManager {
    
	
	/**
     * Holder for all pending effects
     */
    private Vector items;
    
    /**
     * Reference
     */
    private static EffectManager instance;
    
    /**
     * Has finish run since the last advance?
     */
    private boolean finished = false;

    /**
     * Constructor
     */
    private EffectManager() {
        this.items = new Vector();
    }

    /**
     * Get an instance
     * 
     * @return EffectManager
     */
    public static EffectManager getInstance() {
        // The manager is created on first use. After reset, the next call builds an empty
        // manager.
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    /**
     * Reset an instance
     */
    public static void reset() {
        // The existing pending list is discarded together with the instance.
        instance = null;
    }
    
    /**
     * Add pending item
     */
    public final void addPending() {        
        // Each pending effect is a false flag, and the list size is the effect count.
        this.items.addElement(new Boolean(false));
    }

    /**
     * Get count
     * 
     * @return int
     */
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Let's complete next item
     */
    public final void advance() {
    	
    	// Completing any item re-enables the next finish().
    	finished = false;
    	    	
        // This finds the last false flag, removes it and appends a true flag in its place, so the
        // count stays the same. At most one item completes per call, and nothing changes if all
        // items are already complete.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            final Boolean complete = (Boolean) this.items.elementAt(i);
            if (complete == false) {                	                
                this.items.removeElementAt(i);              
                this.items.addElement(new Boolean(true));
                break;
            }
        }
    }

    /**
     * Is all completed?
     * 
     * @return boolean
     */
    public final boolean isDone() {
        // An empty list counts as complete.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            final Boolean complete = (Boolean) this.items.elementAt(i);            
            if (complete == false) {                
                return false;
            }
        }
        return true;
    }

    /**
     * Reset the manager
     */
    public final void finish() {
    	
    	// Repeated calls do nothing until advance runs again.
    	if (!finished) {
	    	// keep the number of items
	        final int completeCount = items.size();
	
	        // reset the counter
	        items = new Vector();
	          
	        // The list is rebuilt with the same number of items, all set back to pending.
	        for (int i = completeCount; --i >= 0;) {
	            items.addElement(new Boolean(false));
	        }
	    
	        applyRules();
	        
	        finished = true;
	    }
    }

    /**
     * This checks every actor against the slide animator and sets SlideAnimator.blocked or dirty.
     * It never clears either flag.
     */
    private static void applyRules() {
    	    	    	
    	// find the slide animator
    	int index = 0;
		// The scan runs backwards and keeps the last match, so the SlideAnimator with the lowest
		// index wins.
		int count = ActorManager.getInstance().getObjects().size() - 1;
		
		while (count >= 0) {
			final GameObject object = (GameObject) ActorManager.getInstance().getObjects().elementAt(count);	
			
			if (object.getType() == GameObject.ANIMATOR) {
				
				if (object instanceof SlideAnimator) {
					index = count;
				}				
			}
			
			count--;		
		}
    	
		count = ActorManager.getInstance().getObjects().size() - 1;
		
		// Bricks, right arrows and enemies matched by the mover all block it.
		while (count >= 0) {
			SlideAnimator mover = (SlideAnimator) ActorManager.getInstance().getObjects().elementAt(index);
						
			final GameObject object = (GameObject) ActorManager.getInstance().getObjects().elementAt(count);
						
			if (object.getType() == GameObject.BRICK) {
				
				if (object instanceof Brick) {
					if (mover.matchesBrick((Brick) object, false)) {
						SlideAnimator.blocked = true;
					}
				}				
			} else if (object.getType() == GameObject.ARROW) {				
				
				if (object instanceof RightArrowSprite) {
					
					if (mover.matchesArrow((RightArrowSprite) object, false)) {
					
						
						SlideAnimator.blocked = true;
					}
				}
			} else if (object.getType() == GameObject.ENEMY) {				
				
				if (object instanceof Enemy) {
					if (mover.matchesEnemy((Enemy) object, false)) {
						SlideAnimator.blocked = true;
					}
				}
			} else if (object.getType() == GameObject.PING_PONG) {				
				
				if (object instanceof PingPongSprite) {
					PingPongSprite pong = (PingPongSprite) object;
					
				    // A ping-pong only blocks while it is moving forward.
				    if (pong.isForward() && mover.matchesPingPong(pong, false)){						
						SlideAnimator.blocked = true;
					}					
				}
			} else if (object.getType() == GameObject.FINISH) {				
				
				if (object instanceof FinishSprite) {
						
					final FinishSprite finish = (FinishSprite) object;
				
					// Reaching a finish deactivates that finish, notifies the mover and marks the
					// animator dirty, without blocking it.
					if (mover.matchesFinish(finish, false)) {										
						finish.setActive(false);	
						mover.onFinish();
						SlideAnimator.dirty = true;
					}
				}
							
			}
			count--;
		}
    }
}
