/*
 * Wins a wild battle one exp short of the next level, then follows the level-up messages until the
 * map returns. From level 5 nothing is learned; from level 4, Lick is taught into the attack slot
 * that is clicked.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class LevelUpTest extends GameDriver {

	/** A wild battle won with F, Haunter at the given level and one point of exp short of the next. */
	Pokemon winOneExpShortOf(int level) {
		Pokemon haunter = main.mScene.getPoke1();
		haunter.level = level;
		// tnl is read before the battle, so any payout of at least one point crosses it.
		haunter.exp = haunter.tnl - 1;
		startBattle();
		press(KeyEvent.VK_F);
		return haunter;
	}

	@Test
	public void aLevelUpWithNothingToLearnEndsTheBattle() throws Exception {
		play(() -> {
			Pokemon haunter = winOneExpShortOf(5);
			tickUntil(() -> haunter.level == 6, 300);
			assertEquals("Haunter grew to level 6!", BattleScene.fightingMessage.message);
			tickUntil(() -> Main.state == Main.states.MAPSCREEN, 2000);
		});
	}

	@Test
	public void aLevelUpToFiveTeachesLickInTheChosenSlot() throws Exception {
		play(() -> {
			Pokemon haunter = winOneExpShortOf(4);
			tickUntil(() -> BattleScene.fightingMessage.message.equals("Haunter wants to learn Lick. Press Z"), 800);
			press(KeyEvent.VK_Z);
			tick(1);
			assertEquals("What skill would you like to replace", BattleScene.fightingMessage.message);
			// The third attack button picks slot 2, which Lick then fills.
			click(middleOf(main.bScene.attackButtons[2]));
			tick(1);
			assertEquals("Lick", haunter.myAttacks[2].name);
			assertEquals("Haunter learned Lick!", BattleScene.fightingMessage.message);
			tickUntil(() -> Main.state == Main.states.MAPSCREEN, 1000);
		});
	}
}
