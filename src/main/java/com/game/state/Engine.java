/*
 * Counts spawned balls against a total. The count is also reset whenever a new target is set.
 */
package com.game.state;

public class Engine{
    private int total=0;
    private int target=0;
    private int count=0;
    
    public Engine(){
        
    }
    
    public Engine(Engine other){
        total = other.total;
        target = other.target;
        count = other.count;
    }
    
    
    /*getter*/
    public int getTarget(){
        return target;
    }
    
    public int getCount(){
        return count;
    }
    
    public int getTotal(){
        return total;
    }
    
    /**
     * Balls still to come.
     */
    public int getRemaining(){
        // Can be negative, because neither setCount nor onBallSpawned caps count at total. For
        // example, total 10 and count 12 give -2.
        return total-count;
    }
    
    /**
     * With the default total of 0, a new Engine is already complete.
     */
    public boolean isDone(){
        return count>=total;
    }
    
    /*setter*/
    public void setTarget(int value){
        // Setting a target also zeroes count.
        target=value;
        count=0;
    }
    
    public void setCount(int value){
        count=value;
    }
    
    public void onBallSpawned(){
        count++;
    }
    
    public void setTotal(int value){
        total=value;
    }
    
}
