/*
 * A speech-bubble label: a white rounded box with a black border and the text drawn at its
 * position. It is skipped when paintMessage is false or the text is empty. update moves it up one
 * pixel per call.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class Message {
	String message;
	Point position;
	boolean paintMessage;
	int showTime;
	int showTimeMax = 50;
	static Font bigFont = new Font("Arial", 30, 30);
	static Font medFont = new Font("Arial", 25, 25);
	static Font veryBigFont = new Font("Arial", 50, 50);
	static Font smallFont = new Font("Arial", 12, 12);
	Font myFont;

	Message() {
		paintMessage = true;
		myFont = medFont;
		message = "";
		position = new Point(0, 0);
	}

	/**
	 * Unlike the other two constructors, this one leaves paintMessage false, so the message stays
	 * hidden until a caller sets the flag.
	 */
	Message(String mes, Point pos) {
		myFont = medFont;
		message = mes;
		position = pos;
		showTime = showTimeMax;
	}

	Message(String mes, Point pos, Font mFont) {
		paintMessage = true;
		message = mes;
		position = pos;
		showTime = showTimeMax;
		myFont = mFont;
	}

	public void update() {
		position.y--;
	}

	public void Paint(Graphics offg) {

		if (paintMessage && !message.equals("")) {
			offg.setColor(Color.white);
			// The box width is 15 plus half of the font size times the character count. For
			// example, medFont with a 4-character message gives 15 + 50 = 65.
			offg.fillRoundRect(position.x - 5, position.y - 30, 100
					+ ((myFont.getSize() * message.length()) / 2) - 85, 40, 20,
					20);
			offg.setColor(Color.black);
			offg.drawRoundRect(position.x - 5, position.y - 30, 100
					+ ((myFont.getSize() * message.length()) / 2) - 85, 40, 20,
					20);

			offg.setColor(Color.black);
			offg.setFont(myFont);
			offg.drawString(message, position.x, position.y);
			// The font is reset to smallFont so that text drawn later is not left in this
			// message's font.
			offg.setFont(smallFont);

		}
	}
	
	public String toString(){
		return message;
	}

}
