package com.obvadex.marblelegend2.screen;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.obvadex.marblelegend2.MarbleLegend2;
import com.game.bubble.Bubble;
import com.my.ui.core.tool.ActionFactory;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.actions.TaggedLabel;
import com.my.ui.core.tool.ui.StageScreen;
import com.my.ui.core.tool.ui.VolumeBinder;

/**
 * Title screen with setting and help views layered from separate XML files.
 */
public class BeginScreen extends StageScreen {

    public BeginScreen(AssetCatalog manager) {
        super(manager);
    }

    // Rocks the actor back and forth, repeating without end
    public static void shakeSlow(b_2 light) {
        light.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.a(30f, 1.4f * 3),
                com.badlogic.gdx.f.a.a.a_2.a(-30f, 1.4f * 3))));
    }

    private d legend;
    private d light;

    private d legend1;
    private d light1;

    public void setLegend(d legend) {
        this.legend = legend;
        // a(false) matches what render applies while MarbleLegend2.legend is false, so the pair
        // starts off until the flag is set.
        this.legend.a(ActionFactory.createBounceAction(legend));
        this.legend.a(false);
    }

    public void setLight(d light) {
        this.light = light;

        shakeSlow(light);

        light.a(false);
    }

    public void setLegend1(d legend) {
        this.legend1 = legend;
        this.legend1.a(ActionFactory.createBounceAction(legend));
        this.legend1.a(false);
    }

    public void setLight1(d light) {
        this.light1 = light;

        shakeSlow(light);

        this.light1.a(false);
    }

    @Override
    public void onCreate() {
        setXmlView("data/ui/begin.xml");

        setXmlView("data/ui/setting.xml", "setting");

        setXmlView("data/ui/help.xml", "help");

        // Needs setting.xml loaded above, since both buttons come from that view.
        manager = new VolumeBinder(getXml("setting").getButton("sound"), getXml("setting").getButton("music"));

        // Restores the saved overlay choice, false by default. If setColorButton was never called,
        // Bubble.useOverlay is left untouched.
        boolean value = GameData.getInstance().getBoolean(BALL_STRING, false);
        if (colorButton != null) {
            colorButton.setChecked(value);

            Bubble.useOverlay = colorButton.isChecked();
        }

    }

    public void onLegend(f event) {
        Globals.actionResolver.showGooglePlay();
    }

    public void onLegend1(f event) {
        Globals.actionResolver.showInvteFriends();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Only legend's state is checked and light follows it. All four setters must have run
        // before the first render.
        if (MarbleLegend2.legend && !legend.h()) {
            legend.a(true);
            light.a(true);
        }

        if (!MarbleLegend2.legend && legend.h()) {
            legend.a(false);
            light.a(false);
        }

        if (MarbleLegend2.legend1 && !legend1.h()) {
            legend1.a(true);
            light1.a(true);
        }

        if (!MarbleLegend2.legend1 && legend1.h()) {
            legend1.a(false);
            light1.a(false);
        }
    }

    private VolumeBinder manager;
    private TaggedLabel colorButton;

    private static final String BALL_STRING = "ballstate";

    public void setColorButton(TaggedLabel colorButton) {
        this.colorButton = colorButton;
    }

    @Override
    public void show() {
        super.show();
        com.badlogic.gdx.g.d.a(stage);
    }

    @Override
    public void backEvent() {

    }

    public void onSettingClose(f event) {

        hideTopXml();
    }

    public void onSetting(f event) {

        showXml("setting");
    }

    public void onHelp(f event) {
        getXml("help").showView();
    }

    public void onBack(f event) {
        getXml("help").hideView();
    }

    public void onColor(f event) {
        TaggedLabel tag = (TaggedLabel) event.d();
        // Same key that onCreate reads, so the choice survives restarts.
        GameData.getInstance().saveBoolean(BALL_STRING, tag.isChecked());
        Bubble.useOverlay = tag.isChecked();
    }

    public void onPlay(f event) {

        // nextScreen is the MapScreen linked by LoadScreenEx.
        Globals.mainStage.setScreen(nextScreen);
    }

}
