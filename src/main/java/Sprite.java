/*
 * The base for drawn objects: images load through the static applet, so setApplet must be called
 * before any sprite is built. update adds speed to position, and update(Point) moves relative to
 * another moving object's speed. Paint draws one cell of a sprite sheet, chosen by cellPos, when
 * the cell height differs from the full height, and the whole image otherwise.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

public class Sprite {
	Image img;
	String filename;
	Point position;
	Point cellPos;
	Point speed;
	Point cellSize;
	Point size;
	int type;
	
	static Applet parent;
	
	Sprite(String file, Point pos, Point size)
	{
		filename = file;
		this.size = size;
		position = pos;
		cellPos = new Point();
		speed = new Point();
		try{
		URL url = parent.getClass().getResource(file);
		img = parent.getImage(url);
		// cellSize is set inside the try, so it stays null if loading throws.
		cellSize = new Point(size.x, size.y);}
		catch(Exception e){e.printStackTrace();}
	}
	Sprite(String file, Point pos, Point size, Point initialSpeed)
	{
		this(file, pos, size);
		speed = initialSpeed;
	}
	Sprite(String file, Point pos, Point size, Point initialSpeed, Point cellCount)
	{
		this(file, pos, size, initialSpeed);
		cellSize.x = size.x/cellCount.x;
		cellSize.y = size.y/cellCount.y;
	}
	public void Paint(Graphics offg)
	{
		// Only heights are compared, so a sheet divided only into columns is drawn whole.
		if(cellSize.y!=size.y)
			offg.drawImage(img, position.x, position.y, position.x + cellSize.x, position.y + cellSize.y, cellPos.x, cellPos.y, cellSize.x + cellPos.x, cellSize.y + cellPos.y, null);
		else
			offg.drawImage(img, position.x, position.y, null);
	}
	public void update()
	{
		position.x += speed.x;
		position.y += speed.y;
	}
	public void update(Point oSpeed)
	{
		position.x += speed.x - oSpeed.x;
		position.y += speed.y - oSpeed.y;
	}
	public static void setApplet(Applet app)
	{
		parent = app;
	}
}
