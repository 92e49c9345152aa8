/*
 * RUNS ONE BATTLE BETWEEN THE PLAYER'S POKEMON IN PM[0] AND THE OPPONENT IN PM[1]. THE CALLER
 * DRIVES IT EACH FRAME WITH UPDATE AND PAINT AND FORWARDS INPUT THROUGH THE MOUSE METHODS AND
 * PRESSZ. AFTER AN OPENING WAIT, UPDATE ADVANCES BOTH POKEMON AND ALTERNATES TURNS, WITH THE
 * OPPONENT CHOOSING AT RANDOM AND THE PLAYER CHOOSING BY BUTTON. WHEN ONE SIDE FAINTS, A COUNTDOWN
 * AWARDS EXPERIENCE, AND A LEVEL-UP STARTS A STAGED FINISH SEQUENCE STEPPED BY DRAWFINISHBATTLE
 * FROM PAINT. UPDATE RETURNS 0 TO END THE SCENE AND 1 TO KEEP IT.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class BattleScene {

    Pokemon[] pm;
    Sprite[] hpBar;
    /**
     * INDEX INTO PM OF THE SIDE WHOSE TURN IT IS. IT STARTS AT 1, SO THE OPPONENT MOVES FIRST.
     */
    int turn = 1;
    int beginBattleWait = 50;
    /**
     * THE FIRST FOUR ENTRIES OF BUTTONLIST IN THE SAME ORDER. CLICKMOUSE RELIES ON BUTTONLIST
     * INDEX I MATCHING ATTACKBUTTONS[I].
     */
    Button[] attackButtons;
    Vector<Button> buttonList;
    /**
     * PAUSE BETWEEN TURNS. IT COUNTS DOWN ONLY WHILE THE POKEMON WHOSE TURN IT IS IS NOT
     * ATTACKING.
     */
    int turnWait = 50;
    int turnWaitMax = 50;
    /**
     * COUNTDOWN OF 100 FRAMES FROM A FAINT TO THE EXPERIENCE AWARD. ZERO MEANS IT IS NOT RUNNING.
     */
    int finishBattleTime;
    int drawFinishBattleTime, drawFinishBattleStage;

    /**
     * STATIC SO THAT ATTACK.UPDATE CAN WRITE TO IT.
     */
    static Message fightingMessage;

    boolean runAway;

    BattleScene( Pokemon p1, Pokemon p2, Applet p ){
        Particle.loadParticleImages( p );

        attackButtons = new Button[4];
        // OVERRIDES THE INITIALIZER SO THE FIRST TURN STARTS WITHOUT A PAUSE.
        turnWait = 0;

        buttonList = new Vector<Button>( );
        fightingMessage = new Message( "A Wild " + p2.name + " Appears!", new Point( 10, 50 ), Message.bigFont );
        // THESE LABELS ARE OVERWRITTEN BY LOADCONTENT WITH THE PLAYER'S OWN ATTACK NAMES.
        attackButtons[0] = new Button( "Ember", new Point( Main.swidth - 200, Main.sheight - 70 ), new Point( 80, 20 ) );
        attackButtons[1] = new Button("Tackle", new Point( Main.swidth - 100, Main.sheight - 70 ), new Point( 80, 20 ) );
        attackButtons[2] = new Button( "Sand Attack", new Point( Main.swidth - 200, Main.sheight - 40 ), new Point( 80, 20 ) );
        attackButtons[3] = new Button( "Ice Beam", new Point( Main.swidth - 100, Main.sheight - 40 ), new Point( 80, 20 ) );
        buttonList.add( attackButtons[0] );
        buttonList.add( attackButtons[1] );
        buttonList.add( attackButtons[2] );
        buttonList.add( attackButtons[3] );
        buttonList.add( new Button( "Run", new Point( Main.swidth - 200, Main.sheight - 100 ), new Point( 80, 20 )));

        loadContent( p1, p2 );
    }

    public void paint( Graphics offg ){
        for( int i = 0; i < 2; i++ ){
            // DRAW THE POKEMON'S NAME
            offg.setColor( Color.black );
            offg.setFont( Message.bigFont );
            offg.drawString( pm[i].name + " Lvl: " + pm[i].level, hpBar[i].position.x - 20, hpBar[i].position.y + 67 );
            offg.setFont( Message.smallFont );

            // THE POKEMON'S HEALTH AND EXP RATIO
            double healthRatioWidth = 150 * ((double)pm[i].health/pm[i].maxHealth );
            double expRatioWidth = 150 * ((double)pm[i].exp/pm[i].tnl);

            offg.setColor( Color.RED.darker( ).darker( ) );
            offg.fillOval( pm[i].position.x - 30, pm[i].position.y + 50, 200, 100 );
            offg.fillRect( hpBar[i].position.x + 9, hpBar[i].position.y + 17, (int)healthRatioWidth, 10 );
            offg.setColor( Color.YELLOW );
            offg.fillRect( hpBar[i].position.x + 9, hpBar[i].position.y + 29, (int)expRatioWidth, 4 );

            pm[i].Paint( offg );
            hpBar[i].Paint( offg );
            offg.setColor( Color.RED.darker().darker( ) );
            pm[i].attackMessage.Paint( offg );

        }
        for( int i = 0; i < buttonList.size( ); i++ )
            buttonList.get(i).Paint( offg );

        // ATTACKS ARE DRAWN AFTER THE BUTTONS AND BARS, SO PROJECTILES APPEAR ON TOP.
        for( int i = 0; i < 2; i++ )
            pm[i].paintAttack( offg );

        // THE PLAYER IS CHECKED FIRST, SO IF BOTH SIDES FAINT THE SCREEN SHOWS "YOU LOSE!".
        if( pm[0].health <= 0 ){
            offg.setFont( Message.veryBigFont );
            offg.drawString( "You Lose!", 340, 280 );
            offg.setFont( Message.smallFont );
        }else if( pm[1].health <= 0 ){
            offg.setFont( Message.veryBigFont );
            offg.drawString( "You Win!", 340, 280 );
            offg.setFont( Message.smallFont );
        }
        fightingMessage.Paint( offg );

        // THE FINISH STAGES ADVANCE HERE, ONCE PER PAINT.
        drawFinishBattle( );
        Particle.drawParticles( offg );
    }

    public int update( ){
        if( beginBattleWait <= 0 ){
            for( int i = 0; i < 2; i++ ){
                pm[i].update( );
                pm[i].finishTurn( );

                // BUTTONS ARE HIDDEN ONCE EITHER SIDE FAINTS, EXCEPT IN STAGE 2, WHERE THEY ARE
                // USED TO PICK THE SKILL TO REPLACE.
                if( pm[i].health <= 0 && drawFinishBattleStage != 2 )
                    for( int j = 0; j < buttonList.size( ); j++ )
                        buttonList.get(j).visible = false;
            }

            Particle.update( );
            manageTurns( );
            // THE ZERO CHECK STARTS THE COUNTDOWN ONLY WHEN IT IS NOT ALREADY RUNNING.
            if( ( pm[0].health <= 0 || pm[1].health <= 0 ) && finishBattleTime == 0 ){
                finishBattleTime = 100;
            }
            if( finishBattleTime > 0 ){
                finishBattleTime--;
                if( finishBattleTime == 0 ){
                    // EXPERIENCE IS THE OPPONENT'S LEVEL TIMES MAX HEALTH, INTEGER-DIVIDED BY 5.
                    // LEVEL 5 WITH 40 MAX HEALTH GIVES 40.
                    pm[0].exp += pm[1].level * pm[1].maxHealth/5;
                    // WITHOUT A LEVEL-UP THE SCENE ENDS AT ONCE. WITH ONE, A 400-FRAME FINISH
                    // SEQUENCE STARTS.
                    if( !pm[0].increaseLevel( ) ){
                        return 0;
                    }
                    drawFinishBattleTime = 400;
                    fightingMessage.message = pm[0].name + " grew to level " + pm[0].level + "!";
                }
            }
        }else{
            beginBattleWait--;
        }
        // RUN IS CHECKED AFTER EVERYTHING ELSE, SO IT ENDS THE SCENE EVEN DURING THE OPENING WAIT.
        if( runAway )
            return 0;
        return 1;
    }

    public void manageTurns( ){
        // ON THE OPPONENT'S TURN, A FINISHED ATTACK PASSES THE TURN AND STARTS THE PAUSE.
        // OTHERWISE THE AI PICKS A MOVE, UNLESS IT HAS FAINTED.
        if( turn == 1 && turnWait <= 0 ){
            if( pm[1].finishedTurn ){
                turn = 0;
                turnWait = turnWaitMax;
            }else if( pm[1].health > 0 ){
                AITurn( );
            }
        }
        else if( turn == 0 && turnWait <= 0 ){
            if( pm[0].finishedTurn ){
                turn = 1;
                turnWait = turnWaitMax;
            }
        }
        if( turnWait > 0 ){
            if( !pm[turn].attacking ){
                turnWait--;
                // WHEN THE PAUSE ENDS, BOTH SIDES' ATTACK STATE IS CLEARED SO THE NEXT TURN STARTS
                // FRESH.
                if( turnWait == 0 ){
                    for( int i = 0; i < 2; i++ ){
                        pm[i].curAttack = null;
                        pm[i].attackMessage = new Message( );
                        pm[i].finishedTurn = false;
                    }
                }
            }
        }
    }

    public void loadContent( Pokemon p1, Pokemon p2  ){
        pm = new Pokemon[2];
        hpBar = new Sprite[2];

        // P1 MUST HAVE AT LEAST FOUR ENTRIES IN MYATTACKS.
        for( int i = 0; i < 4; i++ )
            attackButtons[i].message = p1.myAttacks[i].name;
        pm[0] = p1;
        pm[0].direction = 1;
        pm[0].position.x = 150;
        pm[0].oldPos.x = 150;
        pm[0].position.y = Main.sheight - 200;
        pm[0].oldPos.y = Main.sheight - 200;
        // THIS 95 IS WHAT GIVES THE 4% MISS RATE IN ATTACK.UPDATE. OLDPOS IS SET EQUAL TO POSITION
        // FOR BOTH SIDES.
        pm[0].attackChance = 95;

        pm[1] = p2;
        pm[1].direction = -1;
        pm[1].position.x = Main.swidth - 250;
        pm[1].oldPos.x = Main.swidth - 250;
        pm[1].position.y = 90;
        pm[1].oldPos.y = 90;
        pm[1].cellPos.y = pm[1].cellSize.y;
        pm[1].attackChance = 95;

        hpBar[0] = new Sprite( "hpbar.png", new Point( pm[0].position.x - 90, pm[0].position.y - 50 ), new Point( 161, 37 ));
        hpBar[1] = new Sprite( "hpbar.png", new Point( pm[1].position.x - 150, pm[1].position.y - 70 ), new Point( 161, 37 ));

        // ONLY THE OPPONENT'S HEALTH IS SET UP HERE. THE PLAYER KEEPS ITS CURRENT VALUES.
        pm[1].setMaxHealth( );
    }

    public void clickMouse( Point pos ){
        for( int i = 0; i < buttonList.size( ); i++ )
            if( turn == 0 && !pm[0].attacking && turnWait <= 0 ){
                if( Button.checkMouseClicked( buttonList.get(i), pos ) ){
                    if( buttonList.get(i).message.equals( "Run" ) )
                        runAway = true;
                    else if( drawFinishBattleStage != 2 )
                        pm[0].setAttack( attackButtons[i].message, pm[1] );
                    else{
                        // IN STAGE 2 THE CLICKED INDEX PICKS THE SLOT THAT THE NEW SKILL REPLACES,
                        // THEN MOVES ON TO STAGE 3.
                        pm[0].changeAttack( i );
                        drawFinishBattleStage++;
                    }
                }
            }
    }

    public void moveMouse( Point pos ){
        for( int i = 0; i < buttonList.size( ); i++ )
            Button.checkMouseOn( buttonList.get(i), pos );
    }
    public void unclickMouse( Point pos ){
        for( int i = 0; i < buttonList.size( ); i++ )
            buttonList.get(i).mouseClicked = false;
    }

    /**
     * RE-ROLLS UNTIL IT FINDS AN ATTACK WITH A NAME, SO THE OPPONENT NEEDS AT LEAST ONE NON-EMPTY
     * ATTACK NAME.
     */
    public void AITurn( ){
        int randMove = (int)(Math.random( ) * 4);
        while( pm[1].myAttacks[randMove].name.equals( "" ))
            randMove = (int)(Math.random( ) * 4);

        pm[1].setAttack( pm[1].myAttacks[randMove].name, pm[0] );
    }

    /**
     * THE STAGES RUN IN ORDER. STAGE 0 SHOWS THE LEVEL-UP FOR 400 FRAMES, 1 ENDS AT ONCE IF THERE
     * IS NO SKILL TO LEARN AND ELSE WAITS FOR Z, 2 WAITS FOR A BUTTON CLICK, AND 3 SHOWS THE RESULT
     * AND ENDS. ONLY STAGES 0 AND 3 COUNT DOWN.
     */
    public void drawFinishBattle( ){
        if( drawFinishBattleTime > 0 ){
            // KEEPS UPDATE'S FAINT COUNTDOWN FROM REACHING ZERO WHILE A STAGE IS ACTIVE.
            finishBattleTime = 100;
            if( drawFinishBattleStage == 0 || drawFinishBattleStage == 3 ){
                drawFinishBattleTime--;
                if( drawFinishBattleTime == 0 ){
                    // EACH TIMED STAGE GETS A NEW 400 FRAMES. STAGE 3 ENDS THE SEQUENCE INSTEAD.
                    drawFinishBattleTime = 400;
                    if( drawFinishBattleStage == 3 )
                        drawFinishBattleTime = 0;
                    else if( drawFinishBattleStage != 2 )
                        drawFinishBattleStage++;
                }
            }if( drawFinishBattleStage == 1 ){
                // AN EMPTY STRING MEANS THERE IS NO SKILL TO LEARN.
                if( !pm[0].checkLearnNewSkill().equals( ""))
                    fightingMessage.message = pm[0].name
                            + " wants to learn " + pm[0].checkLearnNewSkill() + ". Press Z";
                else
                    drawFinishBattleTime = 0;
            }else if( drawFinishBattleStage == 2 ){
                if( !pm[0].checkLearnNewSkill().equals( "" )){
                    // RESETTING THE TIMER TO 200 EACH FRAME KEEPS STAGE 2 OPEN UNTIL A CLICK.
                    // SETTING TURN TO 0 LETS CLICKMOUSE ACCEPT THAT CLICK.
                    drawFinishBattleTime = 200;
                    turn = 0;
                    fightingMessage.message = "What skill would you like to replace" ;
                    for( int i = 0; i < buttonList.size( ); i++ )
                        buttonList.get(i).visible = true;
            }
            }else if( drawFinishBattleStage == 3 ){
                if( !pm[0].checkLearnNewSkill().equals( "" )){
                    turn = 0;
                    fightingMessage.message = pm[0].name + " learned " + pm[0].checkLearnNewSkill( )+ "!";
                    for( int i = 0; i < buttonList.size( ); i++ )
                        buttonList.get(i).visible = true;
                }
            }
        }
    }

    /**
     * Z MOVES ON ONE STAGE, BUT NOT OUT OF STAGE 2, WHICH NEEDS A CLICK. PRESSING Z IN STAGE 3
     * MAKES IT 4, WHICH ENDS THE SEQUENCE.
     */
    public void pressZ( ){
        if( drawFinishBattleTime > 0 ){
            if( drawFinishBattleStage != 2 )
                drawFinishBattleStage++;
            if( drawFinishBattleStage >= 3 ){
                drawFinishBattleTime = 0;
            }
        }
    }
}
