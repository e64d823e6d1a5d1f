package com.my.ui.core.tool.scroll;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.math.n;
import com.my.ui.core.tool.CountdownBar;
import com.my.ui.core.tool.GameData;

public class ScrollGroup extends j{

    protected e topActor, middleActor, bottomActor;

    private float startX = 0, gap = 0;
    private int index = 0;
    private CountdownBar background;

    n tmpVector=new n();
    public void setTopActor(e topActor) {
        this.topActor = topActor;
    }
    public void setMiddleActor(e middleActor) {
        this.middleActor = middleActor;
    }
    public void setBottomActor(e bottomActor) {
        this.bottomActor = bottomActor;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch,float paramFloat) {
        // The background is drawn before the superclass drawing call, so it sits underneath.
        if(background!=null)background.draw(batch);
        super.a(batch,paramFloat);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (background!=null) {
            // The reused vector still holds last frame's result, so it is reset to (0,0) before
            // the call; its d and e become the background position.
            tmpVector.a(0, 0);
            b(tmpVector);
            background.setLayout(
                    tmpVector.d, tmpVector.e,
                    0, 0, 0, 0
            );
            background.update(delta);
        }
    }

    /**
     * gap and startX are read at call time, so set them first; children go in as top, gap, middle
     * offset by startX, gap, bottom.
     */
    public void arrange(float x,float y,float width,float height){
        a(x, y, width, height);
        c((com.badlogic.gdx.f.a.b_2)topActor).b();
        Q().a(gap).b();
        c((com.badlogic.gdx.f.a.b_2)middleActor).b(startX).b();
        Q().a(gap).b();
        c((com.badlogic.gdx.f.a.b_2)bottomActor).b();
        if (GameData.soundFlagA)S();
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setBackground(CountdownBar background) {
        this.background = background;
    }
    /**
     * A null Float throws NullPointerException on unboxing.
     */
    public void setStartX(Float startX) {
        this.startX = startX;
    }

}
