/*
 * Reads a comma-separated asset index twice. The constructors call queueAssets, which passes the
 * paths of atlases, textures, models and bitmap fonts to load. Later, execute reads the same file
 * again, fetches those assets with get and fills lookup tables keyed by each line's second field:
 * sprite rectangles, nine-patch insets, animations and number fonts. The accessors turn ids or
 * "atlas/region" paths into sprites, regions, drawables, fonts and animations from those tables,
 * so they rely on execute having run. Lines are handled in file order, so an atlas line must come
 * before any line that uses it.
 */
package com.my.ui.core.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.my.ui.core.sprite.RotatedSprite;

public class AssetCatalog extends TimedTask{

	/**
	 * Atlas ids, taken from the line's second field, mapped to the fetched atlas; Animation,
	 * SpriteFont and NinePatch lookups find their atlas here by that id.
	 */
	private ArrayMap<String, TextureAtlas> atlases = new ArrayMap<String, TextureAtlas>();
	/**
	 * Id to texture path plus source rectangle. Paths whose first part is "sprite" are served from
	 * this table instead of an atlas.
	 */
	private ArrayMap<String, SpriteInfo> regions = new ArrayMap<String, SpriteInfo>();
	private ArrayMap<String, String> fontNames = new ArrayMap<String, String>();
	private ArrayMap<String, NinePatchEntry> ninePatches = new ArrayMap<String, NinePatchEntry>();
	private ArrayMap<String, String> modelNames = new ArrayMap<String, String>();
	private ArrayMap<String, BitmapFontEntry> bitmapFontEntries = new ArrayMap<String, BitmapFontEntry>();
	private ArrayMap<String, SpriteEntry> spriteEntries = new ArrayMap<String, SpriteEntry>();
	private ArrayMap<String, NumberLabel> spriteFonts = new ArrayMap<String, NumberLabel>();
	private ArrayMap<String, SpriteTextLabel> spriteFontExs = new ArrayMap<String, SpriteTextLabel>();
	private ArrayMap<String, AnimationEntry> animations = new ArrayMap<String, AnimationEntry>();

	private com.badlogic.gdx.files.FileHandle fileHandle;
	private String fileName;
	/**
	 * Set at the end of execute so that later calls return at once instead of parsing the index
	 * again.
	 */
	private boolean loaded = false;
	
	/**
	 * Inclusive range of TextureEx positions, counted over TextureEx lines only, that queueAssets
	 * passes to load; the default range covers every position from 0 to 11110.
	 */
	private int minIndex = 0;
	private int maxIndex = 11110;

	public AssetCatalog(String name, String fileName) {
		super();
		this.fileName = fileName;
		setName(name);
		fileHandle = Gdx.files.internal(this.fileName);
		queueAssets(fileHandle);
	}
	
	public AssetCatalog(String name, String fileName, int min, int max) {
		super();
		minIndex = min;
		maxIndex = max;
		this.fileName = fileName;
		setName(name);
		fileHandle = Gdx.files.internal(this.fileName);
		queueAssets(fileHandle);
	}

	@Override
	public synchronized void dispose() {
		atlases.clear();
		atlases = null;
		regions.clear();
		regions = null;
		ninePatches.clear();
		ninePatches = null;
		animations.clear();
		animations = null;
		spriteEntries.clear();
		spriteEntries = null;
		fontNames.clear();
		fontNames = null;
		spriteFonts.clear();
		spriteFonts = null;
		spriteFontExs.clear();
		spriteFontExs = null;
		super.dispose();
	}
	
	/**
	 * Only queues loads; nothing is fetched here. Lines of types not tested below are ignored.
	 * BitmapFontEx is the one type stored directly, for later use by createBitmapFont.
	 */
	public void queueAssets(com.badlogic.gdx.files.FileHandle file) {
		setErrorListener(loadErrorListener);
		BufferedReader reader = new BufferedReader(new InputStreamReader(file.read()), 64);
		try {
			int index = 0;
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				String[] tokens = line.substring(0).trim().split(",");
				if (tokens[0].equals("TextureAtlas")) {
					load(tokens[2], TextureAtlas.class);
					continue;
				}
				if (tokens[0].equals("TextureEx")) {
					// With minIndex 2 and maxIndex 3, only the third and fourth TextureEx lines
					// are queued. The counter still advances for skipped lines, so positions stay
					// tied to file order.
					if(index < minIndex || index > maxIndex) {
						
					}else{
						// A path is passed through resolveText only when a config layout exists
						// and the path contains "{"; otherwise it is loaded as written.
						if(Globals.ManagerHolder.configLayout != null && org.apache.commons.lang3.StringUtils.contains(tokens[2], "{"))
							load(Globals.ManagerHolder.configLayout.resolveText(tokens[2]), Texture.class);
						else
							load(tokens[2], Texture.class);
					}
					index++;
					continue;
				}
				if (tokens[0].equals("Texture")) {
					if(Globals.ManagerHolder.configLayout != null && org.apache.commons.lang3.StringUtils.contains(tokens[2], "{"))
						load(Globals.ManagerHolder.configLayout.resolveText(tokens[2]), Texture.class);
					else
						load(tokens[2], Texture.class);
					continue;
				}
				if (tokens[0].equals("Model")) {
					// Unlike the texture branches, a Model path is resolved whenever a config
					// layout exists, whether or not it contains "{".
					load(Globals.ManagerHolder.configLayout != null ? Globals.ManagerHolder.configLayout.resolveText(tokens[2]) : tokens[2], com.badlogic.gdx.graphics.g3d.Model.class);
					continue;
				}
				if (tokens[0].equals("BitmapFont")) {
					load(tokens[2], BitmapFont.class);
					continue;
				}
				if (tokens[0].equals("BitmapFontEx")) {
					// Field 3 is the .fnt file and field 4 an "atlas/region" path;
					// createBitmapFont later joins them through getSprite.
					BitmapFontEntry bitmapFontEntry = new BitmapFontEntry();
					bitmapFontEntry.fontFile = tokens[2];
					bitmapFontEntry.regionPath = tokens[3];
					bitmapFontEntries.put(tokens[1], bitmapFontEntry);
				}
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.GdxRuntimeException("Error reading polygon shape file: " + fileName + "  " + e.getMessage());
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Runs the index once, building every table from assets that the constructor's queueAssets
	 * passed to load.
	 */
	@Override
	public void execute() {
		if (loaded)
			return;
		BufferedReader reader = new BufferedReader(new InputStreamReader(fileHandle.read()), 64);
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				String[] tokens = line.substring(0).trim().split(",");
				// Lines with fewer than two fields, such as blank lines, are skipped.
				if (tokens.length > 1) {
					String type = tokens[0];
					String id = tokens[1];
					String path = tokens[2];

					if (type.equals("TextureAtlas")) {
						atlases.put(id, get(path, TextureAtlas.class));
					} else if (type.equals("Texture") || type.equals("TextureEx")) {
						// Fields 4 to 7 give the source rectangle inside the texture, in pixels:
						// x, y, width, height.
						int srcX =  Integer.parseInt(tokens[3]);
						int srcY =  Integer.parseInt(tokens[4]);
						int srcWidth =  Integer.parseInt(tokens[5]);
						int srcHeight =  Integer.parseInt(tokens[6]);
						SpriteEntry entry = new SpriteEntry();
						if(Globals.ManagerHolder.configLayout != null && org.apache.commons.lang3.StringUtils.contains(path, "{"))
							entry.texturePath = Globals.ManagerHolder.configLayout.resolveText(path);
						else
							entry.texturePath = path;
						spriteEntries.put(tokens[1], entry);
						
						SpriteInfo info = new SpriteInfo();
						// The SpriteInfo path is resolved whenever a layout exists, while
						// entry.texturePath is resolved only when the path contains "{".
						if(Globals.ManagerHolder.configLayout != null)
						info.setTexturePath(Globals.ManagerHolder.configLayout.resolveText(path));
						else
						info.setTexturePath(path);
						info.setSrcHeight(srcHeight);
						info.setSrcWidth(srcWidth);
						info.setSrcX(srcX);
						info.setSrcY(srcY);
						regions.put(id, info);
					} else if (type.equals("BitmapFont")) {
						fontNames.put(id, path);
					} else if (type.equals("NinePatch")) {
						// Field 3 is the atlas id, field 4 the region, and fields 5 to 8 the left,
						// right, top and bottom insets.
						int left = Integer.parseInt(tokens[4]);
						int right = Integer.parseInt(tokens[5]);
						int top = Integer.parseInt(tokens[6]);
						int bottom = Integer.parseInt(tokens[7]);
						NinePatchEntry nine = new NinePatchEntry();
						nine.left = left;
						nine.right = right;
						nine.top = top;
						nine.bottom = bottom;
						nine.atlasName = tokens[2];
						nine.regionName = tokens[3];
						ninePatches.put(id, nine);
					} else if (type.equals("Model")) {
						modelNames.put(id, path);
					} else if (tokens[0].equals("Animation")) { // | id | atlas | frames | duration | name
						TextureAtlas atlas = atlases.get(tokens[2]);
						int frameCount = Integer.parseInt(tokens[3]);
						com.badlogic.gdx.graphics.g2d.Sprite[] frames = new com.badlogic.gdx.graphics.g2d.Sprite[frameCount];
						// A one-frame animation uses the base name as given; for example, base
						// "run" with three frames looks up run1, run2 and run3.
						if(frameCount == 1)
							frames[0] = atlas.createSprite(tokens[5]);
						else{
							for (int k = 1; k <= frames.length; k++) {
								frames[k - 1] = atlas.createSprite(tokens[5] + k);
							}
						}
						AnimationEntry entry = new AnimationEntry();
						entry.frameDuration = Float.parseFloat(tokens[4]);
						entry.frames = frames;
						animations.put(tokens[1], entry);
					} else if (tokens[0].equals("Animation2")) { // | id | atlas | frames | duration | name
						TextureAtlas atlas = atlases.get(tokens[2]);
						int frameCount = Integer.parseInt(tokens[3]);
						com.badlogic.gdx.graphics.g2d.Sprite[] frames = new com.badlogic.gdx.graphics.g2d.Sprite[frameCount];
						if(frameCount == 1)
							frames[0] = atlas.createSprite(tokens[5]);
						else{
							for (int k = 1; k <= frames.length; k++) {
								// Field 7 shifts the frame numbers: base "run" with three frames
								// and offset 4 gives run5, run6 and run7.
								int nextIndex = k + Integer.valueOf(tokens[6]);
								frames[k - 1] = atlas.createSprite(tokens[5] + nextIndex);
							}
						}
						AnimationEntry entry = new AnimationEntry();
						entry.frameDuration = Float.parseFloat(tokens[4]);
						entry.frames = frames;
						animations.put(tokens[1], entry);
					} else if (tokens[0].equals("SpriteFont3")) {
						TextureAtlas atlas = atlases.get(tokens[2]);
						
						Array<com.badlogic.gdx.graphics.g2d.Sprite> arr = new Array<com.badlogic.gdx.graphics.g2d.Sprite>();
						// Every field after the region list's atlas id names one sprite, in order,
						// and together they form the NumberLabel's glyph set.
						for(int spriteName_iter = 3; spriteName_iter < tokens.length; spriteName_iter++){
							arr.add(atlas.createSprite(tokens[spriteName_iter]));
						}
						NumberLabel sfont = new NumberLabel(arr);
						spriteFonts.put(tokens[1], sfont);
					} else if (tokens[0].equals("SpriteFont")) {
						TextureAtlas atlas =  atlases.get(tokens[2]);
						
						TextureRegion region = atlas.findRegion(tokens[3]);
						if(region == null)
							System.out.println(tokens[3]);
						region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
						int[] extraWidth = null;
						// Fields 7 and 8 hold colon-separated integer lists in brackets, for
						// example "[0:2:-1]". A field 7 alone names the icon sprite.
						if(tokens.length > 8){
							String temp = org.apache.commons.lang3.StringUtils.substringBetween(tokens[8], "[", "]");
							String[] arr = org.apache.commons.lang3.StringUtils.split(temp,  ':');
							extraWidth = new int[arr.length];
							for(int k = 0; k < arr.length; k++)
								extraWidth[k] = Integer.parseInt(arr[k]);
						}
						int[] cellOffsets = null;
						if(tokens.length > 8){
							String temp = org.apache.commons.lang3.StringUtils.substringBetween(tokens[7], "[", "]");
							String[] arr = org.apache.commons.lang3.StringUtils.split(temp,  ':');
							cellOffsets = new int[arr.length];
							for(int k = 0; k < arr.length; k++)
								cellOffsets[k] = Integer.parseInt(arr[k]);
						}
						
						// Field 7 is the cell width, and fields 5 and 6 are passed to the
						// NumberLabel constructor in that order.
						int cellWidth = Integer.parseInt(tokens[6]);
						NumberLabel sfont = new NumberLabel(region, cellWidth, 
								Integer.parseInt(tokens[4]), Integer.parseInt(tokens[5]), cellOffsets, extraWidth);
						// Exactly eight fields means field 8 is an icon sprite, which is placed on
						// the left rather than read as offsets.
						if(tokens.length == 8){
							Sprite icon = atlas.createSprite(tokens[7]);
							sfont.setIcon(icon, Alignment.LEFT);
						}
						spriteFonts.put(tokens[1], sfont);
					} else if (tokens[0].equals("SpriteFontEx")) {
						TextureAtlas atlas = atlases.get( tokens[2]);
						TextureRegion region = atlas.findRegion(tokens[3]);
						if(region == null)
							System.out.println(tokens[3]);
						region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
						// Arguments are field 7, field 5 and field 8, taken from the line in that
						// order.
						SpriteTextLabel sfont = new SpriteTextLabel(region, 
								Integer.parseInt(tokens[6]), Integer.parseInt(tokens[4]), tokens[7]);
						spriteFontExs.put(tokens[1], sfont);
					}
				}
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.GdxRuntimeException("Error reading polygon shape file: " + fileName);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		// Set only after the reader is closed, so an exception during parsing leaves loaded false.
		loaded = true;
	}

	/**
	 * Each call builds a new Animation from fresh Sprite copies, so callers can change frames
	 * without affecting one another.
	 */
	public com.badlogic.gdx.graphics.g2d.Animation getAnimation(String id) {
		return animations.get(id).toAnimation();
	}

	/**
	 * Returns the stored frame array itself, not copies.
	 */
	public Sprite[] getAnimationFrames(String id) {
		return animations.get(id).frames;
	}

	public boolean hasRegion(String id) {
		return regions.containsKey(id);
	}

	/**
	 * Moves the entry to a new key while keeping its data and position. It returns false when
	 * oldName is absent, after which lookups must use newName.
	 */
	public boolean renameRegion(String oldName, String newName){

		int idx = regions.indexOfKey(oldName);
		if(idx < 0)
			return false;
		regions.setKey(idx, newName);
		return true;
	}
	
	/**
	 * Splits at "/": "ui/button" asks atlas "ui" for region "button", and "sprite/logo" builds a
	 * sprite from the regions entry "logo".
	 */
	public Sprite getSprite(String path) {
		String[] parts = org.apache.commons.lang3.StringUtils.split(path, "/");
		return createSprite(parts[0], parts[1]);
	}

	/**
	 * The "sprite" branch cuts a new Sprite out of the whole texture using the stored rectangle
	 * and sets Linear filtering on that texture. Other paths return a new sprite from the named
	 * atlas, or null when the atlas or region is missing.
	 */
	public Sprite createSprite(String path, String subPath) {
		Sprite result = null;
		if(path.equals("sprite")){
			SpriteInfo spriteInfo = regions.get(subPath);
			if(spriteInfo == null)
				System.err.println("createSprite  "+path +" "+ subPath);
			Texture texture = get(spriteInfo.getTexturePath(), Texture.class);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			result = new Sprite(texture, spriteInfo.getSrcX(), spriteInfo.getSrcY(), spriteInfo.getSrcWidth(), spriteInfo.getSrcHeight());
		}else{
			TextureAtlas atlas = atlases.get(path);
			if(atlas == null)
				System.err.println("createSprite atlas is null! "+path +" "+ subPath);
			else{
				result = atlas.createSprite(subPath);
				if(result == null)
					System.err.println("createSprite atlas is null! "+path +" "+ subPath);
			}
		}
		return result;
	}
	
	/**
	 * Same lookup as createSprite, but the atlas branch returns the atlas's own region from
	 * findRegion rather than a new Sprite.
	 */
	public TextureRegion createTextureRegion(String path, String subPath) {
		TextureRegion result = null;
		if(path.equals("sprite")){
			SpriteInfo spriteInfo = regions.get(subPath);
			if(spriteInfo == null){
				System.err.println("createSprite  "+path +" "+ subPath);
				System.err.println("regions size "+regions.size);
				System.err.println("atlass size "+atlases.size);
			}
			Texture texture = get(spriteInfo.getTexturePath(), Texture.class);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			result = new TextureRegion(texture, spriteInfo.getSrcX(), spriteInfo.getSrcY(), spriteInfo.getSrcWidth(), spriteInfo.getSrcHeight());
		}else{
			TextureAtlas atlas = atlases.get(path);
			if(atlas == null)
				System.err.println("createSprite atlas is null! "+path +" "+ subPath);
			else{
				result = atlas.findRegion(subPath);
				if(result == null)
					System.err.println("createSprite atlas is null! "+path +" "+ subPath);
			}
		}
		return result;
	}

	public NumberLabel getSpriteFont(String name) {
		NumberLabel tempFont = spriteFonts.get(name);
		// Builds a new NumberLabel from the stored one on each call.
		return new NumberLabel(tempFont);
	}
	
	public DigitDisplay getDigitDisplay(String name, float scale) {
		NumberLabel tempFont = spriteFonts.get(name);
		return new DigitDisplay(tempFont, scale);
	}

	/**
	 * Sets Linear filtering on the font's texture each time the font is fetched.
	 */
	public BitmapFont getBitmapFont(String name) {
		if(fontNames.get(name) == null)
			System.err.println("get font: " + name + " err!");
		BitmapFont result = get(fontNames.get(name), BitmapFont.class);
		if(result != null)
			result.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return result;
	}

	private class BitmapFontEntry {
		public String fontFile;
		public String regionPath;
	}

	private class SpriteEntry{
		public String texturePath;
	}
	
	/**
	 * Creates a new BitmapFont on each call from the .fnt file and the sprite recorded by a
	 * BitmapFontEx line.
	 */
	public BitmapFont createBitmapFont(String name) {
		BitmapFontEntry entry = bitmapFontEntries.get(name);
		return new BitmapFont(Gdx.files.internal(entry.fontFile), getSprite(entry.regionPath));
	}

	public com.badlogic.gdx.scenes.scene2d.utils.Drawable getDrawable(String path) {
		String[] parts = org.apache.commons.lang3.StringUtils.split(path, "/");
		TextureRegion region = createTextureRegion(parts[0], parts[1]);
		if(region == null)
			System.err.println("getDrawablePath : "+path);
		return new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region);
	}
	
	/**
	 * 獲取繪製用的drawable
	 */
	public com.badlogic.gdx.scenes.scene2d.utils.Drawable getAltDrawable(String path) {
		String[] parts = org.apache.commons.lang3.StringUtils.split(path, "/");
		return new RotatedSprite(createSprite(parts[0], parts[1]));
	}

	/**
	 * Scales only the minimum size: a 64x32 region with scale 0.5 gets a minimum of 32x16.
	 */
	public com.badlogic.gdx.scenes.scene2d.utils.Drawable getScaledDrawable(String path, float scale) {
		String[] parts = org.apache.commons.lang3.StringUtils.split(path, "/");
		com.badlogic.gdx.scenes.scene2d.utils.Drawable result = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(createSprite(parts[0], parts[1]));
		result.setMinHeight(result.getMinHeight() * scale);
		result.setMinWidth(result.getMinWidth() * scale);
		return result;
	}

	public com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable getNinePatch(String path) {
		com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable result = null;
		
		// Returns null for an unknown id instead of failing.
		NinePatchEntry entry = ninePatches.get(path);
		if (entry != null) {
			NinePatch tmp = new NinePatch(atlases.get(entry.atlasName).createSprite(entry.regionName), entry.left, entry.right, entry.top, entry.bottom);
			result = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(tmp);
		}
		return result;
	}
	
	public com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable getNineDrawable(String path, int width) {
		// Uses the same inset on all four sides, so width 8 keeps an 8-pixel border on each edge
		// when stretched.
		NinePatch tmp = new NinePatch(getSprite(path), width, width, width, width);
		return new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(tmp);
	}
	
	public com.badlogic.gdx.scenes.scene2d.ui.Image getImage(String path) {
		return new com.badlogic.gdx.scenes.scene2d.ui.Image(getDrawable(path));
	}

	private class NinePatchEntry {
		public String atlasName;
		public String regionName;
		public int left;
		public int right;
		public int top;
		public int bottom;
	}

	private class AnimationEntry {
		com.badlogic.gdx.graphics.g2d.Sprite[] frames;
		float frameDuration = 0;

		public com.badlogic.gdx.graphics.g2d.Animation toAnimation() {
			Sprite[] temp = new Sprite[frames.length];
			for(int k = 0; k < frames.length; k++)
				temp[k] = new Sprite(frames[k]);
			return new com.badlogic.gdx.graphics.g2d.Animation(frameDuration, temp);
		}
	}
	
	/**
	 * Registered by queueAssets; each failed load is logged under the tag "SimpleAssetManager".
	 */
	private com.badlogic.gdx.assets.AssetErrorListener loadErrorListener = new com.badlogic.gdx.assets.AssetErrorListener() {
		@Override
		public void error(com.badlogic.gdx.assets.AssetDescriptor asset, Throwable e) {
			Gdx.app.error("SimpleAssetManager", "Couldn't load asset: " + asset, (Exception)e);
		}
	};
}
