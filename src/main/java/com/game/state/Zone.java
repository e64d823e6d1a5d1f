package com.game.state;

public class Zone{
    private boolean enabled=true;
    private int lane;
    private float endOffset;
    private boolean reverse;
    private float startOffset;
    
    /**
     * Only lane and endOffset have getters. The argument order differs from the field order.
     */
    public Zone(float startOffset,int lane,float endOffset,boolean reverse){
        this.lane=lane;
        this.endOffset=endOffset;
        this.reverse=reverse;
        this.startOffset=startOffset;
    }
    
    public int getShift(){
        return lane;
    }
    
    public float getInterval(){
        return endOffset;
    }
}
