/*
 * Particles spawn on a 150-pixel ring around a base point, steer straight toward it each tick
 * while fading out, and are dropped once inside a 30-pixel box around it or after 100 ticks. All
 * particles share one static list, which loadParticleImages creates, so it must run before
 * makeParticle, update or drawParticles. makeParticle adds to the list, update moves and prunes
 * it, and drawParticles paints each one onto Main.offg.
 */
import java.applet.Applet;
import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.RescaleOp;
import java.net.URL;
import java.util.Vector;

public class Particle{

	static Vector<Particle> particles;
	Point position;
	Point basePosition;
	int magSpeed;
	int lifetime;
	float direction;
	Graphics2D offg2d;
	static Image coldImage;
	static Image hotImage;
	Image image;
	static Applet parent;
	
	float[] scales = { 1f, 1f, 1f, 1f };
	float[] offsets = new float[4];
	RescaleOp rop = new RescaleOp(scales, offsets, null);
	
	Particle(Image img, Graphics offg)
	{
		offg2d = (Graphics2D) offg;
		position = new Point();
		position.y = 550;
		position.x = (int) (Math.random()*800);
		// Speed is 5 to 9 pixels per tick; the random x and fixed y here are overwritten by
		// makeParticle.
		magSpeed = (int) (Math.random()*5)+5;
		image = img;
		lifetime = 100;
	}
	
	public void draw(Graphics offg)
	{
		offg2d = (Graphics2D) Main.offg;
		// Alpha comes from scales[3], which goes below zero after 25 ticks, so it is clamped at 0;
		// the composite is reset to opaque afterwards so later drawing is not faded.
		offg2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(scales[3], 0)));
		offg2d.drawImage(image, position.x, position.y, null);
		offg2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
	}
	
	public static void loadParticleImages(Applet applet)
	{
		particles = new Vector<Particle>();
		try{
			parent = applet;
			URL url = parent.getClass().getResource("coldParticle.png");
			coldImage = parent.getImage(url);
			url = parent.getClass().getResource("emberParticle.png");
			hotImage = parent.getImage(url);
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	public static void update()
	{
		// Walks backwards so that removing a particle does not skip the next one.
		for(int i = particles.size() - 1; i >= 0; i--)
		{
			Particle p = particles.get(i);
			// The negated angle makes cos give dx/r and sin give -dy/r, so both steps move toward
			// the base: a particle 150 right of it gets direction 0 and x shrinks by magSpeed.
			p.direction = (float) -Math.atan2(p.position.y-p.basePosition.y, p.position.x - p.basePosition.x);
			p.position.x-= (float) (Math.cos(p.direction)*p.magSpeed);
			p.position.y+= Math.sin(p.direction)*p.magSpeed;
			p.lifetime--;
			// Alpha falls 0.04 per tick, reaching 0 after 25 of the 100 lifetime ticks.
			p.scales[3] -=0.04;
			p.rop = new RescaleOp(p.scales, p.offsets, null);
			int box = 30;
			if(p.position.x >= p.basePosition.x-box && p.position.x <= p.basePosition.x + box)
			{
				if(p.position.y >= p.basePosition.y-box && p.position.y <= p.basePosition.y + box)
				{
					particles.remove(p);
				}
			}
			if(p.lifetime <= 0)
				particles.remove(p);
		}
	}
	
	public static void makeParticle(Image img, Point pos, Graphics offg)
	{
		Particle p = new Particle(img, offg);
		p.direction = (float) (Math.random()*Math.PI*2);
		p.basePosition = pos;
		float rndDirec = (float) (Math.random()*Math.PI*2);
		p.position.x = pos.x + (int) (Math.cos(rndDirec)*150);
		p.position.y = pos.y + (int) (Math.sin(rndDirec)*150);
		particles.add(p);
	}
	
	public static void drawParticles(Graphics offg)
	{
		for(int i = 0; i < particles.size();i++)
			particles.get(i).draw(offg);
	}
}
