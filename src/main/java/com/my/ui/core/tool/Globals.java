package com.my.ui.core.tool;

import com.my.ui.core.tool.actions.XmlMiniUiLayout;
import com.my.ui.core.tool.cache.WidgetManager;
import com.my.ui.core.tool.cache.WidgetRegistry;
import com.my.ui.core.tool.ui.BaseGameApp;

/**
 * Holds process-wide mutable state. Every field except loader is null until assigned.
 */
public class Globals {
	public static BaseGameApp mainStage;
	public static ActionResolver actionResolver;
	public static class  ScreenHolder{
		public  static WidgetManager screen = null;
		/**
		 * StageLoader.clearMemory disposes this and sets it back to null.
		 */
		public  static WidgetRegistry assetHolder = null;
	}
	public static class  ManagerHolder{
		public  static SoundManager mainScreen = null;
		public  static AssetCatalog backScreen = null;
		public  static AssetCatalog frontScreen = null;
		public  static AssetCatalog overlayScreen = null;
		public  static XmlMiniUiLayout dataCache = null;
		public static StageLoader loader = new StageLoader();
	}
	public static String currentLevel;
}
