/*
 * A BUILDING SPRITE ON THE OVERWORLD THAT THE TRAINER CAN WALK AROUND AND ENTER THROUGH A DOOR.
 * HITBUILDING ZEROES SPEED TOWARD THE WALLS. WHEN THE TRAINER STANDS INSIDE THE DOOR SPAN AT THE
 * BOTTOM, IT MARKS THE TRAINER AS INSIDE AND CALLS SETBUILDING, WHICH RESETS THE ROOM. INSIDE,
 * UPDATEINSIDE SCROLLS THE ROOM, EXIT AND PEOPLE AGAINST THE TRAINER'S SPEED, AND PAINTINSIDE
 * DRAWS THEM.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class Building extends Sprite {

    /**
     * CODES STORED IN THE INHERITED TYPE FIELD.
     */
    interface Types{
        int HOUSE = 0;
        int POKECENTER = 1;
    }

    Point doorPos = new Point( );
    Point posInside;
    /**
     * INITIAL EXIT SPOT. OLDEXITPOS KEEPS A COPY SO SETBUILDING CAN RESTORE IT.
     */
    Point exitPos = new Point( 300, 430 );
    Point oldExitPos;
    Vector<Trainer> people = new Vector<Trainer>( );

    Building( String filename, Point position, Point size ){
        super( filename, position, size );
        oldExitPos = new Point( exitPos.x, exitPos.y );
        posInside = new Point( );
        // ONLY THIS IMAGE NAME SETS THE POKECENTER TYPE AND ADDS ONE TRAINER INSIDE.
        if( filename.equals( "pokeCenter.png" )){
            type = Types.POKECENTER;

            people.add( new Trainer( "cindy.png", "Cindy", new Point( 450, 200 ), new Point( 27, 33 ),
                    new Point( 0, 0 ), new Point( 1, 1 ) ));
        }
    }

    /**
     * DOORPOS IS USED AS A SPAN, NOT A POINT. X IS THE LEFT OFFSET AND Y THE RIGHT OFFSET FROM THE
     * BUILDING'S X, FOR EXAMPLE (40, 80) AT X 200 GIVES A DOOR FROM 240 TO 280.
     */
    Building( String filename, Point position, Point size, Point doorPos ){
        this( filename, position, size );
        this.doorPos = doorPos;
    }

    public boolean hitBuilding( Trainer ash ){

        // COLLISION IS TESTED ONLY IN 20-PIXEL BANDS AT THE EDGES. THE TOP EDGE IS INSET BY 30
        // (1.5*20) AND THE BOTTOM BY 20, SO THE TRAINER CAN OVERLAP THOSE STRIPS.
        int boxSize = 20;
        int walkingSpace = 20;
        // LEFT AND RIGHT SIDES
        if( ash.position.y < position.y + cellSize.y - walkingSpace && ash.position.y + ash.cellSize.y > position.y + walkingSpace*1.5 ){
            // ONLY MOTION INTO THE WALL IS STOPPED, SO THE TRAINER CAN STILL BACK AWAY.
            if( ash.position.x + ash.cellSize.x > position.x && ash.position.x + ash.cellSize.x < position.x + boxSize && ash.speed.x > 0 )
                ash.speed.x = 0;
            if( ash.position.x < position.x + cellSize.x && ash.position.x > position.x + cellSize.x - boxSize && ash.speed.x < 0 )
                ash.speed.x = 0;
        }
        if( ash.position.x < position.x + cellSize.x && ash.position.x + ash.cellSize.x > position.x ){
            if( ash.position.y + ash.cellSize.y > position.y + walkingSpace*1.5 && ash.position.y + ash.cellSize.y < position.y + boxSize + walkingSpace*1.5 && ash.speed.y > 0 )
                ash.speed.y = 0;
            if( ash.position.y < position.y + cellSize.y - walkingSpace && ash.position.y > position.y + cellSize.y - boxSize - walkingSpace ){
                // THE TRAINER MUST BE FULLY INSIDE THE DOOR SPAN.
                if( ash.position.x > doorPos.x + position.x && ash.position.x + ash.cellSize.x < doorPos.y + position.x ){
                    // ONDOOR STOPS REPEATED ENTRY WHILE THE TRAINER STAYS ON THE DOOR. IT IS
                    // CLEARED ONCE THE TRAINER LEAVES THE SPAN OR THE BAND.
                    if( !ash.onDoor ){
                        ash.inBuilding = true;
                        ash.onDoor = true;
                        ash.speed.x = 0;
                        ash.speed.y = 0;
                        ash.curBuilding = this;
                        setBuilding( );
                        return true;
                    }
                }else
                    ash.onDoor = false;
                // OUTSIDE THE DOOR, UPWARD MOTION INTO THE BOTTOM WALL IS BLOCKED.
                if( ash.speed.y < 0 )
                    ash.speed.y = 0;
            }else
                ash.onDoor = false;
        }
        return false;
    }

    public void PaintInside( Graphics offg ){
        offg.setColor( Color.black );
        offg.fillRect( 0, 0, Main.swidth, Main.sheight );
        offg.setColor( Color.GRAY );
        offg.fillRect( 100 + posInside.x, 100 + posInside.y, Main.swidth - 200, Main.sheight - 200 );
        for( int i = 0; i < people.size( ); i++ )
            people.get(i).Paint( offg );
        offg.setColor( new Color( 100, 100, 30 ));
        offg.fillRect( exitPos.x, exitPos.y, 50, 20 );
    }

    public void setBuilding( ){
        // ON EACH ENTRY THE ROOM SCROLL, THE EXIT AND EVERY PERSON GO BACK TO THEIR STARTING
        // PLACES.
        posInside = new Point( );
        exitPos = new Point( oldExitPos.x, oldExitPos.y );

        for( int i = 0; i < people.size( ); i++ ){
            // BOTH THE POSITIONX AND POSITIONY FIELDS AND THE POINT ARE RESET.
            people.get(i).positionx = people.get(i).oldPos.x;
            people.get(i).positiony = people.get(i).oldPos.y;
            people.get(i).position.x = people.get(i).oldPos.x;
            people.get(i).position.y = people.get(i).oldPos.y;
        }
    }

    @Override
    public void update( Point speed ){
        super.update( speed );
    }
    public void updateInside( Point speed ){
        // THE ROOM MOVES OPPOSITE THE TRAINER'S SPEED, SO IT SCROLLS PAST THE TRAINER.
        posInside.x -= speed.x;
        posInside.y -= speed.y;
        exitPos.x -= speed.x; exitPos.y -= speed.y;
        // PEOPLE ARE SHIFTED BY THE SAME SCROLL, THEN GET THEIR OWN UPDATE WITH THE SAME SPEED.
        for( int i = 0; i < people.size( ); i++ ){
            people.get(i).positionx -= speed.x;
            people.get(i).positiony -= speed.y;
            people.get(i).update(speed);
        }
    }

}
