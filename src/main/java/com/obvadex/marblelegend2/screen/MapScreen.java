/*
 * Drives the level-select map: onCreate loads three XML views, binds level icons to LevelManager
 * data and fills shop prices, while the setters receive widgets built from those views. A tapped
 * unlocked icon stores its level id in the prop dialog, slotSelect buys up to MAX_SLOT props with
 * gold, and onPlay reads the id back to start the game. Each render frame animates the gold
 * counter, polls GoldTimer to switch between the collect button and the countdown, and matches the
 * legend badges to the MarbleLegend2 flags. The shared dragging flag keeps a map drag from also
 * counting as a level tap.
 */
package com.obvadex.marblelegend2.screen;

import com.game.marble.frog.core.level.LevelTable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;
import com.obvadex.marblelegend2.MarbleLegend2;
import com.my.ui.core.level.LevelInfo;
import com.my.ui.core.level.LevelManager;
import com.my.ui.core.tool.ActionFactory;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.NumberCounter;
import com.my.ui.core.tool.actions.ActionCallback;
import com.my.ui.core.tool.actions.ActorList;
import com.my.ui.core.tool.actions.TaggedLabel;
import com.my.ui.core.tool.timer.GoldTimer;
import com.my.ui.core.tool.ui.DialogTable;
import com.my.ui.core.tool.ui.ScrollUtils;
import com.my.ui.core.tool.ui.StageScreen;

public class MapScreen extends StageScreen implements ActionCallback {
	/**
	 * Cap on props held at once; while slotNum is 4, slotSelect refuses any further purchase.
	 */
	static final int MAX_SLOT = 4;
	private int mapWidth = 0;
	private NumberCounter goldAnimation = new NumberCounter("");
	private StringBuilder starsBuilder = new StringBuilder();
	/**
	 * Prices in the same order as the prop names in updateSlot and the onSlot handlers, so index 0
	 * is aim at 100 and index 7 is slow at 120.
	 */
	private int PRICE_LIST[] = new int[]{100, 200, 150, 220, 200, 120, 180, 120};
	
	private DialogTable goldFont; 
	private DialogTable starFont;
	private TaggedLabel getButton;
	private TaggedLabel boxButton; 
	private DialogTable boxTime;
	private Table inputTable;
	private Table levelTable;
	private ClickListener levelListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			TaggedLabel button = (TaggedLabel) event.getListenerActor();
			LevelInfo info = (LevelInfo) button.getUserObject();
			// Taps that end a drag are dropped; the id stored in the prop view's level dialog is
			// the one onPlay later reads.
			if (!button.isDisabled() && !dragging) {
				showXml("prop").findDialogTable("level").getHost().setValueQuiet(info.getId());
			}
		}
		
	};
	
	/**
	 * Swings the actor endlessly between +30 and -30 degrees, 4.2 seconds per leg, so one full
	 * cycle takes 8.4 seconds.
	 */
	public static void shakeSlow(Actor actor) {
		actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(30f, 4.2f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(-30f, 4.2f)))); // Shake
	}
	
	// UI components:
	private com.badlogic.gdx.scenes.scene2d.ui.Image legend;
	private com.badlogic.gdx.scenes.scene2d.ui.Image light;
	
	/**
	 * Each legend starts hidden with its bounce already attached; render shows it only while
	 * MarbleLegend2.legend is set.
	 */
	public void setLegend(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		legend = image;
		legend.addAction(ActionFactory.createBounceAction(legend));
		legend.setVisible(false);
	}
	
	public void setLight(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		light = image;
		shakeSlow(light);
		light.setVisible(false);
	}
	
	private com.badlogic.gdx.scenes.scene2d.ui.Image legend1;
	private com.badlogic.gdx.scenes.scene2d.ui.Image light1;
	
	public void setLegend1(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		legend1 = image;
		legend1.addAction(ActionFactory.createBounceAction(legend1));
		legend1.setVisible(false);
	}
	
	public void setLight1(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		light1 = image;
		shakeSlow(light1);
		light1.setVisible(false);
	}
	
	// Implementation:
	
	public MapScreen(AssetCatalog assets) {
		super(assets);
	}
	
	@Override
	public void onCreate() {
		// load assets:
		setXmlView("data/ui/map.xml", "map");
		setXmlView("data/ui/prop.xml", "prop");
		setXmlView("data/ui/top.xml", "top");
		// extract components:
		inputTable = layout.findTable("input");
		levelTable = layout.findTable("levelTable");

		// Drags on the input table scroll levelTable and raise the dragging flag that the tap
		// handlers check.
		inputTable.addListener(dragListener);
		mapWidth = layout.getInt("mapWidth");
		
		getXml("top").toFront();
		getXml("top").findTable("board");

		// Both calls run only after the three views are set, since they look up actors inside
		// them.
		updateLevelIcon();
		updateSlot();
		// Label mf i shows PRICE_LIST[i - 1]; a label missing from the prop view is skipped.
		for (int i = 1; i <= 8; i++) {
			DialogTable button = getXml("prop").findDialogTable("mf" + i);
			if (button != null) {
				button.getHost().setValueQuiet(PRICE_LIST[i - 1]);
			}		
		} 
	}
	
	public void onLegend(InputEvent event) {
		Globals.actionResolver.showGooglePlay();
	}
	
	public void onLegend1(InputEvent event) {
		Globals.actionResolver.showInvteFriends();
	}
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		super.show();
		
		// Rebuilt on every show, so stars earned since the last visit appear; for example 25 stars
		// and 10 entries in LevelTable give " 25A30", three stars being counted per level.
		starsBuilder.setLength(0);
		starsBuilder.append(" ");
		starsBuilder.append(LevelManager.getInstance().getTotalStarsText());
		starsBuilder.append("A");
		starsBuilder.append(LevelTable.table.length * 3);
		starFont.getHost().setText(starsBuilder);
	}

	private void updateLevelIcon() {
		// level info:
		LevelManager.getInstance().loadLevels("mm", layout.getInt("levelNum"));
		Array<LevelInfo> levels = LevelManager.getInstance().getLevels();
		for (int i = 0; i < levels.size; i++) {
			LevelInfo info = levels.get(i);
			
			// Icons and titles are matched by list position i while the title shows i + 1, so
			// levelIcon0 is labelled 1; levels with no icon in the layout are skipped.
			TaggedLabel icon = layout.findImageButton("levelIcon" + i);
			if (icon != null) {
				icon.setUserObject(info);
				icon.addListener(levelListener);

				DialogTable title = layout.findDialogTable("levelTitle" + i);
				title.getHost().setValueQuiet(i + 1);
				title.getHost().refresh();

				// Stars are drawn only for levels that are both unlocked and ready.
				if (info.isUnlocked()) {
					if (info.isReady()) {
						// Lights stars 1 through getStars() in the group named star plus the level
						// position.
						layout.setGroupRange("star" + i, 1, info.getStars());
					}
					icon.setDisabled(false);
					title.setVisible(true);
				} else {
					icon.setDisabled(true);
					title.setVisible(false);
				}
			}
		}
		
		// Scrolls the map so the current level's icon is in view; nothing moves when there is no
		// current level.
		LevelInfo info = LevelManager.getInstance().getCurrent();
		if (info != null) {
			TaggedLabel icon = layout.findImageButton("levelIcon" + info.getIndex());
			if (icon != null) {
				ScrollUtils.alignScroll(levelTable, icon.getX(), 480, mapWidth);
			}
		}
	}
	
	private boolean dragging = false;
	/**
	 * The flag is raised in dragStart and cleared in touchUp. drag keeps levelTable within mapWidth
	 * on every call.
	 */
	private DragListener dragListener = new DragListener() {
		public void dragStart(InputEvent event, float x, float y, int pointer) {
			dragging = true;
			super.dragStart(event, x, y, pointer);
		};
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			dragging = false;
			super.touchUp(event, x, y, pointer, button);
		};
		
		public void drag(InputEvent event, float x, float y, int pointer) {
			// getDeltaX is the movement since the previous drag event, so the table shifts step by
			// step and is clamped against mapWidth each time.
			ScrollUtils.clampScroll(levelTable, 
					getDeltaX(), mapWidth);
			super.drag(event, x, y, pointer);
		};
	};
	
	/**
	 * Same dragging guard as levelListener, so a drag over the map never opens the prop view.
	 */
	public void onLevelClick(InputEvent event) {
		if (!dragging) {
			showXml("prop");
		}
	}
	
	public void onBack(InputEvent event) { 
		Globals.app.setScreen(prevScreen);
	}

	/**
	 * Remembers that the timer was already YES, so the one-shot work below runs only on the frame
	 * it turns YES.
	 */
	boolean showLight = false;
	@Override
	public void render(float delta) {
		// Moves the displayed number toward the current gold every frame; goldFont shows this
		// counter once setGoldFont has run.
		goldAnimation.animateTo(GameData.getInstance().getAvailableGold());
		GoldTimer.getInstance().update(delta);
		
		if (GoldTimer.getInstance().getState() == GoldTimer.TimerState.YES) {
			// For example, if the timer stays YES for 60 frames, the light action plays once, on
			// the first of them.
			if (!showLight) {
				getButton.setVisible(true);
				boxTime.setVisible(false);
				getXml("map").playAction("light");
				boxButton.setDisabled(false);
			}
			showLight = true;
		} else {
			// Outside YES these are reapplied every frame, which also clears showLight so the next
			// YES plays the light again.
			getButton.setVisible(false);
			boxTime.setVisible(true);
			showLight = false;
			boxButton.setDisabled(true);
		}
		
		// update timer:
		boxTime.getHost().setText(GoldTimer.getInstance().getText());
		
		// Runs after the widget updates so this frame already draws the new visibility and timer
		// text.
		super.render(delta);
		
		// Each pair is switched only when the flag and isVisible() disagree. The light always follows its
		// legend.
		if (MarbleLegend2.legend && !legend.isVisible()) {
			legend.setVisible(true);
			light.setVisible(true);
		} if (!MarbleLegend2.legend && legend.isVisible()) {
			legend.setVisible(false);
			light.setVisible(false);
		}
		
		if (MarbleLegend2.legend1 && !legend1.isVisible()) {
			legend1.setVisible(true);
			light1.setVisible(true);
		} if (!MarbleLegend2.legend1 && legend1.isVisible()) {
			legend1.setVisible(false);
			light1.setVisible(false);
		}
	}

	public void onGet(InputEvent event) {
		// The callback is registered before the action runs, so actionFinish receives "goldEvent"
		// (10 gold each) and "boxClose", which undoes setChecked(true).
		getXml("map").setActionCallback("addGold", this);
		getXml("map").playAction("addGold");

		// No gold is added here; it arrives in steps through actionFinish while the addGold action
		// plays.
		GoldTimer.getInstance().restart();
		
		boxButton.setChecked(true);
		Globals.ManagerHolder.soundManager.playSound(25);
	}
	
	public void onPlay(InputEvent event) {
		// The id was put there by levelListener when an icon was tapped.
		int levelId = getXml("prop").findDialogTable("level").getHost().getValue();

		// The level is selected and the game scene shown only when settlePending returns true;
		// otherwise the tap does nothing.
		if (GameData.getInstance().settlePending()) {
			LevelManager.getInstance().selectLevel(levelId);
			Globals.ManagerHolder.loader.setStageId(levelId);
			Globals.app.showGameScene();
		}
	}

	/**
	 * The props the game reads follow the shop's check marks, which start empty with each new map.
	 */
	public void updateSlot() {
		for (String prop : new String[] { "aim", "arrow", "back", "bomb", "color", "light1", "light2", "slow" }) {
			// Each prop variable becomes 1 when the actor named check plus that prop is visible,
			// and 0 otherwise.
			Globals.ManagerHolder.configLayout.setVariable(prop, getXml("prop").findActor("check" + prop).isVisible() ? 1 : 0);
		}
	}

	/**
	 * Count of props currently held, kept in step with slot visibility by slotSelect.
	 */
	int slotNum = 0;
	/**
	 * Toggles the slot linked to the tapped icon through its user data and returns 1 if the slot
	 * ends visible, else 0. For example, with 3 slots in use and 150 gold, buying bomb at 220
	 * fails, the slot stays hidden, slotNum stays 3 and 0 is returned.
	 */
	public int slotSelect(InputEvent event, int cost) {
		ActorList icon = (ActorList) event.getListenerActor();
		ActorList slot = (ActorList) icon.getUserData();
		if (slot.isVisible()) { // 已经有使用，则退钱
			GameData.getInstance().trySpendGold(-cost);
			slot.setVisible(false);
			slotNum--;
		} else {
			if (slotNum < MAX_SLOT) {
				if (GameData.getInstance().trySpendGold(cost)) {
					slot.setVisible(true);
				}
				// Tested on visibility rather than the spend result, so the count rises only when
				// the slot actually became visible.
				if (slot.isVisible()) {
					slotNum++;
				}
			} 
		}
		
		return slot.isVisible() ? 1 : 0;
	}
	/**
	 * Each handler stores slotSelect's result under its prop name, charging the price at the same
	 * index of PRICE_LIST.
	 */
	public void onSlotaim(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("aim", 
				slotSelect(event, PRICE_LIST[0]));
	}
	public void onSlotarrow(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("arrow", 
				slotSelect(event, PRICE_LIST[1]));
	}
	public void onSlotback(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("back", 
				slotSelect(event, PRICE_LIST[2]));
	}
	public void onSlotbomb(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("bomb", 
				slotSelect(event, PRICE_LIST[3]));
	}
	public void onSlotcolor(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("color", 
				slotSelect(event, PRICE_LIST[4]));
	}
	public void onSlotlight1(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("light1", 
				slotSelect(event, PRICE_LIST[5]));
	}
	public void onSlotlight2(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("light2", 
				slotSelect(event, PRICE_LIST[6]));
	}
	public void onSlotslow(InputEvent event) {
		Globals.ManagerHolder.configLayout.setVariable("slow", 
				slotSelect(event, PRICE_LIST[7]));
	}
	public void onPropClose(InputEvent event) {
		hideTopXml();
	}
	@Override
	public void backEvent() {
		// While isTopXml is false, back hides the top view as onPropClose does; only otherwise
		// does it leave for prevScreen.
		if (!isTopXml()) {
			hideTopXml();
		} else {
			Globals.app.setScreen(prevScreen);
		}
	}

	/**
	 * The gold label draws goldAnimation, the counter render drives, with its characters drawn 10
	 * units closer together.
	 */
	public void setGoldFont(DialogTable font) {
		goldFont = font;
		goldFont.setContent(goldAnimation);	
		goldFont.getHost().setSpacing(-10f);
	}

	public void setStarFont(DialogTable font) {
		starFont = font;
	}

	public void setGetButton(TaggedLabel get) {
		getButton = get;
	}

	public void setBoxTime(DialogTable box) {
		boxTime = box;
	}

	public void setBoxButton(TaggedLabel button) {
		boxButton = button;
	}

	@Override
	public void actionFinish(Object source, String action) {
		// StringUtils.equals returns false for a null action, so a null matches neither name; the
		// two names are checked independently.
		if (org.apache.commons.lang3.StringUtils.equals(action, "boxClose")) {
			boxButton.setChecked(false);
		}
		if (org.apache.commons.lang3.StringUtils.equals(action, "goldEvent")) {
			GameData.getInstance().addGold(10);
		}
	}

}
