/*
 * Builds a list of UiSprite from a text layout file and draws it by group. Each line of the file
 * is a set of comma-separated key:value pairs describing one sprite. The layer is also an
 * InputProcessor. Touches are unprojected through the camera: touchDown changes the state of every
 * hit sprite, and touchUp reports hit buttons to the listener, then returns every sprite to its
 * default state. Debug keys and dragging move the sprite flagged debug. loadLayout clears the list
 * before reading, and reset clears it, disposes the batch and stops all tweens.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpriteLayer implements InputProcessor {
    private String filePath;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch;
    private com.badlogic.gdx.graphics.Camera camera;
    private AssetCatalog assets;
    /**
     * Kept in file order. drawGroup and the touch handlers walk this order, so later lines draw
     * over earlier ones.
     */
    private ArrayList<UiSprite> sprites = new ArrayList<UiSprite>();
    private TweenManager tweens;
    private LayoutLoadListener loadListener;
    private UiSpriteCallback listener;

    public SpriteLayer(String file, com.badlogic.gdx.graphics.Camera camera, AssetCatalog assets) {
        this.filePath = file;
        spriteBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch(50);
        this.camera = camera;
        this.assets = assets;
        tweens = new TweenManager();
        // Tween accessors are registered globally by class, so each new layer registers UiSprite
        // again.
        Tween.registerAccessor(UiSprite.class, new UiSpriteAccessor());
    }

    public void setListener(UiSpriteCallback listener) {
        this.listener = listener;
    }

    // Builds one layout line per sprite in the format read by loadLayout; the text is not used further.
    private void dumpSprites() {
        String value = "";
        for (int i = 0; i < sprites.size(); i++) {
            UiSprite sprite = sprites.get(i);
            value = value + "group:" + sprite.getGroup();
            value = value + ",x:" + sprite.getX();
            value = value + ",y:" + sprite.getY();
            value = value + ",un:" + sprite.getName();
            if (sprite.clickSprite != null)
                value = value + ",click:" + sprite.getOffName();
            // Written as bd:0 when blending is on, matching addSprite, where bd 0 enables
            // blending.
            if (sprite.isBlend()) {
                value = value + ",bd:0";
            } else {
                value = value + ",bd:1";
            }
            if (sprite.isShowText()) {
                value = value + ",font:" + sprite.getOnName();
                value = value + ",type:lable";
            } else {
                value = value + ",source:" + sprite.getSource();
                value = value + ",name:" + sprite.getOnName();
            }

            value = value + ",w:" + sprite.getWidth();
            value = value + ",h:" + sprite.getHeight();
            // sx and sy are written as position minus the animation offset.
            value = value + ",sx:" + (sprite.getX() - sprite.getAnimationX());
            value = value + ",sy:" + (sprite.getY() - sprite.getAnimationY());
            value = value + "\r";
        }
    }


    public void loadLayout() {
        sprites.clear();
        // A missing file leaves the layer empty, and onLoaded is not called.
        if (com.badlogic.gdx.Gdx.files.internal(filePath).exists()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(com.badlogic.gdx.Gdx.files.internal(filePath).read()), 64);
            try {

                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        // Fires only at end of file, after every sprite line has been added.
                        if (loadListener != null)
                            loadListener.onLoaded();
                        break;
                    }
                    String trimmed = line.substring(0).trim();
                    String[] pairs = trimmed.split(",");
                    // A line without a comma, such as a blank line or a single pair, creates no
                    // sprite.
                    if (pairs.length > 1) {
                        HashMap<String, String> values = new HashMap<String, String>();
                        for (String pair : pairs) {
                            // "x:10" gives key x and value 10. A pair whose value holds another
                            // ':' splits into more than two tokens and is dropped. A repeated key
                            // keeps its last value.
                            String tokens[] = pair.substring(0).trim().split(":");
                            if (tokens.length == 2) {
                                values.put(tokens[0], tokens[1]);
                            }

                        }
                        addSprite(values);
                        values.clear();
                    }

                }
            } catch (IOException e) {
                // Any read error becomes a runtime exception naming the file; the finally block
                // closes the reader in both cases.
                throw new com.badlogic.gdx.utils.GdxRuntimeException("Error reading polygon shape file: " + filePath);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void addSprite(Map values) {
        String source = (String) values.get("source");
        String name = (String) values.get("name");
        String clickName = (String) values.get("click");
        Sprite region = null;
        if (source != null)
            region = assets.createSprite(source, name);
        UiSprite sprite;
        if (region == null) {
            sprite = new UiSprite();
        } else
            sprite = new UiSprite(region);
        String type = (String) values.get("type");
        float x = GeometryUtil.toFloat(values.get("x"));
        // Every loaded y is shifted by yOffset.
        float y = GeometryUtil.toFloat(values.get("y")) + yOffset;
        sprite.setSource(source);
        // The sprite is named by un, falling back to name. When both are absent it gets the text
        // "null", since String.valueOf of a null Object returns "null".
        if (values.get("un") != null) {
            sprite.setName(String.valueOf(values.get("un")));
        } else {

            sprite.setName(String.valueOf(values.get("name")));
        }
        if (values.get("name") != null)
            sprite.setOnName(String.valueOf(values.get("name")));

        if (type != null) {
            // For type lable, the font key becomes the on-name in place of name.
            if (type.equals("lable")) {
                sprite.setFont(assets.getBitmapFont((String) values.get("font")));
                sprite.setOnName((String) values.get("font"));
            }
        }

        if (values.get("click") != null)
            sprite.setOffName(String.valueOf(values.get("click")));
        int group = GeometryUtil.toInt(values.get("group"));

        sprite.setPosition(x, y);
        sprite.setShouldPos(x, y);
        // h is read whenever w is present. The origin is centered so rotation and scale act about
        // the middle.
        if (values.get("w") != null) {
            float w = GeometryUtil.toFloat(values.get("w"));
            float h = GeometryUtil.toFloat(values.get("h"));
            sprite.setSize(w, h);
            sprite.setOrigin(w / 2, h / 2);
        }
        if (values.get("sy") != null) {
            sprite.setAnimationY(GeometryUtil.toFloat(values.get("sy")));
        }
        if (values.get("sx") != null) {
            sprite.setAnimationX(GeometryUtil.toFloat(values.get("sx")));
        }
        if (values.get("ro") != null) {
            sprite.setRotation(GeometryUtil.toFloat(values.get("ro")));
        }
        if (values.get("sc") != null) {
            sprite.setScale(GeometryUtil.toFloat(values.get("sc")));
        }
        if (values.get("check") != null) {
            sprite.setChecked(true);
        }
        if (values.get("bd") != null) {
            // bd 0 turns blending on and any other number turns it off; with no bd the sprite
            // keeps its default.
            if (GeometryUtil.toInt(values.get("bd")) == 0) {
                sprite.setEnableBlend(true);
            } else
                sprite.setEnableBlend(false);
        }
        if (values.get("tr") != null) {
            String flip = (String) values.get("tr");

            // Only the value x flips, and only horizontally; other tr values are ignored.
            if (flip.equals("x")) {
                sprite.flip(true, false);
            }
        }
        sprite.setGroup(group);
        sprites.add(sprite);
        // The pressed image comes from the same source, starts hidden at the same position, and is
        // only attached if its region exists; offName is set either way.
        if (clickName != null) {
            Sprite clickRegion = assets.createSprite(source, clickName);
            if (clickRegion != null) {
                UiSprite clickSprite = new UiSprite(clickRegion);
                clickSprite.setPosition(x, y);
                clickSprite.setHide();
                sprite.setClickSprite(clickSprite);
            }
        }
    }

    public void reset() {
        sprites.clear();
        // Clears the sprites, frees the batch and stops all running tweens.
        spriteBatch.dispose();
        tweens.killAll();
    }


    // Debug keys: 244 selects the next sprite, the arrows move it, S dumps the layout and L reloads it.
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == 244) {
            boolean next = false;
            // Moves the debug flag along the list. The flagged sprite is hidden and the next one
            // is shown. With three sprites and the third flagged, one press leaves none flagged
            // and the next press flags the first.
            for (int i = 0; i < sprites.size(); i++) {
                UiSprite sprite = sprites.get(i);
                if (next) {
                    sprite.showDebug();
                    return false;
                }
                if (sprite.debug) {
                    sprite.hideDebug();
                    next = true;
                }
            }
            if (!next) {
                if (sprites.size() > 0) {
                    UiSprite sprite = sprites.get(0);
                    sprite.showDebug();
                }
            }
        }
        if (keycode == Input.Keys.LEFT) {
            for (UiSprite sprite : sprites) {
                if (sprite.debug) {
                    // Each arrow press moves every debug-flagged sprite by one unit.
                    sprite.setX(sprite.getX() - 1.0f);
                }
            }
        }
        if (keycode == Input.Keys.RIGHT) {
            for (UiSprite sprite : sprites) {
                if (sprite.debug) {
                    sprite.setX(sprite.getX() + 1.0f);
                }
            }
        }

        if (keycode == Input.Keys.UP) {
            for (UiSprite sprite : sprites) {
                if (sprite.debug) {
                    sprite.setY(sprite.getY() + 1.0f);
                }
            }
        }
        if (keycode == Input.Keys.DOWN) {

            for (UiSprite sprite : sprites) {
                if (sprite.debug) {
                    sprite.setY(sprite.getY() - 1.0f);
                }
            }
        }
        if (keycode == Input.Keys.S)
            dumpSprites();
        if (keycode == Input.Keys.L) {
            loadLayout();
        }
        // Every handler returns false, so input is never marked as handled and goes on to any
        // later processor.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3();

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // touchPoint is shared by all touch handlers and goes through camera before its x and y
        // are used for hit tests.
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        camera.unproject(touchPoint);
        for (int i = 0; i < sprites.size(); i++) {
            UiSprite sprite = sprites.get(i);
            // Every hit sprite changes state, not only the topmost, so overlapping sprites all
            // react.
            if (sprite.hit(touchPoint.x, touchPoint.y)) {
                sprite.changeState();
            }
        }
        return false;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        camera.unproject(touchPoint);
        for (int i = 0; i < sprites.size(); i++) {
            UiSprite sprite = sprites.get(i);
            if (sprite.hit(touchPoint.x, touchPoint.y)) {
                // Only hit sprites that report isButton reach the listener, and only when one is
                // set.
                if (sprite.isButton()) {
                    if (listener != null)
                        listener.apply(sprite);
                }

            }
            // Runs for every sprite, hit or not, so a press released off its sprite still returns
            // it to default.
            sprite.defaultState();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        camera.unproject(touchPoint);
        for (int i = 0; i < sprites.size(); i++) {
            UiSprite sprite = sprites.get(i);
            if (sprite.debug) {
                // Dragging puts each debug-flagged sprite's position at the touch point.
                sprite.setX(touchPoint.x);
                sprite.setY(touchPoint.y);
            }
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    ArrayList<UiSprite> hitSprites = new ArrayList<UiSprite>();
    private int yOffset = 0;

    public void drawGroup(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, int group) {
        for (int i = 0; i < sprites.size(); i++) {
            // Draws only sprites in the requested group, in list order.
            if (sprites.get(i).equalGroup(group))
                sprites.get(i).draw(batch);
        }

    }
}
