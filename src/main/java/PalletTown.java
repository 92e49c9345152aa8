/*
 * Builds the starting town from a 15 × 9 grid of 60-pixel tiles, plus one guide trainer and two
 * buildings, and runs the scripted opening scene. runOpeningScene is called every map tick. It
 * returns false until the guide has been removed from people, then true. The static
 * nextOpeningStep is advanced only by pressZ while it is between 1 and 3. The first step is set
 * when the trainer collides with the guide, and the final step walks the guide to the second
 * building's door.
 */
import java.awt.Point;

public class PalletTown extends Town {

	static int tileNumx = 15;
	static int tileNumy = 9;

	static int nextOpeningStep;

	PalletTown() {

		// The inner rows are split at tileNumy / 2 = 4. Rows 1 to 3 are long grass and rows 4 to 7
		// are walkable.
		for (int i = 1; i < tileNumx - 1; i++)
			for (int j = 1; j < tileNumy / 2; j++)
				tileSet.add(new Tile(new Point(i * 60, j * 60), MapScene.tileTypes.LONGGRASS, 2));

		for (int i = 1; i < tileNumx - 1; i++)
			for (int j = tileNumy / 2; j < tileNumy - 1; j++)
				tileSet.add(new Tile(new Point(i * 60, j * 60), MapScene.tileTypes.WALKABLE));

		for (int i = 0; i < tileNumy; i++) {
			tileSet.add(new Tile(new Point(0, i * 60), MapScene.tileTypes.VWALL));
			tileSet.add(new Tile(new Point((tileNumx - 1) * 60, i * 60), MapScene.tileTypes.VWALL));
		}

		for (int i = 0; i < tileNumx; i++) {
			// The top wall is left open at columns 7 and 8 (x 420 and 480) to form the exit.
			if ((i < 7 || i > 8)) // make doorway
				tileSet.add(new Tile(new Point(i * 60, 0), MapScene.tileTypes.HWALL));
			tileSet.add(new Tile(new Point(i * 60, (tileNumy - 1) * 60), MapScene.tileTypes.HWALL));
		}

		// A three-tile-wide walkable path starts at x 360 and runs from y 0 up to y -300 above the
		// map. Trees fill the columns on either side of it.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 6; j++)
				tileSet.add(new Tile(new Point(i * 60 + 360, 0 - j * 60), MapScene.tileTypes.WALKABLE));

		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++) {
				tileSet.add(new Tile(new Point(i * 60, 0 - j * 60 - 60), MapScene.tileTypes.TREES));
				tileSet.add(new Tile(new Point(i * 60 + 540, 0 - j * 60 - 60), MapScene.tileTypes.TREES));
			}

		people.add(new Trainer("oak.png", new Point(450, 100), new Point(70, 98), new Point(0, 0), new Point(3, 4)));
		people.get(0).speedy = .6f;
		
		buildings.add(new Building("pokeCenter.png", new Point(120, 300), new Point(120, 57), new Point(60, 100)));
		buildings.add(new Building("house1.png", new Point(540, 300), new Point(120, 57), new Point(20, 60)));
		buildings.get(1).people
				.add(new Trainer("oak.png", "Oak", new Point(450, 200), new Point(70, 98), new Point(0, 0),
						new Point(3, 4)));
		
	}

	/**
	 * In the first step, the guide stops and the greeting is shown. Step 1 has no branch of its
	 * own, so the greeting stays until Z is pressed.
	 */
	public boolean runOpeningScene(Trainer ash) {
		if (people.size() > 0) {

			if (MapScene.collide(people.get(0), ash) && nextOpeningStep == 0) {
				people.get(0).speedy = 0;
				nextOpeningStep = 1;
				MapScene.peopleMessage.message = "Hello! Welcome to Pallet Town. Press Z.";
				MapScene.peopleMessage.paintMessage = true;
			} else if (nextOpeningStep == 2) {
				MapScene.peopleMessage.message = "This place is teeming with pokemon!(Z)";
			} else if (nextOpeningStep == 3) {
				MapScene.peopleMessage.message = "If you want to start battling, come with me!(Z)";
			} else if (nextOpeningStep == 4) {
				Trainer t = people.get(0);
				MapScene.peopleMessage.message = "";
				if (t.speedy != 0) {
					// While the guide is moving vertically, the trainer is steered so that its
					// bottom edge lines up with the guide's positiony.
					if (ash.position.y + ash.cellSize.y > t.positiony)
						ash.speed.y = -1;
					else if (ash.position.y + ash.cellSize.y < t.positiony)
						ash.speed.y = 1;
					else
						ash.speed.y = 0;
				}

				if (t.speedx != 0) {
					if (ash.position.y < t.positiony)
						ash.speed.y = 1;
					else
						ash.speed.y = 0;
					if (ash.position.x + ash.cellSize.x > t.positionx)
						ash.speed.x = -1;
					else if (ash.position.x + ash.cellSize.x < t.positionx)
						ash.speed.x = 1;
					else
						ash.speed.x = 0;

				}

				// With the second building at (540, 300), size (120, 57) and door offset x 20, the
				// guide walks down until y 357, then right until x 560, then up into the doorway.
				if (t.positiony < buildings.get(1).position.y + buildings.get(1).size.y
						&& t.position.x < buildings.get(1).doorPos.x + buildings.get(1).position.x) {
					t.speedy = .3f;
				} else if (t.position.x < buildings.get(1).doorPos.x + buildings.get(1).position.x) {
					t.speedy = 0;
					t.speedx = .3f;
				} else {
					t.speedx = 0;
					t.speedy = -.3f; // go into doorway
				}

				if (MapScene.collide(t, buildings.get(1)))
					t.speedx = 0;

				super.update(ash.speed, false);
			}

			// The guide is removed once the trainer is inside the second building. The next call
			// then finds people empty and returns true, which ends the opening scene.
			if (ash.curBuilding == buildings.get(1))
				people.remove(0);
			return false;
		}
		return true;
	}
	
	public void pressZ(Trainer ash)
	{
		super.pressZ(ash);
		
		// Only steps 1 to 3 move forward on Z. Step 0 waits for the collision, and step 4 is the
		// last step.
		if(nextOpeningStep > 0 && nextOpeningStep < 4)
			nextOpeningStep++;		
	}

}
