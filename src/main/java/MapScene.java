/*
 * Holds the overworld: the player trainer, the current town with its tile set, the opening-scene
 * flag and the countdown into a battle. On each tick, update moves the trainer and then either
 * steps the town map or the inside of a building. The map step keeps the trainer's current and
 * last tile up to date and pushes the trainer back off tiles that cannot be walked on. It also
 * rolls for random encounters on long grass. An encounter starts an 80-tick overlay flash, and
 * when the flash ends startBattle is raised for Main to act on. Painting draws the town or the
 * building interior, the overlay, the trainer, the town's top layer and the shared speech bubble.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class MapScene {
	interface tileTypes {
		int LONGGRASS = 0;
		int WALKABLE = 1;
		int VWALL = 2;
		int HWALL = 3;
		int TREES = 4;
	}

	Trainer ash;
	Town curTown;
	Overlay overlay;
	int battleAnimTime;
	boolean startBattle;
	boolean openingScene;

	// the one message everyone says, doesnt run overlay so fading isnt
	// necessary
	static Message peopleMessage;

	MapScene() {

		peopleMessage = new Message("", new Point(100, 100));
		overlay = new Overlay(Main.offg);
		curTown = new PalletTown();
		openingScene = true;

		ash = new Trainer("ash.png", new Point(450, 300), new Point(72, 128),
				new Point(0, 0), new Point(3, 4));
		ash.pokes[0] = new Pokemon(Pokemon.getPoke("Haunter"));
		ash.pokes[0].level = 4;
		ash.pokes[0].setMaxHealth();

		// curTile has to be set before the first update, because updateAshMap reads
		// ash.curTile.walkable straight away.
		setCurTile(ash, curTown.tileSet);

	}

	public void Paint(Graphics offg) {
		if (!ash.inBuilding)
			curTown.Paint(offg);
		else
			ash.curBuilding.PaintInside(offg);
		if (battleAnimTime > 0)
			overlay.Paint();

		ash.Paint(offg);

		if (!ash.inBuilding)
			curTown.PaintOntop(offg, ash);

		peopleMessage.Paint(offg);
	}

	public void update() {
		ash.update();

		if (!ash.inBuilding)
			updateAshMap();
		else
			updateAshBuilding();

	}

	public void stopCharacter(KeyEvent e) {
		// Releasing either horizontal key stops horizontal motion, even if the opposite key is
		// still held.
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			ash.speed.x = 0;
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			ash.speed.x = 0;
		}
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			ash.speed.y = 0;
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			ash.speed.y = 0;
		}
	}

	/**
	 * Each direction picks a sprite-sheet row by multiplying cellSize.y: up is row 0, right row 1,
	 * down row 2 and left row 3. A vertical key zeroes the horizontal speed, so movement is never
	 * diagonal.
	 */
	public void moveCharacter(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			ash.speed.x = -1;
			ash.speed.y = 0;
			ash.cellPos.y = ash.cellSize.y * 3;
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			ash.speed.x = 1;
			ash.speed.y = 0;
			ash.cellPos.y = ash.cellSize.y * 1;
		}
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			ash.speed.y = -1;
			ash.speed.x = 0;
			ash.cellPos.y = 0;
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			ash.speed.y = 1;
			ash.speed.x = 0;
			ash.cellPos.y = ash.cellSize.y * 2;
		}
		if (e.getKeyCode() == KeyEvent.VK_Z) {
			curTown.pressZ(ash);
		}
		if (e.getKeyCode() == KeyEvent.VK_F)
			openingScene = false;

	}

	public Pokemon getPoke1() {
		return ash.pokes[0];
	}

	/**
	 * The chosen object is the entry stored in pmList itself, so its new level stays on that
	 * entry. The level is wildLevelRange plus a random value in [0, 3), cast to int.
	 */
	public Pokemon getPoke2() {
		Pokemon p = Main.pmList.get((int) (Math.random() * Main.pmList.size()));
		p.level = (int) (Math.random() * 3 + ash.curTile.wildLevelRange);
		return p;
	}

	/**
	 * Every tile that overlaps the trainer is checked, and the last one in list order wins. Tiles
	 * added later to tileSet, such as walls, take priority over earlier ones. If no tile overlaps,
	 * curTile keeps its old value.
	 */
	public static void setCurTile(Trainer ash, Vector<Tile> tileSet) {
		for (int i = 0; i < tileSet.size(); i++)
			if (collide(ash, tileSet.get(i))) {
				ash.curTile = tileSet.get(i);
			}
	}

	/**
	 * This is an axis-aligned box overlap test using each sprite's cellSize as its width and
	 * height. Boxes that only touch at an edge do not collide.
	 */
	public static boolean collide(Sprite s1, Sprite s2)
	{
		int w1 = s1.cellSize.x;
		int w2 = s2.cellSize.x;
		int h1 = s1.cellSize.y;
		int h2 = s2.cellSize.y;
		if (s1.position.x + w1 > s2.position.x
				&& s1.position.x < s2.position.x + w2
				&& s1.position.y + h1 > s2.position.y
				&& s1.position.y < s2.position.y + h2) {
			return true;
		} else
			return false;
	}

	// tiles are always 60x60
	public static boolean collide(Sprite s1, Tile s2)
	{
		int w1 = s1.cellSize.x;
		int w2 = 60;
		int h1 = s1.cellSize.y;
		int h2 = 60;
		if (s1.position.x + w1 > s2.position.x
				&& s1.position.x < s2.position.x + w2
				&& s1.position.y + h1 > s2.position.y
				&& s1.position.y < s2.position.y + h2) {
			return true;
		} else
			return false;
	}

	public void updateAshMap() {

		// in opening scene, must move the people and tell what to say via
		// message
		if ((curTown instanceof PalletTown && ((PalletTown) curTown)
				.runOpeningScene(ash)))
			openingScene = false;

		// The countdown zeroes the trainer's speed first. Because of that, the encounter roll
		// further down cannot fire again while the flash is running.
		if (battleAnimTime > 0) {
			ash.speed.x = 0;
			ash.speed.y = 0;
			battleAnimTime--;
			overlay.animate(.1f);
			if (battleAnimTime == 0)
				startBattle = true;
		}
		if (ash.curTile.walkable) // normal walking, not collided
		{
			// checks for ash entering/exiting buildings
			for (int i = 0; i < curTown.buildings.size(); i++)
				curTown.buildings.get(i).hitBuilding(ash);

			if (!openingScene)
				curTown.update(ash.speed, ash.inBuilding);
			else
				curTown.update(new Point(0, 0), ash.inBuilding);

		} else // collided, push back towards the last tile
		{
			// The offset to the last walkable tile is passed to curTown.update as the speed. The
			// trainer is then updated a second time within the same tick.
			int diffx = (ash.lastTile.position.x - ash.position.x);
			int diffy = (ash.lastTile.position.y - ash.position.y);
			curTown.update(new Point(diffx, diffy), false);
			ash.update();
		}

		// updates current tiles
		if (!collide(ash, ash.curTile))
		{
			ash.lastTile = ash.curTile;
			setCurTile(ash, curTown.tileSet);
		}

		// activates battle scene
		if ((ash.speed.x != 0 || ash.speed.y != 0) && Math.random() * 1000.0 <= 4
				&& ash.curTile.type == tileTypes.LONGGRASS) {
			battleAnimTime = 80;
		}

	}

	public void updateAshBuilding() {

		ash.curBuilding.updateInside(ash.speed);
	}

}
