/*
 * Holds a town's tiles, buildings and people and paints them in that order. PaintOntop paints
 * buildings again over the trainer when he stands above their lower part. Outside buildings,
 * update scrolls everything by the player's speed, while inside one, moving clears the message.
 * pressZ starts or advances dialogue with the person touched, and talking to Cindy heals every
 * creature held.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class Town {
	
	Vector<Tile> tileSet = new Vector<Tile>();
	Vector<Building> buildings = new Vector<Building>();
	Vector<Trainer> people = new Vector<Trainer>();
	
	Town()
	{
		
	}
	public void Paint(Graphics offg)
	{
		for(int i = 0; i < tileSet.size();i++)
			tileSet.get(i).Paint(offg);
		for(int i = 0; i < buildings.size();i++)
			buildings.get(i).Paint(offg);
		for(int i = 0; i < people.size();i++)
			people.get(i).Paint(offg);
	}
	public void PaintOntop(Graphics offg, Trainer ash)
	{
		for(int i = 0; i < buildings.size();i++)
		{
			Building b = buildings.get(i);
			// Example: a building at y 100 with a 120-pixel cell gives 190, so a trainer at y 150
			// is drawn behind it.
			if(b.position.y + b.cellSize.y-30> ash.position.y)
				b.Paint(offg);
		}
	}
	public void update(Point aSpeed, boolean inBuilding)
	{
		if(!inBuilding){
		for(int i = 0; i < tileSet.size();i++)
			tileSet.get(i).update(aSpeed);
		for(int i = 0; i < buildings.size();i++)
			buildings.get(i).update(aSpeed);
		for(int i = 0; i < people.size();i++)
		{
			Trainer t = people.get(i);
			// People shift by the player's speed minus their own, then update copies the float
			// position into position.
			t.positionx -= (aSpeed.x-t.speedx);
			t.positiony -= (aSpeed.y-t.speedy);
			t.update();
		}
		}
		else{
			if(aSpeed.x!=0||aSpeed.y!=0)
				MapScene.peopleMessage.message = "";
		}
	}
	public void pressZ(Trainer ash)
	{
		if(ash.talkingTo!=null)
		{
			// Advancing past the last line ends the conversation and clears the message.
			ash.talkingToNum++;
			if(ash.talkingToNum>=ash.talkingTo.speech.size())
				stopTalking(ash);
			else
			{
				MapScene.peopleMessage.paintMessage=true;
				MapScene.peopleMessage.message = ash.talkingTo.speech.get(ash.talkingToNum);
			}
		}
		else
		{
			if(ash.inBuilding)
			{
				for(int i = 0; i < ash.curBuilding.people.size();i++)
				{
					// Once someone is chosen, later people in the list are ignored.
					if(ash.talkingTo==null)
					{
						if(MapScene.collide(ash, ash.curBuilding.people.get(i)))
						{
							ash.talkingTo = ash.curBuilding.people.get(i);
							// A person with no speech becomes talkingTo without any message being
							// set.
							if(ash.talkingTo.speech.size()>0)
							MapScene.peopleMessage.message = ash.talkingTo.speech.get(0);
							if(ash.talkingTo.name.equals("Cindy"))
							for(int j = 0;j<6; j++)
							{
								if(ash.pokes[j]!=null)
									ash.pokes[j].setMaxHealth();
							}
						}
					}
				}
			}
		}
	}
	public void stopTalking(Trainer ash)
	{
		ash.talkingTo = null;
		ash.talkingToNum = 0;
		MapScene.peopleMessage.message = "";
	}
}
