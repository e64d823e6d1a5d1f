/*
 * Table that stacks three image buttons in one column with spacer rows between them, and can drive
 * a countdown bar behind it. The owner sets the actors, gap and start offset, then calls arrange.
 * Each act places the bar at the table's stage origin before updating it, and draw paints the bar
 * before the table and its children.
 */
package com.my.ui.core.tool.scroll;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Vector2;
import com.my.ui.core.tool.CountdownBar;
import com.my.ui.core.tool.GameData;

public class ScrollGroup extends Table{

    protected ImageButton topActor, middleActor, bottomActor;

    private float startX = 0, gap = 0;
    private int index = 0;
    private CountdownBar background;

    Vector2 tmpVector=new Vector2();
    public void setTopActor(ImageButton topActor) {
        this.topActor = topActor;
    }
    public void setMiddleActor(ImageButton middleActor) {
        this.middleActor = middleActor;
    }
    public void setBottomActor(ImageButton bottomActor) {
        this.bottomActor = bottomActor;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch,float parentAlpha) {
        if(background!=null)background.draw(batch);
        super.draw(batch,parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (background!=null) {
            // The reused vector still holds last frame's result, so it is reset to (0,0) before
            // the call; its x and y become the background position.
            tmpVector.set(0, 0);
            localToStageCoordinates(tmpVector);
            background.setLayout(
                    tmpVector.x, tmpVector.y,
                    0, 0, 0, 0
            );
            background.update(delta);
        }
    }

    /**
     * The cells read topActor, gap, middleActor and startX when this runs, so the setters must
     * come first and later changes move nothing. Each call appends five more rows, and startX pads
     * only the middle button.
     */
    public void arrange(float x,float y,float width,float height){
        setBounds(x, y, width, height);
        add(topActor).row();
        add().height(gap).row();
        add(middleActor).padLeft(startX).row();
        add().height(gap).row();
        add(bottomActor).row();
        if (GameData.debugUi)debug();
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setBackground(CountdownBar background) {
        this.background = background;
    }
    public void setStartX(Float startX) {
        this.startX = startX;
    }

}
