/*
 * Runs the game as an applet driven by a 10 ms Swing timer, switching between a map state and a
 * battle state through the static state field. Each timer tick measures the elapsed time and
 * advances whichever scene is active. When the map scene raises startBattle, the tick builds a
 * BattleScene from the map's two Pokemon and switches state. Keyboard and mouse events are routed
 * to the active scene. Painting clears a shared off-screen buffer, lets the active scene draw into
 * it, then copies the buffer to the screen. The static offg and pmList fields are read directly by
 * other classes.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Timer;

public class Main extends Applet implements ActionListener, KeyListener,
		MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;
	static Vector<Pokemon> pmList;

	Image offscreen;
	static Graphics offg;
	Sprite ash;
	BattleScene bScene;
	static int state;

	int frameTime;

	Long lastTickTime;

	MapScene mScene;
	ImageIO picIO;
	Timer timer1;
	static int swidth, sheight;

	/**
	 * The order of these steps matters. offg must exist before loadContent, because the MapScene
	 * constructor hands Main.offg to its Overlay. Attacks are loaded before loadAllPokemon, which
	 * fills attack slots through Attack.getAttack. The timer starts last, so no tick can reach a
	 * scene that has not been built yet.
	 */
	public void init() {
		Sprite.setApplet(this);
		lastTickTime = new Date().getTime();

		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);

		swidth = 900;
		sheight = 550;

		setSize(swidth, sheight);
		offscreen = createImage(swidth, sheight);
		offg = offscreen.getGraphics();

		Attack.loadAllAttacks(); // load ALL the attacks
		loadAllPokemon(); // loads ALL the pokemon (for bank)
		loadContent();

		timer1 = new Timer(10, this);
		timer1.start();

	}

	public void paint(Graphics g) {
		// offg is fetched again on every paint because the previous call disposed it.
		// Overlay.Paint also reads Main.offg directly, so this assignment has to happen before the
		// scenes draw.
		offg = offscreen.getGraphics();
		offg.setColor(Color.white);
		offg.fillRect(0, 0, swidth, sheight);

		if (state == states.MAPSCREEN)
			mScene.Paint(offg);

		if (state == states.BATTLESCREEN)
			bScene.paint(offg);

		offg.setColor(Color.black);
		offg.drawString("Frame Rate: " + frameTime, 10, 10);
		g.drawImage(offscreen, 0, 0, null);

		offg.dispose();

		// Calling repaint at the end of paint schedules the next paint straight away. Drawing
		// therefore runs continuously, independent of the timer ticks.
		repaint();
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void actionPerformed(ActionEvent e) {
		// The milliseconds since the previous tick.
		frameTime = (int) (new Date().getTime() - lastTickTime);
		if (frameTime < 1) {
			try {
				Thread.sleep(1 - frameTime);
			}

			catch (Exception e1) {
			}
			frameTime += (1 - frameTime);
		}

		lastTickTime = new Date().getTime();

		if (state == states.MAPSCREEN) {
			mScene.update();
			// startBattle is cleared after the switch so the next map update does not start a
			// second battle.
			if (mScene.startBattle) {
				bScene = new BattleScene(mScene.getPoke1(), mScene.getPoke2(),
						this);
				state = states.BATTLESCREEN;
				mScene.startBattle = false;
			}
		} else if (state == states.BATTLESCREEN)
			state = bScene.update();
	}

	public void keyPressed(KeyEvent e) {
		if (state == states.MAPSCREEN)
			mScene.moveCharacter(e);

		if (state == states.BATTLESCREEN) {
			// In battle, F sets the health of the battler at index 1 to zero, and Z is passed on
			// to the scene.
			if (e.getKeyCode() == KeyEvent.VK_F)
				bScene.pm[1].health = 0;
			if (e.getKeyCode() == KeyEvent.VK_Z)
				bScene.pressZ();
		}
	}

	public void keyReleased(KeyEvent e) {
		if (state == states.MAPSCREEN)
			mScene.stopCharacter(e);
	}

	public void keyTyped(KeyEvent e) {
	}

	private void loadContent() {
		mScene = new MapScene();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		if (state == states.BATTLESCREEN)
			bScene.clickMouse(e.getPoint());
	}

	public void mouseReleased(MouseEvent e) {
		if (state == states.BATTLESCREEN)
			bScene.unclickMouse(e.getPoint());
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		if (state == states.BATTLESCREEN)
			bScene.moveMouse(e.getPoint());
	}

	/**
	 * Builds the shared list that random wild encounters are drawn from. The Point given with each
	 * sprite file differs per creature. The base stats and the element string are assigned after
	 * construction.
	 */
	public void loadAllPokemon() {
		pmList = new Vector<Pokemon>();
		Pokemon p = new Pokemon("Firetooth.png", new Point(142, 270));
		p.myAttacks[0] = Attack.getAttack("Ember");
		p.myAttacks[1] = Attack.getAttack("Sand Attack");
		p.myAttacks[2] = Attack.getAttack("");
		p.myAttacks[3] = Attack.getAttack("Tackle");
		p.baseMaxHP = 130;
		p.baseDefence = 30;
		p.baseSpecialAttack = 3;
		p.element = "fire";
		pmList.add(p);

		p = new Pokemon("Icethorn.png", new Point(142, 270));
		p.myAttacks[0] = Attack.getAttack("Ice Beam");
		p.myAttacks[1] = Attack.getAttack("Sand Attack");
		p.myAttacks[2] = Attack.getAttack("");
		p.myAttacks[3] = Attack.getAttack("Tackle");
		p.element = "ice";
		p.baseSpecialAttack = 5;
		p.baseMaxHP = 120;
		p.baseDefence = 20;
		pmList.add(p);

		p = new Pokemon("Haunter.png", new Point(164, 264));
		p.myAttacks[0] = Attack.getAttack("Ember");
		p.myAttacks[1] = Attack.getAttack("Sludge");
		p.myAttacks[2] = Attack.getAttack("");
		p.myAttacks[3] = Attack.getAttack("");
		p.element = "ghost";
		p.baseSpecialAttack = 6;
		p.baseMaxHP = 90;
		p.baseDefence = 10;
		pmList.add(p);

		p = new Pokemon("Gyarados.png", new Point(202, 460));
		p.myAttacks[0] = Attack.getAttack("Tackle");
		p.myAttacks[1] = Attack.getAttack("Ice Beam");
		p.myAttacks[2] = Attack.getAttack("");
		p.myAttacks[3] = Attack.getAttack("Ice Beam");
		p.element = "water";
		p.baseSpecialAttack = 4;
		p.baseMaxHP = 130;
		p.baseDefence = 50;
		pmList.add(p);
	}

	interface states {
		int MAPSCREEN = 0;
		int BATTLESCREEN = 1;
	}
}
