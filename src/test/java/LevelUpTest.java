import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class LevelUpTest extends GameDriver {

	/** A wild battle won with F, Haunter one point of exp short of the next level. */
	Pokemon winWithExpAt(int level, int expShort) {
		Pokemon haunter = main.mScene.getPoke1();
		haunter.level = level;
		haunter.exp = haunter.tnl - expShort;
		startBattle();
		press(70);
		return haunter;
	}

	@Test
	public void aLevelUpWithNothingToLearnEndsTheBattle() throws Exception {
		play(() -> {
			Pokemon haunter = winWithExpAt(5, 1);
			tickUntil(() -> haunter.level == 6, 300);
			assertEquals("Haunter grew to level 6!", BattleScene.fightingMessage.message);
			tickUntil(() -> Main.state == Main.states.MAPSCREEN, 2000);
		});
	}

	@Test
	public void aLevelUpToFiveTeachesLickInTheChosenSlot() throws Exception {
		play(() -> {
			Pokemon haunter = winWithExpAt(4, 1);
			tickUntil(() -> BattleScene.fightingMessage.message.equals("Haunter wants to learn Lick. Press Z"), 800);
			press(90);
			tick(1);
			assertEquals("What skill would you like to replace", BattleScene.fightingMessage.message);
			Button third = main.bScene.attackButtons[2];
			click(new Point(third.position.x + 10, third.position.y + 10));
			tick(1);
			assertEquals("Lick", haunter.myAttacks[2].name);
			assertEquals("Haunter learned Lick!", BattleScene.fightingMessage.message);
			tickUntil(() -> Main.state == Main.states.MAPSCREEN, 1000);
		});
	}
}
