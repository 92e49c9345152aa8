/*
 * A battle creature sprite whose stats are derived from base values and level. update drives the
 * current attack, copies its movement, snaps back to the saved position once the turn is finished,
 * and flashes after damage. The type checks compare an attack's element with this creature's
 * element, and increaseLevel with setAttributes handles growth.
 */
import java.awt.Graphics;
import java.awt.Point;

public class Pokemon extends Sprite{
	Attack curAttack;
	String name;
	boolean attacking;
	int direction;
	boolean finishedTurn;
	int specialAttack;
	int defence;
	int baseDefence, baseSpecialAttack;
	int flashTime;
	int flashTimeMax = 40;
	int health;
	int maxHealth;
	boolean visible;
	Attack [] myAttacks;
	Message attackMessage;
	Point oldPos;
	int level;
	double attackPower;
	String element;
	int baseMaxHP;
	int exp;
	int tnl;//till next level
	int attackChance=95;
	int critChance;
	
	public interface elementType
	{
		String FIRE = "fire";
		String ICE = "ice";
		String PSYCHIC = "psychic";
		String NORMAL = "normal";
		String POISON = "poison";
		String GHOST = "ghost";
		String WATER = "water";
	}
	
	Pokemon(String file, Point size)
	{
		super(file, new Point(0,0), size);
		myAttacks = new Attack[4];
		// Drops the last four characters, so "Haunter.png" gives the name "Haunter".
		name = filename.substring(0, filename.length() - 4);
		critChance=5;
		attackMessage = new Message();
		oldPos = new Point(0,0);
		// The sheet is split into two rows of full width.
		cellSize = new Point(size.x, size.y/2);
		curAttack = null;
		baseMaxHP = 100;
		maxHealth = 100;
		health = maxHealth;
		visible = true;
		speed = new Point();
		level = 1;
		tnl = 100;
	}
	Pokemon(String file, Point pos, Point size, Attack [] attacks)
	{
		this(file,size);
		position.x = pos.x;
		position.y = pos.y;
		oldPos = new Point(pos.x, pos.y);
		myAttacks = attacks;
	}
	
	Pokemon(String file, Point pos, Point size, Attack [] attacks, Point initialSpeed, Point cellCount)
	{
		this(file, pos, size, attacks);
		cellSize.x = size.x/cellCount.x;
		cellSize.y = size.y/cellCount.y;
	}
	
	Pokemon(Pokemon p)
	{
		// The attack array is the same object as p's, and level, health and exp are not copied.
		this(p.filename, p.position, p.size, p.myAttacks, p.speed, new Point(1,2));
		baseMaxHP = p.baseMaxHP; element = p.element;
		baseSpecialAttack = p.baseSpecialAttack;
		baseDefence = p.baseDefence;
	}
	
	public void update()
	{
		super.update();
		// Example: level 1 gives 1.3, level 5 gives 2.5.
		attackPower = 1 + level*0.3;
		// setAttack sets curAttack whenever it sets attacking, so curAttack is non-null inside.
		if(attacking||curAttack != null)
		{
			curAttack.update();	
			if(curAttack.attackTime<= 0 && attacking)
			{
				attacking = false;
				finishedTurn = true;
			}
			speed.y = curAttack.moveSpeed.y;
			speed.x = curAttack.moveSpeed.x;
		}
		// Each tick after the turn ends, an existing attack pins the creature back at oldPos with
		// zero speed.
		if(finishedTurn)
		{
			if(curAttack != null)
			{
				position.x = oldPos.x;
				position.y = oldPos.y;
				speed.y = 0; speed.x = 0;
			}
		}
		if(flashTime>0)
		{
			flashTime--;
			// From flashTimeMax 40 the sprite hides on odd counts, toggling every tick and ending
			// visible.
			if(flashTime%2==1)
				visible = false;
			else
				visible = true;
			if(flashTime==0)
				visible = true;
		}
	}
	public void Paint(Graphics offg)
	{
		if(visible)
			super.Paint(offg);
	}
	public void paintAttack(Graphics offg)
	{
		if(attacking||curAttack!=null)
		{
			curAttack.Paint(offg);
			if(curAttack.hasOverlay==true)
				curAttack.overlay.Paint();
		}
	}
	public void setAttack(String name, Pokemon target)
	{
		if(attacking==false)
		{
			curAttack = new Attack(name, this, target);
			attacking = true;
			// The message text is the attack's damage, shown where the attacker stands.
			attackMessage = new Message(curAttack.damage + "", new Point(position.x, position.y));
		}
	}
	public int takeDamage(int dmg, int chanceLoss, int defenceLoss)
	{
		// Example: dmg 20 and defence 55 give 20 - 5 = 15, and negative results become 0.
		int totalDamage = dmg - defence/10;
		if(totalDamage<0)
			totalDamage = 0;
		health -= totalDamage;
		attackChance-=chanceLoss;
		if(totalDamage>0)
			flashTime = flashTimeMax;
		// Defence falls by defenceLoss plus a tenth of defenceLoss times damage: loss 2 and damage
		// 15 give 2 + 3 = 5.
		defence = (int) (defence - (defenceLoss + (defenceLoss*totalDamage*0.1)));
		return totalDamage;
	}
	public void finishTurn()
	{
		if(finishedTurn==true)
		{
			attackMessage.paintMessage = true;
			attackMessage.update();
		}
	}
	/**
	 * Returns the shared instance from Main.pmList with the matching name, or null.
	 */
	public static Pokemon getPoke(String name)
	{
		for(int i =0;i < Main.pmList.size();i++)
		{
			Pokemon p = Main.pmList.get(i);
			if(p.name.equals(name))
				return p;
		}
		return null;
	}
	
	public void setMaxHealth()
	{
		setAttributes();
		health = maxHealth;
	}
	public void setAttributes()
	{
		// Example: baseMaxHP 100 at level 4 gives 100 + 20 = 120, with the growth term truncated.
		maxHealth = baseMaxHP + (int)(level*baseMaxHP*0.05);
		specialAttack = (int) (baseSpecialAttack + baseSpecialAttack*level*0.07);
		defence =(int) (baseDefence + baseDefence*level*0.1);
	}
	/**
	 * element is the attack's; only fire on ice, psychic on ghost and water on fire count.
	 */
	public boolean checkSuperEffective(String element)
	{
		if(element.equals("fire"))
		{
			if(this.element.equals("ice"))
				return true;
		}
		if(element.equals("psychic"))
		{
			if(this.element.equals("ghost"))
				return true;
		}
		if(element.equals("water"))
		{
			if(this.element.equals("fire"))
				return true;
		}
		return false;
	}
	public boolean checkNotEffective(String element)
	{
		if(element.equals("ice"))
		{
			if(this.element.equals("ice"))
				return true;
		}
		if(element.equals("fire"))
		{
			if(this.element.equals("fire"))
				return true;
			if(this.element.equals("water"))
				return true;
		}
		if(element.equals("water"))
		{
			if(this.element.equals("water"))
				return true;
		}
		return false;
	}
	public boolean checkNoEffect(String element)
	{
		if(element.equals("normal"))
		{
			if(this.element.equals("ghost"))
				return true;
		}
		return false;
	}
	/**
	 * True when the attack shares this creature's element.
	 */
	public boolean checkSpecialAttack(String attackElement)
	{
		if(element.equals(attackElement))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Raises at most one level per call and keeps the surplus: exp 250 and tnl 100 give level 2,
	 * exp 150 and tnl 200.
	 */
	public boolean increaseLevel()
	{
		if(exp>=tnl)
		{
			exp-=tnl;
			level++;
			tnl+= 100;
			setAttributes();
			return true;
		}
		return false;
	}
	public String checkLearnNewSkill()
	{
		if(name.equals("Haunter"))
		{
			if(level==5)
				return "Lick";
			else if(level==9)
				return "Night Shade";
		}
		if(name.equals("Gyarados"))
			if(level==8)
				return "Body Slam";
		if(name.equals("Firetooth"))
			if(level==12)
				return "Flame Thrower";
		// An empty string means nothing is learned at this level.
		return "";
	}
	public void changeAttack(int i)
	{
		// The new attack depends on the name and level at call time.
		myAttacks[i] = Attack.getAttack(checkLearnNewSkill());
	}
}
