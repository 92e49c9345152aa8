/*
 * Washes the whole screen with one colour at an adjustable alpha, and can make that alpha pulse.
 * The colour is stored as 0–1 components in scales, with the alpha in scales[3]. The default
 * constructor gives black at 0.6 alpha. animate moves the alpha between 0 and 1, and Paint draws
 * with whatever value it currently holds.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class Overlay {
	BufferedImage img;
	Graphics2D offg2d;
	double direction;
	boolean active;
	Point position;
	boolean ascending;
	float[] scales = { 1, 1, 1, .6f };

	Overlay(Graphics offg) {
		position = new Point();
		offg2d = (Graphics2D) offg;
		active = true;
		scales[0] = 0;
		scales[1] = 0;
		scales[2] = 0;
	}

	Overlay(Point pos, float r, float g, float b, Graphics offg) {
		this(offg);
		position.x = pos.x - 50;
		position.y = pos.y + 50;
		scales[0] = r / 255.0f;
		scales[1] = g / 255.0f;
		scales[2] = b / 255.0f;
	}

	Overlay(Point pos, float r, float g, float b, float a, Graphics offg) {
		this(pos, r, g, b, offg);
		scales[3] = a;
	}

	public void Paint() {
		if (active) {
			offg2d = (Graphics2D) Main.offg;
			offg2d.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, scales[3]));
			offg2d.setColor(new Color(scales[0], scales[1], scales[2]));
			offg2d.fillRect(0, 0, Main.swidth, Main.sheight);

			// The composite is put back to fully opaque, otherwise everything drawn after the
			// overlay would also be translucent.
			offg2d.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, 1));
		}
	}

	/**
	 * The alpha bounces between 0 and 1, being clamped at each end and reversing direction there.
	 * For example, starting at 0.6 and falling by 0.1, it reaches 0, then climbs back toward 1.
	 */
	public void animate(float speed) {
		if (!ascending) {
			scales[3] -= speed;
			if (scales[3] <= 0) {
				ascending = true;
				scales[3] = 0;
			}
		} else {
			scales[3] += speed;
			if (scales[3] >= 1) {
				ascending = false;
				scales[3] = 1;
			}
		}

	}
}
