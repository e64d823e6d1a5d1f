package com.obvadex.marblelegend2.screen;

import com.game.marble.frog.core.level.LevelTable;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.g;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.ai;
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
	static final int MAX_SLOT = 4;
	private int mapWidth = 0;
	private NumberCounter goldAnimation = new NumberCounter("");
	private ai starsBuilder = new ai();
	/**
	 * Index i-1 prices prop button "mf"+i, and the slot handlers charge indices 0..7 in the order
	 * aim, arrow, back, bomb, color, light1, light2, slow. Reordering this array changes both the
	 * shown and the charged price.
	 */
	private int PRICE_LIST[] = new int[]{100, 200, 150, 220, 200, 120, 180, 120};
	
	private DialogTable goldFont; 
	private DialogTable starFont;
	private TaggedLabel getButton;
	private TaggedLabel boxButton; 
	private DialogTable boxTime;
	private j inputTable;
	private j levelTable;
	/**
	 * Ignored while a drag is in progress, so releasing a scroll over an icon does not open the
	 * prop dialog. The stored id is what onPlay reads back.
	 */
	private c levelListener = new c() {

		@Override
		public void b(f event, float x, float y) {
			TaggedLabel button = (TaggedLabel) event.d();
			LevelInfo info = (LevelInfo) button.Z();
			if (!button.I() && !draging) {
				showXml("prop").findDialogTable("level").getHost().setNumber(info.getId());
			}
		}
		
	};
	
	public static void shakeSlow(b_2 actor) {
		actor.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(
				com.badlogic.gdx.f.a.a.a_2.a(30f, 4.2f),
				com.badlogic.gdx.f.a.a.a_2.a(-30f, 4.2f)))); // Shake
	}
	
	// UI components:
	private com.badlogic.gdx.f.a.b.d legend;
	private com.badlogic.gdx.f.a.b.d light;
	
	/**
	 * The setters of this screen must run before the first render and show, which use these fields
	 * without null checks.
	 */
	public void setLegend(com.badlogic.gdx.f.a.b.d a) {
		legend = a;
		legend.a(ActionFactory.createBounceAction(legend));
		legend.a(false);
	}
	
	public void setLight(com.badlogic.gdx.f.a.b.d a) {
		light = a;
		shakeSlow(light);
		light.a(false);
	}
	
	private com.badlogic.gdx.f.a.b.d legend1;
	private com.badlogic.gdx.f.a.b.d light1;
	
	public void setLegend1(com.badlogic.gdx.f.a.b.d a) {
		legend1 = a;
		legend1.a(ActionFactory.createBounceAction(legend1));
		legend1.a(false);
	}
	
	public void setLight1(com.badlogic.gdx.f.a.b.d a) {
		light1 = a;
		shakeSlow(light1);
		light1.a(false);
	}
	
	// Implementation:
	
	public MapScreen(AssetCatalog assets) {
		super(assets);
	}
	
	/**
	 * The views are loaded before any lookup. mapWidth must be read before updateLevelIcon, which
	 * scrolls with it.
	 */
	@Override
	public void onCreate() {
		// load assets:
		setXmlView("data/ui/map.xml", "map");
		setXmlView("data/ui/prop.xml", "prop");
		setXmlView("data/ui/top.xml", "top");
		// extract components:
		inputTable = layout.findTable("input");
		levelTable = layout.findTable("levelTable");

		inputTable.a(dragListener);
		mapWidth = layout.getInt("mapWidth");
		
		// "top" is loaded last and raised so the other views do not cover it.
		getXml("top").toFront();
		getXml("top").findTable("board");

		updateLevelIcon();
		// The loop runs 1..8 to match PRICE_LIST's 8 entries. Missing buttons are skipped.
		for (int i = 1; i <= 8; i++) {
			DialogTable button = getXml("prop").findDialogTable("mf" + i);
			if (button != null) {
				button.getHost().setNumber(PRICE_LIST[i - 1]);
			}		
		} 
	}
	
	public void onLegend(f event) {
		Globals.actionResolver.showGooglePlay();
	}
	
	public void onLegend1(f event) {
		Globals.actionResolver.showInvteFriends();
	}
	
	@Override
	public void show() {
		g.d.a(stage);
		super.show();
		
		// The same builder is rebuilt on every show. The total is 3 per table entry, so 20 entries
		// give 60.
		starsBuilder.a(0);
		starsBuilder.c(" ");
		starsBuilder.c(LevelManager.getInstance().getCurrentLevelName());
		starsBuilder.c("A");
		starsBuilder.b(LevelTable.table.length * 3);
		starFont.getHost().setText(starsBuilder);
	}

	private void updateLevelIcon() {
		// level info:
		LevelManager.getInstance().loadLevels("mm", layout.getInt("levelNum"));
		a_2<LevelInfo> levels = LevelManager.getInstance().getLevels();
		for (int i = 0; i < levels.b; i++) {
			LevelInfo info = levels.a(i);
			
			// Icons are zero-based while titles show i+1, so levelIcon0 is labelled 1. Levels
			// without an icon in the layout are skipped.
			TaggedLabel b = layout.findLabel("levelIcon" + i);
			if (b != null) {
				b.a(info);
				b.a(levelListener);

				DialogTable title = layout.findDialogTable("levelTitle" + i);
				title.getHost().setNumber(i + 1);
				title.getHost().refresh();

				// Stars are drawn only for levels that are both passed and ready.
				if (info.isPassed()) {
					if (info.isReady()) {
						layout.setStars("star" + i, 1, info.getScore());
					}
					b.e(false);
					title.a(true);
				} else {
					b.e(true);
					title.a(false);
				}
			}
		}
		
		// With no current level or no matching icon, the scroll position is left as it is.
		LevelInfo info = LevelManager.getInstance().getCurrent();
		if (info != null) {
			TaggedLabel b = layout.findLabel("levelIcon" + info.getStars());
			if (b != null) {
				ScrollUtils.alignScroll(levelTable, b.i(), 480, mapWidth);
			}
		}
	}
	
	private boolean draging = false;
	/**
	 * The flag is raised in c and cleared in b. d keeps levelTable within mapWidth on every call.
	 */
	private d dragListener = new d() {
		public void c(f event, float x, float y, int pointer) {
			draging = true;
			super.c(event, x, y, pointer);
		};
		public void b(f event, float x, float y, int pointer, int button) {
			draging = false;
			super.b(event, x, y, pointer, button);
		};
		
		public void d(f event, float x, float y, int pointer) {
			ScrollUtils.clampScroll(levelTable, 
					b(), mapWidth);
			super.d(event, x, y, pointer);
		};
	};
	
	public void onLevelClick(f event) {
		if (!draging) {
			showXml("prop");
		}
	}
	
	public void onBack(f event) { 
		Globals.mainStage.setScreen(prevScreen);
	}

	boolean showLight = false;
	@Override
	public void render(float delta) {
		goldAnimation.animateTo(GameData.getInstance().getAvailableGold());
		GoldTimer.getInstance().update(delta);
		
		// showLight makes the "light" action and the button swap run once on entering YES, not
		// every frame. Leaving YES resets it so the next ready state triggers again.
		if (GoldTimer.getInstance().getState() == GoldTimer.TimerState.YES) {
			if (!showLight) {
				getButton.a(true);
				boxTime.a(false);
				getXml("map").runAction("light");
				boxButton.e(false);
			}
			showLight = true;
		} else {
			getButton.a(false);
			boxTime.a(true);
			showLight = false;
			boxButton.e(true);
		}
		
		// update timer:
		boxTime.getHost().setText(GoldTimer.getInstance().getText());
		
		super.render(delta);
		
		// Each pair is switched only when the flag and h() disagree. The light always follows its
		// legend.
		if (MarbleLegend2.legend && !legend.h()) {
			legend.a(true);
			light.a(true);
		} if (!MarbleLegend2.legend && legend.h()) {
			legend.a(false);
			light.a(false);
		}
		
		if (MarbleLegend2.legend1 && !legend1.h()) {
			legend1.a(true);
			light1.a(true);
		} if (!MarbleLegend2.legend1 && legend1.h()) {
			legend1.a(false);
			light1.a(false);
		}
	}

	public void onGet(f event) {
		// The callback is registered before the action runs, so actionFinish receives "goldEvent"
		// (10 gold each) and "boxClose", which undoes d(true).
		getXml("map").setActionCallback("addGold", this);
		getXml("map").runAction("addGold");

		GoldTimer.getInstance().restart();
		
		boxButton.d(true);
		Globals.ManagerHolder.mainScreen.playSound(25);
	}
	
	public void onPlay(f event) {
		int levelId = getXml("prop").findDialogTable("level").getHost().getNumber();

		// When settlePending fails, nothing is loaded and the screen stays.
		if (GameData.getInstance().settlePending()) {
			LevelManager.getInstance().selectLevel(levelId);
			Globals.ManagerHolder.loader.loadLevel(levelId);
			Globals.mainStage.showGameScene();
		}
	}

	public void updateSlot() {
		
	}

	int slotNum = 0;
	/**
	 * Toggles a slot. Refund is a negative spend. Buying needs fewer than MAX_SLOT active slots
	 * and a successful spend. Returns 1 if the slot ends active, else 0. With 4 slots active, a
	 * fifth click returns 0.
	 */
	public int slotSelect(f event, int cost) {
		ActorList e = (ActorList) event.d();
		ActorList slot = (ActorList) e.getUserData();
		if (slot.h()) { // 已经有使用，则退钱
			GameData.getInstance().trySpendGold(-cost);
			slot.a(false);
			slotNum--;
		} else {
			if (slotNum < MAX_SLOT) {
				if (GameData.getInstance().trySpendGold(cost)) {
					slot.a(true);
				}
				if (slot.h()) {
					slotNum++;
				}
			} 
		}
		
		return slot.h() ? 1 : 0;
	}
	public void onSlotaim(f event) {
		Globals.ManagerHolder.dataCache.put("aim", 
				slotSelect(event, PRICE_LIST[0]));
	}
	public void onSlotarrow(f event) {
		Globals.ManagerHolder.dataCache.put("arrow", 
				slotSelect(event, PRICE_LIST[1]));
	}
	public void onSlotback(f event) {
		Globals.ManagerHolder.dataCache.put("back", 
				slotSelect(event, PRICE_LIST[2]));
	}
	public void onSlotbomb(f event) {
		Globals.ManagerHolder.dataCache.put("bomb", 
				slotSelect(event, PRICE_LIST[3]));
	}
	public void onSlotcolor(f event) {
		Globals.ManagerHolder.dataCache.put("color", 
				slotSelect(event, PRICE_LIST[4]));
	}
	public void onSlotlight1(f event) {
		Globals.ManagerHolder.dataCache.put("light1", 
				slotSelect(event, PRICE_LIST[5]));
	}
	public void onSlotlight2(f event) {
		Globals.ManagerHolder.dataCache.put("light2", 
				slotSelect(event, PRICE_LIST[6]));
	}
	public void onSlotslow(f event) {
		Globals.ManagerHolder.dataCache.put("slow", 
				slotSelect(event, PRICE_LIST[7]));
	}
	public void onPropClose(f event) {
		hideTopXml();
	}
	@Override
	public void backEvent() {
		if (!isTopXml()) {
			hideTopXml();
		} else {
			Globals.mainStage.setScreen(prevScreen);
		}
	}

	public void setGoldFont(DialogTable font) {
		goldFont = font;
		goldFont.a(goldAnimation);	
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
		if (org.a.a.a.c.a(action, "boxClose")) {
			boxButton.d(false);
		}
		if (org.a.a.a.c.a(action, "goldEvent")) {
			GameData.getInstance().addGold(10);
		}
	}

}
