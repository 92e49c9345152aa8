/*
 * Checks town rules on hand-built sprites, tiles, trainers and buildings, plus the started town's
 * first building for talking. trainerAt builds a 72 by 128 trainer at a point. The tests cover
 * overlap, the choice of current tile, door entry, who Z talks to and the overlay's fade.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Vector;

import org.junit.Test;

/** The rules the town jobs rest on. The game is started so that sprites can load their images. */
public class TownRulesTest extends GameDriver {

	Trainer trainerAt(int x, int y, String name) {
		return new Trainer("ash.png", name, new Point(x, y), new Point(72, 128), new Point(0, 0), new Point(3, 4));
	}

	@Test
	public void spritesAndTilesThatOnlyTouchDoNotCollide() {
		Sprite box = new Sprite("cindy.png", new Point(0, 0), new Point(10, 10));
		// Boxes that share only an edge do not collide; one pixel of overlap does.
		assertFalse(MapScene.collide(box, new Sprite("cindy.png", new Point(10, 0), new Point(10, 10))));
		assertTrue(MapScene.collide(box, new Sprite("cindy.png", new Point(9, 0), new Point(10, 10))));
		assertFalse(MapScene.collide(box, new Sprite("cindy.png", new Point(0, -10), new Point(10, 10))));
		assertTrue(MapScene.collide(box, new Sprite("cindy.png", new Point(0, -9), new Point(10, 10))));
		// Tiles are 60 pixels square whatever their image.
		assertFalse(MapScene.collide(box, new Tile(new Point(-60, 0), MapScene.tileTypes.WALKABLE)));
		// A tile at -60 ends at 0 and only touches; at -59 it overlaps by one pixel.
		assertTrue(MapScene.collide(box, new Tile(new Point(-59, 0), MapScene.tileTypes.WALKABLE)));
		assertFalse(MapScene.collide(box, new Tile(new Point(0, 10), MapScene.tileTypes.WALKABLE)));
	}

	@Test
	public void theLastOverlappingTileBecomesCurrentAndNoneLeavesItAlone() {
		Trainer ash = trainerAt(50, 0, "Ash");
		Tile first = new Tile(new Point(0, 0), MapScene.tileTypes.VWALL);
		Tile last = new Tile(new Point(60, 0), MapScene.tileTypes.WALKABLE);
		Vector<Tile> tiles = new Vector<Tile>();
		tiles.add(first);
		tiles.add(last);
		// The 72-wide trainer at x 50 overlaps both tiles, and the later one in the list wins.
		MapScene.setCurTile(ash, tiles);
		assertEquals(last, ash.curTile);
		tiles.remove(last);
		ash.position.x = 200;
		// At x 200 the trainer touches no tile, so curTile keeps its previous value.
		MapScene.setCurTile(ash, tiles);
		assertEquals(last, ash.curTile);
	}

	@Test
	public void aTrainerKeepsTheSizeAndStartingSpeedItIsBuiltWith() {
		Trainer walker = new Trainer("oak.png", new Point(0, 0), new Point(70, 98), new Point(3, -2), new Point(3, 4));
		walker.update(new Point(0, 0));
		assertEquals(new Point(3, -2), walker.position);
		assertEquals(new Point(70, 98), walker.size);
	}

	@Test
	public void onlyGrassAndGroundAreWalkable() {
		// The array is indexed by tile type number: only types 0 and 1 are walkable.
		boolean[] walkable = { true, true, false, false, false, false };
		for (int type = 0; type < walkable.length; type++)
			assertEquals("type " + type, walkable[type], new Tile(new Point(), type).walkable);
	}

	@Test
	public void onlyThePlayerWhollyInsideTheDoorSpanEnters() {
		// The door runs from 60 to 100 past the building's left edge; the player is 24 wide.
		Building building = new Building("house1.png", new Point(100, 100), new Point(120, 57), new Point(60, 100));
		// The door spans x 160 to 200, and entry needs x > 160 and x + 24 < 200, so 161 and 175
		// enter while 160 and 176 do not.
		int[] xs = { 160, 161, 175, 176 };
		boolean[] enters = { false, true, true, false };
		for (int i = 0; i < xs.length; i++) {
			Trainer ash = trainerAt(xs[i], 127, "Ash");
			assertEquals("x " + xs[i], enters[i], building.hitBuilding(ash));
			assertEquals(enters[i], ash.inBuilding);
			// Standing on the door does not enter again.
			assertFalse(building.hitBuilding(ash));
		}
		// Without a door position, no x along the building enters.
		Building doorless = new Building("house1.png", new Point(100, 100), new Point(120, 57));
		for (int x = 90; x < 230; x++)
			assertFalse(doorless.hitBuilding(trainerAt(x, 127, "Ash")));
	}

	@Test
	public void zPicksTheFirstPersonBesideThePlayerAndEndsPastTheLastLine() {
		Building building = main.mScene.curTown.buildings.get(0);
		Trainer ash = trainerAt(450, 300, "Ash");
		ash.inBuilding = true;
		ash.curBuilding = building;
		Trainer silent = trainerAt(450, 300, "Nobody");
		// Two people now stand on the player; the one earlier in the list is chosen.
		building.people.add(0, silent);
		building.people.get(1).position = new Point(450, 300);
		Town town = main.mScene.curTown;
		town.pressZ(ash);
		assertEquals(silent, ash.talkingTo);
		// Someone with nothing to say ends the talk on the next Z.
		town.pressZ(ash);
		assertNull(ash.talkingTo);
		assertEquals(0, ash.talkingToNum);
	}

	@Test
	public void theOverlayBouncesBetweenClearAndOpaque() {
		Overlay overlay = new Overlay(null);
		// Each step moves alpha by 0.25; it stops at 0 rather than going negative and turns back
		// at 0 and at 1.
		float[] expected = { .35f, .1f, 0, .25f, .5f, .75f, 1, .75f };
		for (float alpha : expected) {
			overlay.animate(.25f);
			assertEquals(alpha, overlay.scales[3], 1e-4);
		}
	}
}
