/*
 * Runs an egg-catching game in which four hens (sides 0 leftup, 1 leftdown, 2 rightup, 3
 * rightdown) lay eggs that roll one step at a time toward a catch line, and the player moves a
 * basket between those sides with keys, taps or drags. update() drives the game clock: it spawns
 * eggs on a period measured in steps, moves every egg, scores catches, counts misses and raises
 * the level from threshold tables that the constructor picks by GameCanvas2.gameMode. draw() reads
 * the same shared state and renders it. After the third miss, update() frees most images, loads a
 * win or lose picture and sets state to 1, where draw() plays a wipe animation and update() counts
 * toward a continue button. State 2 only draws a pattern and is left by a key or a tap; the static
 * accessors at the end let other classes in the package read or set state, read the offsets and
 * ask for the result.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The frames counter, width, height, the closing flag, the caption and action fields and
 * setLeftButton are not declared in this class; they come from the Screen hierarchy, and
 * super.update() runs before each frame's logic here.
 */
public final class PlayScreen extends Screen 
{
	
	//////////////////////////// MAIN GAME SETTINGS
	// Level data
	private static final int[] trainingThresholds = { 10, 25, 45, 70, 100, 135, 175, 220, 270, 500, 1000 };
	/**
	 * Entry i applies while levelIndex is i. All three tables have 11 entries, and the index only
	 * advances while levelIndex + 1 is below the length, so the last entry is the final level.
	 */
	private static final int[] trainingStepPeriods = {  2,  2,  2,  2,   2,   2,   1,   1,   1,   1,    1 }; // step period in frames (higher number slows eggs down)
	/**
	 * Worked example for level 0: with stepPeriod 2 and spawnPeriod 22, an egg spawns on frames 0,
	 * 44, 88 and so on.
	 */
	private static final int[] trainingSpawnPeriods = { 22, 20, 18, 16,  14,  12,  18,  14,  10,   8,    6 }; // spawn period in steps (higher number slows egg spawn).

	// Level data for game mode 1
	private static final int[] rewardThresholds = { 10, 25, 45, 70, 100, 135, 175, 220, 270, 500, 1000 };
	/**
	 * A period of 1 moves eggs on every frame at every level, so in this mode a level changes only
	 * the spawn rate, and a caught super egg can never speed things up, because update() needs
	 * stepPeriod > 1 for that.
	 */
	private static final int[] rewardStepPeriods = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	/**
	 * At level 0 of this mode an egg spawns every 12 frames; by the last levels it is every 6.
	 */
	private static final int[] rewardSpawnPeriods = { 12, 12, 11, 11, 10, 10, 8, 8, 6, 6, 6 };
	
	//////////////////////////// BACKGROUND
	private int levelIndex = 0;
	/**
	 * An egg whose step count reaches this value, 36, is judged as caught or missed on that step.
	 */
	private int catchLine = 72 / 2;
	private int rowHeight = 36;
	/**
	 * Integer division: if rowHeight were smaller than catchLine, stepSize would become 0 and eggs
	 * would sit still on screen while still counting steps.
	 */
	private int stepSize = rowHeight / catchLine; // 36 / 36 ==> 1 pixel of egg movement per step. stepSize > 0
	/**
	 * Both of these starting values are replaced in the constructor by the entries for level 0.
	 */
	private int stepPeriod = 2;
	private int spawnPeriod = 5;
	// Direction by side: 0-leftup, 1-leftdown, 2-rightup, 3-rightdown.
	private int[] xStepPerRow = { stepSize, stepSize, -stepSize, -stepSize }; 
	/**
	 * Every side moves down by stepSize per step, while the x table above moves left-side eggs to
	 * the right and right-side eggs to the left. At the catch line an egg has therefore moved 36
	 * px on each axis from its hen.
	 */
	private int[] yStepPerRow = { stepSize, stepSize, stepSize, stepSize };
	
	private Image backgroundImage;
	private Image basketLeftUpImage, basketLeftDownImage, basketRightUpImage, basketRightDownImage;
	
	/**
	 * The A/B pair swaps on every step to give a rolling look. draw() uses the "Left" pair for
	 * normal eggs (kind 0) and the "Right" pair for super eggs, on all four sides.
	 */
	private Image eggLeftAImage, eggLeftBImage, eggRightAImage, eggRightBImage, brokenEggImage;
	private Image leftWhiteHenImage1, leftWhiteHenImage2, rightWhiteHenImage1, rightWhiteHenImage2, leftYellowHenImage1, leftYellowHenImage2, rightYellowHenImage1, rightYellowHenImage2;
	/**
	 * numbersImage is a strip of digit cells, each 19 by 24 px, that drawNumber() cuts regions
	 * from.
	 */
	private Image bigEggImage, numbersImage, speedUpImage, levelUpImage;
	
	//////////////////////////// CONTROL & DATA
	private int state = 0; // 0 - default game draw, 1 - end game animation.
	/**
	 * Uses the same numbering as egg.side; an egg counts as caught only when the two are equal on
	 * the step it reaches catchLine.
	 */
	private int basketSide = 0; // 0 - leftup, 1 - leftdown, 2 - rightup, 3 - rightdown.
	/**
	 * Only the side-0 entries are set here. The constructor derives the rest: side 1 is 68 px
	 * lower, side 2 is 155 px to the right, and side 3 combines both, giving (42,188), (197,120)
	 * and (197,188).
	 */
	private int[] henX = new int[]{ 42, 0, 0, 0 }; // Direction by side: 0-leftup, 1-leftdown, 2-rightup, 3-rightdown.
	private int[] henY = new int[]{ 120, 0, 0, 0 };

	/**
	 * Computed from the side-0 hen when the field is set, which gives (75,153). No code shown
	 * changes it; draw() adds 28 px for the right-side baskets.
	 */
	private int basketX = henX[0] + 33, basketY = henY[0] + 33;
	private Vector eggs;
	private Random random;
	/**
	 * Static so that the static isWon() can read it; the constructor sets it back to 0 for each
	 * new game.
	 */
	public static int score;
	
	/**
	 * Counts only normal eggs that reach the catch line on a side without the basket. draw() shows
	 * 3 - missedEggs big eggs as the lives left.
	 */
	private int missedEggs;
	
	/**
	 * The translation applied to bufferGraphics in the constructor. draw() subtracts it from HUD
	 * positions so the score, lives and banners stay pinned to the physical screen edges.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Picks the white or yellow image set for each side.
	 */
	private int[] henColors = new int[]{ 0, 1, 1, 0 }; // 0 - white hen, 1 - yellow hen.
	/**
	 * Set to 5 on the side that spawns an egg and lowered by one on each update(); while it is
	 * above 0, draw() shows the laying pose.
	 */
	private int[] henCooldown = new int[4]; // Frames left in the laying pose.
	
	// Ending
	private int endTimer;
	/**
	 * Loaded only when the game ends, and dropped by releaseEndImage().
	 */
	private Image endImage;
	private boolean won;
	/**
	 * Increases once per draw() call in state 1, so the wipe speed follows the draw rate rather
	 * than update().
	 */
	private int endAnimTick = 0;
	
	/**
	 * The touch boundary between the up and down rows, in screen coordinates. The constructor
	 * shifts it by offsetY so that it follows the translated layout.
	 */
	private int basketLimitY = 176;
	/**
	 * Every catch, and every missed normal egg, lowers this by one. From its start value of 1, the
	 * first catch or miss makes it 0, and every spawn is then a super egg until the next catch or
	 * miss. A level up resets it to 1 in game mode 0 and to -1 otherwise; from -1 it only falls
	 * further, so no more super eggs appear.
	 */
	private int spawnMode = 1; // a super egg spawns while this is 0
	
	/**
	 * Both timers start at 30 when their event happens and are counted down inside draw(), not
	 * update().
	 */
	private int speedUpTimer = 0;
	private int levelUpTimer = 0;
	/**
	 * Scores at which a spawn adds a second egg. A value of -1 turns the feature off, because
	 * score never goes below 0.
	 */
	private int bonusScoreA = 0, bonusScoreB = 0, bonusScoreC = 0;
	
	////////////////////////////
	private int[] levelThresholds;
	/**
	 * These point at one of the static table sets chosen in the constructor. They are shared
	 * arrays and are not copied.
	 */
	private int[] levelStepPeriods;
	private int[] levelSpawnPeriods;
	////////////////////////////
	
	public PlayScreen() 
	{	
		// Assign level data
		if(GameCanvas2.gameMode == 1)
		{
			// Game mode 1 uses the reward tables; every other mode falls back to the training
			// tables.
			levelThresholds = rewardThresholds;
			levelStepPeriods = rewardStepPeriods;
			levelSpawnPeriods = rewardSpawnPeriods;
		}
		else
		{
			levelThresholds = trainingThresholds;
			levelStepPeriods = trainingStepPeriods;
			levelSpawnPeriods = trainingSpawnPeriods;
		}
		
		// Init game data & resources
		System.out.println("Playing screen 1");
		// If one load throws, the images after it in this block stay null, and the stack trace is
		// the only sign of it.
		try {	
			backgroundImage = ResourceLoader.loadImage("playingbg");
			
			basketLeftUpImage = ResourceLoader.loadImage("leftup");
			basketLeftDownImage = ResourceLoader.loadImage("leftdown");
			basketRightUpImage = ResourceLoader.loadImage("rightup");
			basketRightDownImage = ResourceLoader.loadImage("rightdown");
			
			eggLeftAImage = ResourceLoader.loadImage("egg11");
			eggLeftBImage = ResourceLoader.loadImage("egg12");
			eggRightAImage = ResourceLoader.loadImage("egg21");
			eggRightBImage = ResourceLoader.loadImage("egg22");
			brokenEggImage = ResourceLoader.loadImage("brokenegg");
			
			leftWhiteHenImage1 = ResourceLoader.loadImage("leftwhitehen1");
			leftWhiteHenImage2 = ResourceLoader.loadImage("leftwhitehen2");
			
			rightWhiteHenImage1 = ResourceLoader.loadImage("rightwhitehen1");
			rightWhiteHenImage2 = ResourceLoader.loadImage("rightwhitehen2");
			
			leftYellowHenImage1 = ResourceLoader.loadImage("leftyellowhen1");
			leftYellowHenImage2 = ResourceLoader.loadImage("leftyellowhen2");
			
			rightYellowHenImage1 = ResourceLoader.loadImage("rightyellowhen1");
			rightYellowHenImage2 = ResourceLoader.loadImage("rightyellowhen2");
			
			bigEggImage = ResourceLoader.loadImage("bigegg");
			numbersImage = ResourceLoader.loadImage("numbers");
			
			// Unlike the other images, these two go through the localized loader, since they carry
			// text.
			speedUpImage = ResourceLoader.loadLocalizedImage("speedup");
			levelUpImage = ResourceLoader.loadLocalizedImage("levelup");
			System.out.println("Playing screen 2");
		} catch (final IOException e) {
			e.printStackTrace();
		}
		
		// Setup screen positions
		System.out.println("Playing screen 3: " + GameCanvas2.getScreenHeight() + " " + GameCanvas2.getScreenWidth());
		// The layout is drawn for 240x320, and the branches below shift it onto the real screen.
		offsetX = 0;
		offsetY = 0;
		// Center screen
		if(GameCanvas2.getScreenHeight() >= 275)
		{
			// Centres the 240x320 layout. Example: for a 176-wide screen, x is shifted by -(64)/2
			// = -32; for a 240x320 screen both offsets are 0.
			GameCanvas2.bufferGraphics.translate(-(240 - GameCanvas2.getScreenWidth()) / 2, -(320 - GameCanvas2.getScreenHeight()) / 2);
			offsetX = -(240 - GameCanvas2.getScreenWidth()) / 2;
			offsetY = -(320 - GameCanvas2.getScreenHeight()) / 2;
		}
		else
		{
			 System.out.println("Playing screen 3.1");
			 // On short screens the layout is instead moved so that layout row 295 meets the
			 // screen bottom. For height 240 the vertical shift is -55.
			 GameCanvas2.bufferGraphics.translate(-(240 - GameCanvas2.getScreenWidth()) / 2, height - 295);
			 System.out.println("Playing screen 3.2");
			 offsetX = -(240 - GameCanvas2.getScreenWidth()) / 2;
			 System.out.println("Playing screen 3.3");
			 offsetY = height - 295;
			 System.out.println("Playing screen 3.4");
		}
		System.out.println("Playing screen 4: " + offsetX + "  " + offsetY);
			
		// Example: with offsetY -55 the boundary moves from 176 to 121, which keeps it at the same
		// place in the drawn layout.
		basketLimitY += offsetY;
		
		henX[1] = henX[0];
		henY[1] = henY[0] + 68;
		henX[2] = henX[0] + 155;
		henY[2] = henY[0];
		henX[3] = henX[2];
		henY[3] = henY[1];
		
		System.out.println("Playing screen 5");
		
		if(GameCanvas2.gameMode == 0)
		{
			// The pause button exists only in game mode 0; handleKey() restores this same caption
			// when leaving state 2.
			setLeftButton("Ng\u01b0ng", new TogglePauseCommand(this));
		}
		System.out.println("Playing screen 6");
		setRightButton("Tho\u00e1t", new ExitConfirmCommand(this));
		
		System.out.println("Playing screen 7");
		
		// Clear game data
		eggs = new Vector();
		random = new Random();
		
		score = 0;
		missedEggs = 0;
		
		levelIndex = 0;
		// The game always starts at level 0 with that level's periods, even though the fields were
		// already given defaults.
		stepPeriod = levelStepPeriods[0];
		spawnPeriod = levelSpawnPeriods[0];
		endTimer = 0;
		
		System.out.println("Playing screen 8");
		
		// Choose bonus scores that spawn an extra egg, outside game mode 0 and before it is won
		if(GameCanvas2.gameMode != 0 && !GameCanvas2.winnable)
		{
			// Example with targetScore 120: delta is 10, and the time-based remainders place A in
			// 80..89, B in 90..99 and C in 100..109, one value in each band above two thirds of
			// the target.
			int delta = (GameCanvas2.targetScore / 12);
			
			bonusScoreA = GameCanvas2.targetScore * 2 / 3 + (int) (System.currentTimeMillis() % delta);
			bonusScoreB = GameCanvas2.targetScore * 2 / 3 + delta + (int) (System.currentTimeMillis() % delta);
			bonusScoreC = GameCanvas2.targetScore * 2 / 3 + delta * 2 + (int) (System.currentTimeMillis() % delta);
		}
		else
		{
			// These values disable the bonus eggs in game mode 0, or once GameCanvas2.winnable is
			// set.
			bonusScoreA = -1;
			bonusScoreB = -1;
			bonusScoreC = -1;
		}
		
		TextUtil.reset();
	}
	
	/**
	 * Centres a decimal number on x. The width used for centring counts 19 px per digit, but each
	 * digit is placed 21 px after the previous one. Example: for 42, x moves left by 19 and the
	 * digits land at x and x + 21.
	 */
	private void drawNumber(final Graphics g, final int number, int x, final int y) 
	{
		int iNumber;
		int digitWidth = 19 /*width*/ * String.valueOf(number).length();
		x -= digitWidth / 2;
		
		String sNumber = String.valueOf(number);
		for (int i = 0; i < sNumber.length(); ++i) 
		{
			// The source x inside numbersImage is 19 times the digit, so digit 7 is cut from x
			// 133.
			iNumber = 19 /* digit width */ * Integer.parseInt(String.valueOf(sNumber.charAt(i)));
			g.drawRegion(numbersImage, iNumber, 0, 19, 24, 0, x + i * 21, y, 0);
		}
	}
	
	public final void draw(final Graphics g) 
	{
		// While closing, only a waiting message over the pattern is drawn, and super.draw() is
		// skipped because of the early return.
		if (closing) 
		{
			GameCanvas2.drawPattern(g);
			TextUtil.drawText(g, "Vui l\u00f2ng ch\u1edd...", width / 2, height / 2, Graphics.VCENTER);
			return;
		} 
		else 
		{
			if(state == 0) // default state
			{
				// Background
				g.drawImage(backgroundImage, 0, 0, 0);
				
				// Basket
				if (basketSide == 0)
					g.drawImage(basketLeftUpImage, basketX, basketY, 0);
				else if (basketSide == 1)
					g.drawImage(basketLeftDownImage, basketX, basketY, 0);
				else if (basketSide == 2)
					g.drawImage(basketRightUpImage, basketX + 28, basketY, 0);
				else if (basketSide == 3)
					g.drawImage(basketRightDownImage, basketX + 28, basketY, 0);
				
				// Hens
				int[] henOffsetX = new int[] {5, 5, -5, -5}; // 0 - leftup, 1 - leftdown, 2 - rightup, 3 - rightdown.
				
				// Each hen image is chosen from three things: its colour, whether it is laying
				// (cooldown above 0), and whether the side is on the left (indices 0 and 1) or the
				// right (2 and 3). henOffsetX nudges each hen 5 px toward the centre.
				for (int i = 0; i < this.henColors.length; ++i) 
				{ // Hens
					if(henColors[i] == 0 && henCooldown[i] == 0 && i < 2) // Show white hen at left
					{
						g.drawImage(leftWhiteHenImage1, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}	
					else  if(henColors[i] == 0 && henCooldown[i] > 0 && i < 2) // Show left
					{
						g.drawImage(leftWhiteHenImage2, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}
					else  if(henColors[i] == 0 && henCooldown[i] == 0 && i > 1) // Show white hen at right
					{
						g.drawImage(rightWhiteHenImage1, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}	
					else if(henColors[i] == 0 && henCooldown[i] > 0 && i > 1) // Show right
					{
						g.drawImage(rightWhiteHenImage2, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}	
					else if(henColors[i] == 1 && henCooldown[i] == 0 && i < 2) // Show yellow hen at left
					{
						g.drawImage(leftYellowHenImage1, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}	
					else  if(henColors[i] == 1 && henCooldown[i] > 0 && i < 2) // Show left
					{
						g.drawImage(leftYellowHenImage2, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}	
					else if(henColors[i] == 1 && henCooldown[i] == 0 && i > 1) // Show yellow hen at right
					{
						g.drawImage(rightYellowHenImage1, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}
					else if(henColors[i] == 1 && henCooldown[i] > 0 && i > 1) // Show right
					{
						g.drawImage(rightYellowHenImage2, henX[i] + henOffsetX[i], henY[i], Graphics.BOTTOM | Graphics.HCENTER);
					}
				} 
				
				// Eggs
				for (int i = 0; i < eggs.size(); ++i) 
				{
					// An egg's position is its hen's position plus step times the per-side step.
					// Example, side 0 at step 10: x = 42 + 10 + 2 = 54 and y = 120 + 10 - 5 = 125.
					// Right-side eggs use step + 1 and swap the A/B order, so side 2 at step 10 is
					// drawn at x = 197 - 11 - 7 = 179.
					final Egg egg = (Egg) eggs.elementAt(i);
					// Check if egg is in air
					if (egg.step < catchLine) 
					{
						if (egg.kind == 0) // check if egg is normal or super-egg (normal - may break).
						{
							if (egg.side < 2) // check if hen on left side.
							{
								if (egg.step % 2 == 0) // rotation helper. rotation interval is each 2 steps.
								{ // Egg from left with graph selection A								
									g.drawImage(eggLeftAImage, henX[egg.side] + egg.step * xStepPerRow[egg.side] + 2, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 5, 0);
								} 
								else // Egg from left with graph selection B
								{
									g.drawImage(eggLeftBImage, henX[egg.side] + egg.step * xStepPerRow[egg.side] + 2, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 5, 0);
								}
							} 
							else 
							{ // Egg from right with graph selection A
								if (egg.step % 2 == 0) 
								{
									g.drawImage(eggLeftBImage, henX[egg.side] + (egg.step + 1) * xStepPerRow[egg.side] - 7, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 6, 0);
								} 
								else 
								{ // Egg from right with graph selection B
									g.drawImage(eggLeftAImage, henX[egg.side] + (egg.step + 1) * xStepPerRow[egg.side] - 7, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 6, 0);
								}
							}
						} 
						else 
						{			
							if (egg.side < 2) 
							{
								if (egg.step % 2 == 0) 
								{ // Egg from left with graph selection A									
									g.drawImage(eggRightAImage, henX[egg.side] + egg.step * xStepPerRow[egg.side] + 2, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 5, 0);
								} 
								else 
								{ // Egg from left with graph selection B
									g.drawImage(eggRightBImage, henX[egg.side] + egg.step * xStepPerRow[egg.side] + 2, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 5, 0);
								}
							} 
							else 
							{ // Egg from right with graph selection A
								if (egg.step % 2 == 0) 
								{
									g.drawImage(eggRightBImage, henX[egg.side] + (egg.step + 1) * xStepPerRow[egg.side] - 7, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 6, 0);
								} else { // Egg from right with graph selection B
									g.drawImage(eggRightAImage, henX[egg.side] + (egg.step + 1) * xStepPerRow[egg.side] - 7, henY[egg.side] + egg.step * yStepPerRow[egg.side] - 6, 0);
								}
							}
						}
					}
					else if(egg.step <= catchLine + 2) // Show broken eggs
					{
						// Missed eggs stay here as a broken egg at the foot of their side for the
						// steps from catchLine until update() removes them at catchLine + 2.
						// Caught eggs are pushed to catchLine + 100, so they fall outside both
						// branches. Example positions: side 0 at x 78, side 2 at x 197 - 37 - 5 =
						// 155, both with a fixed bottom at y 269.
						if(egg.side < 2)
							g.drawImage(brokenEggImage, henX[egg.side] + catchLine * xStepPerRow[egg.side], 269, Graphics.BOTTOM | Graphics.HCENTER);
						else
							g.drawImage(brokenEggImage, henX[egg.side] + (catchLine + 1) * xStepPerRow[egg.side] - 5, 269, Graphics.BOTTOM | Graphics.HCENTER);
					}
				}
				
				// Score
				drawNumber(g, score, width / 2 - offsetX, 3 - offsetY);
				
				// Big eggs
				for (int i = 0; i < 3 - missedEggs; ++i) 
				{
					// The lives are right-aligned at the screen corner, each one 14 px further
					// left than the one before.
					g.drawImage(bigEggImage, width - offsetX - i * 14, height - offsetY - 22, Graphics.BOTTOM | Graphics.RIGHT);
				}
				
				// Special indicators
				if(speedUpTimer > 0)
				{
					// Blinks in four-frame phases: the banner shows while speedUpTimer / 4 is
					// even, such as at 30 down to 28, is hidden at 27 down to 24, and so on.
					if(speedUpTimer / 4 % 2 == 0)
					{
						g.drawImage(speedUpImage, width / 2 - offsetX, height / 2 - offsetY, Graphics.TOP | Graphics.HCENTER);
					}
					
					speedUpTimer--;
				}
				
				if(levelUpTimer > 0)
				{
					// The banner slides upward as its timer falls. Its top is at height/2 + 50
					// when the timer is 30 and at height/2 - 37 when it is 1, and the level number
					// follows it beside it.
					g.drawImage(levelUpImage, width / 2 - offsetX - 10, height / 2 - 40 + 3 * levelUpTimer - offsetY, Graphics.TOP | Graphics.HCENTER);
					drawNumber(g, levelIndex + 1, width / 2 - offsetX + 28, height / 2 - 40 + 3 * levelUpTimer - offsetY - 4);
					levelUpTimer--;
				}
			} 
			else if(state == 1) // End game screen
			{
				// Undoes any translation on g, so the ending is drawn in raw screen coordinates
				// instead of the shifted layout.
				g.translate(-g.getTranslateX(), -g.getTranslateY());
				++endAnimTick;
				
				g.setColor(0);
				g.fillRect(0, 0, width, height);
				
				g.drawImage(endImage, width / 2, height / 2 - 10, Graphics.VCENTER | Graphics.HCENTER);
				
				// The black arc opens by 12 degrees per tick and uncovers the end image fully
				// after 30 ticks. Example: at tick 10 the angle is 120, so a 240-degree black arc
				// still covers the image.
				int angle = 12 * endAnimTick;
				if(angle > 360)
					angle = 360;
				
				angle = 360 - angle;
				if(angle > 0)
					g.fillArc((width - 180) / 2, (height - 180) / 2 - 10, 180, 180, 0, angle);
				
				// The result text appears only after the wipe is complete, and it blinks on and
				// off every 6 ticks.
				if(angle == 0 && endAnimTick / 6 % 2 == 0)
				{
					// Game mode 0 reports the result against ScoreStore.qualifies(), while the
					// other modes report the reward outcome and show GameCanvas2.rewardText on a
					// win.
					if(GameCanvas2.gameMode == 0)
					{
						if(won == false)
						{
							GameCanvas2.drawShadowedText(g, String.valueOf(score) + " " + "tr\u1ee9ng" + ", " + "tr\u00f2 ch\u01a1i k\u1ebft th\u00fac!", width / 2, height / 2 + (90 - 20), Graphics.VCENTER);
						}
						else
						{
							GameCanvas2.drawShadowedText(g, String.valueOf(score) + " " + "tr\u1ee9ng" + ", " + "Ch\u00fac m\u1eebng!", width / 2, height / 2 - (90 + 10), Graphics.VCENTER);
							GameCanvas2.drawShadowedText(g, "B\u1ea1n \u0111\u00e3 l\u1ecdt v\u00e0o top", width / 2, height / 2 + (90 - 40), Graphics.VCENTER);
							GameCanvas2.drawShadowedText(g, "cao th\u1ee7 h\u1ee9ng tr\u1ee9ng", width / 2, height / 2 + (90 - 20), Graphics.VCENTER);
						}
					}
					else
					{
						if(won == false)
						{
							GameCanvas2.drawShadowedText(g, String.valueOf(score) + " " + "tr\u1ee9ng" + ", " + "b\u1ea1n \u0111\u00e3 thua!", width / 2, height / 2 + (90 - 20), Graphics.VCENTER);
						}
						else
						{
							GameCanvas2.drawShadowedText(g, String.valueOf(score) + " " + "tr\u1ee9ng" + ", " + "Ch\u00fac m\u1eebng!", width / 2, height / 2 - (90 + 10), Graphics.VCENTER);
							GameCanvas2.drawShadowedText(g, "B\u1ea1n \u0111\u00e3 c\u00f3 \u0111\u01b0\u1ee3c", width / 2, height / 2 + (90 - 40), Graphics.VCENTER);
							GameCanvas2.drawShadowedText(g, GameCanvas2.rewardText, width / 2, height / 2 + (90 - 20), Graphics.VCENTER);
						}
					}
				}
			}
			else if(state == 2)
			{
				// State 2 draws only the background pattern; the game stays frozen because
				// update() does nothing in this state.
				GameCanvas2.drawPattern(g);
			}
		}
		// This runs for all three states, after the screen's own content, but not while closing.
		super.draw(g);
	}
	
	public final void handleKey(final int keyCode) 
	{
		if(state == 0)
		{
			// Codes -1 and -2 both switch between the up and down rows on the current side, and -3
			// and -4 both switch between the left and right sides on the current row. The number
			// keys below choose a side directly instead.
			if (keyCode == -1) 
			{
				if (basketSide == 0)
					basketSide = 1;
				else if (basketSide == 1)
					basketSide = 0;
				else if (basketSide == 2)
					basketSide = 3;
				else if (basketSide == 3)
					basketSide = 2;
			} 
			else if (keyCode == -2) 
			{
				if (basketSide == 0)
					basketSide = 1;
				else if (basketSide == 1)
					basketSide = 0;
				else if (basketSide == 2)
					basketSide = 3;
				else if (basketSide == 3)
					basketSide = 2;
			}
			else if (keyCode == -3) 
			{
				if (basketSide == 0)
					basketSide = 2;
				else if (basketSide == 2)
					basketSide = 0;
				else if (basketSide == 1)
					basketSide = 3;
				else if (basketSide == 3)
					basketSide = 1;
			}
			else if (keyCode == -4) 
			{
				if (basketSide == 0)
					basketSide = 2;
				else if (basketSide == 2)
					basketSide = 0;
				else if (basketSide == 1)
					basketSide = 3;
				else if (basketSide == 3)
					basketSide = 1;
			} 
			else if (keyCode == Canvas.KEY_NUM1) 
			{
				basketSide = 0;
			} 
			else if (keyCode == Canvas.KEY_NUM3) 
			{
				basketSide = 2;
			} 
			else if (keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM7) 
			{
				basketSide = 1;
			} 
			else if (keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM9) 
			{
				basketSide = 3;
			}
		}
		else if(state == 1)// End screen
		{
			// A key can skip the ending only after 30 frames. Setting endTimer to 119 makes the
			// next update() reach 120, which adds the continue button.
			if(endTimer > 30)
			{
				// Jump to end
				if(endTimer < 119)
					endTimer = 119;
			}
		}
		else if(state == 2)
		{
			// Any key except -6 resumes play and puts the pause caption back, while -6 still goes
			// on to super.handleKey().
			if(keyCode != -6)
			{
				state = 0;
				leftCaption = "Ng\u01b0ng";
			}
		}
		
		super.handleKey(keyCode);
	}
	
	public final void handlePointer(final int px, final int py) 
	{
		if(state == 0)
		{
			// The screen is split into quadrants at the vertical centre line and at basketLimitY.
			// Taps in the bottom 22 px fall through all four tests and leave the basket where it
			// is.
			if (px <= width / 2 && py <= basketLimitY) 
			{
				basketSide = 0;
			} 
			else if (px <= width / 2 && py > basketLimitY && py < height - 22) 
			{
				basketSide = 1;
			} 
			else if (px > width / 2 && py <= basketLimitY) 
			{
				basketSide = 2;
			} 
			else if (px > width / 2 && py > basketLimitY && py < height - 22) 
			{
				basketSide = 3;
			}
		}
		else if(state == 1)// end screen
		{
			// Same skip rule as for keys; once endTimer has passed 119, taps do nothing here.
			if(endTimer > 30 && endTimer < 119)
			{
				// Jump to end
				endTimer = 119;
			}
		}
		else if(state == 2)
		{
			// Unlike the key path, resuming by tap does not restore the left caption.
			state = 0;
		}
		
		super.handlePointer(px, py);
	}
	
	public final void onPointerDragged(final int px, final int py) 
	{
		if(state == 0)
		{
			// Uses the same quadrant mapping as handlePointer(), so dragging a finger moves the
			// basket continuously; a drag has no effect in state 2.
			if (px <= width / 2 && py <= basketLimitY) 
			{
				basketSide = 0;
			} 
			else if (px <= width / 2 && py > basketLimitY && py < height - 22) 
			{
				basketSide = 1;
			} 
			else if (px > width / 2 && py <= basketLimitY) 
			{
				basketSide = 2;
			} 
			else if (px > width / 2 && py > basketLimitY && py < height - 22) 
			{
				basketSide = 3;
			}
		}
		else if(state == 1)// end screen
		{
			if(endTimer > 30 && endTimer < 119)
			{
				// Jump to end
				endTimer = 119;
			}
		}
		
		super.onPointerDragged(px, py);
	}
	
	public final void reset() 
	{
		super.reset();
		
		// Backgrounds
		backgroundImage = null;
				
		// Basket parts
		basketLeftUpImage = null;
		// The image fields are set to null so the garbage collector can reclaim them before the
		// next screen loads its own images.
		basketLeftDownImage = null;
		basketRightUpImage = null;
		basketRightDownImage = null;
		
		// Eggs
		eggLeftAImage = null;
		eggLeftBImage = null;
		brokenEggImage = null;
		
		// Hens 1
		leftWhiteHenImage1 = null;
		leftWhiteHenImage2 = null;
				
		// Hens 2
		rightWhiteHenImage1 = null;
		rightWhiteHenImage2 = null;
				
		// Hens 3
		leftYellowHenImage1 = null;
		leftYellowHenImage2 = null;
		
		// Hens 4
		rightYellowHenImage1 = null;
		rightYellowHenImage2 = null;
		
		bigEggImage = null;
		
		// Reset translation
		GameCanvas2.bufferGraphics.translate(-GameCanvas2.bufferGraphics.getTranslateX(), -GameCanvas2.bufferGraphics.getTranslateY());
		
		// Before this, the buffer translation is set back to the origin, so screens drawn later do
		// not inherit this screen's offset.
		System.gc();
	}
	
	public final void update() 
	{
		super.update();
		
		if(state == 0)
		{
			// A spawn needs a step frame whose step count is a multiple of spawnPeriod. Because
			// the step count is frames / stepPeriod, lowering stepPeriod makes both movement and
			// spawning faster.
			if (frames % stepPeriod == 0 && (frames / stepPeriod) % spawnPeriod == 0) 
			{
				// Get random side for the new egg
				random.setSeed(System.currentTimeMillis());
						
				// The generator is reseeded from the clock on each spawn. Taking the absolute
				// value and then the remainder by 4 maps the number to a side from 0 to 3.
				int side = random.nextInt();
				if(side < 0)
					side = -side;
				side = side % 4;
				
				if(spawnMode != 0)
				{
					// Create a new Egg and send it to its side
					eggs.addElement(new Egg(this, 0, 0, side)); // 0 - normal egg
					
					// This check runs on every spawn while the score equals a bonus value, so a
					// long stay on that score can add several extra eggs.
					if(score == bonusScoreA || score == bonusScoreB || score == bonusScoreC)
					{
						// The extra egg goes to side + 1 or side + 2 (mod 4), so it never shares a
						// side with the egg just spawned.
						eggs.addElement(new Egg(this, 0, 0, (side + 1 + (int) (System.currentTimeMillis() % 2)) % 4)); // 0 - normal egg
					}
				}
				else
				{
					// Create a new Super-Egg and send it to its side
					eggs.addElement(new Egg(this, 1, 0, side)); // 1 - super-egg
				}
				
				// Only the first egg's side shows the laying pose.
				henCooldown[side] = 5;
			}

			// Every egg advances together, once per stepPeriod frames.
			if (frames % stepPeriod == 0) 
			{ // Move eggs
				// In each pass only one caught egg and one finished broken egg are recorded. They
				// are removed after the loop so that the indices stay valid while the loop runs.
				int caughtIndex = -1;
				int brokenIndex = -1;
				
				for (int i = 0; i < eggs.size(); ++i) 
				{
					// Move the egg one step
					Egg egg = (Egg) eggs.elementAt(i);
					
					// The step is incremented before the test, so the catch is judged on the very
					// step that reaches catchLine.
					if (++egg.step == catchLine && basketSide == egg.side) 
					{ // Egg reached the catchLine(catch line) and catched
						if (egg.kind == 0) 
						{ // Normal egg
							score++;
						} 
						else if (egg.kind == 1 && stepPeriod > 1) // Super egg catched
						{
							// A smaller period means more frequent steps, so catching a super egg
							// speeds the game up; the next level up replaces this with the table
							// value.
							stepPeriod--;
							speedUpTimer = 30;
						}
						
						// Any catch, normal or super, moves the countdown toward the next super
						// egg.
						spawnMode--;

						// Pushing the step past catchLine + 2 hides the egg in draw() even if it
						// is not the egg removed in this pass.
						egg.step = catchLine + 100; // move it's Y increasing to force it removal
						caughtIndex = i;
						
						// Check if current level completed
						if(score == levelThresholds[levelIndex] && levelIndex + 1 < levelThresholds.length)
						{
							// The threshold must match the score exactly. Example in training:
							// when the 10th egg is caught, the level becomes 1, with stepPeriod 2
							// and spawnPeriod 20.
							++levelIndex;
							
							levelUpTimer = 30;
							System.out.println("LEVEL UPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP: " + levelIndex);
							
							// Set corresponding level parameters
							{
								stepPeriod = levelStepPeriods[levelIndex];
								spawnPeriod = levelSpawnPeriods[levelIndex];
								
								// A level up undoes any speed-up from super eggs, because
								// stepPeriod is reloaded from the table just above.
								if(GameCanvas2.gameMode == 0)
									spawnMode = 1;
								else
									spawnMode = -1;
							}
						}
					}
					else if(egg.kind == 0 && egg.step == catchLine && basketSide != egg.side)
					{
						// A missed super egg also shows as broken, but it costs no life and does
						// not move spawnMode.
						--spawnMode;
						missedEggs++;
					}
					else if(egg.step == catchLine + 2)
					{
						// Remove broken egg marker
						brokenIndex = i;
					}
				}
				// A broken egg is removed once its step reaches catchLine + 2, which leaves it on
				// screen for two steps after the miss.
				if(caughtIndex != -1)
				{
					this.eggs.removeElementAt(caughtIndex);
				}
				if(brokenIndex != -1) // Egg flight finished
				{
					this.eggs.removeElementAt(brokenIndex);
					
					// The end check sits here, so the game ends only after the third broken egg
					// has been shown and removed.
					if(missedEggs == 3)
					{
						// Pause while switching to the ending
						GameCanvas2.setPaused(true);
						
						// Clear extended images.
						backgroundImage = null;
								
						// Basket parts
						basketLeftUpImage = null;
						basketLeftDownImage = null;
						basketRightUpImage = null;
						basketRightDownImage = null;
						
						// Eggs
						eggLeftAImage = null;
						eggLeftBImage = null;
						brokenEggImage = null;					
						leftWhiteHenImage1 = null;
						leftWhiteHenImage2 = null;
						
						rightWhiteHenImage1 = null;
						rightWhiteHenImage2 = null;
						
						leftYellowHenImage1 = null;
						leftYellowHenImage2 = null;
						
						rightYellowHenImage1 = null;
						rightYellowHenImage2 = null;
						
						bigEggImage = null;
						
						// Clear memory for ending image loading
						System.gc();
					
						// Load ending
						try {
							// If loading fails, endImage stays null, and the state still moves to
							// the ending below.
							won = isWon();
							if(won)
							{
								endImage = ResourceLoader.loadImage("winscreen");
							}
							else
							{
								// Load game over
								endImage = ResourceLoader.loadImage("losescreen");
							}
						} catch (Exception e) {
							// The ending is shown without its image
						}
						
						// Prepare ending
						state = 1;
						
						// Clearing the captions and actions next removes both buttons during the
						// ending animation.
						GameCanvas2.setPaused(false);
						
						// Send state to screen
						leftCaption = null;
						leftAction = null;
						rightAction = null;
						rightCaption = null;
					}
				}
			}
			
			// Update hens cooldown
			for (int i = 0; i < henCooldown.length; ++i) 
			{
				// This runs once per update() in play, independent of stepPeriod, so the laying
				// pose lasts 5 frames at every speed.
				if (henCooldown[i] > 0)
					--henCooldown[i];
			}
		}
		else if(state == 1)// ending
		{
			// Counts frames in state 1. At 120 the continue button is added, and the key and
			// pointer handlers can jump the count to 119 so that this happens on the next frame.
			endTimer++;
			
			// Extend delay for ending
			if(endTimer == 120)
				setLeftButton("Ti\u1ebfp", new ShowRewardCommand(this));
		}
	}
	
	/**
	 * Mode 0 wins when ScoreStore.qualifies() accepts the score; mode 1 wins only when
	 * GameCanvas2.winnable is set and the target score is reached; any other mode returns false.
	 */
	private static boolean isWon()
	{
		if(GameCanvas2.gameMode == 0)
		{
			if(ScoreStore.qualifies(score))
				return true;
		}
		else if(GameCanvas2.gameMode == 1)
		{
			if(GameCanvas2.winnable && score >= GameCanvas2.targetScore)
			return true;
		}
		
		return false;
	}
		
	/**
	 * Drops the ending image and asks for a collection, so its memory can be reclaimed before the
	 * next step.
	 */
	public final void releaseEndImage()
	{
		endImage = null;
		System.gc();
	}

	/**
	 * These static accessors let other classes in the package read and change the state, for
	 * example to enter or leave state 2.
	 */
	static int getState(PlayScreen screen)
	{
		return screen.state;
	}

	static void setState(PlayScreen screen, int state)
	{
		screen.state = state;
	}

	static int getOffsetX(PlayScreen screen)
	{
		return screen.offsetX;
	}

	static int getOffsetY(PlayScreen screen)
	{
		return screen.offsetY;
	}

	/**
	 * The screen argument is not used, because isWon() works from the static score and GameCanvas2
	 * settings.
	 */
	static boolean checkWon(PlayScreen screen)
	{
		return isWon();
	}
}
