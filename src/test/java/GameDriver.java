import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the game as the README's start does, stops its timer and plays it through the handlers
 * the host calls, on the event thread.
 */
public abstract class GameDriver {

	interface Steps {
		void run() throws Exception;
	}

	Main main;
	BufferedImage screen = new BufferedImage(900, 550, BufferedImage.TYPE_INT_RGB);

	@Before
	public void startGame() throws Exception {
		// A real start is a fresh JVM: these statics outlive one Main.
		PalletTown.nextOpeningStep = 0;
		Main.state = Main.states.MAPSCREEN;
		play(() -> {
			main = (Main) AppletViewer.start("Main", 900, 550);
			main.timer1.stop();
		});
	}

	@After
	public void closeGame() throws Exception {
		play(() -> ((Frame) main.getParent()).dispose());
	}

	void play(Steps steps) throws Exception {
		try {
			EventQueue.invokeAndWait(() -> {
				try {
					steps.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException && cause.getCause() != null)
				cause = cause.getCause();
			if (cause instanceof Error)
				throw (Error) cause;
			throw (Exception) cause;
		}
	}

	/** One timer tick followed by one frame painted on an image. */
	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			main.actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, null));
			main.paint(screen.getGraphics());
		}
	}

	/** Ticks until the condition holds, failing after max ticks. */
	void tickUntil(BooleanSupplier condition, int max) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
			tick(1);
		assertTrue("not reached within " + max + " ticks", condition.getAsBoolean());
	}

	/** Skips the opening scene and walks up until the player stands on the long grass. */
	void walkOntoGrass() {
		press(KeyEvent.VK_F);
		press(KeyEvent.VK_UP);
		tickUntil(() -> main.mScene.ash.curTile.type == MapScene.tileTypes.LONGGRASS, 200);
		release(KeyEvent.VK_UP);
	}

	/** Starts a wild battle as the map does at the end of an encounter. */
	void startBattle() {
		walkOntoGrass();
		main.mScene.startBattle = true;
		tick(1);
		assertEquals(Main.states.BATTLESCREEN, Main.state);
	}

	/** Walks below the buildings' row, along to the door's middle and up through it. */
	void enter(Building building) {
		Trainer ash = main.mScene.ash;
		press(KeyEvent.VK_F);
		press(KeyEvent.VK_DOWN);
		tick(60);
		release(KeyEvent.VK_DOWN);
		int doorMiddle = (building.doorPos.x + building.doorPos.y) / 2 - ash.cellSize.x / 2;
		int key = ash.position.x - building.position.x > doorMiddle ? KeyEvent.VK_LEFT : KeyEvent.VK_RIGHT;
		press(key);
		tickUntil(() -> ash.position.x - building.position.x == doorMiddle, 600);
		release(key);
		press(KeyEvent.VK_UP);
		tickUntil(() -> ash.inBuilding, 100);
		release(KeyEvent.VK_UP);
		assertEquals(building, ash.curBuilding);
	}

	void press(int keyCode) {
		main.keyPressed(new KeyEvent(main, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	void release(int keyCode) {
		main.keyReleased(new KeyEvent(main, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	Point middleOf(Button button) {
		return new Point(button.position.x + button.size.x / 2, button.position.y + button.size.y / 2);
	}

	void hover(Point at) {
		main.mouseMoved(new MouseEvent(main, MouseEvent.MOUSE_MOVED, 0, 0, at.x, at.y, 0, false));
	}

	void click(Point at) {
		hover(at);
		main.mousePressed(new MouseEvent(main, MouseEvent.MOUSE_PRESSED, 0, 0, at.x, at.y, 1, false));
		main.mouseReleased(new MouseEvent(main, MouseEvent.MOUSE_RELEASED, 0, 0, at.x, at.y, 1, false));
	}
}
