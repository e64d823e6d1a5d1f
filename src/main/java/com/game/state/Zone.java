package com.game.state;

public class Zone{
    private boolean enabled=true;
    private int shift;
    private float interval;
    private boolean reverse;
    private float startOffset;
    
    /**
     * Only shift and interval have getters. The argument order differs from the field order.
     */
    public Zone(float startOffset,int shift,float interval,boolean reverse){
        this.shift=shift;
        this.interval=interval;
        this.reverse=reverse;
        this.startOffset=startOffset;
    }
    
    public int getShift(){
        return shift;
    }
    
    public float getInterval(){
        return interval;
    }
}
