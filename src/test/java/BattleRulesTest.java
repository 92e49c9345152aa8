/*
 * Checks battle rules straight on game objects, with no timer ticks. monster copies a loaded
 * template and sets its level before max health, and effect folds the three element checks into
 * one word so that a table can list outcomes. The last test builds a BattleScene to call the wild
 * side's turn directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

/** The rules the battle jobs rest on. The game is started so that its monsters and attacks load. */
public class BattleRulesTest extends GameDriver {

	/**
	 * Level is set before setMaxHealth so that call sees the new level.
	 */
	Pokemon monster(String name, int level) {
		Pokemon p = new Pokemon(Pokemon.getPoke(name));
		p.level = level;
		p.setMaxHealth();
		return p;
	}

	/** The effect an attack's element has on a defender's, checked in Attack.update's order. */
	String effect(String attack, String defender) {
		Pokemon target = monster("Haunter", 1);
		target.element = defender;
		if (target.checkSuperEffective(attack))
			return "super";
		if (target.checkNotEffective(attack))
			return "not";
		return target.checkNoEffect(attack) ? "none" : "normal";
	}

	@Test
	public void elementsAreSuperNotOrNoEffective() {
		// Rows are attack element, defender element, expected word; ghost on ghost is the one
		// same-element pair that stays normal.
		String[][] table = { { "fire", "ice", "super" }, { "psychic", "ghost", "super" }, { "water", "fire", "super" },
				{ "ice", "ice", "not" }, { "fire", "fire", "not" }, { "fire", "water", "not" }, { "water", "water", "not" },
				{ "normal", "ghost", "none" }, { "ice", "fire", "normal" }, { "normal", "water", "normal" },
				{ "ghost", "ghost", "normal" }, { "poison", "ice", "normal" } };
		for (String[] row : table)
			assertEquals(row[0] + " on " + row[1], row[2], effect(row[0], row[1]));
	}

	@Test
	public void defenceCancelsDamageDownToZeroAndWearsAway() {
		Pokemon target = monster("Gyarados", 4);
		target.defence = 45;
		int health = target.health;
		// With defence 45, takeDamage returns 16, health drops by that same 16 and defence wears
		// down to 39.
		assertEquals(16, target.takeDamage(20, 10, 2));
		assertEquals(health - 16, target.health);
		assertEquals(39, target.defence);
		assertEquals(85, target.attackChance);
		assertEquals(target.flashTimeMax, target.flashTime);

		// Flash time is cleared so the next check shows that a fully cancelled hit starts no
		// flash.
		target.flashTime = 0;
		assertEquals(0, target.takeDamage(2, 0, 0));
		assertEquals(health - 16, target.health);
		assertEquals(0, target.flashTime);
	}

	@Test
	public void aLevelIsGainedOnePerCallWithItsStatsRecomputed() {
		Pokemon haunter = monster("Haunter", 4);
		haunter.exp = 99;
		assertFalse(haunter.increaseLevel());
		// Exp 99 fails and 350 leaves 250, so this level cost 100; the next tnl is 200, which 250
		// covers, leaving 50 and no third level.
		haunter.exp = 350;
		assertTrue(haunter.increaseLevel());
		assertEquals(5, haunter.level);
		assertEquals(250, haunter.exp);
		assertEquals(200, haunter.tnl);
		// Base 90 health, 6 special attack and 10 defence at level 5.
		assertEquals(112, haunter.maxHealth);
		assertEquals(8, haunter.specialAttack);
		assertEquals(15, haunter.defence);
		assertTrue(haunter.increaseLevel());
		assertEquals(6, haunter.level);
		assertFalse(haunter.increaseLevel());
	}

	@Test
	public void eachMonsterLearnsItsSkillsAtItsOwnLevels() {
		// An empty string means nothing to learn; skills come only at exact levels, so Haunter
		// gets nothing at 6.
		assertEquals("Lick", monster("Haunter", 5).checkLearnNewSkill());
		assertEquals("Night Shade", monster("Haunter", 9).checkLearnNewSkill());
		assertEquals("", monster("Haunter", 6).checkLearnNewSkill());
		assertEquals("Body Slam", monster("Gyarados", 8).checkLearnNewSkill());
		assertEquals("Flame Thrower", monster("Firetooth", 12).checkLearnNewSkill());
		assertEquals("", monster("Firetooth", 8).checkLearnNewSkill());
		assertEquals("", monster("Icethorn", 5).checkLearnNewSkill());
	}

	@Test
	public void anUnknownAttackNameGivesAFreshNamelessAttack() {
		Attack unknown = Attack.getAttack("Hyper Beam");
		assertEquals("", unknown.name);
		assertFalse(Attack.allAttacks.contains(unknown));
		assertNotSame(unknown, Attack.getAttack("Hyper Beam"));
	}

	@Test
	public void buttonsAreHitInsideTheirBordersAndNeverWhenHidden() {
		Button button = new Button("Run", new Point(100, 100), new Point(80, 20));
		// Each point lies on one border of the box from (100, 100) to (180, 120), so a hit needs x
		// strictly between 100 and 180 and y strictly between 100 and 120.
		int[][] outside = { { 100, 110 }, { 180, 110 }, { 140, 100 }, { 140, 120 } };
		for (int[] at : outside)
			assertFalse(Button.checkMouseOn(button, new Point(at[0], at[1])));
		assertTrue(Button.checkMouseOn(button, new Point(101, 101)));
		assertTrue(Button.checkMouseClicked(button, new Point(179, 119)));
		assertFalse(Button.checkMouseOn(button, new Point(179, 120)));
		// The static check leaves the button's own mouseClicked flag untouched.
		assertFalse(button.mouseClicked);

		button.mouseOn = true;
		button.visible = false;
		assertFalse(Button.checkMouseOn(button, new Point(140, 110)));
		assertFalse(Button.checkMouseClicked(button, new Point(140, 110)));
		assertTrue(button.mouseOn);
	}

	@Test
	public void theWildSideNeverPicksAnEmptySlot() {
		Pokemon wild = monster("Icethorn", 3);
		wild.myAttacks = new Attack[] { Attack.getAttack(""), Attack.getAttack(""), Attack.getAttack(""),
				Attack.getAttack("Tackle") };
		BattleScene battle = new BattleScene(main.mScene.getPoke1(), wild, main);
		// Only the last slot holds a named attack; thirty turns give repeated chances to pick an
		// empty one, and attacking is cleared so each call starts a fresh turn.
		for (int i = 0; i < 30; i++) {
			wild.attacking = false;
			battle.AITurn();
			assertEquals("Tackle", wild.curAttack.name);
		}
	}
}
