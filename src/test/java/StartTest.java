/*
 * Checks the state right after start: the map screen in Pallet Town, the player at (450, 300) and
 * a full-health level 4 Haunter. It then paints one frame and samples a grass pixel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class StartTest extends GameDriver {

	@Test
	public void startShowsTheTownWithThePlayerAndHisParty() throws Exception {
		play(() -> {
			assertEquals(Main.states.MAPSCREEN, Main.state);
			Town town = main.mScene.curTown;
			assertTrue(town instanceof PalletTown);
			// 227 tiles and 2 buildings pin the town layout loaded at start.
			assertEquals(227, town.tileSet.size());
			assertEquals(2, town.buildings.size());
			assertEquals(new java.awt.Point(450, 300), main.mScene.ash.position);
			Pokemon haunter = main.mScene.getPoke1();
			assertEquals("Haunter", haunter.name);
			assertEquals(4, haunter.level);
			assertEquals(haunter.maxHealth, haunter.health);

			main.paint(screen.getGraphics());
			// The first long-grass tile lies at (60, 60).
			Color grass = new Color(screen.getRGB(70, 70));
			assertTrue(grass.getGreen() > 100 && grass.getRed() < 50 && grass.getBlue() < 50);
		});
	}
}
