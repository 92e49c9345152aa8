/*
 * Plays the town through key presses and timer ticks: the guide's opening talk and walk into a
 * house, scrolling against walls, going in and out of doors, talking to people inside, and a wild
 * encounter on the long grass. walkOntoExitMat and talkTo are the shared moves, and both expect
 * the player to be inside a building already.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class TownTest extends GameDriver {

	@Test
	public void theGuideGreetsTalksAndLeadsThePlayerIntoHisHouse() throws Exception {
		play(() -> {
			MapScene scene = main.mScene;
			Trainer ash = scene.ash;
			Town town = scene.curTown;
			Message message = MapScene.peopleMessage;
			// The guide's greeting appears on its own during the opening scene, with the guide
			// already touching the player.
			tickUntil(() -> message.message.equals("Hello! Welcome to Pallet Town. Press Z."), 500);
			assertTrue(MapScene.collide(town.people.get(0), ash));
			press(KeyEvent.VK_Z);
			tick(1);
			assertEquals("This place is teeming with pokemon!(Z)", message.message);
			press(KeyEvent.VK_Z);
			tick(1);
			assertEquals("If you want to start battling, come with me!(Z)", message.message);
			press(KeyEvent.VK_Z);
			tick(1);
			// After the last line, the message is cleared and the guide leads the player into the
			// second building, still in the opening scene.
			assertEquals("", message.message);
			tickUntil(() -> ash.inBuilding, 1000);
			assertEquals(town.buildings.get(1), ash.curBuilding);
			assertTrue(scene.openingScene);

			walkOntoExitMat(ash);
			tick(2);
			assertTrue(town.people.isEmpty());
			assertFalse(scene.openingScene);
		});
	}

	/** Scrolls the inside until the exit mat lies under the player, coming at it from the side. */
	void walkOntoExitMat(Trainer ash) {
		Building building = ash.curBuilding;
		press(KeyEvent.VK_DOWN);
		// Stops when the exit mat's y is 10 below the player's, then steps left onto it; leaving
		// the building ends the walk.
		tickUntil(() -> building.exitPos.y == ash.position.y + 10, 300);
		release(KeyEvent.VK_DOWN);
		press(KeyEvent.VK_LEFT);
		tickUntil(() -> !ash.inBuilding, 300);
		release(KeyEvent.VK_LEFT);
	}

	@Test
	public void arrowsScrollTheTownAndWallsHoldThePlayerIn() throws Exception {
		play(() -> {
			Trainer ash = main.mScene.ash;
			Town town = main.mScene.curTown;
			Tile tile = town.tileSet.get(0);
			Point start = new Point(tile.position);
			press(KeyEvent.VK_F);
			press(KeyEvent.VK_RIGHT);
			tick(10);
			// The tiles scroll one pixel per tick while the player stays at (450, 300), drawn from
			// the second row of his sheet; the next tick changes the sheet column.
			assertEquals(start.x - 10, tile.position.x);
			assertEquals(new Point(450, 300), ash.position);
			assertEquals(ash.cellSize.y, ash.cellPos.y);
			int step = ash.cellPos.x;
			tick(1);
			assertNotEquals(step, ash.cellPos.x);
			release(KeyEvent.VK_RIGHT);
			tick(5);
			// Eleven pressed ticks moved the town 11 pixels; after release, it stays put.
			assertEquals(start.x - 11, tile.position.x);

			Tile leftWall = town.tileSet.stream().filter(t -> t.type == MapScene.tileTypes.VWALL).findFirst().get();
			// The bottom wall row lies 420 pixels, seven 60-pixel tiles, below the first tile.
			Tile bottomWall = town.tileSet.stream().filter(t -> t.type == MapScene.tileTypes.HWALL
					&& t.position.y == tile.position.y + 420).findFirst().get();
			// Below the buildings' row, so that only the walls stop the player. The player may
			// overlap a wall tile but never passes its outer edge.
			press(KeyEvent.VK_DOWN);
			tick(80);
			press(KeyEvent.VK_LEFT);
			for (int i = 0; i < 600; i++) {
				tick(1);
				assertTrue(ash.position.x >= leftWall.position.x);
			}
			press(KeyEvent.VK_DOWN);
			for (int i = 0; i < 400; i++) {
				tick(1);
				assertTrue(ash.position.y + ash.cellSize.y <= bottomWall.position.y + 60);
			}
		});
	}

	@Test
	public void theCentreDoorLeadsInsideAndTheExitMatBackOut() throws Exception {
		play(() -> {
			Trainer ash = main.mScene.ash;
			Building centre = main.mScene.curTown.buildings.get(0);
			enter(centre);
			Point door = new Point(centre.position);
			main.paint(screen.getGraphics());
			// A grey pixel at (300, 200) shows the inside is drawn instead of the town.
			assertEquals(java.awt.Color.GRAY.getRGB(), screen.getRGB(300, 200));
			press(KeyEvent.VK_RIGHT);
			tick(10);
			release(KeyEvent.VK_RIGHT);
			// Inside, ten ticks to the right scroll the inside's offset ten pixels left.
			assertEquals(new Point(-10, 0), centre.posInside);

			walkOntoExitMat(ash);
			// Leaving puts the building back within a pixel of where it stood on entry.
			assertTrue(Math.abs(centre.position.x - door.x) <= 1 && centre.position.y == door.y);
			tick(20);
			assertFalse(ash.inBuilding);
			press(KeyEvent.VK_DOWN);
			tick(5);
			press(KeyEvent.VK_UP);
			tick(10);
			assertTrue(ash.inBuilding);
		});
	}

	@Test
	public void cindyHealsAndOakTalksLineByLine() throws Exception {
		play(() -> {
			Trainer ash = main.mScene.ash;
			Town town = main.mScene.curTown;
			Pokemon haunter = main.mScene.getPoke1();
			haunter.health = 1;
			enter(town.buildings.get(0));
			talkTo(ash, "Cindy");
			assertEquals(haunter.maxHealth, haunter.health);
			// Four more Z presses end Cindy's talk; Z takes effect inside keyPressed itself, since
			// no tick runs between the press and the check.
			for (int line = 1; line <= 4; line++)
				press(KeyEvent.VK_Z);
			assertEquals(null, ash.talkingTo);
			walkOntoExitMat(ash);
			press(KeyEvent.VK_DOWN);
			tick(20);
			release(KeyEvent.VK_DOWN);
			enter(town.buildings.get(1));
			Trainer oak = talkTo(ash, "Oak");
			for (int line = 1; line < 9; line++) {
				press(KeyEvent.VK_Z);
				assertEquals(oak.speech.get(line), MapScene.peopleMessage.message);
			}
			press(KeyEvent.VK_Z);
			assertEquals(null, ash.talkingTo);
			assertEquals("", MapScene.peopleMessage.message);
		});
	}

	/** Walks up inside the building until the named person stands beside the player, then Z. */
	Trainer talkTo(Trainer ash, String name) {
		Trainer person = ash.curBuilding.people.stream().filter(p -> name.equals(p.name)).findFirst().get();
		press(KeyEvent.VK_UP);
		tickUntil(() -> MapScene.collide(ash, person), 200);
		release(KeyEvent.VK_UP);
		press(KeyEvent.VK_Z);
		assertEquals(person, ash.talkingTo);
		assertEquals(person.speech.get(0), MapScene.peopleMessage.message);
		return person;
	}

	@Test
	public void movingOnLongGrassBringsTheOverlayAndAWildBattle() throws Exception {
		play(() -> {
			MapScene scene = main.mScene;
			walkOntoGrass();
			// Alternates left and right, up to 100 ticks each way and 40 turns, until the
			// encounter animation starts.
			for (int i = 0; i < 40 && scene.battleAnimTime == 0; i++) {
				press(i % 2 == 0 ? KeyEvent.VK_LEFT : KeyEvent.VK_RIGHT);
				for (int t = 0; t < 100 && scene.battleAnimTime == 0; t++)
					tick(1);
			}
			assertTrue(scene.battleAnimTime > 0);
			tick(1);
			// Once the animation runs, the player is stopped and the overlay's alpha changes each
			// tick.
			assertEquals(new Point(0, 0), scene.ash.speed);
			float alpha = scene.overlay.scales[3];
			tick(1);
			assertNotEquals(alpha, scene.overlay.scales[3], 0.01);
			tickUntil(() -> Main.state == Main.states.BATTLESCREEN, 80);
			Pokemon wild = main.bScene.pm[1];
			assertTrue(Main.pmList.contains(wild));
			assertTrue(wild.level >= 2 && wild.level <= 4);
			assertEquals("A Wild " + wild.name + " Appears!", BattleScene.fightingMessage.message);
		});
	}
}
