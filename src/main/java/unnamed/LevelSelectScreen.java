/*
 * Runs both the level list and the play screen, and chooses between them by GameProgress's level:
 * 0 means the list, higher values mean a level is being played. start() prepares the mode,
 * handleKey moves the selection or sends MOVE commands per actor, render draws the mode, and
 * update ticks actors and handles level end. The screens coordinate through SlideAnimator's static
 * flags running, blocked and dirty, and through the active flag.
 */
package unnamed;

import com.jarbull.efw.manager.ActivationManager;
import com.jarbull.efw.manager.EMidlet;
import com.jarbull.efw.manager.Screen;
import com.jarbull.efw.manager.ScreenCommand;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelectScreen extends Screen {
	/**
	 * Gates input and updates. It is false while start() builds state or after a level switch has
	 * been requested.
	 */
	private boolean active = false;

	boolean paused = false;
	/**
	 * Set to 30000 in start() and lowered by one on each play-mode update. At level end it is
	 * multiplied by the level number to give the score.
	 */
	private int timeLeft;

	private int selectedLevel = 0;

	/**
	 * Filled at indices 1 to 12 by loadLevelPositions. render reads them at i + 1 for list rows i
	 * from 0 to 11.
	 */
	private int[] levelX = new int[15];
	private int[] levelY = new int[15];

	private Background background;

	/**
	 * Counts updates after SlideAnimator.dirty is seen. At 50 the level transition runs and the
	 * counter goes back to 0.
	 */
	private int delayCounter = 0;


	public final void start() {
		active = false;

		SessionHolder.getInstance().init(LevelData.getData());
		timeLeft = 30 * 1000;

		// List mode builds the background and the button positions. A load failure is printed and
		// the screen continues with positions left at 0.
		if(GameProgress.getInstance().getLevel() == 0) {
			background = new Background(GameProgress.getInstance().getLevel());
			System.out.println("START GAME");
			System.out.println("Level = " + GameProgress.getInstance().getLevel());
			try {
				loadLevelPositions();
			} catch (GameException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("");
		}

		// Play mode refreshes the actors and then loads and rebuilds the world.
		if(GameProgress.getInstance().getLevel() > 0) {
			System.out.println("Level = " + GameProgress.getInstance().getLevel());
			System.out.println("");

			ActorManager.getInstance().refresh();

			WorldManager.load();
			WorldManager.rebuildScene();
		}

		// Clears running so the first direction key is accepted. active is set last so that keys
		// and updates wait until setup is done.
		SlideAnimator.running = false;
		active = true;
	}

	/**
	 * For entries 1 to 12, reloads position.xml before each read and parses fields 1 and 2 under
	 * "level" as x and y.
	 */
	private void loadLevelPositions() throws GameException, IOException {
		for (int i = 1; i <= 12; i++) {
			XmlConfig.getInstance().load("/res/xml/project/position.xml");
			int x = Integer.parseInt(XmlConfig.getInstance().getValue(i, "level", 1));
			XmlConfig.getInstance().load("/res/xml/project/position.xml");
			int y = Integer.parseInt(XmlConfig.getInstance().getValue(i, "level", 2));
			this.levelX[i] = x;
			this.levelY[i] = y;
		}
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
		// select
		case -203:
		case 205:
		case 225:
			// Select only acts in the list and while active.
			if(GameProgress.getInstance().getLevel() == 0 && active) {
				// levels beyond the free ones open the activation menu
				if(selectedLevel > 2 && ActivationManager.getInstance().getActivationState() == 0) {
					ScreenCommand command = new ScreenCommand(this, "OPENMENU", "activationscreen");
					command.send();
					return;
				}

				// OPEN LEVEL
				// selectedLevel is 0-based while level ids start at 1, so selection 0 requests
				// level "1".
				int levelId = selectedLevel + 1;

				// Every manager is reset before the level switch is sent, so the new level starts
				// empty. active then stays false until start() sets it again.
				SessionHolder.reset();
				WorldManager.reset();
				EffectManager.reset();
				ViewManager.reset();
				ActorManager.reset();

				ScreenCommand command = new ScreenCommand(this, "SETCURRENTLEVEL", Integer.toString(levelId));
				command.send();

				active = false;
			}
			break;

		// left
		case 204:
		case 223:
			// In play mode one key press sends a MOVE command for each actor id, from the last
			// actor to the first. Setting running then blocks further direction keys until running
			// is cleared.
			if(GameProgress.getInstance().getLevel() > 0 && active) {
				if (!SlideAnimator.running) {

					for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
						GameObject entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

						SessionHolder.getInstance().getHandler().send("MOVE LEFT", entity.getId());
					}

					SlideAnimator.running = true;
				}
			}
			break;

		// right
		case 206:
		case 224:
			if(GameProgress.getInstance().getLevel() > 0 && active) {
				if (!SlideAnimator.running) {

					for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
						GameObject entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

						SessionHolder.getInstance().getHandler().send("MOVE RIGHT", entity.getId());
					}

					SlideAnimator.running = true;
				}
			}
			break;

		// up
		case 202:
		case 221:
			// Moves the selection back and wraps from 0 to the last unlocked level. With 3
			// unlocked, selection 0 becomes 2.
			if(GameProgress.getInstance().getLevel() == 0 && active) {
				selectedLevel--;
				if(selectedLevel < 0) {
					selectedLevel = ((WilliamSpheresonMidlet) WilliamSpheresonMidlet.getInstance()).unlockedLevels - 1;
				}
			}

			// Up also drives play mode. The two checks are exclusive because the level is either 0
			// or greater than 0.
			if(GameProgress.getInstance().getLevel() > 0 && active) {
				if (!SlideAnimator.running) {

					for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
						GameObject entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

						SessionHolder.getInstance().getHandler().send("MOVE UP", entity.getId());
					}

					SlideAnimator.running = true;
				}
			}
			break;

		// down
		case 208:
		case 222:
			if(GameProgress.getInstance().getLevel() == 0 && active) {
				// Wraps past the last unlocked level back to 0. With 3 unlocked, selection 2
				// becomes 0.
				selectedLevel++;
				if(selectedLevel > ((WilliamSpheresonMidlet) WilliamSpheresonMidlet.getInstance()).unlockedLevels - 1) {
					selectedLevel = 0;
				}
			}

			if(GameProgress.getInstance().getLevel() > 0 && active) {
				if (!SlideAnimator.running) {

					for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
						GameObject entity = (GameObject) ActorManager.getInstance().getActors().elementAt(i);

						SessionHolder.getInstance().getHandler().send("MOVE DOWN", entity.getId());
					}

					SlideAnimator.running = true;
				}
			}
			break;
		}


	}

	public final void render(Graphics g) {
		// Centres the content area on the screen. A 240-wide screen with 176-wide content shifts
		// drawing by 32.
		g.translate(
				(DeviceInfo.getInstance().getScreenWidth()  - DeviceInfo.getInstance().getContentWidth()) / 2,
				(DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getContentHeight()) / 2);

		FontManager.getInstance().setFont(FontManager.getInstance().getFont("space"));

		if(GameProgress.getInstance().getLevel() == 0) {
			g.setColor(0xCC0000);
			g.fillRect(0, 0, DeviceInfo.getInstance().getScreenWidth(), DeviceInfo.getInstance().getScreenHeight());

			background.render(g, 0, 0);
			ViewManager.render(g, 0, 0);

			for(int i = 0; i < 12; i++) {
				StringBuffer buffer = new StringBuffer(Localizer.translate("level") + " ");
				buffer.append((i + 1));

				// Without activation, rows 4 to 12 show BUY. Otherwise a row shows that level's
				// stored score.
				if(ActivationManager.getInstance().getActivationState() == 0 && i > 2)
					buffer.append(" - ").append("BUY");
				else
					buffer.append(" - ").append(ScoreBoard.getLevelScore(i + 1));

				Image image;
				// Locked rows, where the index is at least unlockedLevels, use button0 and blue
				// text. Unlocked rows use button1 and white text.
				if(i >= ((WilliamSpheresonMidlet) WilliamSpheresonMidlet.getInstance()).unlockedLevels) {
					image = ImageCache.getInstance().getImage("/project/images/levelselect/levelselectbutton0.png");
					g.setColor(0x13BCE0);
				} else {
					image = ImageCache.getInstance().getImage("/project/images/levelselect/levelselectbutton1.png");
					g.setColor(0xFFFFFF);
				}

				g.drawImage(image, levelX[i + 1], levelY[i + 1], 0);

				// The selection frame is drawn in the colour just chosen for the row.
				if(selectedLevel == i)
					g.drawRect(levelX[i + 1], levelY[i + 1], image.getWidth(), image.getHeight());

				// The label starts 5 pixels right of the button.
				FontManager.getInstance().drawString(g, buffer.toString(), levelX[i + 1] + image.getWidth() + 5, levelY[i + 1]);
			}

			return;
		}

		// Views are drawn with the actors' vertical scroll. The right picture is placed at the
		// right edge of the first actor's sprite.
		ViewManager.render(g, 0, ActorManager.getInstance().getScrollY());

		g.drawImage(ImageCache.getInstance().getImage("/project/images/leftPicture.png"),
				0, 0, 0);
		g.drawImage(ImageCache.getInstance().getImage("/project/images/rightPicture.png"),
				ActorManager.getInstance().getFirstActor().getSprite().getX() + ActorManager.getInstance().getFirstActor().getSprite().getWidth(), 
				0, 0);

		// FONT
		FontManager.getInstance().setAlignment(0);
		FontManager.getInstance().setFont(FontManager.getInstance().getFont("space"));
		g.setColor(0xFF0000);
	}

	public final void update() {
		if (!paused) {
			if(GameProgress.getInstance().getLevel() == 0 || !active) 
				return;

			timeLeft--;

			// Actors are only ticked while a move is running. The type tag chooses the per-frame
			// method, and instanceof guards the cast.
			if(SlideAnimator.running)
				for (int i = ActorManager.getInstance().getActors().size() - 1; i >= 0; --i) {
					GameObject actor = (GameObject) ActorManager.getInstance().getActors().elementAt(i);
					if(actor.getType() == GameObject.TYPE_SLIDER) {
						if(actor instanceof SlideAnimator) {
							((SlideAnimator) actor).update();
						}
					} else if(actor.getType() == GameObject.TYPE_RIGHT_ARROW) {
						if(actor instanceof RightArrowSprite) {
							((RightArrowSprite) actor).tick();
						}
					} else if(actor.getType() == GameObject.TYPE_ENEMY) {
						if(actor instanceof Enemy) {
							((Enemy) actor).tick();
						}
					} else if(actor.getType() == GameObject.TYPE_PING_PONG) {
						if(actor instanceof PingPongSprite) {
							((PingPongSprite) actor).advance();
						}
					}
				}

			// A blocked move resets every manager, requests the same level again and clears the
			// flag.
			if(SlideAnimator.blocked) {
				System.out.println("CURRENT LEVEL");
				int level = GameProgress.getInstance().getLevel();

				// RESET ALL
				SessionHolder.reset();

				WorldManager.reset();
				EffectManager.reset();
				ViewManager.reset();

				Bonuses.reset();
				StatsManager.getInstance().reset();

				ActorManager.reset();

				ScreenCommand command = new ScreenCommand(this, "SETCURRENTLEVEL", Integer.toString(level));
				command.send();

				SlideAnimator.blocked = false;

				active = false;
			}

			// After dirty is seen the screen waits 50 updates, then scores the level and moves on.
			if(SlideAnimator.dirty) {
				delayCounter++;
				if(delayCounter == 50) {
					active = false;

					// Example: level 3 with 29000 left gives a score of 87000.
					timeLeft = GameProgress.getInstance().getLevel() * timeLeft;

					// RESET ALL
					SessionHolder.reset();

					ActorManager.reset();
					WorldManager.reset();

					System.out.println("TOP_SCORE = " + timeLeft);

					// Level 12 is the last one: its score is submitted and the level list (level 0)
					// is requested in place of a next level.
					if(GameProgress.getInstance().getLevel() == 12) {
						System.out.println("YOU WIN");
						ScoreBoard.getInstance().submit(timeLeft);
					} else {
						System.out.println("NEXT LEVEL");

						// The count is saved before it is incremented, so the stored value is one
						// less than the count held in memory.
						EMidlet.getInstance().getSettings().save(new SaveRecord("lastlevel", Integer.toString(((WilliamSpheresonMidlet) WilliamSpheresonMidlet.getInstance()).unlockedLevels)));
						((WilliamSpheresonMidlet) WilliamSpheresonMidlet.getInstance()).unlockedLevels++;

						ScoreBoard.getInstance().saveScore(GameProgress.getInstance().getLevel(), timeLeft);
					}

					EffectManager.reset();
					ViewManager.reset();
					Bonuses.reset();
					StatsManager.getInstance().reset();

					delayCounter = 0;

					// NEXT LEVEL, or the level list after the last one
					ScreenCommand command = new ScreenCommand(this, "SETCURRENTLEVEL", GameProgress.getInstance().getLevel() == 12 ? "0" : "next");
					command.send();

					SlideAnimator.dirty = false;
					// Unlike the blocked path, this path sets active back to true itself.
					active = true;
				}
			}

		}
	}
}
