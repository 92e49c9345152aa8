/*
 * A sprite that moves by its speed each update while its 100-tick lifetime counts down to zero.
 */
import java.awt.Point;

public class Projectile extends Sprite{

	int lifetime;
	Projectile(String file, Point pos, Point size)
	{
		super(file, pos, size);
		lifetime = 100;
	}
	Projectile(String file, Point pos, Point size, Point initialSpeed)
	{
		this(file, pos, size);
		speed = initialSpeed;
	}
	
	public void update()
	{
		super.update();
		if(lifetime > 0)
		lifetime--;
	}
}
