/*
 * Runs the start menu: onCreate builds the main view plus setting and help overlays and restores
 * the saved ball-overlay choice. Four setters take the legend and light images, which start
 * hidden, and render shows or hides each legend together with its light to match
 * MarbleLegend2.legend and legend1. Button handlers open or close the overlays, save the overlay
 * choice in GameData and mirror it into Bubble.useOverlay, and onPlay moves to nextScreen, which
 * LoadScreenEx links to the map screen.
 */
package com.obvadex.marblelegend2.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.obvadex.marblelegend2.MarbleLegend2;
import com.game.bubble.Bubble;
import com.my.ui.core.tool.ActionFactory;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.actions.TaggedLabel;
import com.my.ui.core.tool.ui.StageScreen;
import com.my.ui.core.tool.ui.VolumeBinder;

public class BeginScreen extends StageScreen {

    public BeginScreen(AssetCatalog manager) {
        super(manager);
    }

    // Rocks the actor back and forth, repeating without end
    public static void shakeSlow(Actor light) {
        // Each half-swing lasts 1.4*3 = 4.2 seconds, so one 30 to -30 to 30 cycle takes 8.4
        // seconds; the first rotation starts from the actor's current angle.
        light.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(30f, 1.4f * 3),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo(-30f, 1.4f * 3))));
    }

    private Image legend;
    private Image light;

    private Image legend1;
    private Image light1;

    public void setLegend(Image legend) {
        this.legend = legend;
        // setVisible(false) matches what render applies while MarbleLegend2.legend is false, so the
        // pair starts off until the flag is set.
        this.legend.addAction(ActionFactory.createBounceAction(legend));
        this.legend.setVisible(false);
    }

    public void setLight(Image light) {
        this.light = light;

        shakeSlow(light);

        light.setVisible(false);
    }

    public void setLegend1(Image legend) {
        this.legend1 = legend;
        this.legend1.addAction(ActionFactory.createBounceAction(legend));
        this.legend1.setVisible(false);
    }

    public void setLight1(Image light) {
        this.light1 = light;

        shakeSlow(light);

        this.light1.setVisible(false);
    }

    @Override
    public void onCreate() {
        setXmlView("data/ui/begin.xml");

        setXmlView("data/ui/setting.xml", "setting");

        setXmlView("data/ui/help.xml", "help");

        volumeBinder = new VolumeBinder(getXml("setting").findSlider("sound"), getXml("setting").findSlider("music"));

        // Defaults to false when nothing is saved. If setColorButton has not run by now, the
        // button and Bubble.useOverlay are left as they were.
        boolean value = GameData.getInstance().getBoolean(BALL_STRING, false);
        if (colorButton != null) {
            colorButton.setChecked(value);

            Bubble.useOverlay = colorButton.isChecked();
        }

    }

    public void onLegend(InputEvent event) {
        Globals.actionResolver.showGooglePlay();
    }

    public void onLegend1(InputEvent event) {
        Globals.actionResolver.showInvteFriends();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Each of the four checks acts only on a change, and all four images must be set before
        // the first render or these calls throw NullPointerException.
        if (MarbleLegend2.legend && !legend.isVisible()) {
            legend.setVisible(true);
            light.setVisible(true);
        }

        if (!MarbleLegend2.legend && legend.isVisible()) {
            legend.setVisible(false);
            light.setVisible(false);
        }

        if (MarbleLegend2.legend1 && !legend1.isVisible()) {
            legend1.setVisible(true);
            light1.setVisible(true);
        }

        if (!MarbleLegend2.legend1 && legend1.isVisible()) {
            legend1.setVisible(false);
            light1.setVisible(false);
        }
    }

    private VolumeBinder volumeBinder;
    private TaggedLabel colorButton;

    /**
     * GameData key under which onColor saves the overlay choice and onCreate reads it back.
     */
    private static final String BALL_STRING = "ballstate";

    public void setColorButton(TaggedLabel colorButton) {
        this.colorButton = colorButton;
    }

    @Override
    public void show() {
        super.show();
        // Gives the menu's stage the input that LoadScreenEx.show cleared.
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
    }

    /**
     * The back key does nothing here, though MarbleLegend2.backEvent still reports it handled.
     */
    @Override
    public void backEvent() {

    }

    public void onSettingClose(InputEvent event) {

        // Closes the topmost view opened with showXml, such as setting.
        hideTopXml();
    }

    public void onSetting(InputEvent event) {

        showXml("setting");
    }

    public void onHelp(InputEvent event) {
        // help is shown and hidden with showScreen and hideScreen, unlike setting, which uses
        // showXml and hideTopXml.
        getXml("help").showScreen();
    }

    public void onBack(InputEvent event) {
        getXml("help").hideScreen();
    }

    public void onColor(InputEvent event) {
        // The checked state after the click is both saved and applied, so the next onCreate
        // restores it.
        TaggedLabel button = (TaggedLabel) event.getListenerActor();
        GameData.getInstance().saveBoolean(BALL_STRING, button.isChecked());
        Bubble.useOverlay = button.isChecked();
    }

    public void onPlay(InputEvent event) {

        // nextScreen is the MapScreen set by LoadScreenEx's listeners.
        Globals.app.setScreen(nextScreen);
    }

}
