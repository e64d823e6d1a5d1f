/*
 * A click listener that routes a UI click to a method on a handler object, found by name through
 * reflection, after playing an optional sound. The method is looked up once, in the constructor.
 * clicked filters out disabled image buttons, and dispatch drops clicks while the layout is paused
 * or hidden. The handler method receives the InputEvent as its only argument.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.ui.LayoutListener;
import com.my.ui.core.tool.ui.StageScreen;

public class XmlClickListener extends ClickListener {

    /**
     * Each listener copies this when it is constructed, so changing it affects only listeners
     * created afterwards; -1 means no sound.
     */
    public static int defaultSoundId = -1;
    private int soundId = defaultSoundId;
    private String name;
    private LayoutListener handler;
    private com.badlogic.gdx.utils.reflect.Method method;
    private StageScreen screen;
    private XmlMiniUiLayout layout;

    public XmlClickListener(String name, LayoutListener listener, int soundId, StageScreen screen, XmlMiniUiLayout layout) {
        this.name = name;
        this.handler = listener;
        this.screen = screen;
        this.layout = layout;
        // A negative soundId keeps defaultSoundId.
        if(soundId>=0)
            this.soundId = soundId;
        // Public methods, including inherited ones, are searched, and the first whose name matches
        // is taken, so overloads are not told apart by parameters. If none matches, method stays
        // null and clicks do nothing.
        com.badlogic.gdx.utils.reflect.Method[] methods = com.badlogic.gdx.utils.reflect.ClassReflection.getMethods(listener.getClass());
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name)) {
                method = methods[i];
                break;
            }
        }
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // For ImageButton event sources, the click is only dispatched when isDisabled() is false.
        if (event.getListenerActor() instanceof com.badlogic.gdx.scenes.scene2d.ui.ImageButton) {
            if (!(((com.badlogic.gdx.scenes.scene2d.ui.ImageButton) event.getListenerActor()).isDisabled()))
                dispatch(event);
        } else {
            dispatch(event);
        }
    }

    private void dispatch(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
        if (handler == null)
            return;
        // Clicks are dropped while the screen is in PAUSE or HIDE. This is logged only when
        // debugUi is set.
        if (layout.getState() == XmlMiniUiLayout.ScreenState.PAUSE || layout.getState() == XmlMiniUiLayout.ScreenState.HIDE) {
            if (GameData.debugUi)
                com.badlogic.gdx.Gdx.app.log("XmlClickEvent", "not foucus!");
            return;
        }
        if (method != null) {
            try {
                // soundManager.playSound runs before the handler, and only for a non-negative soundId.
                if(Globals.ManagerHolder.soundManager!=null&&soundId>=0) {
                    Globals.ManagerHolder.soundManager.playSound(soundId);
                }
                // If the found method cannot take a single InputEvent, invoke throws
                // ReflectionException, which is printed to stderr after the sound has already
                // played.
                method.invoke(handler, event);
            } catch (com.badlogic.gdx.utils.reflect.ReflectionException e) {
                System.err.println(e.getMessage());
            }
        }
    }
}
