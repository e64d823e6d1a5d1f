/*
 * Holds static references shared across screens: the app, the platform resolver, widget caches,
 * sound and asset catalogs, and one StageLoader created at class load. Every other field starts
 * null; StageLoader.clearMemory disposes widgetRegistry and sets it back to null.
 */
package com.my.ui.core.tool;

import com.my.ui.core.tool.actions.XmlMiniUiLayout;
import com.my.ui.core.tool.cache.WidgetManager;
import com.my.ui.core.tool.cache.WidgetRegistry;
import com.my.ui.core.tool.ui.BaseGameApp;

public class Globals {
	public static BaseGameApp app;
	public static ActionResolver actionResolver;
	public static class  ScreenHolder{
		public  static WidgetManager widgetManager = null;
		public  static WidgetRegistry widgetRegistry = null;
	}
	public static class  ManagerHolder{
		public  static SoundManager soundManager = null;
		public  static AssetCatalog menuAssets = null;
		public  static AssetCatalog gameAssets = null;
		public  static AssetCatalog splashAssets = null;
		public  static XmlMiniUiLayout configLayout = null;
		public static StageLoader loader = new StageLoader();
	}
	public static String packageName;
}
