/*
 * Full-screen canvas that owns one off-screen buffer and routes drawing and input either to a
 * modal dialog or to the current game screen. A worker thread started by the constructor requests
 * a repaint and an update about every 50 ms. It updates the dialog while one is active and
 * running, and otherwise the game screen. Static state holds the singleton, the screens, the
 * dialog flag and the reward-round values, so menus, actions and the SMS sender drive it through
 * static calls such as showDialog, startGame, showScore and showResult. Screen size is read lazily
 * from the singleton and then cached.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas2 extends Canvas implements  Runnable {

	/**
	 * Upper bound for targetScore; showResult subtracts a value from 0 to 29 from it.
	 */
	private static int targetScoreBase = 130;
	/**
	 * Score a reward round asks the player to beat, recomputed for each round in showResult.
	 */
	public static int targetScore = 120;
	public static boolean askSound = true;
	private static GameCanvas2 instance;
	private static Screen gameScreen;
	private static Image buffer;
	public static Graphics bufferGraphics;
	private static boolean imageReady;
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Set in the constructor when FIRE reports -20; every press and repeat then goes through
	 * remapKey.
	 */
	private static boolean useKeyRemap = false;

	/**
	 * True while a dialog owns drawing, input and updates, so the game screen gets none of them.
	 */
	private static boolean dialogActive = false;
	public static boolean musicOn = true;

	private static PlayScreen playScreen;
	private static Screen dialog;
	private static boolean paused = false;
	private static ScrollTextScreen scoreScreen;
	private static int translateX = 0;
	private static int translateY = 0;

	private static MainMenuScreen mainMenu = null;
	/**
	 * Set by showResult: true only for action code 1.
	 */
	public static boolean winnable = true;
	public static int gameMode = 0;
 	/**
 	 * Reward text and code from the last showResult; the text appears in that round's dialog.
 	 */
 	public static String rewardText;
 	public static String rewardCode;
 	public static boolean menuShown = false;
 	/**
 	 * Paint frames left while waiting for a reply to a sent message; at zero, paint replaces the
 	 * waiting dialog with a failure notice, and showResult clears it.
 	 */
 	public static int waitCounter = 0;
 	/**
 	 * While true, showResult ignores incoming results; restart clears it and setFinished sets it.
 	 */
 	private static boolean finished = false;

	/**
	 * initBuffer blocks until the loading flag is set, so the buffer exists before the render
	 * thread starts repainting into it.
	 */
	protected GameCanvas2() {
		setFullScreenMode(true);
		initBuffer();
		new Thread(this).start();
		useKeyRemap = getKeyCode(Canvas.FIRE) == -20;

	}

	/**
	 * Translates key codes for devices with the alternate layout into the codes screens expect:
	 * for example -20 becomes -5 and -21 becomes -6, which Screen.handleKey treats as the left
	 * soft key. Any code not listed passes through unchanged.
	 */
	private static int remapKey(int keyCode) {
		int realKeyCode = keyCode;
		switch (keyCode) {
			case -6:
				realKeyCode = -2;
				break;
			case -5:
				realKeyCode = -4;
				break;
			case -2:
				realKeyCode = -3;
				break;
			case -23: 
				realKeyCode = -8;
				break;
			case -22:
				realKeyCode = -7;
				break;
			case -21:
				realKeyCode = -6;
				break;
			case -20:
				realKeyCode = -5;
				break;
		}
		return realKeyCode;
	} 

	/**
	 * Polls every 50 ms until LoadingScreen.loading is true, then allocates a screen-sized image
	 * and its Graphics. Any exception is only logged, and the buffer fields keep their previous
	 * values.
	 */
	public static void initBuffer() {
		imageReady = false;

		try {
			while (!LoadingScreen.loading) {
				Thread.sleep(50);
			}
			
			System.out.println("Size of bufferG: " + screenWidth + " x " + screenHeight);
			buffer = Image.createImage(screenWidth, screenHeight);
			bufferGraphics = buffer.getGraphics();
		} catch (Exception ex) {
			System.out.println(screenWidth + " " + screenHeight);
		}
	}

	/**
	 * Draws the text in the alternate style one pixel down and to the right, then in the normal
	 * style on top of it, which gives a drop shadow.
	 */
	public static void drawShadowedText(Graphics g, String text, int x, int y, int anchor) {
		TextUtil.setAltStyle();
		TextUtil.drawString(g, text, x + 1, y + 1, anchor);
		TextUtil.reset();
		TextUtil.drawString(g, text, x, y, anchor);
	}

	/**
	 * Temporarily clears the translation so the pattern lands in absolute coordinates. It draws
	 * black 45-degree lines two pixels apart across a square whose side is the screen height, then
	 * restores the translation.
	 */
	public static void drawPattern(Graphics g) {
		translateX = g.getTranslateX();
		translateY = g.getTranslateY();
		g.translate(-translateX, -translateY);
		g.setColor(0);
		int n = getScreenHeight();
		for (int i = 0; i < getScreenHeight(); i += 2) {
			g.drawLine(0, i, n - i, getScreenHeight());
			g.drawLine(i, 0, getScreenHeight(), n - i);
		}
		g.translate(translateX, translateY);
	}

	/**
	 * Unlike dismissDialog, it clears dialogActive only when a dialog exists; getInstance first
	 * makes sure the canvas has been created.
	 */
	public static void hideDialog() {
		GameCanvas2.getInstance();
		if (dialog != null) {
			dialogActive = false;
			dialog.reset();
			dialog = null;
		}
	}

	/**
	 * Renders into the off-screen buffer and then copies it to the screen. A dialog is drawn on
	 * top of whatever the buffer still holds from the last game frame. Otherwise, unless paused,
	 * the game screen is drawn over its background colour (-1 means no fill) and its image.
	 */
	protected final void paint(Graphics g) {
		if (dialogActive) {
			// A hidden dialog skips all drawing, so the screen keeps its last frame, and the wait
			// countdown below is also skipped for that call.
			if (!dialog.isVisible()) {
				return;
			}

			translateX = bufferGraphics.getTranslateX();
			translateY = bufferGraphics.getTranslateY();
			bufferGraphics.translate(-translateX, -translateY);

			dialog.draw(bufferGraphics);
			
			g.drawImage(buffer, 0, 0, 0);
			bufferGraphics.translate(translateX, translateY);
		} else if (!paused && gameScreen != null && gameScreen.isVisible()) {
				if (gameScreen.getBackgroundColor() != -1) {
					bufferGraphics.setColor(gameScreen.getBackgroundColor());
					bufferGraphics.fillRect(0, 0, GameCanvas2.getScreenWidth(), GameCanvas2.getScreenHeight());
				}
				if (gameScreen.getImage() != null) {
					bufferGraphics.drawImage(gameScreen.getImage(), 0, 0, 0);
				}
				gameScreen.draw(bufferGraphics);
				g.drawImage(buffer, 0, 0, 0);
		}

		// The countdown runs once per paint; at the 2400 set by SmsSender and about 20 frames per
		// second, the timeout dialog appears after roughly two minutes.
		if (waitCounter > 0) { // waiting for game to be started
			waitCounter --;
			System.out.println("Waiting counter: " + waitCounter);
			if (waitCounter == 0) {
				GameCanvas2.hideDialog();
				GameCanvas2.showDialog("Chú ý", "Mạng di động đang quá tải hoặc có vấn đề trong gửi nhận SMS, vui lòng thử lại sau!", "OK", null, new HideDialogAction(this), null);
			}
		}
		
	}  

	/**
	 * Each pass requests a repaint, updates either the dialog or the game screen, and then sleeps
	 * for the rest of a 50 ms frame. For example, a 20 ms pass sleeps 30 ms, while a pass over 50
	 * ms skips the sleep. Exceptions are printed and the loop keeps going.
	 */
	public final void run() {
		while(true) {
			try {
				long curTimeStamp = System.currentTimeMillis();

				this.repaint();

				if (this.dialogActive && this.dialog.isRunning()) {
				    this.dialog.update();
				} else if (this.gameScreen != null && this.gameScreen.isRunning()) {
					this.gameScreen.update();
				}
				long duration = System.currentTimeMillis() - curTimeStamp;
				if (duration > 50) {
					continue;
				}
				Thread.sleep(50 - duration);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lazily creates the single canvas, whose constructor waits in initBuffer until loading is
	 * flagged.
	 */
	public static GameCanvas2 getInstance() {
		if (instance == null)
			instance = new GameCanvas2();
		return instance;
	}

	/**
	 * Keys go to an active dialog, or otherwise to the game screen, but only when no dialog object
	 * remains; a screen that is closing ignores them.
	 */
	protected final void keyPressed(int keyCode) {
		if (useKeyRemap) {
			keyCode = remapKey(keyCode);
		}

		if (dialogActive && dialog != null) {
			if (dialog.closing) {
				return;
			}
			System.out.println("Dialog keycode: " + keyCode);
			dialog.handleKey(keyCode);
		} else if (!dialogActive && dialog == null && gameScreen != null) {
			if (gameScreen.closing) {
				return;
			}
			System.out.println("Game screen: " + keyCode);
			gameScreen.handleKey(keyCode);
		}
	}

	protected final void keyReleased(int keyCode) {
	}

	/**
	 * Unlike keyPressed, repeats reach the game screen without checking that the dialog field is
	 * null.
	 */
	protected final void keyRepeated(int keyCode) {
		if (useKeyRemap) {
			keyCode = remapKey(keyCode);
		}

		if (dialogActive && dialog != null) {
			if (dialog.closing) {
				return;
			}
			dialog.onKeyRepeat(keyCode);
		} else if (gameScreen != null) {
			if (gameScreen.closing) {
				return;
			}
			gameScreen.onKeyRepeat(keyCode);
		}
	}

	/**
	 * Passes raw coordinates, while pointerReleased subtracts the buffer translation first.
	 */
	protected final void pointerPressed(int x, int y) {
		System.out.println("x: " + x + "| y: " + y);
		if (dialogActive && dialog != null) {
			if (dialog.closing) {
				return;
			}
			dialog.handlePointer(x, y);
		} else if (gameScreen != null) {
			if (gameScreen.closing) {
				return;
			}
			gameScreen.handlePointer(x, y);
		}
	}

	protected final void pointerReleased(int x, int y) {
		if (dialogActive && dialog != null) {
			if (dialog.closing) {
				return;
			}
			dialog.onPointerReleased(x - bufferGraphics.getTranslateX(), y - bufferGraphics.getTranslateY());
		} else if (gameScreen != null) {
			if (gameScreen.closing) {
				return;
			}
			gameScreen.onPointerReleased(x - bufferGraphics.getTranslateX(), y - bufferGraphics.getTranslateY()); 
		}
	}

	/**
	 * Routes by the dialogActive flag alone and passes raw coordinates.
	 */
	protected final void pointerDragged(int x, int y) {
		if (!dialogActive) {
			if (gameScreen.closing) {
				return;
			}
		    gameScreen.onPointerDragged(x, y);
		} else {
			if (dialog.closing) {
				return;
			}
		    dialog.onPointerDragged(x, y);
	    }
	}

	/**
	 * Resetting the old screen hides it and stops its updates. The reference is dropped before
	 * System.gc so its resources can be reclaimed before the new screen is installed.
	 */
	private static void setGameScreen(Screen s) {
		if (gameScreen != null) {
			gameScreen.reset();
		}
		gameScreen = null;
		System.gc();
		gameScreen = s;
	}
	
	/**
	 * A cached value of 0 means the size has not been read yet, so it is fetched from the canvas.
	 */
	public static int getScreenWidth() {
    	GameCanvas2.getInstance();
        if (screenWidth == 0) {
            screenWidth = GameCanvas2.getInstance().getWidth();
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
    	GameCanvas2.getInstance();
        if (screenHeight == 0) {
            screenHeight = getInstance().getHeight();
        }
        return screenHeight;
    }

	/**
	 * Returns to a fresh main menu, clears any pending wait countdown and lets showResult work
	 * again.
	 */
	public static void restart() {
		waitCounter = 0;
		mainMenu = new MainMenuScreen();
		setGameScreen(mainMenu);
		
		finished = false;
	}

	/**
	 * Callers set gameMode beforehand, as StartTrainingGameAction does with 0.
	 */
	public static void startGame() {
		playScreen = new PlayScreen();
		setGameScreen(playScreen);
	}

	public static void setPaused(boolean yes) {
		paused = yes;
	}

	/**
	 * Replaces the current dialog without resetting it. A button is added only when its action is
	 * non-null, so null actions give a dialog with no buttons, like the one shown while sending.
	 */
	public static void showDialog(String title, String content, String leftCaption, String rightCaption, Action left, Action right) {
		dialog = new ScrollTextScreen(title, content);

		if (left != null)
			dialog.setLeftButton(leftCaption, left);

		if (right != null)
			dialog.setRightButton(rightCaption, right);

		dialogActive = true;
	}

	/**
	 * Saves the score under a label of "Bạn" plus the formatted current date, reloads the list for
	 * display, and switches to a score screen whose OK runs ShowScreenAction. playScreen must
	 * already exist, because its end image is released here.
	 */
	public static void showScore(int score) {
		String timeName = "Bạn(" + ResourceLoader.formatDate(System.currentTimeMillis()) + ")";
		ScoreRecord scoreRec = new ScoreRecord();
		scoreRec.name = timeName;
		scoreRec.score = score;
		ScoreStore.addScore(scoreRec);
		ScoreRecord[] scores = ScoreStore.loadRecords();
		scoreScreen = new ScrollTextScreen("Bảng thành tích", "");
		scoreScreen.scores = scores;
		setGameScreen(scoreScreen);
		scoreScreen.setLeftButton("OK", new ShowScreenAction());
		playScreen.releaseEndImage();
	}

	/**
	 * Always clears dialogActive, even when no dialog is set, and then resets and drops the
	 * dialog.
	 */
	public static void dismissDialog() {
		dialogActive = false;
		if (dialog == null) {
			return;
		}
		dialog.reset();
		dialog = null;
	}

	/**
	 * Releases music, both screens and text resources; ExitAction calls it before destroying the
	 * MIDlet.
	 */
	public static void exitGame() {
		MusicPlayer.release();
		if (gameScreen != null)
			gameScreen.reset();
		if (playScreen != null) {
			playScreen.releaseEndImage();
			playScreen.reset();
		}
		TextUtil.releaseResources();
		System.gc();
	}

	/**
	 * The target is targetScoreBase minus the current time in milliseconds modulo 30, so with a
	 * base of 130 it falls between 101 and 130. For example, a time ending in 45 gives 45 % 30 =
	 * 15 and a target of 115.
	 */
	public static void showResult(int action, String reward, String code) {
		// results are ignored once the round has been marked finished
		if (finished) {
			return;
		}
		hideDialog();
		if (action == 1) {
			winnable = true;
		} else {
			winnable = false;
		}
		rewardText = reward;
		rewardCode = code;
		targetScore = targetScoreBase - (int)(System.currentTimeMillis() % 30);
		String content = "Nếu bạn hứng được hơn " + String.valueOf(targetScore) + " trứng, phần thưởng của bạn sẽ là" + " " + rewardText;

		// A zero counter means no countdown was running when the result arrived, so the text adds
		// that a new round came from the system. Clearing the counter afterwards stops any running
		// timeout.
		if (waitCounter == 0) {
			content = "Ván chơi mới vừa được gửi về từ hệ thống. " + content;
		}
		waitCounter = 0;
		showDialog("Chú ý", content, "OK", null, new StartRewardGameAction(), null);
	}

	static void setFinished(boolean status) {
		finished = status;
	}
}
