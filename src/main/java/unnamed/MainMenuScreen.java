/*
 * Main menu with two stages: a blinking press-any-key prompt (state 0) and a five-item menu (state
 * 1). The constructor picks a background by screen width and loads a normal and a selected image
 * for each item. It seeds the score store with five default records if it is empty, then either
 * asks about sound or starts music. It finally sets menuShown, which lets waiting SMS receivers
 * proceed. Keys and pointer presses move selectedIndex, and activateSelected runs the chosen item.
 * draw lays out the hit rectangles and shakes the selected image sideways.
 */
package unnamed;

import com.zendator.eggegg.main.EggEggMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/** The Class MainMenuScreen. */
public final class MainMenuScreen extends Screen {
	
	/** The menu top. */
	private int menuTop;
	
	/** The item spacing. */
	private int itemSpacing = 25;
	/**
	 * 0 shows the prompt. The first key or pointer press switches to 1 and installs the soft-key
	 * commands.
	 */
	private int state = 0;
	private Image[] normalImages;
	private Image[] selectedImages;
	/**
	 * Hit-test rectangles, one per item, refreshed by draw in state 1 from the image sizes.
	 */
	private MenuItemBounds[] menuItems;
	/**
	 * Sideways shift of the selected image. It is set to 10 whenever the selection changes and
	 * decays in draw.
	 */
	private int cursorOffset = 10;
	private int selectedIndex = 0;
	
	/**
	 * Instantiates a new main menu screen.
	 */
	public MainMenuScreen() {
		try {
			if (GameCanvas2.getScreenWidth() > 180) {
				setImage(ResourceLoader.loadImage("mainmenubg"));
			} else {
				setImage(ResourceLoader.loadImage("mainmenubg2"));
			}
			normalImages = new Image[5];
			selectedImages = new Image[5];
			menuItems = new MenuItemBounds[5];
			for (int i = 0; i < menuItems.length; i++) {
				menuItems[i] = new MenuItemBounds();
			}
			normalImages[0] = ResourceLoader.loadLocalizedImage("training1");
			selectedImages[0] = ResourceLoader.loadLocalizedImage("training2");
			normalImages[1] = ResourceLoader.loadLocalizedImage("getitem1");
			selectedImages[1] = ResourceLoader.loadLocalizedImage("getitem2");
			normalImages[2] = ResourceLoader.loadLocalizedImage("about1");
			selectedImages[2] = ResourceLoader.loadLocalizedImage("about2");
			normalImages[3] = ResourceLoader.loadLocalizedImage("moregames1");
			selectedImages[3] = ResourceLoader.loadLocalizedImage("moregames2");
			normalImages[4] = ResourceLoader.loadLocalizedImage("chatola1");
			selectedImages[4] = ResourceLoader.loadLocalizedImage("chatola2");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no stored records, five default entries are saved so the score table has content on
		// the first run.
		if (ScoreStore.loadRecords() == null) {
			ScoreRecord[] records = new ScoreRecord[5];
			records[0] = new ScoreRecord("Kian", 300);
			records[1] = new ScoreRecord("Babu", 200);
			records[2] = new ScoreRecord("Ti Chuot", 150);
			records[3] = new ScoreRecord("MyMy", 100);
			records[4] = new ScoreRecord("Ola", 100);
			ScoreStore.saveRecords(records);
		}
		// askSound is cleared below, so the sound question appears only the first time the menu is
		// built.
		if (GameCanvas2.askSound) {
			GameCanvas2.showDialog("Âm thanh", "Bạn muốn bật hay tắt âm thanh?",
					"Bật", "Tắt", new StartMusicAction(this),
					new StopMusicAction(this));
		} else if (GameCanvas2.musicOn) {
			try {
				MusicPlayer.play("hentown", 100);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
		GameCanvas2.askSound = false;
		GameCanvas2.menuShown = true;
	}

	/**
	 * Handle key.
	 * 
	 * @param key
	 *            the key
	 */
	public final void handleKey(int key) {
		if (closing) {
			return;
		}
		super.handleKey(key);

		// The first key only leaves the prompt and is not also used as navigation.
		if (state == 0) {
			state = 1;
			setLeftButton("Chọn", new LogSelectCommand(this));
			setRightButton("Thoát", new ExitAction(this));
		} else if (state == 1) {

			if (key == -1) {
				// Key -1 selects the previous item. Adding 5 before the modulo makes 0 wrap to 4
				// rather than -1.
				selectedIndex = ((selectedIndex - 1 + 5) % 5);
				cursorOffset = 10;
				return;
			} 
			if (key == -2) {
				selectedIndex = ((selectedIndex + 1) % 5);
				cursorOffset = 10;
				return;
			} 
			if (key == -5) {
				System.out.println("No lam o day neeeeeeeeeeeeeeeeeeeeeeeeeee troi oi");
				activateSelected();
				return;
			} 
		}
	}

	
	/**
	 * Handle pointer.
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 */
	public final void handlePointer(int x, int y) {
		if (closing) {
			return;
		}
		if (state == 0) {
			state = 1;
			setLeftButton("Chọn", new MenuSelectCommand (this));
			setRightButton("Thoát", new QuitCommand (this));
		} else if (state == 1) {
			int i = 0;
			boolean check = true;
			// Stops at the first rectangle that holds the point. If none holds it, check ends
			// false and the press goes to the base screen.
			while (i < menuItems.length
					&& !(check = menuItems[i].contains(x, y))) {
				i++;
			}
			if (check) {				
				selectedIndex = i;
				cursorOffset = 10;
			} else {
				super.handlePointer(x, y);
			}
		}
	}

	/**
	 * Pointer released.
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 */
	public final void onPointerReleased(int x, int y) {
		if (closing) {
			return;
		}
		if (state == 1
		) {
			for (int i = 0; i < menuItems.length; i++) {
				// A press in handlePointer has already selected the item, so a press and release
				// on the same item activate it. Releasing over a different item does nothing.
				if ((menuItems[i].contains(x, y)) && selectedIndex == i) {
					activateSelected();
				}
			}
			super.onPointerReleased(x, y);
		}
	}

	/**
	 * Activate selected.
	 */
	private void activateSelected() {
		// The index order matches the image arrays. Items 0 and 1 go through transitionTo, items 2
		// and 4 open dialogs, and item 3 opens an external page and then ends the MIDlet.
		if (selectedIndex == 0) {
			transitionTo(new StartTrainingGameAction(this));
			return;
		} else if (selectedIndex == 1) {
			transitionTo(new SendPlatformInfoAction(this));
			return;
		} else if (selectedIndex == 2) {
			String content = "Trò chơi Hứng trứng được cung cấp bởi cty Sunrise Studio. "
					+ "Trong game, bạn hãy hứng thật nhiều trứng để có cơ hội đạt được"
					+ " những phần thưởng giá trị. Vào http://free.game.example để biết thêm thông tin";
			GameCanvas2.showDialog("Thông tin", content, "OK", null, new CloseDialogAction(this), null);
			return;
		} else if (selectedIndex == 4) {
			String content = "Chat trên điện thoại và máy tính với chi phí cực thấp. Với 7000 ký tự gởi và nhận, " +
								"bạn chỉ mất chưa tới 100đ. Ngoài ra còn có thể chụp ảnh và gởi ảnh thoải mái " +
								"cho bạn bè trên Yahoo, Ola. Bấm \"Tải về\" để cài đặt Ola miễn phí cho điện thoại của bạn.";
			GameCanvas2.showDialog("Chat Ola", content, "Tải về", "Đóng", new OpenWebsiteAction(this), new DismissDialogAction(this));
			return;
		} else if (selectedIndex == 3) {
			EggEggMIDlet midlet = EggEggMIDlet.instance;
			try {
				midlet.platformRequest("http://moregames.example");
				// Waits one second after the platform request before notifyDestroyed. Any
				// exception is only printed.
				Thread.sleep(1000L);
				midlet.notifyDestroyed();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}
	
	/**
	 * Draw.
	 * 
	 * @param graphics
	 *            the graphics object
	 */
	public final void draw(Graphics graphics) {
		if (closing) {
			// While closing, a wait message is drawn in place of the menu.
			GameCanvas2.drawPattern(graphics);
			TextUtil.drawCenteredText(graphics, "Vui lòng chờ...", width / 2, height / 2, 2);
			return;
		}
		super.draw(graphics);
		if (state != 0) {
			for (int i = 0; i < normalImages.length; i++) {
				menuItems[i].setX((GameCanvas2.getScreenWidth() - normalImages[i].getWidth()) / 2);
				menuItems[i].setWidth(normalImages[i].getWidth());
				menuItems[i].setY(menuTop + i * itemSpacing);
				menuItems[i].setHeight(normalImages[i].getHeight());
			}
			// Each frame flips the sign and shrinks the size by 2: 10, -8, 6, -4, 2, 0. The
			// selected item shakes left and right, then settles.
			if (cursorOffset != 0) {
				if (cursorOffset > 0) {
					cursorOffset = 2 + (-cursorOffset);
				}
				else {
					cursorOffset = -cursorOffset - 2;
				}
			}
			// Item i is drawn at menuTop + i*25, starting 40 px above the screen middle.
			menuTop = (GameCanvas2.getScreenHeight() / 2 - 40);
			for (int i = 0; i < normalImages.length; i++) {
				if (i != selectedIndex) {
					graphics.drawImage(normalImages[i], GameCanvas2.getScreenWidth() / 2, menuTop + i * itemSpacing, Graphics.TOP | Graphics.HCENTER);
				}
				else {
					graphics.drawImage(selectedImages[i], GameCanvas2.getScreenWidth() / 2 + cursorOffset, menuTop + i * itemSpacing, Graphics.TOP | Graphics.HCENTER);
				}
			}
		} else  {
			// Blinks the prompt: shown for 5 frames, hidden for the next 5.
			if ((frames / 5) % 2 == 0) {
				GameCanvas2.drawShadowedText(graphics, "Nhấn phím bất kì", GameCanvas2.getScreenWidth() / 2, (GameCanvas2.getScreenHeight() * 3 / 4), 2);
			}
		}
	}

	
	/** {@inheritDoc} */
	public final void reset() {
		System.out.println("All resource of main menu were del");
		super.reset();
		// After this the image arrays are null, so the menu must not be drawn again in state 1.
		for (int i = 0; i < normalImages.length; i++) {
			normalImages[i] = null;
			selectedImages[i] = null;
		}
		normalImages = null;
		selectedImages = null;
		System.gc();		
	}

	/**
	 * Activate from.
	 * 
	 * @param mainMenuScreen
	 *            the main menu screen
	 */
	static void activateFrom(MainMenuScreen mainMenuScreen) {
		// Gives the soft-key commands in this package access to the private activateSelected.
		mainMenuScreen.activateSelected();
	}
}
