/*
 * Drives whole battles through the game's mouse, key and timer handlers. Each test walks onto the
 * grass to start a wild battle, then keeps the scene and both monsters in fields for later checks.
 * The tests cover the wild side striking first, a clicked attack's damage, running away, and the
 * exp paid on a win or a loss.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DebugGraphics;

import org.junit.Test;

public class BattleTest extends GameDriver {

	BattleScene battle;
	Pokemon haunter, wild;

	void beginBattle() {
		startBattle();
		battle = main.bScene;
		haunter = battle.pm[0];
		wild = battle.pm[1];
	}

	void waitForThePlayersTurn() {
		// Waits for turn 0, an expired turn wait and no attack in progress, the state in which the
		// tests click buttons.
		tickUntil(() -> battle.turn == 0 && battle.turnWait <= 0 && !haunter.attacking, 300);
	}

	@Test
	public void theWildSideAttacksFirstThenAClickedButtonAttacks() throws Exception {
		play(() -> {
			beginBattle();
			tickUntil(() -> wild.attacking, 100);
			assertNull(haunter.curAttack);
			String used = wild.curAttack.name;
			assertTrue(!used.isEmpty() && Arrays.asList(wild.myAttacks).contains(Attack.getAttack(used)));

			waitForThePlayersTurn();
			Button first = battle.attackButtons[0];
			assertEquals(haunter.myAttacks[0].name, first.message);
			hover(middleOf(first));
			main.paint(screen.getGraphics());
			// Hovering is checked on the painted frame: two pixels inside the button's corner it
			// shows darkened magenta.
			assertEquals(new Color(255, 0, 255).darker().getRGB(), screen.getRGB(first.position.x + 2, first.position.y + 2));

			int healthBefore = wild.health;
			click(middleOf(first));
			assertEquals(first.message, haunter.curAttack.name);
			tickUntil(() -> haunter.finishedTurn, 100);
			String said = haunter.attackMessage.message;
			if (said.contains("Miss!")) {
				assertEquals(healthBefore, wild.health);
			} else {
				// The first number in the message is taken as the damage, so a message holding 7
				// means health drops by 7; if no number is found, the damage counts as 0.
				Matcher number = Pattern.compile("\\d+").matcher(said);
				int damage = number.find() ? Integer.parseInt(number.group()) : 0;
				assertEquals(said, healthBefore - damage, wild.health);
				assertTrue(damage == 0 || wild.flashTime > 0);
			}
		});
	}

	@Test
	public void runOnThePlayersTurnReturnsToTheMap() throws Exception {
		play(() -> {
			beginBattle();
			waitForThePlayersTurn();
			Button run = battle.buttonList.get(4);
			assertEquals("Run", run.message);
			click(middleOf(run));
			tick(1);
			assertEquals(Main.states.MAPSCREEN, Main.state);
		});
	}

	/** The strings the battle scene draws in one frame. */
	List<String> stringsDrawn() {
		List<String> drawn = new ArrayList<String>();
		// Paints through a DebugGraphics subclass that records each string before passing it on,
		// so the frame's text can be checked without reading pixels.
		Graphics recorder = new DebugGraphics(screen.getGraphics()) {
			public void drawString(String text, int x, int y) {
				drawn.add(text);
				super.drawString(text, x, y);
			}
		};
		battle.paint(recorder);
		return drawn;
	}

	/** Ends a battle with no level-up and checks the verdict and the exp the player gains. */
	void finishBattle(Runnable knockOut, String verdict) {
		beginBattle();
		// A huge tnl keeps the win from levelling up, so exp changes only by the payout: a level 3
		// wild side with 40 max health gives 3 * 40 / 5 = 24.
		haunter.tnl = 100000;
		int expected = haunter.exp + wild.level * wild.maxHealth / 5;
		knockOut.run();
		tick(1);
		assertTrue(stringsDrawn().contains(verdict));
		tickUntil(() -> Main.state == Main.states.MAPSCREEN, 200);
		assertEquals(expected, haunter.exp);
	}

	@Test
	public void fKnocksTheWildSideOutAndTheWinPaysExp() throws Exception {
		play(() -> finishBattle(() -> {
			press(KeyEvent.VK_F);
			assertEquals(0, wild.health);
		}, "You Win!"));
	}

	@Test
	public void aFaintedPartyMemberLosesAndStillGainsExp() throws Exception {
		play(() -> finishBattle(() -> haunter.health = 0, "You Lose!"));
	}
}
