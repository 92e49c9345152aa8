/*
 * Draws a rectangular text button onto an off-screen Graphics and tracks hover and press state for
 * it. Code outside this file sets mouseOn and mouseClicked through the two static hit tests, and
 * Paint reads those flags to pick the fill colours. A hidden button is not drawn, and its hit
 * tests return false without changing either flag.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class Button {
	String message;
	Point position;
	Point size;
	boolean mouseOn;
	boolean mouseClicked;
	boolean visible;

	Button(String mess, Point pos, Point siz) {
		message = mess;
		position = pos;
		size = siz;
		visible = true;
	}

	public void Paint(Graphics offg) {
		if (visible) {
			offg.setColor(Color.black);
			offg.drawRect(position.x, position.y, size.x, size.y);

			if (mouseOn) {
				offg.setColor(Color.blue);
				// The hover fill is one pixel wider than the outline. The inner magenta fill is
				// two pixels shorter, so a blue strip stays visible along the bottom edge.
				offg.fillRect(position.x, position.y, size.x + 1, size.y);
				offg.setColor(new Color(255, 0, 255).darker());

				if (mouseClicked)
					offg.setColor(new Color(255, 0, 255));
				offg.fillRect(position.x, position.y, size.x + 1, size.y - 2);
			}

			offg.setColor(Color.black);
			// The text is centred by assuming about 5 pixels per character, then moved a further 5
			// left. For example, "Run" at x 100 with width 80 gives -7 + 100 + 40 - 5 = 128.
			int xpos = (-message.length() * 5) / 2 + position.x + size.x / 2
					- 5;
			offg.drawString(message, xpos, position.y + 15);
		}
	}

	public static boolean checkMouseOn(Button b, Point mPos) {
		if (b.visible) {
			// The bounds checks are strict, so a point on any edge of the rectangle counts as
			// outside. Moving off the button also clears mouseClicked, so a press cannot outlive
			// the hover.
			if (mPos.x > b.position.x && mPos.x < b.position.x + b.size.x
					&& mPos.y > b.position.y && mPos.y < b.position.y + b.size.y) {
				b.mouseOn = true;
				return true;
			} else {
				b.mouseOn = false;
				b.mouseClicked = false;
			}
		}

		return false;
	}

	public static boolean checkMouseClicked(Button b, Point mPos) {
		if (b.visible) {
			if (mPos.x > b.position.x && mPos.x < b.position.x + b.size.x
					&& mPos.y > b.position.y && mPos.y < b.position.y + b.size.y) {
				b.mouseClicked = true;
				return true;
			} else {
				b.mouseClicked = false;
			}
		}

		return false;
	}

}
