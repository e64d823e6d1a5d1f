/*
 * Abstract screen that owns a Scene2D stage and the XML-loaded layouts placed on it, and tracks
 * which layout is on top through two stacks. setXmlView loads a layout into the stage and
 * layoutAll: the first one becomes the base of showQueue, and later ones start hidden. showXml
 * pushes an overlay onto showQueue and pauses the one below, while switchXml replaces the top of
 * switchQueue; getTopXml, showXml and hideTopXml consult switchQueue first. dispose releases
 * layouts, stage and renderer only once, then cascades to the linked previous and next screens.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.ViewportHelper;
import com.my.ui.core.tool.actions.ActionContext;
import com.my.ui.core.tool.actions.XmlMiniUiLayout;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class StageScreen implements com.badlogic.gdx.ai.msg.Telegraph, Screen, LayoutListener {
    public int zOrder = 0;
    /**
     * Linked neighbouring screens; dispose disposes each non-null one and clears its reference.
     */
    public StageScreen prevScreen, prevScreen2, nextScreen, nextScreen2;
    /**
     * Primary layout: after every setXmlView it is reset to the first loaded layout, and show,
     * hide and the debug overlay act on it.
     */
    public XmlMiniUiLayout layout;
    public com.badlogic.gdx.utils.Array<XmlMiniUiLayout> layoutAll = new com.badlogic.gdx.utils.Array<>();
    /**
     * Holds the xmlName of each setXmlView call, stored once per distinct name.
     */
    public com.badlogic.gdx.utils.Array<String> nameCache = new com.badlogic.gdx.utils.Array<>();

    /**
     * Stack of overlays opened by showXml. The first loaded layout sits at the bottom, and
     * hideTopXml never pops below one entry.
     */
    private LinkedList<XmlMiniUiLayout> showQueue = new LinkedList<>();
    /**
     * Stack used by switchXml; while it has entries it takes priority over showQueue in getTopXml,
     * showXml and hideTopXml.
     */
    private LinkedList<XmlMiniUiLayout> switchQueue = new LinkedList<>();

    /**
     * Set by dispose so that a second call, including one coming back through the prev/next
     * cascade, does nothing.
     */
    private boolean cleared = false;
    protected com.badlogic.gdx.scenes.scene2d.Stage stage;
    protected AssetCatalog assetManager;
    /**
     * Draws the layout debug lines in render and is released in dispose.
     */
    ShapeRenderer renderer = new ShapeRenderer();

    public StageScreen(com.badlogic.gdx.scenes.scene2d.Stage stage, AssetCatalog assetManager) {
        this.stage = stage;
        this.assetManager = assetManager;
    }

    public StageScreen(com.badlogic.gdx.utils.viewport.Viewport viewport, AssetCatalog assetManager) {
        this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport);
        this.assetManager = assetManager;
    }

    /**
     * Without a viewport argument the stage stretches a fixed 480 by 800 virtual area.
     */
    public StageScreen(AssetCatalog assetManager) {
        this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(480, 800));
        this.assetManager = assetManager;
    }

    public StageScreen(AssetCatalog assetManager, boolean matchScreenRatio) {
        if (matchScreenRatio) {
            this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(ViewportHelper.getInstance().createViewport(480));
            this.assetManager = assetManager;
        } else {
            this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(480, 800));
            this.assetManager = assetManager;
        }
    }

    public XmlMiniUiLayout setXmlView(XmlMiniUiLayout layout, LayoutListener listener, String xmlName, float scale, ObjectMap<String, Float> floatCache) {
        this.layout = layout;
        // SC, CH and CW carry the scale and the camera viewport height and width; they and every
        // floatCache entry are set before load is called.
        this.layout.setVariable("SC", scale);
        this.layout.setVariable("CH", getCamera().viewportHeight);
        this.layout.setVariable("CW", getCamera().viewportWidth);
        if (floatCache != null) {
            Iterator<ObjectMap.Entry<String, Float>> entries = floatCache.entries();
            while (entries.hasNext()) {
                ObjectMap.Entry<String, Float> entry = entries.next();
                this.layout.setVariable(entry.key, entry.value);
            }
        }
        this.layout.setScreen(this);
        this.layout.load(xmlName, assetManager, listener);
        stage.addActor(this.layout);
        this.layout.init();
        layoutAll.add(this.layout);
        // this.layout is reset to the first loaded layout so it stays the primary one, while the
        // return uses peek to hand back the layout just added.
        this.layout = layoutAll.get(0);
        if (!nameCache.contains(xmlName, true))
            nameCache.add(xmlName);
        // At index 0 (the first layout) it becomes the base of showQueue. A later layout, for
        // example at index 2, is hidden at once through hideScreen and enters no queue until
        // showXml or switchXml is called.
        int index = layoutAll.size - 1;
        if (index > 0) {
            getLayout(index).hideScreen();
        } else {
            showQueue.push(this.layout);
        }
        return layoutAll.peek();
    }

    public XmlMiniUiLayout setXmlView(String xmlName, ObjectMap<String, Float> floatCache) {
        return setXmlView(new XmlMiniUiLayout(1f), this, xmlName, 1f, floatCache);
    }

    public XmlMiniUiLayout setXmlView(String xmlName, float scale) {
        return setXmlView(new XmlMiniUiLayout(scale), this, xmlName, scale, null);
    }

    public XmlMiniUiLayout setXmlView(String xmlName) {
        return setXmlView(new XmlMiniUiLayout(1), this, xmlName, 1, null);
    }

    public XmlMiniUiLayout setXmlView(String xmlName, String layoutName) {
        return setXmlView(new XmlMiniUiLayout(layoutName), this, xmlName, 1, null);
    }

    public XmlMiniUiLayout setXmlView(String xmlName, LayoutListener listener) {
        return setXmlView(new XmlMiniUiLayout(1), listener, xmlName, 1, null);
    }

    /**
     * userVisibility overrides the visibility set by the main overload; hiding the first layout
     * still leaves it as the base of showQueue.
     */
    public XmlMiniUiLayout setXmlView(String xmlName, boolean userVisibility) {
        XmlMiniUiLayout xml = setXmlView(new XmlMiniUiLayout(1), this, xmlName, 1, null);
        if (userVisibility)
            xml.showScreen();
        else
            xml.hideScreen();
        return xml;
    }

    public abstract void onCreate();

    public AssetCatalog getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(AssetCatalog assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Linear search that compares names with StringUtils.equals, so two nulls match; returns the
     * first match, or null when none matches.
     */
    public XmlMiniUiLayout getXml(String name) {
        for (int i = 0; i < layoutAll.size; i++) {
            if (org.apache.commons.lang3.StringUtils.equals(name, layoutAll.get(i).getName()))
                return layoutAll.get(i);
        }
        return null;
    }

    /**
     * The top of switchQueue wins when that stack has entries; otherwise the top of showQueue is
     * returned, or null if both are empty.
     */
    public XmlMiniUiLayout getTopXml() {
        return !switchQueue.isEmpty() ? switchQueue.peek() : showQueue.peek();
    }

    public XmlMiniUiLayout showXml(String name) {
        return showXml(name, null);
    }

    /**
     * name must match a loaded layout. While switchQueue has entries the layout is pushed there
     * and shown without pausing anything. Otherwise, unless it is already the top of showQueue,
     * the current top is paused and the new layout is pushed and shown with actionContext.
     */
    public XmlMiniUiLayout showXml(String name, ActionContext actionContext) {
        XmlMiniUiLayout xml = getXml(name);
        if (!switchQueue.isEmpty()) {
            switchQueue.push(xml);
            xml.show();
        } else {
            XmlMiniUiLayout topXml = showQueue.peek();
            if (!xml.equals(topXml)) {
                topXml.pause();
                showQueue.push(xml);
                xml.showWith(actionContext);
            }
        }
        return xml;
    }

    /**
     * The current top of switchQueue is hidden and popped, then the layout for name is pushed and
     * shown; asking for the layout already on top does nothing.
     */
    public void switchXml(String name) {
        XmlMiniUiLayout topXml = switchQueue.peek();
        XmlMiniUiLayout xml = getXml(name);
        if (topXml != null) {
            if (topXml.equals(xml)) return;
            topXml.hide();
            switchQueue.pop();
        }
        switchQueue.push(xml);
        xml.show();
    }

    public void hideTopXml() {
        hideTopXml(null);
    }

    /**
     * True when nothing is switched in and showQueue holds at most its base layout.
     */
    public boolean isTopXml() {
        return switchQueue.isEmpty() && showQueue.size() <= 1;
    }

    /**
     * A switched layout is closed first. Otherwise the top overlay is popped and hidden with
     * actionContext, and the one below is resumed; the size check keeps the base layout from ever
     * being popped.
     */
    public void hideTopXml(ActionContext actionContext) {
        XmlMiniUiLayout xml = switchQueue.peek();
        if (xml != null) {
            xml.hide();
            switchQueue.pop();
        } else if (showQueue.size() > 1) {
            XmlMiniUiLayout top = showQueue.pop();
            top.hideWith(actionContext);
            if (showQueue.peek() != null) {
                showQueue.peek().resume();
            }
        }
    }

    public abstract void backEvent();

    public XmlMiniUiLayout getLayout(int i) {
        return layoutAll.get(i);
    }

    public com.badlogic.gdx.graphics.Camera getCamera() {
        return stage == null ? null : stage.getCamera();
    }

    public com.badlogic.gdx.scenes.scene2d.Stage getStage() {
        return stage;
    }

    /**
     * Telegraph default that reports every message as not handled.
     */
    public boolean handleMessage(com.badlogic.gdx.ai.msg.Telegram msg) {
        return false;
    }

    @Override
    public void resize(int width, int height) {
    }

    public void update(float delta) {
    }

    @Override
    public void render(float delta) {
        // The stage is null after dispose, so render then does nothing.
        if (stage != null) {
            stage.act(delta);
            stage.draw();
            // The debug overlay is drawn only when GameData.debugUi is set and a layout exists;
            // the P key empties layoutAll, showQueue and switchQueue and rebuilds through onCreate.
            if (GameData.debugUi && layout != null) {
                layout.debugAll();
                renderer.setProjectionMatrix(getCamera().combined);
                renderer.begin(ShapeRenderer.ShapeType.Line);
                layout.drawDebug(renderer);
                renderer.end();
                // isKeyPressed is true on every frame the key is held, so holding P rebuilds the
                // screen on each of those frames.
                if (com.badlogic.gdx.Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.P)) {
                    layoutAll.clear();
                    showQueue.clear();
                    switchQueue.clear();
                    layout = null;
                    onCreate();
                    com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
                }
            }
        }
    }

    @Override
    public void show() {
        // Only the primary layout follows the screen's show and hide; layouts in showQueue or
        // switchQueue are not touched here.
        if (layout != null) layout.show();
    }

    @Override
    public void hide() {
        if (layout != null) layout.hide();
    }

    @Override
    public void onInit(XmlMiniUiLayout layout) {
    }

    @Override
    public void onShow(XmlMiniUiLayout layout) {
    }

    @Override
    public void onHide(XmlMiniUiLayout layout) {
    }

    @Override
    public void onPause(XmlMiniUiLayout layout) {
    }

    @Override
    public void onResume(XmlMiniUiLayout layout) {
    }

    public void onAutoClose(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Layouts are cleared, the stage and renderer disposed and the lists emptied. cleared is
        // set before the linked screens are disposed, so a screen that links back here returns at
        // once instead of recursing.
        if (!cleared) {
            for (int i = 0; i < layoutAll.size; i++) {
                layoutAll.get(i).clear();
            }
            if (stage != null) {
                stage.dispose();
                stage = null;
            }
            renderer.dispose();
            layoutAll.clear();
            nameCache.clear();
            cleared = true;
            if (prevScreen != null) {
                prevScreen.dispose();
                prevScreen = null;
            }
            if (prevScreen2 != null) {
                prevScreen2.dispose();
                prevScreen2 = null;
            }
            if (nextScreen != null) {
                nextScreen.dispose();
                nextScreen = null;
            }
            if (nextScreen2 != null) {
                nextScreen2.dispose();
                nextScreen2 = null;
            }
        }
    }
}
