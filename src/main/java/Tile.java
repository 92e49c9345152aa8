/*
 * Map squares drawn as 60-pixel blocks coloured by type, with grass strands and tree dots placed
 * randomly once at construction. Grass sometimes sways for 100 paint calls. update shifts a tile
 * opposite to the player's speed, so the map scrolls around the player, and wildLevelRange is only
 * stored.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * One 60-pixel map square. Long grass and walkable ground are walkable, walls and trees are not,
 * and any other type leaves color and walkable unset.
 */
public class Tile {
	
	Point position;
	Color color;
	int type;
	int randomBlowing;
	Point [] randLines;
	boolean walkable;
	int wildLevelRange;
	
	Tile(Point pos, int type)
	{
		position = pos;
		this.type = type;
		if(type == MapScene.tileTypes.LONGGRASS)
		{
			color = Color.green;
			randLines = new Point[4];
			for(int i = 0; i < randLines.length;i++)
			{
				// Offsets stay within 0 to 39, so the 7-pixel strands stay inside the tile.
				randLines[i] = new Point((int) (Math.random()*40),(int) (Math.random()*40));
			}
			walkable = true;
		}
		else if(type == MapScene.tileTypes.WALKABLE)
		{
			color = Color.gray;
			walkable = true;
		}
		else if(type == MapScene.tileTypes.VWALL || type == MapScene.tileTypes.HWALL)
		{
			color = Color.BLACK;
			walkable = false;
		}
		else if(type == MapScene.tileTypes.TREES)
		{
			randLines = new Point[10];
			for(int i = 0; i < randLines.length;i++)
			{
				// Tree offsets span the whole 60-pixel tile.
				randLines[i] = new Point((int) (Math.random()*60),(int) (Math.random()*60));
			}
			color = Color.green.darker();
			walkable = false;
		}
	}
	Tile(Point pos, int type, int range)
	{
		this(pos, type);
		wildLevelRange = range;
	}
	public void Paint(Graphics offg)
	{
		offg.setColor(color);
		offg.fillRect(position.x, position.y, 60,60);
		if(type == MapScene.tileTypes.LONGGRASS)
		{
			offg.setColor(color.darker());
			if(randomBlowing>0)
			{
				for(int i = 0; i < 4;i++)
					offg.drawLine(position.x + randLines[i].x, position.y + randLines[i].y, position.x + randLines[i].x+ (int)(Math.random()*3), position.y + randLines[i].y-7);
				// The countdown runs per paint call, not per game tick.
				randomBlowing--;
			}
			else
			{
				// Each still paint starts a sway with probability 2/500, that is 0.4 percent.
				if(Math.random()*500 < 2)
					randomBlowing = 100;
				for(int i = 0; i < 4;i++)
					offg.drawLine(position.x + randLines[i].x, position.y + randLines[i].y, position.x + randLines[i].x, position.y + randLines[i].y-7);
			}
		}
		if(type == MapScene.tileTypes.TREES)
		{
			offg.setColor(color.darker());
			for(int i = 0; i < 10;i++)
			{
				offg.drawLine(position.x + randLines[i].x, position.y + randLines[i].y, position.x + randLines[i].x, position.y + randLines[i].y-15);
				offg.fillOval(position.x + randLines[i].x-4, position.y + randLines[i].y-15, 6,6);
			}
		}
		if(type == MapScene.tileTypes.WALKABLE)
		{
			offg.setColor(color.darker().darker());
			offg.drawRect(position.x, position.y, 60,60);
		}
		if(type == MapScene.tileTypes.VWALL)
		{
			offg.setColor(Color.gray);
			// A 5-pixel band at offsets 27 to 31, centred in the 60-pixel tile. HWALL draws the
			// horizontal version.
			for(int i = 0; i < 5;i++)
				offg.drawLine(position.x + 27 +i, position.y, position.x + 27 +i, position.y + 60);
		}
		if(type == MapScene.tileTypes.HWALL)
		{
			offg.setColor(Color.gray);
			for(int i = 0; i < 5;i++)
				offg.drawLine(position.x , position.y + 27 +i, position.x + 60, position.y + 27 +i);
		}

	}
	public void update(Point pSpeed)
	{
		// Subtracting moves the tile against the player's motion.
		position.x -= pSpeed.x;
		position.y -= pSpeed.y;
	}
}
