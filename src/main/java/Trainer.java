/*
 * A walking sprite for the player and for people in town, kept in float coordinates for smooth
 * movement. update picks the facing row from speed, steps a three-frame walk animation, reverses
 * on tiles that cannot be walked on, and leaves a building at its exit. Named trainers get fixed
 * speech lines, which Town plays back on Z presses.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class Trainer extends Sprite{

	Pokemon [] pokes;
	Tile curTile;
	Tile lastTile;
	boolean inBuilding;
	boolean onDoor;
	float positionx;
	float positiony;
	Point oldPos;
	float speedx;
	float speedy;
	String name;
	Trainer talkingTo;
	int talkingToNum;
	Vector<String> speech;
	Building curBuilding;
	
	Trainer(String file, Point pos, Point size, Point initialSpeed, Point cellCount)
	{
		super(file, pos, size, initialSpeed, cellCount);
		pokes = new Pokemon[6];
		positiony = position.y;
		positionx = position.x;
		speech = new Vector<String>();
		// A multi-row sheet starts on row 2, facing down.
		if(size.y != cellSize.y)
			cellPos.y = cellSize.y*2;
		oldPos = new Point();
		oldPos.x = position.x;
		oldPos.y = position.y;
	}
	Trainer(String file, String name, Point pos, Point size, Point initialSpeed, Point cellCount)
	{
		this(file, pos, size, initialSpeed, cellCount);
		this.name = name;
		setSpeech();
	}
	public void update()
	{
		if(curTile!=null)
		{
			// Walking onto a blocked tile reverses the integer speed, pushing the trainer back.
			if(!curTile.walkable)
				{speed.x = -speed.x; speed.y = -speed.y;}
		}
		// sprite sheet rows: 0 up, 1 right, 2 down, 3 left
		if(speedy>0)
			cellPos.y=cellSize.y*2;
		if(speedy<0)
			cellPos.y=cellSize.y*0;
		if(speedx<0)
			cellPos.y=cellSize.y*3;
		if(speedx>0)
			cellPos.y=cellSize.y*1;
		// The integer speed is checked after the float speed so it wins, and horizontal after
		// vertical so diagonal motion shows a sideways row.
		if(speed.y>0)
			cellPos.y=cellSize.y*2;
		if(speed.y<0)
			cellPos.y=cellSize.y*0;
		if(speed.x<0)
			cellPos.y=cellSize.y*3;
		if(speed.x>0)
			cellPos.y=cellSize.y*1;
		// The integer position follows the floats only while the float speed is nonzero.
		if(speedx!=0||speedy!=0){
		position.y = (int) positiony;
		position.x = (int) positionx;}
		if(speed.x!=0||speed.y!=0||speedx!=0||speedy!=0)
		{
			// Cycles three columns: with 32-pixel cells, x goes 0, 32, 64, then 96 exceeds 64 and
			// resets to 0.
			cellPos.x += cellSize.x;
			if(cellPos.x > cellSize.x*2)
				cellPos.x = 0;
		}
		// Leaving needs the whole cell within the door's 50-pixel width and overlapping its
		// 20-pixel band.
		if(inBuilding)
		if(position.x > curBuilding.exitPos.x && position.x + cellSize.x < curBuilding.exitPos.x + 50)
		if(position.y + cellSize.y > curBuilding.exitPos.y && position.y < curBuilding.exitPos.y + 20)
			inBuilding = false;
	}
	public void Paint(Graphics offg)
	{
		// Draws at the float position rather than position.
		offg.drawImage(img, (int) positionx, (int) positiony, (int) positionx + cellSize.x, (int) positiony + cellSize.y, cellPos.x, cellPos.y, cellSize.x + cellPos.x, cellSize.y + cellPos.y, null);
	}
	public void setSpeech()
	{
		// Only "Oak" and "Cindy" get lines; any other name leaves speech empty.
		if(name.equals("Oak"))
		{
			speech.add("The world of Pokemon is very dangerous!");
			speech.add("You must protect yourself at all times.");
			speech.add("I see you dont have anything to protect yourself right now.");
			speech.add("I'll give you one of my Pokemon Haunter!");
			speech.add("Gary recieved Haunter!");
			speech.add("Haunter is somewhat weak defensively, but it can pack a punch!");
			speech.add("Dont be afraid to run away from battles.");
			speech.add("Other pokemon are tough out there!");
			speech.add("Good luck!");
		}
		if(name.equals("Cindy"))
		{
			speech.add("Hi! Welcome to the Pokemon Healing Center!");
			speech.add("Press Z to heal all of your pokemon.");
			speech.add("All healed!");
			speech.add("Enjoy your day!");
		}
	}
}
