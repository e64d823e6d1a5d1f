/*
 * Holds player state as a lazily created singleton: gold, jewels, sound settings and per-mode
 * integer records, all persisted in the libGDX Preferences store named by prefsName. loadConfig
 * reads data/config.xml and calls init, which sets prefsName and loads stored values, so it must
 * run before any other method that touches preferences. Spending is two-phase: trySpendGold only
 * reserves an amount in pendingGold, and settlePending later deducts every reservation and saves
 * the balances. Records must be registered with createRecord before getRecord or updateRecord can
 * find them.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.StringBuilder;
import com.my.ui.core.tool.actions.XmlClickListener;
import com.my.ui.core.tool.actions.XmlMiniUiLayout;

import java.util.HashMap;
import java.util.Map;

public class GameData {

    public static boolean debugUi = false;
    public static boolean soundFlagB = false;

    public static boolean debugLog = false;

    public static boolean debugLevel = false;
    public static boolean debugMode = false;
    public static boolean debugAnimation = false;
    public static boolean flagG = true;

    /**
     * These defaults are replaced by the stored values in loadPrefs.
     */
    public boolean soundEnabled = true; // default setting
    public boolean musicEnabled = true;
    private int gold = 0;

    /**
     * Amounts reserved by trySpendGold that have not yet been subtracted from gold. settlePending
     * clears them.
     */
    private int pendingGold = 0;
    private int jewel = 0;
    private int pendingJewel = 0;

    private static GameData instance = null;

    /**
     * Logical screen size in virtual units. updateScreenScale fixes one side and derives the other
     * from the aspect ratio.
     */
    public static float screenWidth = 480;
    public static float screenHeight = 800;

    private int mode = 0;
    private int arg1 = 0, arg2 = 0;

    private boolean rated = false;

    public String prefsName;
    private boolean largeScreen = false;

    private StringBuilder firstItems = new StringBuilder();
    private StringBuilder secondItems = new StringBuilder();

    private GameData() {

        // Diagonal in inches from pixels divided by PPI. For example, 1080x1920 at 440 ppi gives
        // 2.45 by 4.36 in, a diagonal of about 5.0, so the screen counts as large.
        double sizeInches = Math.sqrt(Math.pow(Gdx.graphics.getWidth()/Gdx.graphics.getPpiX(), 2) + Math.pow(Gdx.graphics.getHeight()/Gdx.graphics.getPpiY(), 2));
        if (sizeInches > 4) {
            largeScreen = true;
        }
    }

    public static GameData getInstance() {

        if (instance == null) {
            instance = new GameData();
            updateScreenScale();
        }

        return instance;
    }

    public static void updateScreenScale() {

        // For a 1080x1920 screen, r is 0.5625, giving a width of 480 and a height of 853. For
        // 720x1000, r is 0.72, giving a height of 800 and a width of 576. When r is exactly 0.6,
        // neither branch runs and the previous size is kept.
        float r = (float) Gdx.graphics.getWidth()/Gdx.graphics.getHeight();
        if (r > 0.6f) {
            screenHeight = 800;
            screenWidth = (int) (800 * r);
        }

        if (r < 0.6f) {
            screenWidth = 480;
            screenHeight = (int) (480/r);
        }
    }


    private Map<String, int[]> records = new HashMap<String, int[]>();

    /**
     * Every slot starts at -1 except slot 0, which starts at 0, and stored values then overwrite
     * these defaults. size must be at least 1. Registering the same name again replaces the array.
     */
    public void createRecord(String name, int size) {

        int[] arr = new int[size];
        for(int i = 0; i < arr.length; i++) {
            arr[i] = -1;
        }
        arr[0] = 0;

        records.put(name, arr);
        loadRecord(name, arr);
    }

    /**
     * prefsName selects the preferences store that every later read and write uses.
     */
    public void init(String prefsName, int initGold, int initDiamond) {

        this.prefsName = prefsName;
        loadPrefs(initGold, initDiamond);
    }

    /**
     * A stored value wins over a default, so initGold and initDiamond apply only when no balance
     * has been saved yet. The loaded sound settings are then pushed into the static SoundManager
     * fields.
     */
    private void loadPrefs(int initGold, int initDiamond) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        soundEnabled = prefs.getBoolean("sound", soundEnabled);
        musicEnabled = prefs.getBoolean("music", musicEnabled);

        float soundVolume = prefs.getFloat("soundVolume", SoundManager.soundVolume);
        float musicVolume = prefs.getFloat("musicVolume", SoundManager.musicVolume);
        gold = prefs.getInteger("gold", initGold);
        jewel = prefs.getInteger("jewel", initDiamond);

        mode = prefs.getInteger("mode", 0);
        arg1 = prefs.getInteger("arg1", 0);
        arg2 = prefs.getInteger("arg2", 0);

        rated = prefs.getBoolean("rated", false);

        SoundManager.musicEnabled = this.musicEnabled;
        SoundManager.soundEnabled = this.soundEnabled;
        SoundManager.musicVolume = musicVolume;
        SoundManager.soundVolume = soundVolume;
    }

    public void saveCurrency() {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        prefs.putInteger("jewel", jewel);
        prefs.putInteger("gold", gold);

        prefs.flush();
    }

    /**
     * Zero or negative amounts are ignored. Any positive amount is written to storage at once.
     */
    public void addGold(int amount) {

        if (amount > 0) {
            gold += amount;
            Preferences prefs = Gdx.app.getPreferences(this.prefsName);
            prefs.putInteger("gold", gold);
            prefs.flush();
        }
    }

    /**
     * Deducts all reservations and saves only if some reservation was positive. For example, gold
     * 100 with 30 pending becomes 70, is saved, and the method returns true. A negative resulting
     * balance returns false, but the deduction is kept.
     */
    public boolean settlePending() {

        boolean success = true;
        if (pendingGold >= 0) {
            gold -= pendingGold;
        }

        if (pendingJewel >= 0) {
            jewel -= pendingJewel;
        }
        
        if (pendingGold > 0 || pendingJewel > 0) {
        	
            pendingGold = 0;
            pendingJewel = 0;
            saveCurrency();
        }

        if (gold < 0 || jewel < 0) {
            success = false;
        }
        return success;
    }

    public void saveVolumes() {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        prefs.putFloat("soundVolume", SoundManager.soundVolume);
        prefs.putFloat("musicVolume", SoundManager.musicVolume);
        prefs.flush();
    }

    public int[] getRecord(String modeName) {
        return records.get(modeName);
    }

    /**
     * The output has a trailing comma. For example, {0,-1,-1} becomes "0,-1,-1,".
     */
    private String recordToString(int[] record) {

        StringBuffer buff = new StringBuffer();
        for (int i : record) {
            buff.append(i);
            buff.append(',');
        }
        return buff.toString();
    }

    /**
     * Spaces are stripped before splitting on commas. Java's split drops the trailing empty entry
     * left by recordToString. Stored entries beyond the array length are ignored, and slots
     * without a stored entry keep their defaults. A non-numeric entry throws
     * NumberFormatException.
     */
    private void loadRecord(String name, int[] record) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        String levels = prefs.getString(name);
        if (levels != null && levels.length() > 0) {
            String removeSpace = levels.replaceAll(" ", "");
            String[] levelArr = removeSpace.trim().split(",");

            if (levelArr.length > 0) {
                for(int i = 0; i < levelArr.length && i < record.length; i++) {
                    if (levelArr[i].length() > 0) {
                        record[i] = Integer.valueOf(levelArr[i]);
                    }
                }

                if(debugLog){
                	System.err.println(name + " >>> " + levels);
                }
            }
        }
    }

    public void setRecord(String key, int level, int value) {

        updateRecord(key, level, value, false);
    }
    
    /**
     * key must have been registered by createRecord. An out-of-range level returns -1. With
     * minimum set, a stored value above the new one is kept and returned instead. The new value is
     * persisted only when it changes.
     */
    public int updateRecord(String key, int level, int value, boolean minimum) {

        int[] record = records.get(key);
        
        if (level >= record.length || level < 0) {
            return -1;
        }

        if (record[level] != value) {
        	
            // With minimum set, a stored 5 and a new 3 leave 5 in place and return 5, while a new
            // 7 replaces it and is saved.
            if (!minimum || record[level] <= value) {
            	
                record[level] = value;

                Preferences prefs = Gdx.app.getPreferences(this.prefsName);

                // The whole array is re-serialized and overwrites the key.
                prefs.putString(key, recordToString(record));
                prefs.flush();
                
                if(debugLog){
                	System.err.println("mode  +++++ " + recordToString(record));
                }
            } else {
                value = record[level];
            }
        }
        
        return value;
    }

    /**
     * Gold already reserved by trySpendGold is not counted as available.
     */
    public int getAvailableGold() {

        return gold - pendingGold;
    }

    /**
     * Each save helper flushes straight after writing, so every value reaches storage immediately.
     */
    public void saveLong(String key, long value) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        prefs.putLong(key, value);
        prefs.flush();
    }

    public long getLong(String key, long defaultValue) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        return prefs.getLong(key, defaultValue);
    }

    public void saveInt(String key, int value) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        prefs.putInteger(key, value);
        prefs.flush();
    }

    public int getInt(String key, int defaultValue) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        return prefs.getInteger(key, defaultValue);
    }

    /**
     * Only a reservation is made here, and gold itself changes in settlePending. For example, with
     * gold 50 and 20 pending, a request for 40 fails because only 30 is available.
     */
    public boolean trySpendGold(int amount) {

        boolean success = false;
        if (gold - pendingGold >= amount) {

            pendingGold += amount;
            success = true;
        }
        return success;
    }

    /**
     * musicVolume from the config overrides the SoundManager default only when it is positive.
     * init runs here with Globals.packageName, which sets prefsName. The LifeManager fields are
     * assigned before load so that load sees them.
     */
    public static void loadConfig() {

        XmlMiniUiLayout layout = new XmlMiniUiLayout();
        layout.load("data/config.xml", null, null);

        if (layout.getFloat("musicVolume") > 0) {
            SoundManager.musicVolume = layout.getFloat("musicVolume");
        }

        getInstance().init(Globals.packageName, layout.getInt("initGold"),
                layout.getInt("initJewel"));
        Globals.ManagerHolder.configLayout = layout;

        LifeManager.heartIntervalMs = (long) layout.getFloatVar("heart_time");
        LifeManager.startStars = (int) layout.getFloatVar("heart_max");
        LifeManager.getInstance().load();

        XmlClickListener.defaultSoundId = layout.getInt("buttonSound");
    }

    /**
     * Clears the colour buffer to opaque black.
     */
    public static void clearScreen() {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        return prefs.getBoolean(key, defaultValue);
    }
    
    public void saveBoolean(String key, boolean value) {

        Preferences prefs = Gdx.app.getPreferences(this.prefsName);
        prefs.putBoolean(key, value);
        prefs.flush();
    }
}
