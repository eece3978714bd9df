/*
 * Runs a whole base-jumping game on one full-screen canvas: a background thread repaints in a
 * loop, paint draws whatever the integer state selects, and the key handlers change that state.
 * The states are timed splash screens (0, 1), menus and text pages (2-6, 13, 15, 17), image
 * loading (8), the race (9), and the game-over, win, level-up and retry screens (7, 11, 14, 16). A
 * race has four lanes, 0 to 3, and lane 1 is the player; scores is indexed by lane plus one, so
 * scores[2] is the player's money. Images are static, loaded on demand and dropped in groups. A
 * record store keeps three high scores, a saved game and the player name.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

/**
 * Runnable supplies the repaint loop and CommandListener receives the OK command from the name
 * entry box. Game logic runs inside paint and the key callbacks, so every frame counter in this
 * class advances once per painted frame.
 */
public class XtremeJumpCanvas extends FullCanvas implements Runnable, CommandListener {

	/**
	 * Holder of the display that the name box is shown on, and the target of quit from the menu.
	 */
	private Game game = null;
	
	/**
	 * Thread started by startThread; its run loop keeps calling repaint for as long as running
	 * stays true.
	 */
	Thread gameThread = null;
	private boolean running = true; // is the thread running

	/**
	 * Offscreen image the size of the canvas, created on the first renderOffscreen call. Screens
	 * drawn through it are composed there and copied to the screen with one drawImage.
	 */
	private static Image backBuffer = null;
	/**
	 * Every screen image is static and loaded only when its field is null, so a field set to null
	 * forces a reload on its next use. loadMenuImages and unloadMenuImages handle the menu set,
	 * preloadNextImage and unloadLevelImages handle the race set, and the end screens load and
	 * drop their own images.
	 */
	private static Image butSelImage = null;
	private static Image menuBgImage = null;
	private static Image creditsImage = null;
	private static Image hudImage = null;
	private static Image menuTextImage = null;
	private static Image scoreboardImage = null;
	private static Image splashImage = null;
	private static Image winImage = null;
	private static Image charSheetImage = null;
	private static Image levelUpBgImage = null;
	private static Image eyesImage = null;
	private static Image parachuteImage = null;
	private static Image heroImage = null;
	private static Image baseImage = null;
	private static Image background1Image = null;
	private static Image background2Image = null;
	private static Image background3Image = null;
	private static Image levelUpImage = null;
	private static Image gameOverImage = null;
	private static Image messageImage = null;
	private static Image scoreBgImage = null;
	private static Image digitsImage = null;
	/**
	 * Drawn on the help page by drawWrappedText, which counts each run of spaces as ordinary
	 * characters, so the length of those runs decides where the lines break.
	 */
	static String controlsText = "Press 5 : To jump Press 5 : To open the parachute while jumping.                   Press       : To increase the life.";
	/**
	 * Shown in state 13 before a new game starts; the player pages through it with the up and down
	 * keys, linesPerScroll lines at a time.
	 */
	static String introText = "Have you ever imagined jumping off a cliff??? Xtreme Base Jumper welcomes you to the NO-FEAR Zone, the world of base jumping!!! Start the action and defy the law of nature.                                             INSTRUCTIONS :               You are dressed in Blue. Press 5 to Jump & 5 to open Parachute.You must win the most amount of money in the group to go up a level. Win all the levels to be the Xtreme Tournament Champion... You need to jump and land on ground before the opponents. Your Parachute must fully open, or you will land too hard & lose health your life. You can buy MediPack (Health) costing $500.";
	private Graphics bufferGraphics;

	private static int bg1X = 0;
	/**
	 * Player health from 0 to 7. drawHud draws it as a green bar ten pixels per point over a
	 * 70-pixel red bar. A medipack adds to it, a landing subtracts fallSpeed, and a crash sets it
	 * to 0.
	 */
	private static int health = 7;
	/**
	 * Health recorded when the level-up screen is left and when a game is loaded; a retried level
	 * above level 1 restores it.
	 */
	private static int savedHealth = 0;
	/**
	 * Current level, from 1 to 3. It selects the background files, fallRate, maxRise and the range
	 * of the computer jump roll.
	 */
	private static int level = 1;
	/**
	 * Pixels moved per frame by a free-falling jumper and by the background while it follows one;
	 * an open parachute moves at a fixed 3 instead.
	 */
	private static int scrollStep = 10;
	/**
	 * Vertical offsets of the stacked background layers, each starting one canvas height above the
	 * layer below it. updateScroll adds to all of them together so the stack slides down, and
	 * updateRacePositions subtracts from all of them to follow a falling leader.
	 */
	private static int bg1Y = 0;
	private static int bg2X = 0;
	private static int bg2Y = 0;
	private static int bg3Y = 0;
	private static int bg3X = 0;
	private static int bg3X2 = 0;
	private static int bg3Y2 = 0;
	private static int bg4Y = 0;
	/**
	 * Swings up and down in updateRise while the player's parachute phase lasts. drawFallMeter
	 * shows it and drawHud subtracts it from health after the landing, so landing while it is low
	 * costs less health.
	 */
	private static int fallSpeed = 0;
	/**
	 * Peak limit for fallSpeed. startLevel sets it to 6, 7 or 8 by level, and it drops by one each
	 * time fallSpeed returns to 0; the parachute phase ends when it reaches 0.
	 */
	private static int maxRise = 0;
	/**
	 * Random value drawn on every frame after GO. A computer lane jumps only on a frame where this
	 * equals that lane's trigger value in updateRunners.
	 */
	private static int jumpRoll = 0;
	/**
	 * Crash animation stage and its frame timer; drawCrash moves to the next stage once every 19
	 * frames.
	 */
	private static int crashStage = 0;
	private static int animTick = 0;
	private static int crashTick = 0;
	private static int animCounter = 0;
	private static int animFrame = 0;
	private static int dropFrames = 0;
	/**
	 * Frames counted since the countdown began. goAt is the random frame, from 85 to 95, on which
	 * GO appears.
	 */
	private static int countdown = 0;
	private static int goAt = 0;
	/**
	 * Divisor set to 6, 7 or 8 by level. Computer parachutes open once bg1Y falls below 1000 /
	 * fallRate, which is 166, 142 or 125 pixels.
	 */
	private static int fallRate = 0;
	/**
	 * finishCount counts the entries in finishOrder, the lanes that have landed. finishedCount
	 * counts the entries in landOrder, the computer lanes that passed the bottom edge with no
	 * parachute open.
	 */
	private static int finishCount = 0;
	private static int finishedCount = 0;
	/**
	 * Round counter for the whole game. It starts at 11 and rises by one after each round, and the
	 * level is judged when a round ends at 13, 18 or 25: three rounds at level 1, five at level 2
	 * and seven at level 3. A failed level rewinds it so the same rounds repeat, and its range
	 * also sets the spread of the jump roll in updateRunners.
	 */
	private static int difficulty = 11;
	/**
	 * Frames counted after every expected jumper has finished; once it passes 70 the scoreboard
	 * replaces the race.
	 */
	private static int waitTicks = 0;
	private static int animStep0 = 0; // Animation Step
	private static int animStep1 = 0; // Animation Step
	private static int animStep2 = 0; // Animation Step
	private static int animStep3 = 0; // Animation Step
	/**
	 * Frames counted alongside waitTicks. Prizes are awarded only on the frame it becomes 1, so
	 * they are paid once per round.
	 */
	private static int waitCount = 0;
	/**
	 * Horizontal position of the sprite drawn by drawPlayerParachute. It moves right by scrollStep
	 * until it reaches laneX[1] - 35.
	 */
	private static int shadowX = -10;
	private static int bonusScore = 0;
	/**
	 * Random starting layout from 1 to 4, chosen in startLevel, that decides which column each
	 * lane stands in.
	 */
	private static int scene = 0;
	/**
	 * Frame counter from 0 to 20 that makes the closed-parachute hint blink.
	 */
	private static int blinkTick = 0;
	/**
	 * Medipack message the scoreboard shows once it is hidden: 0 none, 1 not enough money, 2
	 * health already full, 3 medipack bought.
	 */
	private static int medipackMsg = 0;
	/**
	 * Shared timer, stage and landing lane for the landing effect drawn by drawCelebrations.
	 */
	private static int celebrateTick = 0;
	private static int celebrateStage = 0;
	private static int celebratingLane = 0;
	private long lastTime = 0;

	/**
	 * Presses of the jump key, counted only from GO onward. The press that starts the jump brings
	 * it to 1, so the next press brings it to 2.
	 */
	private static byte jumpPresses = 0;
	/**
	 * Lane plus one (1, 3 or 4) of the computer that jumps first after the player jumped early, or
	 * -1 if there is none. It selects which lane the background follows in updateRacePositions and
	 * which lanes are dragged up in updateRunners.
	 */
	private static byte leaderIndex = -1;

	/**
	 * Text paging window: drawWrappedText draws only lines whose number lies strictly between
	 * textFirst and textLast, and textScroll counts how many lines have been paged past.
	 */
	int textFirst = 0;
	int textLast = 0;
	int lineNo;
	int textScroll = 0;
	/**
	 * Highest line number drawWrappedText has produced since the last resetTextState. It is
	 * static, and paint and the scroll keys compare it with textLast.
	 */
	static int maxLine;
	/**
	 * Flags that decide which paging markers and soft-key labels the intro page shows; the scroll
	 * keys in handleGameKey set and clear them.
	 */
	private boolean scrollAtEnd = false;
	private boolean scrolled = false;
	/**
	 * Font metrics read by loadFontData: for glyph i, fontChars[i] is the character, fontWidths[i]
	 * its pixel width and fontOffsets[i] its x position in fontImage.
	 */
	private int fontHeight;
	private char fontChars[];
	private byte fontWidths[];
	private int fontOffsets[];
	public Image fontImage = null;
	/**
	 * Seven tones built by loadSounds. The index passed to playSound and stopSound follows the
	 * order of the files loaded there.
	 */
	private static Sound sounds[] = new Sound[7];
	private static boolean soundsLoaded = false;
	/**
	 * Sound switch toggled on the sound page. It is forced to false when any sound fails to load.
	 */
	private static boolean soundOn = true;
	private boolean finished = false;
	private boolean roundOver = false;
	/**
	 * Makes the Continue item, menu index 0, available once a race has been paused.
	 */
	private boolean canContinue = false;
	/**
	 * True from reaching the level-up screen until progress is saved there; while it is true, the
	 * save label shows and the save key works.
	 */
	private boolean levelUpPending = false;
	/**
	 * Canvas size cached by the constructor and used for all layout. It is static so the static
	 * drawing helpers can read it.
	 */
	private static int canvasWidth = 0;
	private static int canvasHeight = 0;
	/**
	 * Start times in milliseconds of the logo and splash screens, checked on every paint of states
	 * 0 and 1.
	 */
	private long splashStart = 0L;
	private long introStart = 0L;
	private long now = 0L;
	/**
	 * Score read from the first high-score record by drawHighScores. When it is above 0, the
	 * high-score screen shows the reset label.
	 */
	private long topScore = 0L;
	/**
	 * Per-lane times in milliseconds: for the player, the moment the jump starts; for each
	 * computer lane, the moment it passes the bottom edge. updateRacePositions compares them to
	 * limit how long lanes are held back.
	 */
	private long[] landTimes = new long[4];
	private int menuIndex = 1;
	/**
	 * Landing order, up to four entries, filled by updateRacePositions and cleared to 0 in
	 * startLevel; awardPrizes pays by position in it.
	 */
	private int[] finishOrder = new int[4];
	/**
	 * Lane plus one of each computer lane, in the order it passed the bottom edge without a
	 * parachute. A lane's place in this array sets the spacing used to hold it apart from the
	 * player.
	 */
	private int[] landOrder = new int[4];
	/**
	 * Money per jumper. Slot 0 is never shown, because the scoreboard loop starts at 1.
	 */
	private int[] scores = new int[5];
	/**
	 * Pixel position of each lane's sprite. scene fixes laneX for the round, and laneY starts at
	 * -70, above the screen.
	 */
	private int[] laneX = new int[4];
	private int[] laneY = new int[4];
	/**
	 * Per-lane animation frame from 0 to 5, used first for the opening canopy and then, after a
	 * reset to 0 on landing, for the landing sequence.
	 */
	private int[] runnerFrame = new int[4];
	/**
	 * Per-lane flags: jumping while in the air; parachuteOpen once the canopy is out; onGround
	 * before the jump and after landing; canDrift until the lane's y passes half the canvas width;
	 * crashed after a computer lane hits the bottom with no canopy; notFinished until that pass is
	 * recorded in landOrder.
	 */
	private boolean[] jumping = new boolean[4];
	private boolean[] parachuteOpen = new boolean[4];
	private boolean[] onGround = new boolean[4];
	private boolean[] canDrift = new boolean[4];
	private boolean[] crashed = new boolean[4];
	private boolean[] notFinished = new boolean[4];
	/**
	 * Round phase flags, all reset by startLevel: descending while the background slides in,
	 * scrolling while the jumpers walk in, raceStarted once they are in place, goAnnounced and
	 * jumpReady from GO onward, and playerDropping while the background follows a falling jumper.
	 */
	private static boolean descending = true;
	private static boolean scrolling = false;
	private static boolean goAnnounced = false;
	private static boolean needsFirstRoll = true;
	private static boolean playerDropping = false;
	/**
	 * Set when the player lands with the parachute open; drawHud then takes fallSpeed from health
	 * once and clears the flag.
	 */
	private static boolean penaltyPending = false;
	private static boolean jumpPhase = false;
	private static boolean jumpReady = false;
	private static boolean raceStarted = false;
	private static boolean rising = false;
	private static boolean falling = false;
	private static boolean crashing = false;
	private static boolean countdownDone = false;
	private static boolean levelEnding = false;
	/**
	 * Title banner shown at the start of each round. The first jump press clears it and sets
	 * fallingStarted, which lets updateScroll begin.
	 */
	private static boolean introShowing = true;
	private static boolean fallingStarted = false;
	/**
	 * Set when the jump key is pressed after the race has begun but before GO. The player then
	 * sits the round out, and only three finishers are expected.
	 */
	private static boolean jumpedEarly = false;
	private static boolean showScoreboard = true;
	/**
	 * Per-lane flags that keep the landing effect showing until its second stage has been drawn.
	 */
	private static boolean celebrating0 = false;
	private static boolean celebrating1 = false;
	private static boolean celebrating2 = false;
	private static boolean celebrating3 = false;
	/**
	 * Screen selector read by paint and keyPressed.
	 */
	private static int state = 0;
	/**
	 * Number of loading steps. The loading loops call preloadNextImage while loadProgress <=
	 * loadTotal: ten calls for progress 0 to 9, of which steps 0 to 8 each load one image.
	 */
	private int loadTotal = 9;
	private static int loadProgress = 0;
	private Random random = new Random();
	/**
	 * Name entry box and its OK command, built by openNameBox and handled in commandAction.
	 */
	private static TextBox nameBox;
	private static Command okCommand;
	/**
	 * Shared record store handle. Each method that uses it opens it through openRecords, and most
	 * close it again before returning.
	 */
	private static RecordStore recordStore = null;
	/**
	 * Raw key codes matched in keyPressed. The codes -5, -1 and -2 are matched directly, alongside
	 * KEY_NUM5, KEY_NUM2 and KEY_NUM8.
	 */
	private final int KEY_SOFTKEY1 = -6;
	private final int KEY_SOFTKEY2 = -7;
	/**
	 * Scoreboard names, indexed like scores; drawScoreBoard writes playerName into slot 2 before
	 * drawing.
	 */
	String names[] = {"XXXX", "Tom", "player", "Sam", "Jack"};
	/**
	 * Order in which the scoreboard lists the score slots. It keeps its order between frames and
	 * is re-sorted in place on each draw.
	 */
	int nameOrder[] = {0, 1, 2, 3, 4};
	String playerName = "Player";
	/**
	 * Level and score text of the high-score record parsed last, and the level of the first
	 * record.
	 */
	private static String levelText;
	private static String scoreText;
	private static int topLevel = 0;
	
  /**
   * Copy of scores taken when a level starts; retrying a failed level restores it.
   */
  int[] savedScores = new int[5];
	/**
	 * Adds the level number line to the title banner.
	 */
	boolean showLevelTitle = false;
	/**
	 * Lines moved per page of intro text; resetTextState sets it to one less than textLast.
	 */
	int linesPerScroll;

  /**
   * Canvas Constructor
   */
  XtremeJumpCanvas(Game game) {
    // The canvas size is read first because the background offsets and all later layout depend on
    // it. Any exception here is swallowed, and the canvas is then left without a thread.
    try {

      this.game = game;
      
      canvasWidth = this.getWidth();
      canvasHeight = this.getHeight();
      System.out.println("canvasHeight "+canvasHeight);
      
      // Stacks the layers one canvas height apart above the first: with a 208-pixel canvas, bg2Y
      // is -208, bg3Y -416 and bg3Y2 -624. startLevel sets them again for every round.
      bg2Y = -canvasHeight;
      bg3Y = -canvasHeight * 2;
      bg3Y2 = -canvasHeight * 3;
      bg4Y = -canvasHeight * 5;
      splashStart = System.currentTimeMillis();
      // Sounds are loaded before the font. A sound failure turns sound off but does not stop the
      // font from loading or the thread from starting.
      loadSounds();

      try {
        // A missing or malformed font leaves the glyph tables unset. Later text drawing then
        // throws inside drawTextLine, which catches it and draws no text.
        loadFontData("/f.bin");
      } catch (Exception e) {}
      //create the thread
      startThread();
}catch(Exception e){}

  }

  /**
   * Sets running before creating the thread so that run enters its loop. Returns false if the
   * thread could not be started.
   */
  public boolean startThread() {
		boolean flag = false;
		try{
		running = true;
		gameThread = new Thread(this);
		gameThread.start();
			flag = true;
		} catch(Exception e){}
		return flag;
	}


  /**
	 *  Repaints the canvas continuously.
	 */
	public void run() {
  		
		try{
			
			// Each pass asks for a repaint with no real delay, so the pace of the game is set by
			// how fast the platform serves repaint requests.
			while (running) {
				try{
					
					Thread.sleep(0);
					this.repaint();

				} catch(Exception e){
				}
			}
		} catch(Exception e) {}
	}

	/**
	 *  When the canvas is hidden during play, the game is paused
	 *  and the in-game menu is shown.
	 */
	 protected void hideNotify(){
		 // Only a running race is paused: its images are swapped for the menu set, and Continue is
		 // made available and selected. If that fails, the main menu is shown instead.
		 try{
		 if(state == 9){
			 	unloadLevelImages ();
			 	loadMenuImages ();
			 	
			 	canContinue = true;
			 	menuIndex = 0;
			 	state = 6;
		 }
		 }catch(Exception ex){
			 state = 2;
		 }
		 this.repaint();
	
	 }
  /**
   * Loads fileName into splashImage only when that field is empty, so paint nulls the field
   * between the logo and the splash screen; otherwise the first image would be drawn again. On
   * failure a 1x1 image is created so drawImage still has an image to draw, and false is returned.
   */
  public boolean loadBackgroundImage(String fileName) {
    boolean flag = false;
    try {
      if (splashImage == null) { 
    	  splashImage = Image.createImage(fileName);
      }
       flag = true;
    } catch (Exception ex) {
    	splashImage = Image.createImage(1,1); // create an empty image with 1x1 size
    }
    return flag;
  }

  /**
   * Called by the operating system whenever the image canvas has to be repainted.
   *
   * @param g Graphics object to paint on
   */
  public void paint(Graphics g) {
		// Dispatch on state: 0 logo, 1 splash, 2 main menu, 6 pause menu, 3 sound, 4 help, 5
		// about, 15 no saved game, 17 high scores and 8 loading. States 7, 9, 11, 13, 14 and 16
		// are drawn through the offscreen buffer.
		switch (state) {
    case 0:
    	
    	 try{
             g.setColor(0,0,0);
      g.fillRect(0, 0, canvasWidth, canvasHeight);
     loadBackgroundImage ("/logo.png");
     g.drawImage(splashImage, canvasWidth / 2, canvasHeight / 2,
                  Graphics.HCENTER | Graphics.VCENTER);
		  		now = System.currentTimeMillis();
		 		// Integer division gives whole seconds, so the logo leaves only after 3000 ms:
		 		// 2999 ms gives 2, which is not greater than 2. The image is then dropped and the
		 		// first tone starts as the splash begins.
		 		if ((now - splashStart) / 1000 > 2) {
		 			state = 1;
		 			introStart = System.currentTimeMillis();
		 			splashImage = null;
		 			System.gc();
		 			splashStart = 0;
		 			now = 0;
		 		    playSound (0);
		 			
		 		}
     this.repaint();
      
    	 }catch(Exception ex){}
      break;

    case 1:
    	
          g.setColor(0,0,0);
		   g.fillRect(0, 0, canvasWidth, canvasHeight);
		
		   loadBackgroundImage ("/ss.png");
		   g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		   now = System.currentTimeMillis();
		   
		   // After five whole seconds, loads the images the main menu needs and resets text paging
		   // for the menu pages.
		   if ((now - introStart) / 1000 >= 5) {
			   splashStart = 0;
			   now = 0;
			   introStart = 0;
			   splashImage = null;
			   System.gc();
			   loadMenuImages ();
			   state = 2;
			   resetTextState ();
		   }
           this.repaint();
    	 
     break;

     case 2:
     case 6:
     try{
            drawMenu(g);
     }catch(Exception ex){}
     break;
    case 3:
    case 4:
    case 5:
    case 15:
    case 17:
    	try{
    	 // maxLine still holds the count from the previous frame's text, since drawWrappedText
    	 // updates it while drawing below.
    	 if(maxLine >= textLast){
  	  		
  	  		scrollAtEnd = true;
  	  		
  	  	}
        g.drawImage(menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawSprite(g, canvasWidth - 38, canvasHeight-14, hudImage, 0, 1, 35, 12);

        // Each break here leaves the whole switch, so only the no-saved-game page reaches the
        // repaint at the end; the other pages rely on the run loop for their next frame.
        if (state == 3) { //sound options
        	  drawSoundMenu(g);
        	  break;
        }
        if (state == 4) { //instructions
        	  drawInstructions(g);
        	  break;
        }
        if (state == 5) { //About
        	  drawAboutScreen(g);
        	  break;
        }
        if (state == 17) { //High Score Table
            drawHighScores(g);
            // topScore is set while drawHighScores reads the first record, so the reset label
            // appears from the frame after a nonzero top score has been read.
            if (topScore > 0) { // a stored score can be reset
              drawSprite(g, 5, canvasHeight  - 14 , hudImage, 16, 42, 39, 12);
            }
            break;
        }
        if (state == 15) { //nothing saved to load
            drawNoGame(g);
        }
    	}catch(Exception e){}
        this.repaint();
    	break;
    case 7:
    case 9:
    case 11:
    case 13:
    case 14:
    case 16:
       renderOffscreen (g);
       break;
    case 8:
     // The bar is drawn once with the current progress, then every image is loaded within this
     // same paint call. The loop leaves loadProgress at loadTotal + 1, so the race starts at once.
     drawLoadingBar(g);
     do{
      preloadNextImage();
      }while(loadProgress <= loadTotal);
      // start level
      if(loadProgress > loadTotal){
       lastTime = System.currentTimeMillis();
       state = 9;
      }
      break;
    default:
      // Unlisted states, such as 10 and 12, fall back to the race.
      state = 9;
      break;
    } // end of switch

  } //end of paint()

 private void drawMenu(Graphics g) {
	 // Each label is cut from menuTextImage unless it is selected; the selected one is cut from
	 // the same rectangle of butSelImage, so the two sheets must share one layout. Rows are 20
	 // pixels apart starting at tpbase: on a 208-pixel canvas, tpbase is 30 and Quit sits at 170.
	 try{
		    // draw all the labels and the selected button
		    g.fillRect(0, 0, canvasWidth, canvasHeight);
		    g.drawImage(menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		    // calculate the starting position
		    int lft = (canvasWidth/2 - menuTextImage.getWidth()/2);
		    int tpbase = canvasHeight-178;

		    int ypos = 20;

		    // draw buttons
		    if(canContinue){
		    	if(menuIndex != 0)
		    	drawSprite(g, lft, tpbase, menuTextImage, 7, 0, 60, 11); // Continue
		    }
		    		     
		    if(menuIndex != 1)
		    drawSprite(g, lft-2     , tpbase+(ypos), menuTextImage, 4, 13, 65, 11); // New Game

		    if(menuIndex != 2)
		    drawSprite(g, lft-5, tpbase+(2*ypos), menuTextImage, 1, 26, 70, 11); // Load Game

		    if(menuIndex != 3)
		    drawSprite(g, lft+4     , tpbase+(3*ypos), menuTextImage, 9, 39, 53, 12); // Sound

		    if(menuIndex != 4)
		    drawSprite(g, lft-5     , tpbase+(4*ypos), menuTextImage, 0, 53, 70, 12); // High Scores

		    if(menuIndex != 5)
		    drawSprite(g, lft+14     , tpbase+(5*ypos), menuTextImage, 18, 67, 31, 11); // Help

		    if(menuIndex != 6)
		    drawSprite(g, lft+1     , tpbase+(6*ypos), menuTextImage, 4, 80, 59, 12); // About

		    if(menuIndex != 7)
		    drawSprite(g, lft+17     , tpbase+(7*ypos), menuTextImage, 19, 94, 27, 11); // Quit

		    switch (menuIndex) {
		    case 0: {  // Continue
		        drawSprite(g, lft, tpbase, butSelImage, 7, 0, 60, 11);
		        break;
		      }
		    case 1: {  // New Game
		        drawSprite(g, lft-2, tpbase+ypos, butSelImage, 4, 13, 65, 11);
		        break;
		      }
		    case 2: { // Load Game
		        drawSprite(g, lft-5, tpbase+2*ypos, butSelImage, 1, 26, 70, 11);
		        break;
		      }
		    case 3: {  // Sound
		        drawSprite(g, lft+4   , tpbase+3*ypos, butSelImage, 9, 39, 53, 12);
		        break;
		      }
		    case 4: {  // High Scores
		        drawSprite(g, lft-5  , tpbase+4*ypos, butSelImage, 0, 53, 70, 12);
		        break;
		      }
		    case 5: {  // Help
		        drawSprite(g, lft+14, tpbase+5*ypos, butSelImage, 18, 67, 31, 11);
		        break;
		      }
		    case 6: {  // About
		        drawSprite(g, lft+1 , tpbase+6*ypos, butSelImage, 4, 80, 59, 12);
		        break;
		      }
		    case 7: {  // Quit
		        drawSprite(g, lft+17  , tpbase+7*ypos, butSelImage, 19, 94, 27, 11);
		        break;
		      }
		    }
		    // The end screens can null hudImage, so it is reloaded here before the soft-key label
		    // is drawn.
		    if(hudImage == null){
		    	hudImage = Image.createImage("/bs.png");
		    }
		    drawSprite(g, 7, canvasHeight-15, hudImage, 36, 0, 41, 13);
		    this.repaint();
	 }catch(Exception e){}          

	}

  public boolean renderOffscreen(Graphics g) {
	  boolean result = false;
	    // The buffer is created once, with the canvas size, and kept for the life of the canvas.
	    if (backBuffer == null) {
	      backBuffer = Image.createImage(canvasWidth, canvasHeight);
	      bufferGraphics = backBuffer.getGraphics();
	        // use this when drawing offscreen
	    }
	    try {
	        switch (state) {
	        case 7:{
	        	// Game over: the race images are dropped before the end-screen images load, so the
	        	// two sets are not held together here.
	        	try {
	        		unloadLevelImages ();
	        try{
	        	if(eyesImage == null){
	        		eyesImage = Image.createImage("/eyes.png");
	        	}        
	        	if(levelUpBgImage == null){
	        		levelUpBgImage = Image.createImage("/lUpBg.png");
	        	}       
	        	if(gameOverImage == null){
	        		gameOverImage = Image.createImage("/gOver.png");
	        	}       
	        	if(hudImage == null){
	          	    hudImage = Image.createImage("/bs.png");
	        	}
	        }catch(Exception ex){}
	              drawGameOverScreen(bufferGraphics);

	           }catch(Exception ex){}
	    
	          break;
	        }
	        case 9:{
	             drawLevel(bufferGraphics); 
         
	          break;
	        }
	        // Win screen: the race images are exchanged for the win picture in the same way, and a
	        // back label is drawn at the bottom right.
	        case 11:{
	        	unloadLevelImages ();
	        	if(winImage == null){
	                winImage = Image.createImage("/gWin.png");
	    		}
	        	if(hudImage == null){
	          	    hudImage = Image.createImage("/bs.png");
	        	}
        		bufferGraphics.drawImage(winImage, 0, 0, Graphics.TOP | Graphics.LEFT); 

	              drawSprite(bufferGraphics, canvasWidth - 26, canvasHeight - 14, hudImage, 65, 15, 21, 12);
	         break;
	        }
	        case 13:{

	          	  // Intro text page. It is drawn with position 0, whose x offset depends on state
	          	  // 13, and the markers and labels follow the paging flags.
	          	  if(maxLine >= textLast){
	          		  scrollAtEnd = true;
	          	  }
	        	  bufferGraphics.drawImage(menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	         drawWrappedText(introText, bufferGraphics, 0, 35);
	              if(scrollAtEnd){
	                  drawSprite(bufferGraphics, canvasWidth/2 -5, canvasHeight - 14, scoreboardImage, 11, 2, 10, 5);
	              }
	              if(scrolled){
	                  drawSprite(bufferGraphics, canvasWidth/2 -5, canvasHeight - 20, scoreboardImage, 1, 2, 10, 5);
	              }
	              
	              if(!scrollAtEnd && scrolled){
	                  drawSprite(bufferGraphics, canvasWidth - 26, canvasHeight - 14, hudImage, 65, 15, 21, 12);
	              }
	              if(scrollAtEnd){
	                  drawSprite(bufferGraphics, canvasWidth - 33, canvasHeight - 14, hudImage, 34, 13, 30, 14);
	              }     
	         break;
	        }
	        // Level-up screen: the race images are dropped on every frame here. The next level
	        // needs this, because preloadNextImage loads only into empty fields.
	        case 14:{
	          	  unloadLevelImages ();
	          	  if(levelUpBgImage == null){
	          		  levelUpBgImage = Image.createImage("/lUpBg.png");
	          	  }       
		          if(levelUpImage == null){
		        	  levelUpImage = Image.createImage("/lUp.png");
		          }       
		          if(hudImage == null){
		        	  hudImage = Image.createImage("/bs.png");
		          }
		          if(eyesImage == null){
		        	  eyesImage = Image.createImage("/eyes.png");
		          }
		         drawLevelUpScreen(bufferGraphics);
	         break;
	        }
	        case 16:{
	         drawLevelFail(bufferGraphics);
	         break;
	        }
	        }
	        result = true;

	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    // now we have done with the offscreen buffer, blit to graphics provided
	    g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	    this.repaint();
	    return result;
	}

  /**
   * Loads only the images that are missing, so repeated calls cost nothing. If one load throws,
   * the later ones are skipped and false is returned.
   */
  private boolean loadMenuImages(){
	    boolean flag = false;
  	try{
  		  if(menuTextImage == null){
  			     menuTextImage = Image.createImage("/mText.png");
  			 }  
  		  if(butSelImage == null){
  		     	 butSelImage = Image.createImage("/butSel.png");
  		  }    
  		  if(menuBgImage == null){
  		     	 menuBgImage = Image.createImage("/mBg.png");
  		  }      
  		  if(creditsImage == null){
           	     creditsImage = Image.createImage("/cr.png");
  		  }
  		  if(scoreboardImage == null){
            	 scoreboardImage = Image.createImage("/sc.png");
        
  		  }
  		  if(hudImage == null){
          	    hudImage = Image.createImage("/bs.png");
  		  }
  	  		flag = true;
  	}catch(Exception ex){}
  	
  	return flag;
  }
  
  /**
   * Drops the references so the garbage collector can reclaim the images. Any screen that draws
   * these images afterwards must reload them first.
   */
  private static boolean unloadMenuImages(){
	    boolean flag = false;
  	try{
  		menuTextImage = null; // Set image to null
  	    butSelImage = null;
  		menuBgImage = null;
  		creditsImage = null;
  		scoreboardImage = null;
  		hudImage = null;
  		flag = true;
  	}catch(Exception ex){}
  	
 	System.gc(); // Ask the Garbage Collector To Do A Cleanup
  	return flag;
  }

  /**
   * Loads the one image for the current loadProgress step, then advances the step even if loading
   * failed, so the calling loops always end. Backgrounds are chosen by level; since an image loads
   * only into an empty field, the race set must be unloaded before another level's backgrounds can
   * appear.
   */
  private static boolean preloadNextImage() {
    try {
      switch (loadProgress) {
        case 0: {//bg
          // A level outside 1 to 3 matches no case, and no background is loaded.
          switch (level) {
            case 1: {
    		    if(background1Image == null){
    		    	background1Image = Image.createImage("/bg1.png");
    		     }
              break;
            }
            case 2: {
        		    if(background1Image == null){
        		    	  background1Image = Image.createImage("/b21.png");
        		     }
                break;
            }
            case 3: {
        		    if(background1Image == null){
        		    	  background1Image = Image.createImage("/bg31.png");
        		     }
                break;
            }
          }
break;
        }

        case 1: { //bg2
          switch (level) {
            case 1: {
            		    if(background2Image == null){
            		          background2Image = Image.createImage("/bg2.png");
            		     }            
              break;
            }
            case 2: {
        		    if(background2Image == null){
        		           background2Image = Image.createImage("/b22.png");
        		     }                
                break;
            }
            case 3: {
        		    if(background2Image == null){
        		          background2Image = Image.createImage("/bg32.png");
        		     }  
                break;
            }
          }
          break;
        }

        case 2: {//bg3
          switch (level) {
            case 1: {
        		    if(background3Image == null){
        		          background3Image = Image.createImage("/bg3.png");
        		     }
              break;
            }
            case 2: {
        		    if(background3Image == null){
        		          background3Image = Image.createImage("/b23.png");
        		     } 
                break;
            }
            case 3: {
        		    if(background3Image == null){
        		           background3Image = Image.createImage("/bg33.png");
        		     } 
                break;
            }
          }
          break;
        }

        // Steps 3 to 8 load images shared by every level; step 9 matches no case and only advances
        // the counter.
        case 3: {
    		    if(baseImage == null){
    		          baseImage = Image.createImage("/bas.png");
    		     } 
          break;
        }

        case 4: {
    		    if(heroImage == null){
    		           heroImage = Image.createImage("/hero.png");
    		     } 
          break;
        }

        case 5: {
        	
    		    if(charSheetImage == null){
    		          charSheetImage = Image.createImage("/oCh.png");
    		     } 
          break;
        }

        case 6: {
    		    if(parachuteImage == null){
    		          parachuteImage = Image.createImage("/pStrip.png");
    		     }
          break;
        }

        case 7: {
    		    if(messageImage == null){
    		          messageImage = Image.createImage("/mes.png");
    		     } 
          break;
        }

        case 8: {
    		    if(digitsImage == null){
    		          digitsImage = Image.createImage("/num.png");
    		     } 
          break;
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    loadProgress++;
    return true;
  }

  /**
   * Drops every race image, the shared ones included, so the next preload pass reloads all of
   * them.
   */
  private static boolean unloadLevelImages() {
    boolean flag = false;
    try {
      background1Image = null; // Set image to null
      background2Image = null;
      background3Image = null;
      baseImage = null;
      heroImage = null;
      charSheetImage = null;
      parachuteImage = null;
      messageImage = null;
      digitsImage = null;
      flag = true;
    } catch (Exception ex0) {}

    System.gc(); // Ask the Garbage Collector To Do A Cleanup
    return flag;
  }

  protected void keyPressed(int keyCode) { 
     // What a key does depends on the screen: menus move the selection, text pages return to the
     // main menu on KEY_SOFTKEY2, and game screens go through handleGameKey, which checks the
     // state again.
     try
    {
      switch(state)
        {
        case 2:
          boolean result;
          result = handleMenuKey(keyCode);
          // A false result keeps the main menu and resets its text paging.
          if (!result)
          {
            state = 2; //remains on the main menu
            resetTextState ();
          }
          this.repaint();
          break;
        case 3:
          result = handleSoundKey(keyCode);
          if (!result)
          {
            state = 3;
          }
          this.repaint();
          break;
        case 4:
          if(keyCode == KEY_SOFTKEY2){
              state = 2;
              resetTextState ();
            }
          this.repaint();
          break;

        case 5:
          if(keyCode == KEY_SOFTKEY2){
              state = 2;
              resetTextState ();
            }
          this.repaint();
          break;

       case 6:
           result = handlePauseMenuKey(keyCode);
           if (!result)
           {
             state = 6;
           }
           break;
       case 7:
       case 11:
       case 13:{
    	   handleGameKey(keyCode);
    	   this.repaint();

       break;
       }
       // The race and level-up screens share one handler; a false return sends the game to the
       // race state.
       case 9:
       case 14:
    	   
    	   result = handleGameKey(keyCode);
           if (!result)
           {
             state = 9;
           }
           this.repaint();

       break;
       case 15:
         if(keyCode == KEY_SOFTKEY2){
             state = 2;
             resetTextState ();
           }
         this.repaint();

       break;
       case 16:
    	   result = handleGameKey(keyCode);
           if (!result)
           {
             state = 9;
           }
           break;
       case 17: //High Score Table

         // The high-score screen is entered with the store open, so leaving it closes the store
         // and drops the name box objects.
         if(keyCode == KEY_SOFTKEY2){
        	 recordStore.closeRecordStore();
            nameBox = null;
            okCommand = null;
             //Free Memory
             System.gc();
              state = 2;
           }

         // Overwrites the three high-score records with the default entry.
         if(keyCode == KEY_SOFTKEY1){ // Reset Scores
        	 resetRecords ();

         }
         this.repaint();

        break;
       } // end of switch

    }
     catch(Exception e)
     {
       e.printStackTrace();
     }

    return;
   } //end of Keypressed()

  /**
   * Repeats do not repeat the action; holding a key only triggers repaints.
   */
  public void keyRepeated(int keyCode) {

    //make sure we redraw the screen as not to lose any key presses!
    this.repaint();
    return;
  }

	private boolean handleMenuKey(int keyCode)
	{
		// Moves through eight items, from 0 Continue to 7 Quit, and selects with the select keys.
		// Down wraps past Quit to Continue when it is shown, otherwise to New Game. Up wraps to
		// Quit from Continue, or from New Game when Continue is hidden.
		boolean flag = false;
		try{
			switch(keyCode)
		        {
		        // KEY_SOFTKEY1, -5 and KEY_NUM5 all select the highlighted item.
		        case KEY_SOFTKEY1:
		        case -5:

		        case KEY_NUM5:                //select button selected
		        	if(!selectMenuItem ()){
		          flag = false;
		        	}
		          break;
		        case KEY_NUM8:
		        case -2:
		          try{
		        	  menuIndex++;
		            
		            if(canContinue && menuIndex >= 8){
		          	  menuIndex = 0;
		            }
		            else if(!canContinue && menuIndex >= 8){
		          	  menuIndex = 1;
		            }

		            this.repaint();

		         }catch(Exception e)
		         {
		           e.printStackTrace();
		         }
		          break;
		        case KEY_NUM2:
		        case -1:
		          try
		          {
		        	  menuIndex--;
		            if(canContinue && menuIndex < 0){
		          	  menuIndex = 7;
		            }
		            else if(!canContinue && menuIndex < 1){
		          	  menuIndex = 7;
		            }


		            this.repaint();

		         }catch(Exception e)
		         {
		           e.printStackTrace();
		         }
		          break;

		        } // end of switch

	    flag = true;
	    }catch(Exception ex){ex.printStackTrace();}

  return flag;
	}

	private boolean handleSoundKey(int keyCode)
	{
		// The page holds only on and off, so up and down both just flip soundOn; KEY_SOFTKEY2
		// returns to the main menu.
		boolean flag = false;
		try{
			switch(keyCode)
		        {
		        case KEY_NUM8:
		        case -2:
		        	
		        	 soundOn  = !soundOn;
		        	

		        break;
		        case KEY_NUM2:
		        case -1:
		        	
		        	soundOn  = !soundOn;
		        	

		        break;
		        case KEY_SOFTKEY2:
			          //select the main menu option
			          state = 2;
			          flag =  resetTextState();
		        break;
		        }
		        flag = true;
		      }catch(Exception e)
		      {
		    	  e.printStackTrace();
		      }
		      return flag;
		    }

	private boolean handlePauseMenuKey(int keyCode)
	{
		// The pause menu wraps over all eight items, Continue included. Continue is available here
		// because both ways into state 6 set canContinue.
		boolean flag = false;
		try{
			switch(keyCode)
		        {
		        case KEY_SOFTKEY1:
		        case -5:
		        case KEY_NUM5:
		        	flag = selectMenuItem();
		        break;
		        case -2:
		        case KEY_NUM8:
		        	if(menuIndex >= 7){
		        		menuIndex = 0;
		        		break;
		        	}
		        	menuIndex++;
		        break;
		        case -1:
		        case KEY_NUM2:
		        	if(menuIndex <= 0){
		        		menuIndex = 7;
		        		break;
		        	}
		        	menuIndex--;
		        break;
		        } // end of switch

		        flag = true;
		      }catch(Exception ex){ex.printStackTrace();}

		  return flag;
		}

	private boolean handleGameKey(int keyCode)
		{
			// Per screen, KEY_SOFTKEY2 and KEY_SOFTKEY1 confirm or leave; during a race the select
			// keys jump or open the parachute; up and down page the intro text.
			boolean flag = false;
			try{
		    switch(keyCode)
	        {
	    	  case KEY_SOFTKEY2:
			switch(state){

			// Game over: the end-screen images are freed first. A score that beats a stored one is
			// saved and the high-score table is shown, and since saveHighScores closes the store,
			// it is reopened for that screen. Otherwise the store is closed and the main menu is
			// shown. If the store cannot be opened, the screen stays as it is.
			case 7:
				stopSound (2);

				eyesImage = null; // Set image to null
				levelUpBgImage = null;
				gameOverImage = null;
				hudImage = null;

		  		System.gc(); // Ask the Garbage Collector To Do A Cleanup
		  		
		  		boolean canSaveHS = openRecords ();
		  		
		  		if(canSaveHS){
				if(isHighScore ()){
					boolean didIt = saveHighScores(playerName);
					if(didIt){
						recordStore = null;
            			System.gc();
            			openRecords ();
	     			   menuIndex = 1;
						this.canContinue = false;
	                	 loadMenuImages ();
	                	 state = 17;

					}
				}
				else{
					recordStore.closeRecordStore();
					menuIndex = 1;
					this.canContinue = false;
                	 loadMenuImages ();
                	 state = 2;
					flag = resetTextState();
				}
		  		}  					
	     		flag = true;
	     	break;
			// On the scoreboard this key buys a medipack for 500: with health 5 and 1200 money, it
			// leaves health 6 and 700 money. Each press runs the check again, so more presses buy
			// more until health is 7 or money runs short. Outside the scoreboard the key pauses
			// the race.
			case 9:
				if(levelEnding){
					showScoreboard = false;
		    		if(health == 7 && scores[2] >= 500){
		    			medipackMsg = 2;
		    		}
					else if(scores[2] < 500){
		    			medipackMsg = 1;
		    		}
					else if(health <= 5 && scores[2] >= 500){
		    			medipackMsg = 3;
		        		scores[2]=scores[2]-500;
		        		health = health + 1;
		        		
		    		}
					else if(health == 6 && scores[2] >= 500){
		    			medipackMsg = 3;
		        		scores[2]=scores[2]-500;
		        		health = 7;
		        		
		    		}
				}
				
				if(!levelEnding){
			 		unloadLevelImages (); // Unload Level Images
			         loadMenuImages ();
                     canContinue = true; // Activate Continue
                     state = 6; // Go to the menu
                     menuIndex = 0;
				}
		     
				break;
			// Win screen: the same save-or-return sequence as for game over, with the win tone
			// stopped.
			case 11:

				stopSound (3);
			
				hudImage = null;
				winImage = null;

		  		System.gc(); // Ask the Garbage Collector To Do A Cleanup
		  		
		  		canSaveHS = openRecords ();
		  		
		  		if(canSaveHS){
				if(isHighScore ()){
					boolean didIt = saveHighScores(playerName);
					if(didIt){
						recordStore = null;
            			System.gc();
            			openRecords ();
	     			   menuIndex = 1;
						this.canContinue = false;
	                	 loadMenuImages ();
	                	 state = 17;

					}
				}
				else{
					recordStore.closeRecordStore();
					menuIndex = 1;
					this.canContinue = false;
                	 loadMenuImages ();
                	 state = 2;
					flag =  resetTextState();
		            this.repaint();

				}
		  		}
		     
             break;
			// Leaving the intro text puts the name box in place of the canvas; the game starts
			// when the box's OK arrives.
			case 13:

	 		 stopSound (0); // Stop the intro
 	 		 openNameBox ();
				
    	 break;
			// Leaves the level-up screen for the next level: the images this screen used are
			// dropped, the health reached is kept for a retry, the new level's images are loaded
			// and the round starts.
			case 14:				
				
				levelUpBgImage = null;
				levelUpImage = null;
				hudImage = null;
				eyesImage = null;

		  		System.gc(); // Ask the Garbage Collector To Do A Cleanup
		  		savedHealth = health;
		  		stopSound (6);
		  		loadProgress = 0;
		  		do{
		            preloadNextImage();
		            }while(loadProgress <= loadTotal);
		         
		    		  startLevel ();
			     state =  9;
				
				break;
			default:
				break;
				
			}

			break;
		 	
	        case KEY_SOFTKEY1:
	        	
			switch(state){

			// Starts the next round from the scoreboard. startLevel runs before the level check,
			// so when checkLevelResult switches to the level-up, win or retry screen, the round is
			// already reset. The check runs while difficulty is 13, 18 or 25, before it is raised.
			case 9:
				if(levelEnding){
					scoreBgImage = null; // Set image to null
                   hudImage = null; 
                   System.gc(); // Ask the Garbage Collector To Do A Cleanup
	     
        		   startLevel ();
        		   levelEnding = false;
        		   // CheckNextLevel 
        		  if(difficulty == 13 || difficulty == 18 || difficulty == 25){
        			  checkLevelResult ();
        		  }
        		  difficulty++;
        		  stopSound (1);
	     }
			
             break;
			 // Retries the failed level with the money everyone had when the level began. Health
			 // goes back to 7 on level 1, otherwise to the health saved when the level began.
			 // menuBgImage is nulled here, but drawLevelFail reloads it if that screen appears
			 // again.
			 case 16:
		     
		        menuBgImage = null; // Set image to null
		        hudImage = null;
		        System.gc(); // Ask the Garbage Collector To Do A Cleanup
		     
 	    		   state = 9;
 	    		   for(int x = 0; x < scores.length;x++){
 	    			   scores[x] = savedScores[x];
 	    		   }
 	    		   startLevel ();
 	    		   levelEnding = false;
 	        	   showLevelTitle = true;
		     
 	        	   if(level == 1){
		    	     health =  7;
 	        	   }
 	        	   else{
				     health =  savedHealth;
 	        	   }
		     
  	    		break;
			 // Saves once per level-up. checkLevelResult has already raised level, so a later load
			 // starts at the new level.
			 case 14:
			     
			  if(levelUpPending){
					saveProgress ( level,  health,  scores[2],  scores[1],  scores[3],  scores[4]);
					  levelUpPending = false;
					   this.repaint();
					
					}
				
	    		break;
			}
			
			break;
			
			// A press after the race has begun but before GO sets jumpedEarly, plays a tone and
			// marks the player as grounded, so the player sits the round out. The press that finds
			// jumpReady set and jumpPresses at 0 starts the jump. Any press after the count
			// reaches 2 pushes it past 2 and changes nothing.
			case -5:
			case KEY_NUM5: //jump or open the parachute
		        	showLevelTitle = false;
		        	// pressing jump before the start signal
		        	if(!goAnnounced && raceStarted){
		        			 jumpedEarly = true;
		        			 playSound(4);
		        			 onGround[1] = true;
		        	}

		            if(!jumpedEarly){
		              // the first press dismisses the title message
		              if(introShowing){
		            	  introShowing = false;
		            	  fallingStarted = true;
		            	  break;
		              }

		              if(jumpReady && jumpPresses == 0){       
		            	jumping[1] = true;
		            	onGround[1] = false;
		                landTimes[1] = System.currentTimeMillis();
		              }

		              if(goAnnounced){
		                jumpPresses++;
		              }
		              // the second press while falling opens the parachute
		              if(jumping[1] && jumpPresses == 2){
		        	   parachuteOpen[1] = true;
		      		   jumpPhase = true;
		              }
		            }
		break;
			case -2: // Down for introduction
			case KEY_NUM8:
		         
		           if(state == 13 && textLast < maxLine + 1){
                        textFirst=textFirst+linesPerScroll;
                        textLast=textLast+linesPerScroll;
                       
                        textScroll=textScroll+linesPerScroll;
                        scrolled=true;
                        if((textScroll+linesPerScroll)>=maxLine){

                                scrollAtEnd=false;
                                
                        }
                }
		           
		    break;

			case -1:
			case KEY_NUM2:
			
		          // Pages back up by the same step; scrolled is cleared once the first page is
		          // reached again.
		          if(state == 13 && textFirst > 0){
		                  textFirst=textFirst-linesPerScroll;
                          textLast=textLast-linesPerScroll;
                          scrollAtEnd=true;
                         
                          textScroll=textScroll-linesPerScroll;
                          if(textScroll==0){
                              scrolled=false;
                          }
		          }

		    break;

		        default:
		        	break;

	        } // end of switch

	        flag = true;

			}catch(Exception ex){ex.printStackTrace();}
	      
		  return flag;
		}

	private boolean selectMenuItem(){
		// Acts on menuIndex. Index 0 resumes a paused race after reloading the race images freed
		// on pause, and the race state itself is untouched. Index 1 opens the intro text, 2 loads
		// a save, and 3 to 6 open the sound, high-score, help and about pages; any other index
		// quits.
		boolean flag = false;
		try{
	     	switch(menuIndex)
	        {
	        case 0:
	        	unloadMenuImages ();
	        	loadProgress = 0;
	            do{
	            preloadNextImage();
	            }while(loadProgress <= loadTotal);
		          
	        	state = 9;
	            this.repaint();

	          break;
	        // A new game starts at the intro text; loading waits until a name has been entered.
	        case 1:
	        	 loadProgress = 0;
	             state = 13;
	            this.repaint();
	          break;
	        case 2:
    		 	 stopSound (0); // Stop the intro
                 flag = loadSavedGame ();

	          break;
	        case 3:
	        	state = 3;
	            this.repaint();

	          break;
	        case 4:
	          // The store stays open for the high-score screen, which closes it on leaving.
	          openRecords();
	          state = 17;
	          this.repaint();
	          break;
	        case 5:
	          state = 4;
	          this.repaint();
	          break;
	        case 6:
	          state = 5;
	          this.repaint();
	          break;

	        default:
	        	
	          // Both image sets are dropped before quitting.
	          unloadMenuImages ();
	          
	          unloadLevelImages ();
	          
	          // Finally, notify the main class we're quitting..
	          game.quit();
	          
	          break;
	        } // end of switch

	      flag = true;
		}catch(Exception ex){}
		return flag;
	}
	
	public boolean drawRedTick(Graphics g,int x,int y){
		// Draws a red chevron from thirteen horizontal lines, each 6 pixels wide. The start moves
		// right one pixel on each of the first six rows, reaching x + 6 on row 6, then moves back
		// left to x on row 12.
		boolean flag = false ;
		int x1 = x;
		int y1 = y;
		int len = 5;
	try{
		g.setColor(144,2,2);
		
		for(int i = 0 ;i<=12;i++){
			g.drawLine(x1,y1,x1+len,y1); 
			if(i>5){x1--;}
			else{x1++;}
			y1++;
		}
	}catch (Exception exp){
		exp.printStackTrace();
	}
	flag = true;
	return flag;
}

  public boolean drawSoundMenu(Graphics g){
	  // Both labels are drawn, and the marker goes beside the active one; the marker is placed at
	  // on only when soundOn is set and the sounds loaded.
	  boolean flag = false;
	try{
	  drawSprite (g, canvasWidth/2-26, 25, butSelImage, 9, 39, 53, 12);
	  if(soundOn&&soundsLoaded){
		flag =  drawWrappedText("SOUND ON", g, 4, 75);
		flag =  drawWrappedText("SOUND OFF", g, 4, 100);
		   drawRedTick(g,43,76);
	  }
	  else{
		
		flag =  drawWrappedText("SOUND ON", g, 4, 75);
		flag =  drawWrappedText("SOUND OFF", g, 4, 100);
		   drawRedTick(g,43,102);
	  }
	  flag = true;
	  
	}catch (Exception e){} 	  
	  return flag;
  }

  public boolean drawAboutScreen(Graphics g){
	  // Draws the title, wrapped text at position 5 and the credits image, centred at y 125.
	  boolean flag = false;
	 	try{ 	
	  drawSprite (g, canvasWidth/2-30, 25, butSelImage, 4, 80, 59, 12);
	  flag =  drawWrappedText("Brightpixel Works is a company dedicated to making fun games. For more " +
          "details Log on to", g, 5, 45);

	  g.drawImage(creditsImage, canvasWidth/2 - creditsImage.getWidth()/2, 125, Graphics.TOP | Graphics.LEFT);
	  flag = true;
	 	}catch (Exception ex){}
	  return flag;

  }

  public boolean drawInstructions(Graphics g){
	  // Draws the title, the controls text wrapped at position 6, and one hudImage sprite placed
	  // relative to the canvas size.
	  boolean flag = false;
	 	try{ 	
	  drawSprite (g, canvasWidth/2 - 15, 25, butSelImage, 18, 67, 31, 11);
	  flag =  drawWrappedText(controlsText, g, 6, 63);
	  drawSprite (g,  canvasWidth  - 145, canvasHeight/2 + 25, hudImage, 0, 41, 15, 12);
	  flag = true;
	 	}catch (Exception ex){}
	  return flag;

  }

  public boolean loadSounds () {

	   // Each tone is read with a fixed byte count and built in tone format. soundsLoaded is set
	   // first and cleared, together with soundOn, if any file fails, so sound is all or nothing.
	   boolean flag = false;
		soundsLoaded = true;
		
		try{
		   
			sounds[0] = new Sound(readResource("/sound/Intro.ott", 179), Sound.FORMAT_TONE);
			sounds[1] = new Sound(readResource("/sound/page.ott", 14), Sound.FORMAT_TONE);
			sounds[2] = new Sound(readResource("/sound/GameOver.ott", 100), Sound.FORMAT_TONE);
			sounds[3] = new Sound(readResource("/sound/GameWin.ott", 141), Sound.FORMAT_TONE);
			sounds[4] = new Sound(readResource("/sound/trap.ott", 17), Sound.FORMAT_TONE);
			sounds[5] = new Sound(readResource("/sound/die.ott", 18), Sound.FORMAT_TONE);
			sounds[6] = new Sound(readResource("/sound/LevelUp.ott", 41), Sound.FORMAT_TONE);
		   flag = true;
		}catch(Exception ex){
			 soundsLoaded = false;
			 soundOn = false;
		}

		return flag;
	}

  
	public boolean playSound(int soundIndex){
			// Starts a tone only when it is stopped, so calling this on every frame does not
			// restart it; each start plays the tone once. With sound off, it does nothing and
			// reports success.
			boolean flag = false;
			if(soundOn){  
				try{
					if ( sounds[soundIndex].getState() == Sound.SOUND_STOPPED )
						sounds[soundIndex].play(1);	
				    flag = true;
				}catch(Exception ex){}
	
			}
			else{
			   flag = true;
			}
				return flag;
			}
			
	public boolean stopSound(int soundIndex){
				// Stops a tone only when sound is on; with sound off, it returns false.
				boolean flag = false;
			
				if(soundOn){
				try{
			       sounds[soundIndex].stop();
			       flag = true;
				}catch(Exception ex){}
				}

				return flag;
			}
			

	private static byte[] readResource(String res, int len) {
		// Reads up to len bytes from a class-path resource in one read call; any exception yields
		// null.
		byte[] data;
		data = new byte[len];
		
		try {
			InputStream is = res.getClass().getResourceAsStream(res);
		
			is.read(data);
			is.close();
		}catch (Exception e) {
			data = null;
		}
		
		return data;
	}	
	
	public boolean openNameBox(){
		// Fills the box with the name stored in record 5, limits it to six characters with no
		// input constraint, and gives the display to it; commandAction handles its OK.
		boolean flag = false;
    	try{
             loadName ();
            okCommand = new Command("OK", Command.OK, 1);
	     		 nameBox = new TextBox("ENTER NAME", playerName, 6, 0);
	        		
             nameBox.addCommand(okCommand); // add the OKcommand to the NameBox
             nameBox.setCommandListener(this);
             game.display.setCurrent(nameBox); // show the NameBox
             
    		flag = true;
    	}catch(Exception ex){}

    	return flag;
	}
	
	public void commandAction(Command cmd, Displayable s) {
		// Only the box's own OK is handled. The typed name becomes playerName, the game is reset
		// and the name is stored; once the canvas is shown again, state 8 loads the level images
		// on the next paint.
		if(cmd == okCommand && s == nameBox){
			playerName=nameBox.getString();
			
          try{
              //Free Memory
              unloadMenuImages ();
              resetGame(); // Start a new game
              saveName(playerName); // Save player name
              state= 8;

          }catch(Exception e)
          {
          }
          
          game.display.setCurrent(this); 
          
          this.repaint();
		}
	}

  /**
	 *  Draws the given region of an image at the destination position.
	 */
	public boolean drawSprite(Graphics g, int destX, int destY, Image image, int sourceX, int sourceY, int width, int height) {
      // Clips to the destination rectangle and draws the whole sheet shifted so the wanted region
      // lands there: a 21x12 region at (65, 15) drawn at (5, 194) puts the sheet's corner at (-60,
      // 179). The clip is then reset to the full canvas, so a clip set by the caller does not
      // survive. Anchor 0 is treated as top-left.
      boolean result = true;
      try{

      g.setClip(destX, destY, width, height);
      g.drawImage(image, destX-sourceX, destY-sourceY, 0);

      g.setClip(0, 0, canvasWidth, canvasHeight);

      } catch(Exception e) {
    	  result = false;
      }
    return result;
	}

  private boolean drawLevel(Graphics g) {
	   // Number of jumpers that must land before the round can end. It drops to 3 when the player
	   // jumped early, because the player's lane is then never recorded as finished.
	   int finishersExpected = 4;
   
    // Each frame clears the screen and draws the background layers at their current offsets before
    // any race logic runs.
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, canvasWidth, canvasHeight);
    g.drawImage(background1Image, bg1X, bg1Y, Graphics.TOP | Graphics.LEFT);
    g.drawImage(background2Image, bg2X, bg2Y, Graphics.TOP | Graphics.LEFT);
    g.drawImage(background3Image, bg3X, bg3Y, Graphics.TOP | Graphics.LEFT);
    if (level == 2) {
      g.drawImage(background3Image, bg3X2, bg3Y2, Graphics.TOP | Graphics.LEFT);
    }
    // On level 3, sky-coloured blocks are painted at the two upper offsets instead of images.
    if (level == 3) {
      g.setColor(50, 195, 249);
      g.fillRect(0, bg3Y2, canvasWidth, canvasHeight);
      g.fillRect(0, bg4Y, canvasWidth, canvasHeight);
    }

    if (levelEnding) { 
      drawScoreBoard(g);
      
    } else {
      // updateScroll moves the background and the walking jumpers before the sprites are drawn.
      // updateRacePositions moves the lanes after they are drawn, so its moves appear on the next
      // frame.
      updateScroll(g);
      drawRunners(g);
      if(jumpedEarly){
    	    drawPlayerParachute(g);
      }
      drawHud(g);
      if (jumping[1]) { 
    	  drawFallMeter(g);
      }
      if(parachuteOpen[1]&&jumpPhase){
    	  updateRise();
      }

      drawCelebrations(g, celebratingLane);

      if (crashing) { 
    	  drawCrash(g); 
      }
      if (raceStarted) {
    	  drawCountdown(g);
    	  updateRunners();
      }
      enableParachutes();

      if (jumpReady) {
    	  updateRacePositions(g);
      }
        if(jumpedEarly){
        	finishersExpected = 3;
        }
      
      // Once the expected jumpers have finished and the player still has health, prizes are paid
      // on the first such frame, and the scoreboard takes over on the 71st.
      if (finishCount == finishersExpected && health>0) {
        waitCount++;
        if (waitCount == 1) {
          awardPrizes();
        }
        waitTicks++;
        if (waitTicks > 70) {
          levelEnding = true;
        }
      }

      // Checked on every frame, so a free fall past the crash line or an empty health bar starts
      // the crash animation.
      checkRoundEnd();
    }
    // Drawn last so the banner sits above everything else.
    if(introShowing){   
      drawTitleBanner(g);
    }
    
    return true;
  }

  private boolean drawLevelFail (Graphics g){
	// Explains the failed level over the menu background. It reloads both images because the retry
	// key and other screens null them.
	boolean  flag = false;
	  try{
		  if(hudImage == null){
	          	 hudImage = Image.createImage("/bs.png");
		  }		    
		  if(menuBgImage == null){
	          	 menuBgImage = Image.createImage("/mBg.png");
		  }


		g.drawImage(menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		drawHud (g);
        flag = drawWrappedText("You should have more money than opponents "+
				"to proceed next level... Level will restart again.",  g, 0, (canvasHeight/2-32)-30);

        drawSprite(g, 5, canvasHeight-14, hudImage, 65, 15, 21, 12);
	  }catch (Exception ex){
		  ex.printStackTrace();
	  }
    return flag;

		
	}
	private boolean drawLoadingBar(Graphics g){
		   // Draws loadTotal blue 5-pixel squares with 1-pixel gaps starting at x 25, so 9 squares
		   // end at x 78, then draws the first loadProgress of them again in red.
		   boolean flag = false;
		   int  x = 20;
		   int  i  = 0;
		   try{
		      g.setColor(0, 0, 0);     g.fillRect(0, 0, canvasWidth, canvasHeight);
		      
		      g.setColor(0, 0, 255);
		      for(i = 0; i < loadTotal; i++){
		           x = x + 5;
		           g.fillRect(x, canvasHeight-30, 	5, 	5);
		           x = x + 1;
		      }
			  if(hudImage == null){
		          	 hudImage = Image.createImage("/bs.png");
			  }		    
			         
			  drawSprite(g, 10, canvasHeight-48, hudImage, 0, 28, 77, 14);

		      x = 20;
		      g.setColor(255, 0, 0);
		      for(i = 0; i < loadProgress; i++){
		           x = x + 5;
		           g.fillRect(x, canvasHeight-30, 	5, 	5);
		           x = x + 1;
		      }
			flag = true;
		   }catch(Exception e){}
		      
		return flag;
		}

  private int randomRange(int value0, int value1) {
    // Returns an int in the inclusive range value0 to value1. The unsigned shift makes the random
    // value non-negative, and the remainder picks one of value1 - value0 + 1 offsets, so 85 to 95
    // gives one of 11 values.
    int i;

    i = value0 + Math.abs(random.nextInt() >>> 1) % (value1 - value0 + 1);
    return i;
  }

  private boolean awardPrizes() {
    // Pays 1000, 600 and 300 to the first three in finishOrder and nothing to the fourth; an
    // unfilled slot holds 0, which matches no case. When the player is first, 100 is also added to
    // bonusScore.
    boolean flag = false;
    int jumper = 0;
    try {
      if (finishOrder[0] == 2) {
        bonusScore = bonusScore + 100;
      }

      // finishOrder holds lane + 1, which is the index into scores
      for (int j = 0; j < 4; j++) {
        jumper = finishOrder[j];
        switch (j) {
          case 0: {
            switch (jumper) {
              case 1: {
                scores[jumper] = scores[jumper] + 1000;
                break;
              }
              case 2: { //Player
                scores[jumper] = scores[jumper] + 1000;
                break;
              }
              case 3: {
                scores[jumper] = scores[jumper] + 1000;
                break;
              }
              case 4: {
                scores[jumper] = scores[jumper] + 1000;
                break;
              }
            }
            break;
          }

          case 1: {
            switch (jumper) {
              case 1: {
                scores[jumper] = scores[jumper] + 600;
                break;
              }
              case 2: {
                scores[jumper] = scores[jumper] + 600;
                break;
              }
              case 3: {
                scores[jumper] = scores[jumper] + 600;
                break;
              }
              case 4: {
                scores[jumper] = scores[jumper] + 600;
                break;
              }
            }
            break;
          }

          case 2: {
            switch (jumper) {
              case 1: {
                scores[jumper] = scores[jumper] + 300;
                break;
              }
              case 2: {
                scores[jumper] = scores[jumper] + 300;
                break;
              }
              case 3: {
                scores[jumper] = scores[jumper] + 300;
                break;
              }
              case 4: {
                scores[jumper] = scores[jumper] + 300;
                break;
              }
            }
            break;
          }
          case 3: {
            switch (jumper) {
              case 1: {
                scores[jumper] = scores[jumper] + 0;
                break;
              }
              case 2: {
                scores[jumper] = scores[jumper] + 0;
                break;
              }
              case 3: {
                scores[jumper] = scores[jumper] + 0;
                break;
              }
              case 4: {
                scores[jumper] = scores[jumper] + 0;
                break;
              }
            }
            break;
          }
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean checkLevelResult() {
    // The player goes up only with strictly more money than each other jumper, so a tie fails.
    // Passing level 3 shows the win screen and keeps level at 3. Otherwise scores are backed up,
    // the level-up screen opens and its animation counters restart. A failure opens the retry
    // screen and rewinds difficulty by 3, 5 or 7, so after the caller's increment it is back at
    // 11, 14 or 19, the first round of the level.
    boolean flag = false;
    try {
      if (scores[2] > scores[1] && scores[2] > scores[3] && scores[2] > scores[4]) {    	  
       level++;
        if (level == 4) { 
        	 state = 11;
        	 level--;
        	 playSound(3);      	 
        } else {          	  
        	backupScores ();
        state = 14;
        showLevelTitle = true;
        levelUpPending = true;

        playSound (6);          
          animCounter = 0;
          animFrame = 0;
        }
      } else {        	  
        state = 16;
        switch(level){
    	case 1:
    		difficulty = difficulty-3;
        break;
    	case 2:
    		difficulty = difficulty-5;
        break;
    	case 3:
    		difficulty = difficulty-7;
        break;

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }

  private boolean backupScores() {
    // Copies every score into savedScores so that a failed level can restart from these values.
    boolean flag = false;
    int i = 0;
    try {
      for (i = 0; i < scores.length; i++) {
    	  savedScores[i] = scores[i];
      }

      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  private boolean checkRoundEnd() {
    // Starts the crash when the player, falling with the parachute closed, reaches 25 pixels above
    // the bottom edge, or when health has reached 0.
    boolean flag = false;
    try {
      if (jumping[1] && !parachuteOpen[1] && laneY[1] >= canvasHeight - 25) {
        crashing = true;
        roundOver = true;
      } else {
        if (health <= 0) {
          crashing = true;
          roundOver = true;
        }

      }

      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
   
    return flag;
  }

  private boolean drawCrash(Graphics g) {
    // Plays the crash sequence at the player's lane, 32 pixels above the bottom edge. Health is
    // held at 0 on every frame this runs, which keeps the round from ending with prizes.
    // crashStage advances when crashTick becomes 1, and crashTick wraps after 18, so each stage
    // lasts 19 frames; the sound plays on the tenth frame of stage 1.
    boolean flag = false;
    int i = 0;

    health = 0;
    try {

      i = canvasHeight - 32;

      if (crashStage == 1 && crashTick == 10) {
        playSound (5);
      }
      switch (crashStage) {
        case 1: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 10, i + 10, heroImage, 62, 38, 17, 14);
          drawSprite(g, laneX[1] + 34, i + 10, heroImage, 62, 38, 17, 14);
          break;
        }

        case 2: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 35, i + 4, heroImage, 80, 35, 27, 21);
          drawSprite(g, laneX[1] + 35, i + 4, heroImage, 80, 35, 27, 21);
          break;
        }

        case 3: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 30, i, heroImage, 108, 28, 27, 21);
          drawSprite(g, laneX[1] + 30, i, heroImage, 108, 28, 27, 21);
          break;
        }

        case 4: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 30, i, heroImage, 135, 25, 24, 22);
          drawSprite(g, laneX[1] + 30, i, heroImage, 135, 25, 24, 22);
          break;
        }

        case 5: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 20, i - 20, heroImage, 160, 44, 20, 15);
          drawSprite(g, laneX[1] + 30, i - 20, heroImage, 181, 44, 21, 15);
          break;
        }

        case 6: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 15, i - 20, heroImage, 109, 50, 15, 9);
          drawSprite(g, laneX[1] + 30, i - 20, heroImage, 125, 50, 15, 9);
          break;
        }

        case 7: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          drawSprite(g, laneX[1] - 15, i - 20, heroImage, 159, 25, 21, 19);
          drawSprite(g, laneX[1] + 30, i - 20, heroImage, 181, 25, 21, 19);
          break;
        }

        case 8: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          break;
        }

        case 9: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          break;
        }

        case 10: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          break;
        }

        case 11: {
          drawSprite(g, laneX[1], i, heroImage, 124, 0, 30, 25);
          break;
        }

        case 12:
        case 13: {
          drawSprite(g, laneX[1], i, heroImage, 0, 37, 30, 23);
          break;
        }
        case 14:
        case 15: {
          drawSprite(g, laneX[1], i, heroImage, 31, 37, 30, 23);
          break;
        }
      }

      crashTick++;
      if (crashTick == 1) {
        crashStage++;

      }
      if (crashTick > 18) {
        crashTick = 0;
      }
      // After stage 15 the stage is pinned at 16, which draws nothing. The game-over screen
      // follows once all four lanes are in finishOrder.
      if (crashStage > 15) {
        crashStage = 16;
        crashing = false;
        roundOver = true;
        if(finishCount == 4){
          
          state = 7;
          playSound (2);
          
        }
      }

      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }

  private boolean updateRise() {
    // Drives the landing meter while the parachute phase lasts. With maxRise 6, the first call
    // finds fallSpeed at 0 and lowers maxRise to 5. fallSpeed then climbs to 6, which exceeds 5,
    // falls back to 0, and maxRise becomes 4. Each swing is lower than the last, until maxRise
    // reaches 0 and the phase ends.
    boolean flag = false;

    try {
      if (fallSpeed > maxRise) {rising = true;falling = false;}

    	 if(rising){
      fallSpeed--;	 	 
    	 	 }
    	 if(falling){
           fallSpeed++;
         }  
    	 if(fallSpeed<=0){
    		rising = false;
            falling = true;
            maxRise--;
    	 }
    	 if(maxRise<=0){
    	 jumpPhase = false;
    	 }

      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean updateRunners() {
    // Decides the computer jumps. After GO, a roll is drawn on every frame from a range set by
    // difficulty. A lane still on the ground and above mid-screen jumps on the frame the roll
    // equals its trigger: 100, 150 or 200 on levels 1 and 2, where the roll spans 201 or 161
    // values, and 2, 5 or 7 on level 3, where it spans 8, so level-3 rivals jump much sooner.
    boolean flag = false;

    if (goAnnounced) {
      switch (difficulty) {
        case 11:
        case 12:
        case 13: {
          jumpRoll = randomRange(50, 250);
          break;
        }
        case 14:
        case 15:
        case 16:
        case 17:
        case 18: {
          jumpRoll = randomRange(80, 240);
          break;
        }
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25: {
          jumpRoll = randomRange(1, 8);
          break;
        }
      }
    }

    // Once the player's lane is below mid-screen plus 20 while still on the ground, any lane still
    // above the top edge is made to jump.
    if (laneY[1] > canvasHeight / 2 + 20 && onGround[1]) {
      for (int i = 0; i < 4; i++) {
        if (laneY[i] < 0) {
          if (!jumping[i]) {
            jumping[i] = true;
            onGround[i] = false;
          }
        }
      }
    }

    try {
      if (level >= 3) {
        switch (jumpRoll) {
        
          case 2: {
            if (onGround[0]) {
                if (laneY[0] < canvasHeight / 2) {
                  // Only the first computer to jump after the player jumped early becomes
                  // leaderIndex.
                  if(leaderIndex == -1 && jumpedEarly){
                    leaderIndex = 1;
                  }
                  jumping[0] = true;
                  onGround[0] = false;
                }
            }
            break;
          }

          case 5: {
            if (onGround[2]) {
                if (laneY[2] < canvasHeight / 2) {
                  if(leaderIndex == -1 && jumpedEarly){
                    leaderIndex = 3;
                  }
                  jumping[2] = true;
                  onGround[2] = false;
                }
            }

            break;
          }

          case 7: {
            if (onGround[3]) {
                if (laneY[3] < canvasHeight / 2) {
                  if(leaderIndex == -1 && jumpedEarly){
                    leaderIndex = 4;
                  }
                  jumping[3] = true;
                  onGround[3] = false;
                }
              }
            
            break;
          }
        }
      } else {// Level 1 & 2
        switch (jumpRoll) {
       
          case 100: {
            if (onGround[0]) {
                if (laneY[0] < canvasHeight / 2) {
                  if(leaderIndex == -1 && jumpedEarly){
                    leaderIndex = 1;
                  }
                  jumping[0] = true;
                  onGround[0] = false;
                }
              }
            break;
          }

          case 150: {
            if (onGround[2]) {
                if (laneY[2] < canvasHeight / 2) {
                  if(leaderIndex == -1 && jumpedEarly){
                    leaderIndex = 3;
                  }
                  jumping[2] = true;
                  onGround[2] = false;
                }
              }

            break;
          }

          case 200: {
            if (onGround[3]) {
                if (laneY[3] < canvasHeight / 2) {
                  if(leaderIndex == -1 && jumpedEarly){
                    leaderIndex = 4;
                  }
                  jumping[3] = true;
                  onGround[3] = false;
                }
              }
            break;
          }
        }
      }

      // Prevent Computer Based Drift
      
      if (laneY[0] > canvasWidth / 2) {
        canDrift[0] = false;
      }
      if (laneY[2] > canvasWidth / 2) {
        canDrift[2] = false;
      }
      if (laneY[3] > canvasWidth / 2) {
        canDrift[3] = false;
      }

      // While the background follows a falling jumper, each lane still standing moves up 7 pixels
      // per frame. A computer lane needs canDrift for this, and the player's lane moves only after
      // an early jump. With no leader, the player's own jump starts this.
      switch (leaderIndex) {
        case 1: {
            if (jumping[0]) {
            
              if (!jumping[1] && onGround[1]) {
                if (playerDropping && jumpedEarly) {
                  laneY[1] -= 7;
                }
              }

              if(!jumping[2] && onGround[2]){
                 if(playerDropping && canDrift[2]){
                       laneY[2] -= 7;
                    }
                  }
                  if (!jumping[3] && onGround[3]) {
                    if (playerDropping && canDrift[3]) {
                      laneY[3] -= 7;
                    }
                  }
            }
          break;
        }
        case 3: {
            if (jumping[2]) {
            
              if(!jumping[1] && onGround[1]){
                if(playerDropping && jumpedEarly){
                     laneY[1] -= 7;
                  }
                }

            if(!jumping[0] && onGround[0]){
               if(playerDropping && canDrift[0]){
                     laneY[0] -= 7;
                  }
                }

                if(!jumping[3] && onGround[3]){
                   if(playerDropping && canDrift[3]){
                         laneY[3] -= 7;
                      }
                    }
            }
          break;
        }
        case 4: {
            if (jumping[3]) {
              if(!jumping[1] && onGround[1]){
                 if(playerDropping && jumpedEarly){
                       laneY[1] -= 7;
                    }
                  }

                  if (!jumping[2] && onGround[2]) {
                    if (playerDropping && canDrift[2]) {
                      laneY[2] -= 7;
                    }
                  }
        
                  if (!jumping[0] && onGround[0]) {
                    if (playerDropping && canDrift[0]) {
                      laneY[0] -= 7;
                    }
                  }
          }
          break;
        }
        default: {
            if(jumping[1]){

                if(!jumping[0] && onGround[0]){
                   if(playerDropping && canDrift[0]){
                         laneY[0] -= 7;
                      }
                    }

                    if(!jumping[2] && onGround[2]){
                       if(playerDropping && canDrift[2]){
                             laneY[2] -= 7;
                          }
                        }

                        if(!jumping[3] && onGround[3]){
                           if(playerDropping && canDrift[3]){
                                 laneY[3] -= 7;
                              }
                            }
            }
          break;
        }
      }

      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean enableParachutes() {
    // Opens all three computer parachutes together once the race has started and bg1Y is below
    // 1000 / fallRate, whether or not those lanes have jumped.
    boolean flag = false;
   
      if (raceStarted) {

        if (bg1Y < 1000 / fallRate) {
          parachuteOpen[0] = true;
          parachuteOpen[2] = true;
          parachuteOpen[3] = true;
        }
    }
    return flag;
  }

  private boolean drawTitleBanner(Graphics g) {
    // Draws the start message centred; with showLevelTitle set, it also draws a level label with
    // the matching digit sprite after it.
    boolean flag = false;
    try {
      drawSprite (g, canvasWidth / 2 - 63, canvasHeight / 2, messageImage, 0, 0, 127, 16);
      if (showLevelTitle) {
        drawSprite (g, canvasWidth / 2 - 51 - 10, canvasHeight / 2 - 30, messageImage, 0, 17, 102, 14);
        switch (level) {
          case 1: {
            drawSprite (g, canvasWidth / 2 - 51 + 96, canvasHeight / 2 - 29, messageImage, 106, 18, 8, 13);
            break;
          }
          case 2: {
            drawSprite (g, canvasWidth / 2 - 51 + 96, canvasHeight / 2 - 29, messageImage, 115, 18, 11, 13);
            break;
          }
          case 3: {
            drawSprite (g, canvasWidth / 2 - 51 + 96, canvasHeight / 2 - 29, messageImage, 127, 18, 10, 13);
            break;
          }
        }
      }
      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean drawScoreBoard(Graphics g) {
    // Shows either the ranked money table or, after the buy key, the medipack message. The ranking
    // swaps entries of nameOrder[1..4] whenever a later entry has strictly more money, which gives
    // descending order; ties keep the order left from the previous frame. Rows are 20 pixels
    // apart, starting at 52 plus an eighth of the canvas height.
    boolean flag = false;
    int m = 0;
    int numberOfPlayers = 5;
    int i = 0;
    try {
      if(hudImage == null){
        hudImage = Image.createImage("/bs.png");
      }
      if(scoreBgImage == null){
        scoreBgImage = Image.createImage("/sb.png");
   	  }
        g.drawImage(scoreBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      
      drawHud (g);
      if (showScoreboard) {
    	flag = drawWrappedText("SCORE  LEVEL " + level, g, 16, 40);

        names[2] = playerName;

        for (i = 1; i < numberOfPlayers; i++) {
          for (int i2 = i + 1; i2 < numberOfPlayers; i2++) {
            if (scores[nameOrder[i2]] > scores[nameOrder[i]]) {
              m = nameOrder[i];
              nameOrder[i] = nameOrder[i2];
              nameOrder[i2] = m;
            }
          }
        }
        int f = 52;
          for (i = 1; i < numberOfPlayers; i++) {
        	flag = drawWrappedText(names[nameOrder[i]], g, 11, f+canvasHeight/8);
        	flag = drawWrappedText(Integer.toString(scores[nameOrder[i]]), g, 15, f+canvasHeight/8);
            f += 20;
          }
        
      } else {
        switch (medipackMsg) {
          case 1: {
        	  flag = drawWrappedText("Sorry you do not have enough money to buy a "+
                		 "Medipack.", g, 0, canvasHeight/2 - 32);
            break;
          }
          case 2: {
        	  flag = drawWrappedText("You don\u2019t need a medipack right now.", g, 0, canvasHeight/2 - 32);
            break;
          }
          case 3: {
        	  flag = drawWrappedText("You have purchased a Medipack \u2013 this will give "+
                		 "you more health.", g, 0, canvasHeight/2 - 32);
            break;
          }
        }
      }

      drawSprite(g, 5, canvasHeight -14, hudImage, 65, 15, 21, 12);
 
      drawSprite(g, canvasWidth - 18, canvasHeight -12, hudImage, 0, 41, 15, 12);

      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean updateRacePositions(Graphics g) {
    boolean flag = false;
    int finalLine = 40;
    int[] dodge = new int[4];

    try {
      for (int i = 0; i < 4; i++) {
        // Falling lanes move down 3 pixels with a canopy or scrollStep without one, unless the
        // background is following a faller. While it follows the player, computer lanes without a
        // canopy move scrollStep only when the player's canopy is open, and those with a canopy
        // hold still.
        if (jumping[i] && !playerDropping) {
        
          if (laneY[i] < canvasHeight) {
            if (parachuteOpen[i]) {
              laneY[i] = laneY[i] + 3;

            } else {
              laneY[i] = laneY[i] + scrollStep;
            }

          }

        } else if (playerDropping && jumping[1]) {
          if (jumping[i]) {
            if (!crashed[i]) {
              if (i != 1) {
                if (parachuteOpen[i]) {
                  if (!playerDropping) {
                    laneY[i] = laneY[i] + 3;
                  }
                } else {
                  if (!playerDropping) {
                    laneY[i] = laneY[i] + scrollStep;
                  } else {
                    if (parachuteOpen[1]) {
                      laneY[i] = laneY[i] + scrollStep;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // hitting the ground without an open parachute
      try {
        for (int i = 0; i < 4; i++) {
          switch (i) {
            case 1: { // player
                if (laneY[i] >= canvasHeight - (finalLine - 15) && !parachuteOpen[i]) {
                    jumping[i] = false;
                	crashing = true;
                	health =0;
                }
                break;
              }
            default: { // computer players
                if (laneY[i] >= canvasHeight && !parachuteOpen[i] && !crashed[i]) {
                    jumping[i] = false;
                    crashed[i] = true;
                }
                
              }
            }
        }

      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // landing with an open parachute
      for (int i = 0; i < 4; i++) {
        switch (i) {
          case 1: { // player
              // A player landing under canopy ends the rise meter and closes the canopy, and
              // leaves the health penalty for drawHud to apply.
              if (laneY[i] >= canvasHeight - finalLine && parachuteOpen[i]) {
                  jumping[i] = false;
                  jumpPhase = false;
                  penaltyPending = true;
                  parachuteOpen[i] = false;
                
              }
              break;
            }
          default: { // computer players
              if (laneY[i] >= canvasHeight - finalLine && parachuteOpen[i]) {
                  jumping[i] = false;
              }
            }
          }
        }

      try{
      for (int i = 0; i < 4; i++) {
        // A lane counts as finished once it has stopped falling at or below the landing line while
        // bg1Y is under 25. Its place goes into finishOrder, its landing effect starts, and the
        // player's landing plays a tone.
        if (!jumping[i] && laneY[i] >= canvasHeight - finalLine && bg1Y < 25 && !onGround[i]) {
            onGround[i] = true;
            runnerFrame[i] = 0;

            if (finishCount < 4) {
              finishOrder[finishCount] = i + 1;
              finishCount++;
              switch (i) {
                case 0: {
                  celebrating0 = true;
                  break;
                }
                case 1: {
                  celebrating1 = true;
                  break;
                }
                case 2: {
                  celebrating2 = true;
                  break;
                }
                case 3: {
                  celebrating3 = true;
                  break;
                }
              }

              celebrateStage = 0;
              celebratingLane = i;
              if (i == 1) {
                playSound (1);
              }

            }
          }
        }
      }catch(Exception ex){
    ex.printStackTrace() ;
      }

      if (bg1Y <2 && goAnnounced) {
        for (int i = 0; i < 4; i++) {
          if (!jumping[i] && parachuteOpen[i]) {
            if (!onGround[i] && laneY[i] >= canvasHeight - 45) {
              onGround[i] = true;
              runnerFrame[i] = 0;

              if (finishCount < 4) {
                finishOrder[finishCount] = i + 1;
                finishCount++;
              }
            }
          }
        }
      }

      // Landed computer lanes at or below the landing line rise 4 pixels per frame while bg1Y is
      // under 33.
      for (int i = 0; i < 4; i++) {
        if (i != 1) {
          if (!jumping[i] && laneY[i] >= canvasHeight - finalLine && bg1Y < 33) {
            laneY[i] = laneY[i] - 4;
          }
        }
      }

      // The background follows the leader. Once the followed lane reaches mid-screen, every layer
      // moves up by scrollStep, or by 3 under canopy, until bg1Y reaches 0; the stack is then set
      // back to exact multiples of the canvas height and the following stops. Without a computer
      // leader the player's lane is followed; with one, the leader is followed only while the
      // player is not jumping.
      switch (leaderIndex) {
        case 1: {
            if (laneY[0] >= canvasHeight / 2 && bg1Y > 0 && !jumping[1]) {
            
              playerDropping = true;

              if (!parachuteOpen[0]) {
                bg1Y = bg1Y - scrollStep;
                bg2Y = bg2Y - scrollStep;
                bg3Y = bg3Y - scrollStep;
                bg3Y2 = bg3Y2 - scrollStep;
                bg4Y = bg4Y - scrollStep;
              } else {
                bg1Y = bg1Y - 3;
                bg2Y = bg2Y - 3;
                bg3Y = bg3Y - 3;
                bg3Y2 = bg3Y2 - 3;
                bg4Y = bg4Y - 3;
              }

              if (bg1Y <= 0) {
                bg1Y = 0;
                bg2Y = (canvasHeight * -1);
                bg3Y = (canvasHeight * -2);
                bg3Y2 = (canvasHeight * -3);
                bg4Y = (canvasHeight * -4);
                playerDropping = false;
              }

            }

            break;
          }
        case 3: {
            if (laneY[2] >= canvasHeight / 2 && bg1Y > 0 && !jumping[1]) {
              playerDropping = true;

              if (!parachuteOpen[2]) {
                bg1Y = bg1Y - scrollStep;
                bg2Y = bg2Y - scrollStep;
                bg3Y = bg3Y - scrollStep;
                bg3Y2 = bg3Y2 - scrollStep;
                bg4Y = bg4Y - scrollStep;
              } else {
                bg1Y = bg1Y - 3;
                bg2Y = bg2Y - 3;
                bg3Y = bg3Y - 3;
                bg3Y2 = bg3Y2 - 3;
                bg4Y = bg4Y - 3;
              }

              if (bg1Y <= 0) {
                bg1Y = 0;
                bg2Y = (canvasHeight * -1);
                bg3Y = (canvasHeight * -2);
                bg3Y2 = (canvasHeight * -3);
                bg4Y = (canvasHeight * -4);
                playerDropping = false;
              }

            }

            break;
          }
        case 4: {
            if (laneY[3] >= canvasHeight / 2 && bg1Y > 0 && !jumping[1]) {
              playerDropping = true;

              if (!parachuteOpen[3]) {
                bg1Y = bg1Y - scrollStep;
                bg2Y = bg2Y - scrollStep;
                bg3Y = bg3Y - scrollStep;
                bg3Y2 = bg3Y2 - scrollStep;
                bg4Y = bg4Y - scrollStep;
              } else {
                bg1Y = bg1Y - 3;
                bg2Y = bg2Y - 3;
                bg3Y = bg3Y - 3;
                bg3Y2 = bg3Y2 - 3;
                bg4Y = bg4Y - 3;
              }

              if (bg1Y <= 0) {
                bg1Y = 0;
                bg2Y = (canvasHeight * -1);
                bg3Y = (canvasHeight * -2);
                bg3Y2 = (canvasHeight * -3);
                bg4Y = (canvasHeight * -4);
                playerDropping = false;
              }

            }

            break;
          }
        default: {
            if (laneY[1] >= canvasHeight / 2 && bg1Y > 0) {
              playerDropping = true;

              if (!parachuteOpen[1]) {
                bg1Y = bg1Y - scrollStep;
                bg2Y = bg2Y - scrollStep;
                bg3Y = bg3Y - scrollStep;
                bg3Y2 = bg3Y2 - scrollStep;
                bg4Y = bg4Y - scrollStep;
              } else {
                bg1Y = bg1Y - 3;
                bg2Y = bg2Y - 3;
                bg3Y = bg3Y - 3;
                bg3Y2 = bg3Y2 - 3;
                bg4Y = bg4Y - 3;
              }
              if (bg1Y <= 0) {
                bg1Y = 0;
                bg2Y = (canvasHeight * -1);
                bg3Y = (canvasHeight * -2);
                bg3Y2 = (canvasHeight * -3);
                bg4Y = (canvasHeight * -4);
                playerDropping = false;
              }
            }
            break;
          }
      }

      // Computer lanes that leave the bottom edge with no canopy are recorded once each, with the
      // time, in landOrder.
      if (laneY[0] >= canvasHeight && !parachuteOpen[0] && notFinished[0]) {
          landTimes[0] = System.currentTimeMillis();
            if (finishedCount < 4) {
              landOrder[finishedCount] = 1;
              finishedCount++;
            }
            notFinished[0] = false;
      }

      if (laneY[2] >= canvasHeight && !parachuteOpen[2] && notFinished[2]) {
          landTimes[2] = System.currentTimeMillis();
            if (finishedCount < 4) {
              landOrder[finishedCount] = 3;
              finishedCount++;
            }
            notFinished[2] = false;
      }

      if (laneY[3] >= canvasHeight && !parachuteOpen[3] && notFinished[3]) {
          landTimes[3] = System.currentTimeMillis();
            if (finishedCount < 4) {
              landOrder[finishedCount] = 4;
              finishedCount++;
            }
            notFinished[3] = false;
      }

      // Correct The Race Positions When Necessary
      for (int i = 0; i < finishOrder.length; i++) {
        if (landOrder[i] == 1) {
          dodge[0] = i;
        }
        if (landOrder[i] == 2) {
          dodge[1] = i;
        }
        if (landOrder[i] == 3) {
          dodge[2] = i;
        }
        if (landOrder[i] == 4) {
          dodge[3] = i;
        }
      }
      // While the player free-falls and bg1Y is below five sixths of the canvas height, a computer
      // lane more than 30 pixels per place below the player is pulled up by scrollStep. This
      // happens only if the player's jump time minus the lane's own time is under 3000 ms, and a
      // lane whose time is still 0 fails that test. A crashed lane back above 43 pixels from the
      // bottom starts falling again.
      for (int i = 0; i < 4; i++) {
    	  if(i != 1){
        if (bg1Y <  canvasHeight- canvasHeight / 6 && !parachuteOpen[1] && laneY[i] >  laneY[1] + (dodge[i] * 30) && jumping[1] && (landTimes[1] - landTimes[i]) < 3000) {
            laneY[i] = laneY[i] - scrollStep;
          } else if (laneY[i] <  canvasHeight - (finalLine + 3) && crashed[i]) {
              jumping[i] = true;
              
          }
    	  }

      }

      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean drawCountdown(Graphics g) {
    // Counts frames from the end of the walk-in: one sprite shows on frames 11 to 19, another on
    // 31 to 49, and GO on goAt, a frame from 85 to 95 chosen once per round. GO stays up for six
    // frames, through goAt + 5, and sets jumpReady, which stays set after the sprite is gone.
    boolean flag = false;
    try {
      if (needsFirstRoll) {
        goAt = randomRange(85, 95);
        needsFirstRoll = false;
      }

      if (countdown > 10 && countdown < 20) {
        drawSprite(g, canvasWidth / 2 - 49, canvasHeight / 2 - 18, baseImage, 0,84,98,25);
      } else {
        if (countdown > 30 && countdown < 50){
          drawSprite(g, canvasWidth / 2 - 49, canvasHeight / 2 - 18, baseImage, 0,111,98,25);
        } else {
          if (countdown >= goAt){
            goAnnounced = true;
          }
        }
      }

      if (goAnnounced && countdown <= goAt + 5){
        drawSprite(g, canvasWidth / 2 - 36, canvasHeight / 2 - 18, baseImage, 0,138,72,25);
        jumpReady = true;
        countdownDone = true;
      }

      countdown++;
      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean updateScroll(Graphics g) {
    // Once the banner is cleared, waits 31 frames and then slides the background stack down each
    // frame by 10, 8 or 4 pixels, slowing as the level's top layer (bg3Y, bg3Y2 or bg4Y) nears 0;
    // sliding stops once that layer passes -1. From 70 pixels short of that point, the jumpers
    // walk in 3 pixels a frame until lane 0 passes y 20. Starting from -70 this takes 31 frames
    // and ends at 23, and the race then starts.
    boolean flag = false;
    int scrollOffset = 0;
    try {
      if (fallingStarted) {
        if (dropFrames > 30 && descending) {
          if (level == 3) {
            if (bg4Y < -350) {
              scrollOffset = 10;
              bg1Y = bg1Y + scrollOffset;
              bg2Y = bg2Y + scrollOffset;
              bg3Y = bg3Y + scrollOffset;
              bg3Y2 = bg3Y2 + scrollOffset;
              bg4Y = bg4Y + scrollOffset;
            } else if (bg4Y < -150) {
              scrollOffset = 8;
              bg1Y = bg1Y + scrollOffset;
              bg2Y = bg2Y + scrollOffset;
              bg3Y = bg3Y + scrollOffset;
              bg3Y2 = bg3Y2 + scrollOffset;
              bg4Y = bg4Y + scrollOffset;
            } else if (bg4Y < -50) {
              scrollOffset = 8;
              bg1Y = bg1Y + scrollOffset;
              bg2Y = bg2Y + scrollOffset;
              bg3Y = bg3Y + scrollOffset;
              bg3Y2 = bg3Y2 + scrollOffset;
              bg4Y = bg4Y + scrollOffset;
            } else if (bg4Y < -30) {
              scrollOffset = 8;
              bg1Y = bg1Y + scrollOffset;
              bg2Y = bg2Y + scrollOffset;
              bg3Y = bg3Y + scrollOffset;
              bg3Y2 = bg3Y2 + scrollOffset;
              bg4Y = bg4Y + scrollOffset;
            } else if (bg4Y < -10) {
              scrollOffset = 4;
              bg1Y = bg1Y + scrollOffset;
              bg2Y = bg2Y + scrollOffset;
              bg3Y = bg3Y + scrollOffset;
              bg3Y2 = bg3Y2 + scrollOffset;
              bg4Y = bg4Y + scrollOffset;
            } else {
              scrollOffset = 10;
              bg1Y = bg1Y + scrollOffset;
              bg2Y = bg2Y + scrollOffset;
              bg3Y = bg3Y + scrollOffset;
              bg3Y2 = bg3Y2 + scrollOffset;
              bg4Y = bg4Y + scrollOffset;
            }

          } else {
            if (level == 2) {
              if (bg3Y2 < -350) {
                scrollOffset = 10;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
                bg3Y2 = bg3Y2 + scrollOffset;
              } else if (bg3Y2 < -150) {
                scrollOffset = 8;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
                bg3Y2 = bg3Y2 + scrollOffset;
              }
              else if (bg3Y2 < -50) {
                scrollOffset = 8;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
                bg3Y2 = bg3Y2 + scrollOffset;
              }
              else if (bg3Y2 < -30) {
                scrollOffset = 8;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
                bg3Y2 = bg3Y2 + scrollOffset;
              }
              else if (bg3Y2 < -10) {
                scrollOffset = 4;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
                bg3Y2 = bg3Y2 + scrollOffset;
              }
              else {
                scrollOffset = 10;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
                bg3Y2 = bg3Y2 + scrollOffset;
              }

            }
            else {
              if (bg3Y < -350){
                scrollOffset = 10;
                bg1Y = bg1Y + scrollOffset;
                bg2Y = bg2Y + scrollOffset;
                bg3Y = bg3Y + scrollOffset;
              } else{
                if (bg3Y < -150){
                  scrollOffset = 8;
                  bg1Y = bg1Y + scrollOffset;
                  bg2Y = bg2Y + scrollOffset;
                  bg3Y = bg3Y + scrollOffset;
                } else{
                  if (bg3Y < -50){
                    scrollOffset = 8;
                    bg1Y = bg1Y + scrollOffset;
                    bg2Y = bg2Y + scrollOffset;
                    bg3Y = bg3Y + scrollOffset;
                  } else{
                    if (bg3Y < -30) {
                      scrollOffset = 8;
                      bg1Y = bg1Y + scrollOffset;
                      bg2Y = bg2Y + scrollOffset;
                      bg3Y = bg3Y + scrollOffset;
                    } else{
                      if (bg3Y < -10) {
                        scrollOffset = 4;
                        bg1Y = bg1Y + scrollOffset;
                        bg2Y = bg2Y + scrollOffset;
                        bg3Y = bg3Y + scrollOffset;
                      } else{
                        scrollOffset = 4;
                        bg1Y = bg1Y + scrollOffset;
                        bg2Y = bg2Y + scrollOffset;
                        bg3Y = bg3Y + scrollOffset;
                      }
                    }
                  }
                }
              }

            }
          }          
        }
        dropFrames++;
        if (level == 3){
          if (bg4Y > - 1){
            descending = false;
          }
        } else{
          if (level == 2) {
            if (bg3Y2 > -1) {
              descending = false;
            }
          } else {
            if (bg3Y > -1) {
              descending = false;
            }
          }
        }
       
        if(scrolling&&!raceStarted){
          laneY[0] = laneY[0] + 3;
          laneY[1] = laneY[1] + 3;
          laneY[2] = laneY[2] + 3;
          laneY[3] = laneY[3] + 3;
        }
       
        if (level == 3) {
          if (bg4Y > - 70) {
              scrolling = true;
            }          
        }
        else  {
          if (level == 2) {
            if (bg3Y2 > -70) {
              scrolling = true;
            }
          }
          else  {
            if (bg3Y > -70) {
              scrolling = true;
            }
          }
        }

        if (laneY[0] > 20) {
            scrolling = false;
            raceStarted = true;
        }

      }
      flag = true;
    }

    catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean drawLevelUpScreen(Graphics g) {
    // Shows the level-up art with the back label and, while a save is pending, a save label.
    // animFrame advances every seven frames and wraps after 15; frames 2 and 3 show other sprites,
    // which is 14 of every 112 frames.
    boolean flag = false;
    try {
    	g.drawImage(levelUpBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    	g.drawImage(levelUpImage, canvasWidth/2-levelUpImage.getWidth()/2, 135, Graphics.TOP | Graphics.LEFT);
    	 drawSprite(g, canvasWidth - 25, canvasHeight-14, hudImage, 65, 15, 21, 12);
    	if(levelUpPending){
    	  drawSprite(g, 3, canvasHeight-14, hudImage, 0, 14, 33, 13); // Save Button
    	}
    	
      switch (animFrame) {
        case 1: {
        	drawSprite(g, 62, 64, eyesImage, 87, 0, 86, 53);
          break;
        }
        case 2: {
        	drawSprite(g, 62, 64, eyesImage, 87, 54, 86, 53);
          break;
        }
        case 3: {
        	drawSprite(g, 62, 64, eyesImage, 87, 108, 86, 53);
          break;
        }
        default: {
        	drawSprite(g, 62, 64, eyesImage, 87, 0, 86, 53);
          break;
        }
      }

      animCounter++;
      if (animCounter > 6) {
        animFrame++;
        animCounter = 0;
      }
      if (animFrame > 15) {
        animFrame = 0;
      }

      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }
  

  private boolean drawGameOverScreen(Graphics g) {
    // Game-over art with a looping animation. animFrame advances every six frames and wraps after
    // 15. Frames 2 to 4 change the main sprite, and frames 5 to 7 add two small sprites, at y 128,
    // 178 and 192 in turn.
    boolean flag = false;
    try {
    	g.drawImage(levelUpBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    	g.drawImage(gameOverImage, canvasWidth/2-gameOverImage.getWidth()/2, 126, Graphics.TOP | Graphics.LEFT);
      switch (animFrame) {
        case 1: {
        	drawSprite(g, 62, 64, eyesImage, 0, 0, 86, 53);
          break;
        }
        case 2: {
        	drawSprite(g, 62, 64, eyesImage, 0, 54, 86, 53);
          break;
        }
        case 3: {
        	drawSprite(g, 62, 64, eyesImage, 0, 108, 86, 53);
          break;
        }
        case 4: {
        	drawSprite(g, 62, 64, eyesImage, 0, 162, 86, 53);
          break;
        }
        case 5: {
        	drawSprite(g, 62, 64, eyesImage, 0, 0, 86, 53);
        	drawSprite(g, 84, 128, eyesImage, 88, 163, 7, 14);
        	drawSprite(g, 114, 128, eyesImage, 88, 163, 7, 14);
          break;
        }
        case 6: {
        	drawSprite(g, 62, 64, eyesImage, 0, 0, 86, 53);
        	drawSprite(g, 84, 178, eyesImage, 88, 163, 7, 14);
        	drawSprite(g, 114, 178, eyesImage, 88, 163, 7, 14);
          break;
        }
        case 7: {
        	drawSprite(g, 62, 64, eyesImage, 0, 0, 86, 53);
        	drawSprite(g, 84, 192, eyesImage, 88, 163, 7, 14);
        	drawSprite(g, 114, 192, eyesImage, 88, 163, 7, 14);
          break;
        }
        default: {
        	drawSprite(g, 62, 64, eyesImage, 0, 0, 86, 53);
          break;
        }
      }

      animCounter++;
      if (animCounter > 5) {
        animFrame++;
        animCounter = 0;
      }
      if (animFrame > 15) {
        animFrame = 0;
      }

      flag = true;
      drawSprite(g, canvasWidth - 25, canvasHeight-14, hudImage, 65, 15, 21, 12);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }

  private boolean drawHud(Graphics g) {
    // Draws the health bar, the money and the labels for the race. It also applies the landing
    // penalty once the parachute phase is over, the player has stopped and bg1Y is under half the
    // canvas height: landing with fallSpeed 3 at full health leaves 4.
    boolean flag = false;
    try {
      g.setColor(0, 0, 0);
      
      g.setColor (255, 0, 0);
      g.fillRect(canvasWidth - 74, 5, 70, 10 );
      g.setColor (0, 255, 0);
      g.fillRect(canvasWidth - 74, 5, health * 10, 10 );   
      drawSprite(g, canvasWidth - 74, 5, baseImage, 49,71,73,12);    
      drawSprite(g, canvasWidth - 99, 5, baseImage, 40,56,24,12);
      drawSprite(g, 2, 4, baseImage, 0, 55, 11, 16);

      flag = drawDigits(g, Integer.toString(scores[2]).toCharArray(), 13, 5);
      if (!jumpPhase && !jumping[1] && bg1Y < (canvasHeight / 2) && penaltyPending) {
        health -= fallSpeed;
        penaltyPending = false;
      }
      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }

  private boolean drawFallMeter(Graphics g) {
    // Meter at the left edge, five pixels tall per point of fallSpeed, so a value of 6 gives 30
    // pixels from y 22.
    boolean flag = false;
    try {
      g.setColor (226, 63, 7);
      g.fillRect(0, 22, 10, fallSpeed * 5 );

      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  private boolean drawPlayerParachute(Graphics g) {
    // Used after an early jump. While no computer has jumped and the player's lane is above a
    // third of the canvas height plus 10, the lane moves down by scrollStep and a sprite slides
    // right. After that the lane stops counting as jumping, and a short sequence plays at that
    // height; it steps every seven frames and is held at frame 5 once GO is shown.
    boolean flag = false;
    try {
    	if(laneY[1]>-20){
      if (laneY[1] < canvasHeight / 3 + 10 && !jumping[0] && !jumping[2] && !jumping[3]) {
            laneY[1] = laneY[1] + scrollStep;
            if (shadowX < laneX[1] - 35) {
             shadowX = shadowX + scrollStep;
            }
            switch (scene) {
              case 1: {
            	  drawSprite(g, shadowX -55, canvasHeight/3 + 10, baseImage, 0, 0, 69, 55); 
                break;
              }
              case 2: {
            	  drawSprite(g, shadowX, canvasHeight/3 + 10, baseImage, 0, 0, 69, 55);                 
                break;
              }
              case 3: {
            	  drawSprite(g, shadowX, canvasHeight/3 + 10, baseImage, 0, 0, 69, 55);              
                break;
              }
              case 4: {
            	  drawSprite(g, shadowX+20, canvasHeight/3 + 10, baseImage, 0, 0, 69, 55); 
                break;
              }
            }
          } else {
            jumping[1] = false;
            switch (animFrame) {
              case 1: {
            	  drawSprite(g, laneX[1] - 35, canvasHeight/3 + 10, baseImage, 0, 0, 69, 55);               
                break;
              }
              case 2: {
            	  drawSprite(g, laneX[1] - 35, canvasHeight/3 + 10, baseImage, 70, 0, 69, 62);               
                break;
              }
              case 3: {
            	  drawSprite(g, laneX[1] - 35, canvasHeight/3 + 10, baseImage, 0, 0, 69, 55);                
                break;
              }
              case 4: {
            	  drawSprite(g, laneX[1] - 35, canvasHeight/3 + 10, baseImage, 70, 0, 69, 62);                 
                break;
              }
              case 5: {
            	  drawSprite(g, laneX[1] - 35, laneY[1] - 6 , baseImage, 0, 0, 69, 55);                
                break;
              }
            }

            animCounter++;
            if (animCounter > 6) {
              animFrame++;
              animCounter = 0;
            }
            if (animFrame > 5 || goAnnounced) {
              animFrame = 5;
            }
          }
          flag = true;        
    	}
    } catch (Exception ex) {
    	ex.printStackTrace();
    }
    return flag;
  }

  private boolean drawCelebrations(Graphics g, int lane) {
    // Draws a two-stage effect beside each flagged lane. The stage rises on the frame
    // celebrateTick is 5, once per seven-frame cycle of the tick. Each lane's flag clears when
    // stage 2 is drawn, and a new landing resets the stage to 0 for every lane still flagged.
    boolean flag = false;
    try {
      if (celebrating0) {
        switch (celebrateStage) {
          case 1: {
            drawSprite(g, laneX[0] - 10, laneY[0] + 25, heroImage, 62, 38, 17, 14);
            drawSprite(g, laneX[0] + 20, laneY[0] + 25, heroImage, 62, 38, 17, 14);
            break;
          }
          case 2: {
            drawSprite(g, laneX[0] - 30, laneY[0] + 25, heroImage, 135, 25, 24, 22);
            drawSprite(g, laneX[0] + 15, laneY[0] + 25, heroImage, 135, 25, 24, 22);
            celebrating0 = false;
            break;
          }
        }
      }
      if (celebrating1) {
        switch (celebrateStage) {
          case 1: {
            drawSprite(g, laneX[1] - 10, laneY[1] + 25, heroImage, 62, 38, 17, 14);
            drawSprite(g, laneX[1] + 20, laneY[1] + 25, heroImage, 62, 38, 17, 14);
            break;
          }
          case 2: {
            drawSprite(g, laneX[1] - 30, laneY[1] + 25, heroImage, 135, 25, 24, 22);
            drawSprite(g, laneX[1] + 15, laneY[1] + 25, heroImage, 135, 25, 24, 22);
            celebrating1 = false;
            break;
          }
        }
      }
      if (celebrating2) {
        switch (celebrateStage) {
          case 1: {
            drawSprite(g, laneX[2] - 10, laneY[2] + 25, heroImage, 62, 38, 17, 14);
            drawSprite(g, laneX[2] + 20, laneY[2] + 25, heroImage, 62, 38, 17, 14);
            break;
          }
          case 2: {
            drawSprite(g, laneX[2] - 30, laneY[2] + 25, heroImage, 135, 25, 24, 22);
            drawSprite(g, laneX[2] + 15, laneY[2] + 25, heroImage, 135, 25, 24, 22);
            celebrating2 = false;
            break;
          }
        }
      }
      if (celebrating3) {
        switch (celebrateStage) {
          case 1: {
            drawSprite(g, laneX[3] - 10, laneY[3] + 25, heroImage, 62, 38, 17, 14);
            drawSprite(g, laneX[3] + 20, laneY[3] + 25, heroImage, 62, 38, 17, 14);
            break;
          }
          case 2: {
            drawSprite(g, laneX[3] - 30, laneY[3] + 25, heroImage, 135, 25, 24, 22);
            drawSprite(g, laneX[3] + 15, laneY[3] + 25, heroImage, 135, 25, 24, 22);
            celebrating3 = false;
            break;
          }
        }
      }
      if (celebrateTick == 5) {
        celebrateStage++;
      }
      celebrateTick++;
      if (celebrateTick > 6) {
        celebrateTick = 0;
      }
      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  private boolean drawRunners(Graphics g) {

    boolean flag = false;
    try {
      
      // Parachute blink counter

      blinkTick++;
      if (blinkTick > 20) {
        blinkTick = 0;
      }

      // all jumpers before the race starts
      if (scrolling && !jumping[0] && !jumping[1] && !jumping[2] && !jumping[3] && !crashing) {        	  
    	  drawSprite(g, laneX[0], laneY[0], charSheetImage, 0, 0, 30, 35); // Computer 0
    	  drawSprite(g, laneX[1], laneY[1], heroImage, 0, 0, 30, 35); // Player
    	  drawSprite(g, laneX[2], laneY[2], charSheetImage, 0, 36, 30, 35); // Computer 2     
    	  drawSprite(g, laneX[3], laneY[3], charSheetImage, 0, 73, 30, 36); // Computer 3   
      }

      // Parachute Closed
      if (raceStarted && !parachuteOpen[0] && !jumping[0]){
    	  drawSprite(g, laneX[0], laneY[0], charSheetImage, 0, 0, 30, 35); // Computer 0   	    
      }

      // Parachute Closed
      if (raceStarted && !parachuteOpen[1] && !jumping[1] && (bg1Y > (canvasWidth / 2))) {
        drawSprite(g, laneX[1], laneY[1], heroImage, 0, 0, 30, 35); // Player
        // blinkTick values 1 to 4, out of every 21 frames, show the canopy hint over the standing
        // player before GO.
        if(blinkTick>0 && blinkTick <5 && !goAnnounced){
        drawSprite(g, laneX[1]-3, laneY[1]-3, parachuteImage, 110, 26, 36, 41);
        }
      }

      // Parachute Closed 
      if (raceStarted && !parachuteOpen[2] && !jumping[2]){
    	  drawSprite(g, laneX[2], laneY[2], charSheetImage, 0, 36, 30, 35); // Computer 2   	    
      }

      // Parachute Closed
      if (raceStarted && !parachuteOpen[3] && !jumping[3]){
    	 drawSprite(g,laneX[3], laneY[3], charSheetImage, 0, 73, 30, 36); // Computer 3
      }

      // Falling, parachute closed
      if (jumping[0] && !parachuteOpen[0]) {
        if (animTick < 5) {
        	drawSprite(g,laneX[0], laneY[0], charSheetImage, 31, 0, 30, 35); // Computer 0
        } else {
        	drawSprite(g,laneX[0], laneY[0], charSheetImage, 62, 0, 30, 35); // Computer 0
        }
      }

      if (jumping[1] && !parachuteOpen[1] && !crashing) {
        if (animTick < 5) {
        	drawSprite(g,laneX[1], laneY[1], heroImage, 31, 0, 30, 37); // Player
        } else {
        	drawSprite(g,laneX[1], laneY[1], heroImage, 62, 0, 30, 37); // Player
        }
      }

      if (jumping[2] && !parachuteOpen[2]) {
        if (animTick < 5) {
        	drawSprite(g,laneX[2], laneY[2], charSheetImage, 31, 35, 30, 37); // Computer 2 
        } else {
        	drawSprite(g,laneX[2], laneY[2], charSheetImage, 62, 35, 30, 37); // Computer 2 
        }
      }

      if (jumping[3] && !parachuteOpen[3]) {
        if (animTick < 5) {
        	drawSprite(g,laneX[3], laneY[3], charSheetImage, 31, 72, 30, 37); // Computer 3  
        } else {
        	drawSprite(g,laneX[3], laneY[3], charSheetImage, 62, 72, 30, 37); // Computer 3   
        }
      }

      animTick++;
      if (animTick > 10) {
        animTick = 0;
      }

      // Computer Player 0 Parachute Open
      if (parachuteOpen[0] && !onGround[0]) {
        switch (runnerFrame[0]) {

          case 1: {
        	  drawSprite(g,laneX[0] + 6, laneY[0]-24, parachuteImage, 0, 0, 13, 57); // Computer 0
            break;
          }
          case 2: {
        	  drawSprite(g,laneX[0] + 6, laneY[0]-34, parachuteImage, 14, 0, 15, 57); // Computer 0
            break;
          }
          case 3: {
        	  drawSprite(g,laneX[0] + 5, laneY[0]-35, parachuteImage, 30, 0, 20, 57); // Computer 0
            break;
          }
          case 4: {
        	  drawSprite(g,laneX[0] + 2, laneY[0]-36, parachuteImage, 51, 0, 24, 35); // Computer 0
            break;
          }
          case 5: {
            	  drawSprite(g,laneX[0], laneY[0]-45, parachuteImage, 76, 0, 34, 57); // Computer 0
            break;
          }
        }
        if (animTick < 5) {
        	drawSprite(g,laneX[0], laneY[0], charSheetImage, 93, 0, 30, 36); // Computer 0 
        } else {
        	drawSprite(g,laneX[0], laneY[0], charSheetImage, 124, 0, 30, 36); // Computer 0 
        }
        // runnerFrame advances when the step counter reads 5 on its cycle of 0 to 5, so once every
        // six frames, and is capped at 5; at frame 0 no canopy is drawn.
        if (animStep0 == 5) {
          runnerFrame[0]++;
        }
        animStep0++;
        if (animStep0 > 5) {
          animStep0 = 0;
        }
        if (runnerFrame[0] > 5) {
          runnerFrame[0] = 5;
        }
      }

      // Player Parachute Open
      if (parachuteOpen[1] && !onGround[1] && !crashing) {
        switch (runnerFrame[1]) {
          case 1: {
        	  drawSprite(g,laneX[1] + 6, laneY[1]-24, parachuteImage, 0, 0, 13, 57);
            break;
          }
          case 2: {
        	  drawSprite(g,laneX[1] + 6, laneY[1]-34, parachuteImage, 14, 0, 15, 57);
            break;
          }
          case 3: {
        	  drawSprite(g,laneX[1] + 5, laneY[1]-35, parachuteImage, 30, 0, 20, 57);
            break;
          }
          case 4: {
       	      drawSprite(g,laneX[1] + 2, laneY[1]-36, parachuteImage, 51, 0, 24, 35);
            break;
          }
          case 5: {
        	  drawSprite(g,laneX[1], laneY[1]-45, parachuteImage, 76, 0, 34, 57);
            break;
          }
        } // End of switch

        if (animTick < 5){
        	drawSprite(g,laneX[1], laneY[1], heroImage, 0, 61, 30, 36); // Player
        } else{
        	drawSprite(g,laneX[1], laneY[1], heroImage, 31, 61, 30, 36); // Player
        }
        if (animStep1 == 5) {
          runnerFrame[1]++;
        }
        animStep1++;
        if (animStep1 > 5) {
          animStep1 = 0;
        }
        if (runnerFrame[1] > 5) {
          runnerFrame[1] = 5;
        }
      }

      // Computer Player 2 Parachute Open
      if (parachuteOpen[2] && !onGround[2]) {
        switch (runnerFrame[2]) {
          case 1: {
           	  drawSprite(g,laneX[2] + 6, laneY[2]-24, parachuteImage, 0, 0, 13, 57); // Computer 2  
            break;
          }
          case 2: {
        	  drawSprite(g,laneX[2] + 6, laneY[2]-34, parachuteImage, 14, 0, 15, 57); // Computer 2  
            break;
          }
          case 3: {
        	  drawSprite(g,laneX[2] + 5, laneY[2]-35, parachuteImage, 30, 0, 20, 57); // Computer 2  
            break;
          }
          case 4: {
        	  drawSprite(g,laneX[2] + 2, laneY[2]-36, parachuteImage, 51, 0, 24, 35); // Computer 2  
            break;
          }
          case 5: {
        	  drawSprite(g,laneX[2]+ 0, laneY[2]-45, parachuteImage, 76, 0, 34, 57); // Computer 2  
            break;
          }
        } 
        if (animTick < 5) {
        	drawSprite(g,laneX[2], laneY[2], charSheetImage, 93, 37, 30, 36); // Computer 2   
        } else {
        	drawSprite(g,laneX[2], laneY[2], charSheetImage, 124, 37, 30, 36); // Computer 2   
        }
        if (animStep2 == 5) {
          runnerFrame[2]++;
        }
        animStep2++;
        if (animStep2 > 5) {
          animStep2 = 0;
        }
        if (runnerFrame[2] > 5) {
          runnerFrame[2] = 5;
        }
      }

      // Computer Player 3 Parachute Open
      if (parachuteOpen[3] && !onGround[3]) {
        switch (runnerFrame[3]) {
          case 1: {
        	  drawSprite(g,laneX[3] + 6, laneY[3]-24, parachuteImage, 0, 0, 13, 57); // Computer 3  	        
            break;
          }
          case 2: {
        	  drawSprite(g,laneX[3] + 6, laneY[3]-34, parachuteImage, 14, 0, 15, 57); // Computer 3  
            break;
          }
          case 3: {
        	  drawSprite(g,laneX[3] + 5, laneY[3]-35, parachuteImage, 30, 0, 20, 57); // Computer 3  
            break;
          }
          case 4: {
        	  drawSprite(g,laneX[3] + 2, laneY[3]-36, parachuteImage, 51, 0, 24, 35); // Computer 3  
            break;
          }
          case 5: {
        	  drawSprite(g,laneX[3], laneY[3]-45, parachuteImage, 76, 0, 34, 57); // Computer 3  
            break;
          }
        } 
       
        if (animTick < 5) {
        	drawSprite(g,laneX[3], laneY[3], charSheetImage, 93, 74, 31, 35); // Computer 3   
        } else {
        	drawSprite(g,laneX[3], laneY[3], charSheetImage, 125, 74, 31, 35); // Computer 3   
        }
        if (animStep3 == 5) {
          runnerFrame[3]++;
        }
        animStep3++;
        if (animStep3 > 5) {
          animStep3 = 0;
        }
        if (runnerFrame[3] > 5) {
          runnerFrame[3] = 5;
        }
      }


// Landing - Computer 0

      if (bg1Y < 20 && onGround[0] && laneY[0] > canvasHeight / 2) {
        // After landing, frames 1 to 3 fold the canopy, and later frames show the standing jumper
        // with a small sprite for part of each cycle. Each lane steps on its own cycle: lane 0
        // every 11 frames, the player and lane 3 every 21, and lane 2 every 16.
        switch (runnerFrame[0]) {

          case 1: {
        	  drawSprite(g,laneX[0],  laneY[0]-30, parachuteImage, 76, 0, 34, 57); // Computer 0	        
        	  drawSprite(g,laneX[0], laneY[0], charSheetImage, 0, 0, 30, 35); // Computer 0	        
            break;
          }
          case 2: {
        	  drawSprite(g,laneX[0] - 4, laneY[0]-15, parachuteImage, 111, 0, 20, 25); // Computer 0 	        
     	      drawSprite(g,laneX[0], laneY[0], charSheetImage, 0, 0, 30, 35); // Computer 0	 	        
            break;
          }
          case 3: {
        	  drawSprite(g,laneX[0] - 8, laneY[0]+12, parachuteImage, 132, 0, 24, 17); // Computer 0	 	        
       	      drawSprite(g,laneX[0], laneY[0], charSheetImage, 0, 0, 30, 35); // Computer 0	
            break;
          }
          default: {
      	      drawSprite(g,laneX[0], laneY[0], charSheetImage, 0, 0, 30, 35); // Computer 0	
            if (animStep0 > 5 && animStep0 < 10) {
            	  drawSprite(g,laneX[0]+8, laneY[0]+16, heroImage, 185, 0, 17, 7);         }
            break;
          }
        } 
        if (animStep0 == 5) runnerFrame[0]++;
        animStep0++;
        if (animStep0 > 10) animStep0 = 0;
        if (runnerFrame[0] > 5) runnerFrame[0] = 5;

      }

// Landing - Player

      if (bg1Y < 20 && onGround[1] && laneY[1] > canvasHeight / 2 && !crashing) {
        switch (runnerFrame[1]) {
          case 1: {
         	  drawSprite(g,laneX[1], laneY[1]-30, parachuteImage, 76, 0, 34, 57); // Player     	        
        	  drawSprite(g,laneX[1], laneY[1], heroImage, 0, 0, 30, 35); // Player       	        
            break;
          }
          case 2: {
           	  drawSprite(g,laneX[1] - 4, laneY[1]-15, parachuteImage, 111, 0, 20, 25); // Player 	       
           	  drawSprite(g,laneX[1], laneY[1], heroImage, 0, 0, 30, 35); // Player      	        
            break;
          }
          case 3: {
             	  drawSprite(g,laneX[1] - 8, laneY[1]+12, parachuteImage, 132, 0, 24, 17); // Player 	        	        
           	  drawSprite(g,laneX[1], laneY[1], heroImage, 0, 0, 30, 35); // Player       	        
            break;
          }
          default: {
           	  drawSprite(g,laneX[1], laneY[1], heroImage, 0, 0, 30, 35); // Player     
            if (animStep1 > 10 && animStep1 < 20) {
            	  drawSprite(g,laneX[1]+8, laneY[1]+16, heroImage, 185, 0, 17, 7);
        }
            break;
          }
        } 
        if (animStep1 == 10) runnerFrame[1]++;
        animStep1++;
        if (animStep1 > 20) animStep1 = 0;
        if (runnerFrame[1] > 5) runnerFrame[1] = 5;

      }

// Landing - Computer 2

      if (bg1Y < 20 && onGround[2] && laneY[2] > canvasHeight / 2) {
        switch (runnerFrame[2])
         {
          case 1: {
         	  drawSprite(g,laneX[2]+ 0, laneY[2]-30, parachuteImage, 76, 0, 34, 57); // Computer 2         	        
          	  drawSprite(g,laneX[2], laneY[2], charSheetImage, 0, 36, 30, 35); // Computer 2      	        
            break;
          }
          case 2: {
                 	  drawSprite(g,laneX[2] - 4, laneY[2]-15, parachuteImage, 111, 0, 20, 25); // Computer 2 	        
                  	  drawSprite(g,laneX[2], laneY[2], charSheetImage, 0, 36, 30, 35); // Computer 2      	        
            break;
          }
          case 3: {
                	  drawSprite(g,laneX[2] - 8, laneY[2]+12, parachuteImage, 132, 0, 24, 17); // Computer 2	        
                 	  drawSprite(g,laneX[2], laneY[2], charSheetImage, 0, 36, 30, 35); // Computer 2      	        
           break;
          }
          default: {
              	  drawSprite(g,laneX[2], laneY[2], charSheetImage, 0, 36, 30, 35); // Computer 2     
            if (animStep2 > 10 && animStep2 < 20) {
            	drawSprite(g,laneX[2]+8, laneY[2]+16, heroImage, 185, 0, 17, 7);        
            }
            break;
          }
        } 
        if (animStep2 == 10) runnerFrame[2]++;
        animStep2++;
        if (animStep2 > 15) animStep2 = 0;
        if (runnerFrame[2] > 5) runnerFrame[2] = 5;

      }

// Landing - Computer 3

      if (bg1Y < 20 && onGround[3] && laneY[3] > canvasHeight / 2) {
        switch (runnerFrame[3]) {
          case 1: {
         	  drawSprite(g,laneX[3], laneY[3]-30, parachuteImage, 76, 0, 34, 57); // Computer 3        	        
          	  drawSprite(g,laneX[3], laneY[3], charSheetImage, 0, 73, 30, 36); // Computer 3     	        
            break;
          }
          case 2: {
                	  drawSprite(g,laneX[3] - 4, laneY[3]-15, parachuteImage, 111, 0, 20, 25);	        
                	  drawSprite(g,laneX[3], laneY[3], charSheetImage, 0, 73, 30, 36); // Computer 3      	        
            break;
          }
          case 3: {
               	  drawSprite(g,laneX[3] - 8, laneY[3]+12, parachuteImage, 132, 0, 24, 17);    
               	  drawSprite(g,laneX[3], laneY[3], charSheetImage, 0, 73, 30, 36); // Computer 3      	        
            break;
          }
          default: {
        	  drawSprite(g,laneX[3], laneY[3], charSheetImage, 0, 73, 30, 36); // Computer 3    
            if (animStep3 > 10 && animStep3 < 20) {
            	drawSprite(g,laneX[3]+8, laneY[3]+16, heroImage, 185, 0, 17, 7);      
            }
            break;
          }
        } 
        if (animStep3 == 15) runnerFrame[3]++;
        animStep3++;
        if (animStep3 > 20) animStep3 = 0;

        if (runnerFrame[3] > 5) {
          runnerFrame[3] = 5;
        }
      }


      flag = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return flag;
  }

  public boolean resetGame() {
    // Starts a new game at level 1 with full health, all money at 0 and the first round.
    // backupScores runs after the zeroing, so a retry of level 1 restores zeros, and loadProgress
    // is cleared for the loading state.
    boolean flag = false;
    try {
      level = 1;
      scrollStep = 10;
      levelUpPending = false;
      health = 7;
      difficulty = 11;
      bonusScore = 0;
      finished = false;
      loadProgress = 0;
      roundOver = false;
      for(int j = 0; j < scores.length; j++){
    	  scores[j] = 0;
      }
      backupScores ();
      showLevelTitle = true;
      startLevel ();
      flag = true;
    } catch (Exception e) {}

    return flag;
  }

  public boolean startLevel() {
    // Resets everything that belongs to one round, but leaves level, money, health and difficulty
    // alone. scene places the four lanes in columns 20, 65, 110 and 155 in one of four orders, so
    // the player's column varies.
    boolean flag = false;

    try {
      scrollStep = 10;
      blinkTick = 0;
      scene = randomRange(1, 4);
      switch (scene) {
        case 1: {
          laneX[0] = 20;
          laneX[1] = 65;
          laneX[2] = 110;
          laneX[3] = 155;

          break;
        }
        case 2: {
          laneX[0] = 155;
          laneX[1] = 110;
          laneX[2] = 65;
          laneX[3] = 20;

          break;
        }
        case 3: {
          laneX[0] = 20;
          laneX[1] = 155;
          laneX[2] = 110;
          laneX[3] = 65;

          break;
        }
        case 4: {
          laneX[0] = 65;
          laneX[1] = 20;
          laneX[2] = 155;
          laneX[3] = 110;

          break;
        }
      }

      // Set Up Starting Positions (above the visible screen)
      for (int i = 0; i < laneX.length; i++){
        // updateScroll walks the jumpers down from here, 3 pixels a frame.
        laneY[i] = -70;
      }

      // Reset These Values Here
      flag = resetTextState();
      bg2Y = -canvasHeight;
      bg3Y = -(canvasHeight * 2);
      bg3Y2 = -(canvasHeight * 3);
      bg4Y = -(canvasHeight * 4);
      bg1Y = 0;

      jumpPresses = 0;
      countdown = 0;

      // fallRate and maxRise both rise with the level: 6, 7 and 8.
      switch (level) {
        case 1: {
          fallRate = 6;
          break;
        }
        case 2: {
          fallRate = 7;
          break;
        }
        case 3: {
          fallRate = 8;
          break;
        }
      }
      dropFrames = 0;
      fallSpeed = 0;
      if (level == 1){ maxRise = 6; }
      if (level == 2){ maxRise = 7; }
      if (level == 3){ maxRise = 8; }
      jumpRoll = 0;
      finishCount = 0;
      waitTicks = 0;
      crashTick = 0;
      animFrame = 0;
      crashStage = 0;
      animStep0 = 0; // Animation Step
      animStep1 = 0; // Animation Step
      animStep2 = 0; // Animation Step
      animStep3 = 0; // Animation Step
      waitCount = 0;
      leaderIndex = -1;
      animTick = 0;
      shadowX = -10;
      medipackMsg = 0;
      celebrateTick = 0;
      celebrateStage = 0;

			// Animation Frame 0
      for (int i = 0; i < 4; i++) {
        runnerFrame[i] = 0;
      }

      for(int i = 0; i < jumping.length; i++) {
        jumping[i] = false;
      }

      for(int i = 0; i < parachuteOpen.length; i++){
        parachuteOpen[i] = false;
      }

      for(int i = 0; i < onGround.length; i++){
        onGround[i] = true;
      }

      for(int i = 0; i < canDrift.length; i++){
        canDrift[i] = true;
      }

      for(int i = 0; i < crashed.length; i++){
        crashed[i] = false;
      }

      for(int i = 0; i < notFinished.length; i++){
        notFinished[i] = true;
      }
      rising = false;

      falling = false;
      descending = true;
      scrolling = false;
      goAnnounced = false;
      needsFirstRoll = true;
      playerDropping = false;
      jumpReady = false;
      raceStarted = false;
      countdownDone = false;
      introShowing = true;
      fallingStarted = false;
      jumpedEarly = false;
      crashing = false;
      showScoreboard = true;
      celebrating0 = false;
      celebrating1 = false;
      celebrating2 = false;
      celebrating3 = false;
    
      for(int i = 0; i < finishOrder.length; i++) {
        finishOrder[i] = 0;
        landOrder[i] = 0;
        landTimes[i] = 0;
      }
      flag = true;
    } catch (Exception e) {}

    return flag;
  }
  
  public boolean loadFontData(String source) throws IOException {
	  // Reads the font description: an int count, then each glyph's char and byte width, then an
	  // int length whose bytes are read and discarded; the glyph strip itself comes from a
	  // separate image. Offsets are running sums of the widths, so widths 5, 3 and 6 give offsets
	  // 0, 5 and 8. The finally block closes the stream.
	  boolean flag = false;
	  InputStream is = null;
		try {
			is = source.getClass().getResourceAsStream(source);
			DataInputStream fm 	= new DataInputStream (is);
			
		 int charCount = fm.readInt();
		 fontChars 	= new char[charCount];
		 fontWidths = new byte[charCount];
		 fontOffsets = new int[charCount];
	    for(int i = 0; i < charCount; i++) { // first read the metadata (character set and widths)
	      fontChars[i] = fm.readChar();
	      fontWidths[i] = fm.readByte();
        }

        int fmSize = fm.readInt();
        byte[] fontMap = new byte[fmSize];//read the rest of the data in one go and skip it
        fm.read(fontMap, 0, fmSize);
        try{
        	fontImage = Image.createImage("/f.png");
        }
        catch(Exception ex){
        	
        }
	    
	    // compute each glyph's x offset within the font image
        if 	(fontImage != null){
				fontHeight = fontImage.getHeight();
				int ofs = 0;
				for(int i = 0; i < charCount; i++) {
					fontOffsets[i] = ofs;
					ofs = ofs + fontWidths[i];
				}
        	}
        	flag = true;
		}catch(Exception ex){}
		finally{
			try{
				is.close();
			}catch(Exception ex){}
		}

        return flag;
    }

 public boolean drawTextLine(String text, Graphics g, int x, int y) {
    
    // Looks up each character's glyph once, then draws the glyphs left to right from x, each
    // clipped out of the strip by drawSprite; characters missing from the font are skipped without
    // advancing x.
    boolean	 flag = false;
    try{

			int width = 0;
			int len = text.length();
			int[] chIndex = new int[len];
			// first calculate the width of the string to be written
			for(int i=0; i<len; i++) {
			  int charIndex = findGlyph(text.charAt(i));
			  chIndex[i] = charIndex;
			  if (charIndex != -1) {
			    width = width + fontWidths[charIndex];
			  }
			}

			//draw the image letter by letter
			int ofs = 0;
			for(int i=0; i<chIndex.length; i++) {
			    int charIndex = chIndex[i];
			  if (charIndex != -1) {
					drawSprite(g, x+ofs, y, fontImage, fontOffsets[charIndex], 0, fontWidths[charIndex], fontHeight);
					ofs = ofs + fontWidths[charIndex];
			  	}
			}
			flag = true;
    }catch(Exception ex){}
		return flag;
    } 
    
 private int findGlyph(char reqChar){
    // Linear search of fontChars; returns -1 when the character is absent.
    boolean found = false;
    int glyphIndex = 0;
    while ((!found) && (glyphIndex < fontChars.length)){
	  if (fontChars[glyphIndex] == reqChar) {
	    found = true;
	  } else {
	    glyphIndex = glyphIndex + 1; 
	  }
    }

    if (!found) {
    	glyphIndex = -1;
    }               
    return glyphIndex;
 }
   public boolean drawWrappedText(String text, Graphics g, int position , int lineStart) {
	   // Breaks text into lines of canvasWidth / 9 characters, or 4 more on the intro page, so a
	   // 176-pixel canvas gives 19 or 23. Each pass copies up to one line of characters and
	   // remembers the last space. At the end of the text the rest is emitted; a slice with a
	   // space is cut there and resumes after it; a slice without one is cut one short with a
	   // hyphen and resumes at the character the hyphen replaced.
	   boolean flag = false;
		char originalText[] = text.toCharArray();
		// lines are broken at the last space that fits the line width
	 int charactersPerLine = canvasWidth /9;
	  
	 if(state == 13){
		 charactersPerLine = canvasWidth /9 + 4;
		  
	  }
	   int whiteSpacePos = 0;
	   int whiteSpacePosInText = 0;
	   int whiteSpacePosTmp = 0;
	   boolean finished = false;
	   boolean lastSlice = true;
	   int slicePos = 0;
	   lineNo = 0;
	   
	   int y = lineStart;
		char line[] = new char[charactersPerLine];
		char Text[] = new char[charactersPerLine];
		String lineString = null;

		try {
		    do {
		      // first try to find the last whitespace in the substring
		      for(int i=0; i<charactersPerLine; i++) {
		  	    if (slicePos > (originalText.length-1)) {
		  	      whiteSpacePosTmp = i;
		      	  finished = true;
		  	      break;
		  	    } else {
		    	    line[i] = originalText[slicePos];
				  	if (line[i] == ' ') {
				  	  whiteSpacePos = i;				  			 	  
				    	whiteSpacePosInText = slicePos;				    	
		    	  	lastSlice = true;
		  		  }
		  	    }
		        slicePos++;
		      }
	
		      if (finished) {//reached the end of text
		         for(int i=0; i<whiteSpacePosTmp; i++) {
			     Text[i] = line[i];
			   }
		      } else if (lastSlice) {//cut the line at the last whitespace
		        for(int i=0; i<whiteSpacePos; i++) {
		    	    Text[i] = line[i];
		        }
		    
		      	slicePos = whiteSpacePosInText + 1; //moves to next char
		      } else {
		            int i;
				    for(i=0; i<charactersPerLine-1; i++) {
						Text[i] = line[i];
				    }
				    Text[i] = '-';
				    slicePos = slicePos - 1;
				  }
				
				lineString = new String(Text);
	
				//clear text variable so that it doesn't reuse characters in the new string
				for(int i=0; i<charactersPerLine; i++) {
			      Text[i] = ' ';
			  	}
			  
			  //draw line on screen 
			  lineNo = lineNo + 1;
			  lineString = lineString.trim();
		
			// maxLine grows to the largest line count seen since resetTextState, and the paging
			// code compares it with textLast.
			if(lineNo > maxLine){
				maxLine = lineNo;    // get the maximum number of lines
				
		  	}

		      // Positions 0 to 7 draw only the lines inside the paging window and move y down 16
		      // pixels per drawn line. Positions 8 to 16 draw every line at a fixed or centred x,
		      // and all but 10 leave y unchanged, which suits one-line labels. Centring assumes 9
		      // pixels per character.
		      switch (position) { //text position
		        case 0:{ //left
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		  	      if(state == 16)
		              drawTextLine(lineString, g, 36, y);
		  	      else if(state == 13){
		  	    	drawTextLine(lineString, g, 16, y);
		  	      }
		  	      else {
		  	    	drawTextLine(lineString, g, 25, y);
		  	      }
		            y = y + 16;
		        	}
		          break;}
		        case 1:{
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		              drawTextLine(lineString, g, 15, y);
		              y = y + 16;
		            }
		          break;}
		        case 2: {//center
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		  	      if(state == 13){
		                  drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 + 20 , y);
		              }
		  	      else if(state == 15){
		                  drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 + 15 , y);
		              }
		  	      else{
		                  drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 + 5 , y);
		              }
		              y = y + 16;
		        	}
		          break;}
		        case 3:{
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		              drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 , y);
		              y = y + 16;
		        	}
		          break;}
		        case 4:{
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		  	      drawTextLine(lineString, g, 65, y);
		                   y = y + 16;
		        	}
		          break;}
		        case 5:{
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		  	      drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 + 15, y);
		              y = y + 16;
		        	}
		         break;}
		        case 6: {//Controls
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		              drawTextLine(lineString, g, 23, y);
		              y = y + 16;
		        	}
		          break;}
		        case 7:{
		        	if((lineNo > textFirst) && (lineNo < textLast)){
		  	      drawTextLine(lineString, g, 45, y);
		              y = y + 16;
		        	}
		          break;
		      	}
		        case 8: {
		  	  drawTextLine(lineString, g, 50, y);
		          break;}
		        case 9: {
		  	  drawTextLine(lineString, g, canvasWidth-47 , y);
		          break;}
		        case 10: {
		  	  drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 + 25, y);
		         y = y + 16;
		          break;
		        }    
		        case 11: {
		   	  drawTextLine(lineString, g, canvasWidth/7-7, y);
		           break;
		        }
		        case 12: {
		   	  drawTextLine(lineString, g, canvasWidth-127 , y);
		          break;
		        }
		        case 13: {
		  	  drawTextLine(lineString, g,canvasWidth - 75 , y);
		        	  break;
		        }
		        case 14:{
		  	  drawTextLine(lineString, g, canvasWidth - 117 , y);
		          break;}
		        case 15: {
		  	  drawTextLine(lineString, g, canvasWidth - 82, y);
		          break;}
		        case 16:{
		        	drawTextLine(lineString, g, (canvasWidth - (lineString.length() * 9 )) / 2 + 14, y);
		        	break;
		        	}
		      }
		      // lastSlice is cleared after every line, so only a space found in the next slice
		      // allows a cut there.
		      if (finished) {
		        break;
		      }
		      lastSlice = false;

		    } while (true);
		  
		    }catch(Exception ex){}
				return flag;
		  } // end of drawWrappedText



  public boolean resetTextState() {
    boolean	 flag = false;
    try{		  
      textFirst = 0;//first visible line
      textLast = ((canvasHeight-60)/16)+1;//last visible line
      //textScroll holds how far the text has been scrolled

      linesPerScroll=textLast-1;//lines per scroll step
      
      lineNo = 0; // start line
      maxLine = 0; // max line for text
      textScroll=0;//text will not be scrolled
      scrollAtEnd=false;
      scrolled=false;//not scrolled
      flag = true;
    }catch(Exception ex){}
      
		return flag;
    }

  public boolean drawNoGame (Graphics g){
    boolean flag = false;
  	try{
  	
  	    flag = drawWrappedText("No game to load", g, 2, ((canvasHeight/2)-12));
  	    flag = true;
  	}catch (Exception exp){}

    return flag;
  }

  public boolean openRecords() {
	  // Opens the store, creating it if needed. On first creation it adds five records, with ids 1
	  // to 5 in creation order: three default high scores in the form name*level:score, a saved
	  // game in the form level*health#money:w1&w2@w3 in which level 1 means nothing to load, and
	  // the player name. The store is left open for the caller.
	  boolean flag = false;
    try {
         recordStore = RecordStore.openRecordStore("pump", true);
    
         if(recordStore.getNumRecords() == 0){ // only when the store was just created
        	  String highScore = "Player*0:0"; // Default Name, Level 0, 0 Score
      		 	byte[] b = highScore.getBytes();

      		 for(int i = 1; i <= 3 ;i++){
      	     	 	recordStore.addRecord(b, 0, b.length);
      		 }
        
      		 	highScore = "1*0#0:0&0@0"; // Save File
      		 	b = highScore.getBytes();
      		 	recordStore.addRecord(b, 0, b.length);
      		String savedPname = "Player";
      		b = savedPname.getBytes();
      		recordStore.addRecord(b, 0, b.length);
         }
         flag = true;
    } catch (Exception Ex) {
    	flag = false;
    }

  return flag;
  }

  public boolean saveHighScores(String name) {
	 // Merges the current result into the three stored high scores. The stored entries and the new
	 // one are sorted by level, highest first, then by money within a level, and the top three are
	 // written back to records 1 to 3. A new level 2 entry with 900 goes above a stored level 2
	 // entry with 500 but below any level 3 entry. On success the store is closed.
	 boolean flag = false;
	  String record = "";
	  int temp = 0;
	  int[] levels = new int[10];
	  long[] winnings = new long[10];
	  String[] records = new String[10];

	  // An empty or blank name is stored as Player.
	  if (name.trim().length() == 0) {
	      name = "Player";
	  }

	  // * = Separator between name and level
	  // : = Separator between level and score
	  String highScore = name + "*" + level + ':' + scores[2];

	  byte[] b2;

	  try{
	    // First Copy The Original 3 Values In Separate Arrays
	    //
	    int i;
	    // Records 1 to 3 are parsed into slots 0 to 2, which leaves i at 3 for the new entry.
	    for(i = 0; i < 3 ;i++)  // get the original values
	    {
	       record = readRecord(i + 1);
	       int idxOfCol = record.indexOf(':');
	       int idxOfStar = record.indexOf('*');
	
	       String scoreString = record.substring(idxOfCol + 1);
	       String levelString = record.substring(idxOfStar + 1,idxOfCol);
	
	        winnings[i] = Integer.parseInt(scoreString); // score
	        levels[i] = Integer.parseInt(levelString); // level
	        records[i] = record;
	    }

	    // Then Add the Current Score per next Available Index
	    //
	    winnings[i] = scores[2];
	    levels[i] = level;
	    records[i] = highScore;

	    // Then Sort The 4 Arrays According To The Level
	    //
	    for(i = 0; i < 4; i++)
	    {
	      for(int j = i+1; j<4; j++)
	      {
	  	   if(levels[i] <= levels[j])
	             {
	  		   temp = levels[i];
	  		   levels[i] = levels[j];
	  		   levels[j]= temp;
	  
	  		   long tmpl = winnings[i];
	  		   winnings[i] = winnings[j];
	  		   winnings[j]= tmpl;
	  		   
	  		   String tmp = records[i];
	  		   records[i] = records[j];
	  		   records[j]= tmp;
	             }
	      }
	    }
	    // Then Sort The 4 Arrays Again According To Winnings
	    //
	    for(i = 0; i <4; i++)
	    {
	          for(int j = i+1; j<4; j++)
	          {
	  	   // The second pass swaps only within equal levels, so the level order set by the first
	  	   // pass holds.
	  	   if(winnings[i] <= winnings[j] && levels[i] == levels[j])
	             {
	  		   temp = levels[i];
	  		   levels[i] = levels[j];
	  		   levels[j]= temp;
	  
	  		   long longtmp = winnings[i];
	  		   winnings[i] = winnings[j];
	  		   winnings[j]= longtmp;
	  		   
	  		  String tmp = records[i];
	  		  records[i] = records[j];
	  		  records[j]= tmp;
	             }
	           }
	    }
	    // Finally Save The Records
	    //
	    for(i = 0; i < 3; i++){ // save the first 3 sorted values
	        record = records[i];
	        b2 = record.getBytes();
	        recordStore.setRecord(i+1, b2, 0, b2.length);
	    }
	
	    // Close Record Store
	    //
	    recordStore.closeRecordStore();
	    flag = true;
	  }catch(Exception ex){}

  return flag;
  }

    public static String readRecord(int recordId) {
    // Reads a record from the shared store, which must already be open; if getRecord throws, a
    // string is still built from the initial 20-byte buffer.
    byte[] b1 = new byte[20];
    try {
         b1 = recordStore.getRecord(recordId);
    } catch (Exception Ex) {}
    
    return new String(b1); // Return A String
  }

  public boolean resetRecords() {
    // Closes and reopens the store, then overwrites records 1 to 3 with the default entry; the
    // text is plain ASCII, so its length equals its byte count. The store stays open for the
    // high-score screen.
    boolean flag = false;
    String highScore = "Player*0:0"; // Default Name, Level 0, 0 Score
    try {
              recordStore.closeRecordStore();
              recordStore = RecordStore.openRecordStore("pump", true);
        
   		 	for(int i = 1; i <= 3;i++){
   		 		recordStore.setRecord(i, highScore.getBytes(), 0, highScore.length());
   		 	}
	flag = true;
    } catch (Exception ex) {}
    return flag;
  }

  public boolean isHighScore() {
    // True when the player's money beats the score of any one of the three stored entries; the
    // level plays no part in this test.
    boolean flag = false;
    String record = "";
    try
    {
      for(int i = 0; i < 3 ;i++)  // get the original values
      {
        record = readRecord(i + 1);

        int idxOfStar = record.indexOf('*');
        int idxOfCol = record.indexOf(':');

        String levelString = record.substring(idxOfStar +1,idxOfCol); // Level Data
        String scoreString = record.substring(idxOfCol + 1); // Score Data

        int topLevel = Integer.parseInt(levelString); // String Level To Int Level
        long topScore = Integer.parseInt(scoreString); // String Score To Int Score

        if(scores[2] > topScore) {
          flag = true;
        }
      }
    } catch(Exception ex){
      flag = false;
    }

    return flag;
  }


  public boolean drawHighScores(Graphics g) {
    // Draws the column headings and the three stored entries, one row per record, spaced an eighth
    // of the canvas height minus 3. Reading the first record also sets topScore, which paint uses
    // to show the reset label.
    boolean flag = false;
    String record;
    int recordId = 0;
    byte[] b1;

    int lineStart = canvasHeight/6;

    drawSprite(g, canvasWidth/2 - butSelImage.getWidth()/2 - 5, 25, butSelImage, 0, 53, 70, 12); // High Scores title

    drawWrappedText("Name", g, 11, lineStart+canvasHeight/8);
    drawWrappedText("Level", g, 12, lineStart+canvasHeight/8);
    drawWrappedText("Score", g, 13, lineStart+canvasHeight/8);

    try {
    for(recordId = 1; recordId <= 3;recordId++){
        b1 = recordStore.getRecord(recordId);
        record = new String(b1);


        int idxOfStar = record.indexOf('*');
        int idxOfCol = record.indexOf(':');

        String realName = record.substring(0, idxOfStar);
        levelText = record.substring(idxOfStar + 1,idxOfCol); // Level Data
       scoreText = record.substring(idxOfCol + 1); // Score Data

        if(recordId == 1){
        	topLevel = Integer.parseInt(levelText); // String Level To Int Level
            topScore = Integer.parseInt(scoreText); // String Score To Int Score
         }

        drawWrappedText(realName, g, 11, lineStart+canvasHeight/4);
        drawWrappedText(levelText, g, 14, lineStart+canvasHeight/4);
        drawWrappedText(scoreText, g, 13, lineStart+canvasHeight/4);

        lineStart += (canvasHeight/8-3);
    }
    flag =true;
  } catch (Exception ex) {flag = true;}
  
  return flag;
}

  // Save Player Name
  public boolean saveName(String name) {
    // Opens the store, writes the name to record 5 and closes the store.
    boolean flag = false;
    try {
      openRecords();
      byte[] b2 = name.getBytes();

      try{
        recordStore.setRecord(5, b2, 0, b2.length);
        recordStore.closeRecordStore();
        flag = true;
      }catch(Exception ex){}

    }catch(Exception ex){}

    return flag;
  }

  // Load Player Name
  public boolean loadName() {
    // Reads record 5 into playerName and closes the store.
    boolean flag = false;
    String txt = "";
    try {
      openRecords();
      txt = readRecord(5);
      try
      {
        recordStore.closeRecordStore();
      }
      catch(Exception Ex1){}

      playerName = txt;

      flag = true;
    }catch(Exception Ex){}

    return flag;
  }

  // Save Level Progress
  public boolean saveProgress(int levelID, int playerHealth, int money, int winnings1, int winnings2, int winnings3) {
    // Writes the saved game to record 4: level 2 with health 6, money 1500 and others 600, 300 and
    // 1000 becomes 2*6#1500:600&300@1000, which loadSavedGame splits on the same markers.
    boolean flag = false;
    try {
      openRecords();
      String txt= levelID + "*" + playerHealth +'#' + money + ':' + winnings1 + '&' + winnings2 + '@' + winnings3 ;
      byte[] b2 = txt.getBytes();

      try{
        recordStore.setRecord(4, b2, 0, b2.length);
        recordStore.closeRecordStore();

        flag = true;
      }catch(Exception ex){}

    }catch(Exception ex){}

    return flag;
  }


  // Load Saved Game
  public boolean loadSavedGame() {
    // Parses record 4; a saved level of 1 means no game was saved, and the no-game page is shown.
    // Otherwise level, health and the money of all four jumpers are restored, and savedScores and
    // savedHealth are set for a retry. difficulty is set to the first round of the level, 14 for
    // level 2 or 19 for level 3, and the level images load before the race starts.
    boolean flag = false;
    String txt = "";

    levelEnding = false;
    int loadedLevel = 0;
    int loadedHealth = 0;
    int loadedMoney = 0;
    int loadedWinnings1 = 0;
    int loadedWinnings2 = 0;
    int loadedWinnings3 = 0;

    try {
        openRecords();

        txt = readRecord(4);
        try
        {
          recordStore.closeRecordStore();
        }
        catch(Exception Ex1){}

      int idxOfStar = txt.indexOf('*');
      int idxOfHash = txt.indexOf('#');
      int idxOfCol = txt.indexOf(':');
      int idxOfAmp = txt.indexOf('&');
      int idxOfAt = txt.indexOf('@');

      loadedLevel = Integer.parseInt(txt.substring(0, idxOfStar));
      loadedHealth = Integer.parseInt(txt.substring(idxOfStar + 1, idxOfHash));
      loadedMoney = Integer.parseInt(txt.substring(idxOfHash + 1, idxOfCol));
      loadedWinnings1 = Integer.parseInt(txt.substring(idxOfCol + 1, idxOfAmp));
      loadedWinnings2 = Integer.parseInt(txt.substring(idxOfAmp + 1, idxOfAt));
      loadedWinnings3 = Integer.parseInt(txt.substring(idxOfAt + 1));

      if(loadedLevel == 1){
        state = 15; // nothing to load
        flag =true;
      }
      else{

        level = loadedLevel; // Get Level From Storage
        health = loadedHealth; // Get Health From Storage
        scores[2] = loadedMoney; // Get Balance From Storage
        scores[1] = loadedWinnings1;
        scores[3] = loadedWinnings2;
        scores[4] = loadedWinnings3;
        showLevelTitle = true;
        unloadMenuImages ();
        loadName ();
        for(int i = 0; i < scores.length; i++){
        	savedScores[i] = scores[i];
        }
        switch(level){
        	case 1:
        		difficulty = 11;
            break;
        	case 2:
        		difficulty = 14;
            break;
        	case 3:
        		difficulty = 19;
            break;

        }

        loadProgress = 0;
        do{
        preloadNextImage();
        }while(loadProgress <= loadTotal);


        startLevel ();

        savedHealth = health;

            state = 9; // Go to game state
        }

      flag =true;
    } catch (Exception Ex0) {}

    return flag;
  }

  public static boolean drawDigits(Graphics g, char[] digits, int x, int y) {
    
	  int xPos = x;
	  int yPos = y;

	  boolean flag = false;

      try{
        int i = 0;
        while(i++ < digits.length){
          int digit    = digits[i - 1] - '0';
          int offsetX    = (digit % 10) * 12;
          int offsetY    = (digit / 10) * 12;
          try{
        	  g.setClip(xPos, yPos, 12, 12);
        	  g.drawImage(digitsImage, xPos-offsetX, yPos-offsetY, Graphics.TOP | Graphics.LEFT);
              g.setClip(0, 0, canvasWidth, canvasHeight);
              flag = true;
        }catch(Exception ex0){}
          xPos   += 12;
        }
        flag = true;
      }catch(Exception exp){}

    return flag;
  }
  
}
