/*
 * KEEPS A TABLE OF ATTACK TEMPLATES IN ALLATTACKS, FILLED BY LOADALLATTACKS, AND BUILDS EACH LIVE
 * ATTACK BY COPYING THE TEMPLATE WITH THE SAME NAME, THEN ADDING ITS OWN OVERLAY, PARTICLE IMAGE,
 * ATTACKER MOVE SPEED, TIMER AND PROJECTILE LIST. UPDATE RUNS ONCE PER FRAME. FOR ATTACKTIMEMAX
 * FRAMES IT SETS THE BATTLE MESSAGE AND, FOR PROJECTILE ATTACKS, FIRES ONE PROJECTILE AT THE
 * TARGET EACH FRAME. ON THE FRAME THE TIMER REACHES ZERO IT RESOLVES MISS, CRITICAL AND TYPE
 * EFFECTS ONCE AND APPLIES DAMAGE THROUGH THE TARGET. PROJECTILES KEEP MOVING UNTIL THEIR LIFETIME
 * ENDS, AND PAINT DRAWS THEM. LOADALLATTACKS MUST RUN BEFORE THE NAMED CONSTRUCTOR OR GETATTACK,
 * SINCE BOTH SEARCH THE TABLE.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

public class Attack {

    /**
     * SHARED TEMPLATE LIST, REBUILT BY LOADALLATTACKS. LIVE ATTACKS COPY FROM IT AND DO NOT CHANGE
     * IT.
     */
    static Vector<Attack> allAttacks;
    Vector<Projectile> projectiles;
    int attackTime;
    int attackTimeMax;
    /**
     * PASSED UNCHANGED AS THE SECOND ARGUMENT OF TARGET.TAKEDAMAGE ON A HIT, AND AS ZERO FOR
     * TEMPLATES THAT NEVER SET IT.
     */
    int decreaseAchance;

    /**
     * ZERO MEANS NO PARTICLES, 1 USES THE COLD IMAGE AND 2 USES THE HOT IMAGE. TYPE 2 ALSO LEAVES
     * A PARTICLE TRAIL BEHIND EACH PROJECTILE IN UPDATE.
     */
    int particleType;
    String element;
    Image particleImg;

    Overlay overlay;

    boolean hasProjectile;
    boolean hasOverlay;
    Pokemon basePokemon;

    /**
     * COLOUR HANDED TO THE OVERLAY, WHICH IS BUILT ONLY WHEN HASOVERLAY IS SET.
     */
    int overColR, overColG, overColB;
    int moveAttackerSpeedx, moveAttackerSpeedy;
    /**
     * SCALES THE RANDOM AIM ERROR OF EACH PROJECTILE. ZERO MEANS PERFECT AIM.
     */
    int projRand;
    int lowerDefence;
    String projName;
    Pokemon target;
    /**
     * IN A TEMPLATE THIS IS BASE DAMAGE. IN A LIVE ATTACK IT IS CHANGED DURING RESOLUTION AND THEN
     * REPLACED BY WHAT TAKEDAMAGE RETURNS.
     */
    int damage;
    String name;
    Point moveSpeed;

    /**
     * EMPTY TEMPLATE USED BY LOADALLATTACKS AND AS THE GETATTACK RESULT FOR AN UNKNOWN NAME.
     */
    Attack( ) { name = new String(""); }

    Attack( String name, Pokemon basePoke, Pokemon targ ){

        // LINEAR SEARCH WITHOUT A BREAK, SO IF TWO TEMPLATES SHARE A NAME THE LATER ONE WINS. WITH
        // NO MATCH ALL TEMPLATE FIELDS KEEP THEIR DEFAULTS, INCLUDING A ZERO TIMER.
        for( int i = 0; i < allAttacks.size( ); i++ )
            if( name.equals( allAttacks.get(i).name ) ){
                copy( allAttacks.get(i));
            }
        if( hasOverlay ){
            // THE OVERLAY IS PLACED AT THE TARGET'S POSITION AS IT IS WHEN THE ATTACK IS BUILT.
            overlay = new Overlay( targ.position, overColR, overColG, overColB, Main.offg );
        }
        moveSpeed = new Point( );
        if( particleType == 1 ){
            particleImg = Particle.coldImage;
        }else if( particleType == 2 ){
            particleImg = Particle.hotImage;
        }
        // DIRECTION FLIPS THE SIDEWAYS LUNGE. FOR EXAMPLE TACKLE'S 10 GIVES +10 FOR THE PLAYER
        // (DIRECTION 1) AND -10 FOR THE OPPONENT (DIRECTION -1).
        moveSpeed.x = moveAttackerSpeedx * basePoke.direction;
        // TACKLE'S VERTICAL SPEED IS NOT FLIPPED, SO BOTH SIDES START AT -15. UPDATE THEN ADDS 1
        // EACH FRAME, SO THE SPEED REACHES 0 AFTER 15 FRAMES AND +5 AFTER 20, WHICH MAKES AN ARC.
        if( name.equals("Tackle" )){
            moveSpeed.y = moveAttackerSpeedy;
        }else{
            moveSpeed.y = moveAttackerSpeedy * basePoke.direction;
        }
        // STARTS THE COUNTDOWN THAT UPDATE USES TO TIME BOTH FIRING AND RESOLUTION.
        attackTime = attackTimeMax;
        projectiles = new Vector<Projectile>( );
        basePokemon = basePoke;

        target = targ;
    }

    public void update( ){

        // THE ACTIVE PHASE LASTS ATTACKTIMEMAX CALLS, FOR EXAMPLE 20 FRAMES FOR MOST TEMPLATES AND
        // 10 FOR PSYCHIC.
        if( attackTime > 0 ){
            attackTime--;

            BattleScene.fightingMessage.message = basePokemon.name + " uses " + name;
            if( hasProjectile ){
                Point middle1 = new Point( basePokemon.position.x + basePokemon.cellSize.x/2,
                        basePokemon.position.y + basePokemon.cellSize.y/2 );
                Point middle2 = new Point( target.position.x + target.cellSize.x/2,
                        target.position.y + target.cellSize.y /2 );
                // ATAN2 OF ATTACKER MINUS TARGET GIVES THE ANGLE FROM TARGET TO ATTACKER. ADDING
                // ROUGHLY PI BELOW TURNS IT TO FACE THE TARGET.
                float angle = (float)Math.atan2( middle1.y - middle2.y, middle1.x - middle2.x );

                Point tempSpeed = new Point( );
                // THE AIM ERROR IN RADIANS LIES IN [-0.25, 0.25) * PROJRAND / 7. FOR ICE BEAM (1)
                // THAT IS ABOUT ±0.036, AND FOR EMBER (10) ABOUT ±0.357.
                float missRatio = (float)(Math.random( ) * .5 - .25)*projRand/7;
                // SPEED HAS A MAGNITUDE OF ABOUT 10, AND EACH AXIS IS TRUNCATED TO AN INT.
                tempSpeed.x = (int)(Math.cos(angle + missRatio + 3.141) * 10);
                tempSpeed.y = (int)(Math.sin(angle + missRatio + 3.141) * 10);

                // SPAWN X IS OFFSET BY 60*DIRECTION+50, WHICH IS +110 FOR DIRECTION 1 AND -10 FOR
                // DIRECTION -1. ONE PROJECTILE IS ADDED PER ACTIVE FRAME, SO 20 FOR A 20-FRAME
                // ATTACK.
                projectiles.add( new Projectile( projName,
                        new Point( basePokemon.position.x + 60*basePokemon.direction + 50, basePokemon.position.y + 40 ),
                        new Point( 20, 20 ),
                        tempSpeed ));
                // EACH ACTIVE FRAME BURSTS 10 PARTICLES NEAR THE ATTACKER'S FRONT.
                if( particleType != 0 )
                    for( int i = 0; i < 10; i++ )
                        Particle.makeParticle( particleImg, new Point( basePokemon.position.x + basePokemon.cellSize.x/2 + 40 * basePokemon.direction,
                                basePokemon.position.y + basePokemon.cellSize.y/2), Main.offg );
            }
            // RESOLUTION RUNS ONLY ON THE FRAME THE TIMER HITS ZERO, SO EACH ATTACK DEALS DAMAGE
            // AT MOST ONCE.
            if( attackTime == 0 ){
                // A ROLL OF 0 TO 99 IS SHARED BY THE MISS AND CRITICAL TESTS.
                int randAttackChance = (int)(Math.random( ) * 100);
                basePokemon.attackMessage.message = "";

                // IF ITS THE SAME TYPE AS THE BASEPOKEMON, ADD THE SPECIAL ATTACK AMOUNT
                if( basePokemon.checkSpecialAttack( element ) )
                    damage += basePokemon.specialAttack;

                // ONLY ONE EFFECTIVENESS BRANCH APPLIES, CHECKED IN THIS ORDER. FOR EXAMPLE
                // EMBER'S 10 BECOMES 20 WHEN SUPER EFFECTIVE.
                if( target.checkSuperEffective( element ) ){
                    damage *= 2;
                    basePokemon.attackMessage.message = "Super Effective! ";
                }else if( target.checkNotEffective( element ) ){
                    // HALVING TRUNCATES, SO 17 BECOMES 8.
                    damage = (int)(damage * .5);
                    basePokemon.attackMessage.message = "Not Effective! ";
                }else if( target.checkNoEffect( element ) ){
                    damage = 0;
                    basePokemon.attackMessage.message = "No Effect! ";
                    // A ROLL OF 100 FORCES THE MISS BRANCH WHENEVER ATTACKCHANCE IS BELOW 100,
                    // GIVING "NO EFFECT! MISS!".
                    randAttackChance = 100;
                }
                // A MISS HAPPENS WHEN THE ROLL EXCEEDS ATTACKCHANCE. WITH THE 95 SET BY
                // BATTLESCENE, ONLY ROLLS 96 TO 99 MISS, WHICH IS 4%.
                if( basePokemon.attackChance < randAttackChance )
                    basePokemon.attackMessage.message += "Miss!";
                else if( basePokemon.critChance > randAttackChance && damage > 0 ){
                    // A CRITICAL DOUBLES THE DAMAGE AFTER ATTACKPOWER SCALING. THE MESSAGE IS
                    // REPLACED, SO ANY EFFECTIVENESS PREFIX IS DROPPED.
                    damage =  target.takeDamage((int)(damage * basePokemon.attackPower) * 2, decreaseAchance, lowerDefence);
                    basePokemon.attackMessage.message = damage + " Critical!";
                }
                else{
                    // A ZERO RESULT SHOWS "HIT!" IN PLACE OF THE PREFIX. OTHERWISE THE NUMBER IS
                    // APPENDED TO IT.
                    damage = target.takeDamage( (int)(damage * basePokemon.attackPower), decreaseAchance, lowerDefence );
                    if( damage == 0 )
                        basePokemon.attackMessage.message = "Hit!";
                    else
                        basePokemon.attackMessage.message += damage;
                }
            }
            // GRAVITY FOR THE TACKLE ARC, APPLIED ONLY DURING THE ACTIVE PHASE.
            if( name.equals("Tackle")){
                moveSpeed.y++;
            }
        }
        // PROJECTILES KEEP UPDATING AFTER THE TIMER ENDS, SO SHOTS FIRED ON THE LAST FRAMES STILL
        // FLY OUT.
        for( int i = 0; i < projectiles.size( ); i++ ){
            projectiles.get(i).update( );
            if( particleType == 2 )
                Particle.makeParticle( particleImg, new Point( projectiles.get(i).position.x + projectiles.get(i).cellSize.x/2,
                        projectiles.get(i).position.y + projectiles.get(i).cellSize.y/2), Main.offg );
        }
        // EXPIRED PROJECTILES ARE REMOVED ONLY AFTER ALL OF THEM HAVE MOVED FOR THIS FRAME.
        for( int i = 0; i < projectiles.size( ); i++ )
            if( projectiles.get(i).lifetime <= 0 )
                projectiles.remove(i);
    }

    /**
     * DRAWS ONLY THE PROJECTILES. THE OVERLAY AND PARTICLES ARE NOT DRAWN HERE.
     */
    public void Paint( Graphics offg ){
        for( int i = 0; i < projectiles.size( ); i++ )
            projectiles.get(i).Paint( offg );
    }

    /**
     * REPLACES THE TABLE WITH TEN TEMPLATES. FIELDS A TEMPLATE DOES NOT SET STAY AT ZERO, FALSE OR
     * NULL, AND COPY CARRIES THEM OVER AS THEY ARE.
     */
    public static void loadAllAttacks( ){
        allAttacks = new Vector<Attack>( );
        Attack curAttack = new Attack( );
        curAttack.name = "Ice Beam";
        curAttack.attackTimeMax = 20;
        curAttack.damage = 12;
        curAttack.hasProjectile = true;
        curAttack.projName = "icebeam.png";
        curAttack.particleType = 1;
        curAttack.projRand = 1;
        curAttack.element = "ice";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Tackle";
        curAttack.attackTimeMax = 20;
        curAttack.moveAttackerSpeedx = 10;
        curAttack.moveAttackerSpeedy = -15;
        curAttack.damage = 8;
        curAttack.element = "normal";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Ember";
        curAttack.attackTimeMax = 20;
        curAttack.hasProjectile = true;
        curAttack.projName = "fireball.png";
        curAttack.projRand = 10;
        curAttack.damage = 10;
        curAttack.element = "fire";
        allAttacks.add( curAttack );


        curAttack = new Attack( );
        curAttack.name = "Sand Attack";
        curAttack.moveAttackerSpeedx = 1;
        curAttack.attackTimeMax = 20;
        curAttack.hasProjectile = true;
        curAttack.projName = "sandattack.png";
        curAttack.decreaseAchance = 10;
        curAttack.projRand = 10;
        // SAND ATTACK DEALS NO BASE DAMAGE. ITS EFFECT COMES FROM DECREASEACHANCE ON A HIT.
        curAttack.damage = 0;
        curAttack.element = "normal";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Sludge";
        curAttack.moveAttackerSpeedx = 1;
        curAttack.attackTimeMax = 20;
        curAttack.hasProjectile = true;
        curAttack.projName = "sludge.png";
        curAttack.decreaseAchance = 5;
        curAttack.projRand = 5;
        curAttack.damage = 5;
        curAttack.element = "poison";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Psychic";
        curAttack.moveAttackerSpeedx = 1;
        // SHORTER ACTIVE PHASE, WITH NO PROJECTILE, ONLY AN OVERLAY ON THE TARGET.
        curAttack.attackTimeMax = 10;
        curAttack.hasProjectile = false;
        curAttack.damage = 15;
        curAttack.overColR = 0; curAttack.overColG = 0; curAttack.overColB = 0;
        curAttack.hasOverlay = true;
        curAttack.element = "psychic";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Lick";
        curAttack.moveAttackerSpeedx = 20;
        curAttack.moveAttackerSpeedy = -10;
        curAttack.attackTimeMax = 20;
        curAttack.lowerDefence = 8;
        curAttack.hasProjectile = false;
        curAttack.damage = 3;
        curAttack.overColR = 60; curAttack.overColG = 0; curAttack.overColB = 60;
        curAttack.hasOverlay = true;
        curAttack.element = "ghost";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Body Slam";
        curAttack.moveAttackerSpeedx = 20;
        curAttack.moveAttackerSpeedy = -10;
        curAttack.attackTimeMax = 20;
        curAttack.hasProjectile = false;
        curAttack.damage = 14;
        curAttack.element = "normal";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Flame Thrower";
        curAttack.moveAttackerSpeedx = 1;
        curAttack.attackTimeMax = 20;
        curAttack.projName = "fireball.png";
        curAttack.particleType = 2;
        curAttack.projRand = 10;
        curAttack.hasProjectile = true;
        curAttack.damage = 17;
        curAttack.element = "fire";
        allAttacks.add( curAttack );

        curAttack = new Attack( );
        curAttack.name = "Night Shade";
        curAttack.moveAttackerSpeedx = 0;
        curAttack.attackTimeMax = 20;
        curAttack.hasProjectile = false;
        curAttack.damage = 10;
        curAttack.overColR = 0; curAttack.overColG = 0; curAttack.overColB = 0;
        curAttack.hasOverlay = true;
        curAttack.element = "ghost";
        allAttacks.add( curAttack );
    }

    /**
     * COPIES TEMPLATE SETTINGS ONLY. PER-USE STATE SUCH AS THE TIMER, PROJECTILES, OVERLAY, TARGET
     * AND MOVESPEED IS BUILT AFTERWARDS BY THE CONSTRUCTOR.
     */
    private void copy( Attack other ){
        name = other.name;
        damage = other.damage;
        decreaseAchance = other.decreaseAchance;
        hasProjectile = other.hasProjectile;
        projName = other.projName;
        attackTimeMax = other.attackTimeMax;
        moveAttackerSpeedx = other.moveAttackerSpeedx;
        moveAttackerSpeedy = other.moveAttackerSpeedy;
        projRand = other.projRand;
        particleType = other.particleType;
        overColR = other.overColR; overColG = other.overColG; overColB = other.overColB;
        hasOverlay = other.hasOverlay;
        element = other.element;
        lowerDefence = other.lowerDefence;
    }

    /**
     * RETURNS THE SHARED TEMPLATE OBJECT ITSELF, SO CALLERS SHOULD READ IT, NOT CHANGE IT. AN
     * UNKNOWN NAME GIVES A NEW EMPTY ATTACK WHOSE NAME IS "".
     */
    public static Attack getAttack( String s ){
        for( int i = 0; i < allAttacks.size( ); i++ )
            if( s.equals( allAttacks.get(i).name ) ){
                return allAttacks.get(i);
            }
        return new Attack( );
    }
}
