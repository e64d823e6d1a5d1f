/*
 * Turns a chain of cubic Bezier segments into a list of points spaced about 0.5 path units apart,
 * each holding x, y and a heading in degrees. It also records index ranges between marked control
 * points. stateAt stores the caller's index as progress and chooses a Zone for it, and isFinished
 * reads that progress to decide when drawAndUpdate shows the car. The path is built in the
 * constructor, and setTrackCount must run after that. initSprites and attachHoles must run before
 * drawAndUpdate.
 */
package com.game.state;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.game.bubble.Bubble;
import com.a.a.a.a.curve.CubicCurve;
import com.game.marble.frog.core.level.LevelLoader;
import com.my.ui.core.tool.GeometryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Rail{
    /**
     * Minimum chord length between emitted points. getLength also uses it to turn a point count
     * into a length.
     */
    public static float spacing=0.5F;
    /**
     * Path length of one tick. A tick indexes points, so it is one spacing: a 36-unit ball spans
     * 72 ticks.
     */
    public static float unit=spacing;
    /**
     * Fractions of the point count that setTrackCount uses for finishIndex.
     */
    private static float highRatio=0.86F;
    private static float lowRatio=0.76F;
    private Sprite carSprite, frontSprite, backSprite;
    /**
     * Each entry holds x, y and a marker value at index 2. Any control point that starts a segment
     * needs at least three entries. The vector is the caller's own object.
     */
    private Vector<double[]> controlPoints;
    private Zone[] zones=new Zone[6];
    private ArrayList<float[]> points=new ArrayList<float[]>();
    private ArrayList<float[]> sampledPoints=new ArrayList<float[]>();
    private ArrayList<Sprite> sprites=new ArrayList<Sprite>();
    private int finishIndex=0;
    private int startIndex=0;
    /**
     * Last index passed to stateAt. isFinished compares it with finishIndex.
     */
    private int progress=0;
    private int carIndex=0;
    private float[] offscreenPoint=new float[4];
    private float elapsed=0;
    private float interval=1.0F;
    ShapeRenderer shape = new ShapeRenderer();
    /**
     * Index pairs {start, end} bounded by marked control points, filled while the path is built.
     */
    private ArrayList<int[]> ranges=new ArrayList<int[]>();
    public Rail(Vector<double[]> controlPoints){
        this.controlPoints=controlPoints;
        // Zone arguments are startOffset, shift, interval, reverse. stateAt uses index 1 past
        // finishIndex and index 5 near the start.
        zones[0]=new Zone(Bubble.defaultStep,2,Bubble.defaultStep,false);
        zones[1]=new Zone(0.025F,1,0.025F,false);
        zones[2]=new Zone(Bubble.defaultStep,-1,Bubble.defaultStep,false);
        zones[3]=new Zone(Bubble.defaultStep,1,Bubble.defaultStep,false);
        zones[4]=new Zone(0.022222223F,4,0.022222223F,false);
        zones[5]=new Zone(Bubble.slowStep,3,Bubble.slowStep,false);
        buildPath();
        // Needs at least 252 points, or the first get receives a negative index. With 1000 points
        // this samples indexes 748, 820, 892 and 964, four points 72 apart.
        for(int i=points.size()-252;i<points.size()-18;i+=72){
        
             // A copy, because initSprites rewrites the sampled coordinates in place and the path
             // points must stay unscaled.
             sampledPoints.add(points.get(i).clone());
        }
    }
    
    public ArrayList<float[]> getSampledPoints(){
        return sampledPoints;
    }
    
    public ArrayList<float[]> getPoints(){
        return points;
    }
    
    /**
     * Out-of-range indexes return the shared offscreenPoint at (-1000,-1000), not a copy.
     */
    public float[] pointAt(int index){
        return index<points.size()&&index>=0?points.get(index):offscreenPoint;
    }
    
    public boolean isFinished(){
        return progress>=finishIndex;
    }
    
    /**
     * With finishIndex 760 and startIndex 60: stateAt(800,3) gives zones[1], stateAt(50,0) gives
     * zones[5], and stateAt(50,2) gives zones[2].
     */
    public Zone stateAt(int index,int zoneIndex){
        progress=index;
        return index>=finishIndex?zones[1]:index<=startIndex&&zoneIndex==0?zones[5]:zones[zoneIndex];
    }
    
    private void buildPath(){
        double[] xValues=new double[4];
        double[] yValues=new double[4];
        double minDistance=spacing;
        offscreenPoint[0]=-1000.0F;
        offscreenPoint[1]=-1000.0F;
        // Both curves start from all-zero inputs. computeCoefficients replaces their coefficients
        // for each segment.
        CubicCurve yCurve=new CubicCurve(CubicCurve.bezierMatrix,yValues);
        CubicCurve xCurve=new CubicCurve(CubicCurve.bezierMatrix,xValues);
        double nextX=0.0D;
        double distance=0.0D;
        boolean markerFound=false;
        int rangeStart=-1;
        double nextY=0.0D;
        boolean rangeEnd=false;
        // consecutive cubic segments share their end control point
        for(int index=0;(index<controlPoints.size())&&(controlPoints.size()-index>=4);index+=3){
            double[] p1=controlPoints.elementAt(index+1);
            double[] p0=controlPoints.elementAt(index);
            double[] p2=controlPoints.elementAt(index+2);
            double[] p3=controlPoints.elementAt(index+3);
            // Markers alternate. The first opens a range, and the next one closes it, but only if
            // a point was emitted since the opening. Recording the range resets markerFound, so
            // the closing marker does not also open a new range.
            if(p0[2]==1){
                if ((p0[2]==1)&&(!markerFound)){
                    markerFound = true;
                }
                if ((p0[2]==1)&&(markerFound)&&(rangeStart>=0)){
                    rangeEnd = true;
                }
            }
            xValues[0]=p0[0];
            xValues[1]=p1[0];
            xValues[2]=p2[0];
            xValues[3]=p3[0];
            yValues[0]=p0[1];
            yValues[1]=p1[1];
            yValues[2]=p2[1];
            yValues[3]=p3[1];
            yCurve.computeCoefficients(CubicCurve.bezierMatrix,yValues);
            xCurve.computeCoefficients(CubicCurve.bezierMatrix,xValues);
            // walk the segment in small steps and emit a point each time the travelled length reaches the spacing
            for(double t=0.0D;t<1.0D;t+=4.099999932805076E-5){
                double x=xCurve.evaluate(t);
                double y=yCurve.evaluate(t);
                nextX=xCurve.evaluate(t+4.099999932805076E-5);
                nextY=yCurve.evaluate(t+4.099999932805076E-5);
                // distance is not reset between segments, so spacing stays even across segment
                // joins. It is reset after each emitted point, so any overshoot past spacing is
                // dropped.
                distance+=Math.sqrt((x-nextX)*(x-nextX)+(y-nextY)*(y-nextY));
                if(distance>=minDistance){
                    float[] point=new float[4];
                    // The point sits at the chord midpoint. The heading is atan2 converted from
                    // radians to degrees, in the range -180 to 180.
                    point[0]=((float)((x+nextX)/2));
                    point[1]=((float)((y+nextY)/2));
                    point[2]=((float)(Math.atan2(nextY-y,nextX-x)*180/3.1415927410125732D));
                    point[3]=0.0F;
                    // The range starts at the first point emitted after the opening marker.
                    if ((markerFound) && (rangeStart < 0)) {
                        rangeStart = points.size();
                    }
                    points.add(point);
                    distance=0.0D;
                }
                // This runs during the first step of the closing segment, so the range ends at the
                // points count at that moment.
                if ((rangeEnd) && (rangeStart >= 0)) {
                    addRange(rangeStart, points.size());
                    rangeStart = -1;
                    rangeEnd = false;
                    markerFound = false;
                    
                }
            }
        }
            // Appends the end of the last chord with heading 0. With fewer than four control
            // points, no segment runs and this adds (0,0).
            points.add(new float[]{(float)nextX,(float)nextY,0.0F,0F});  
    }
    
    public int getEnd(){
        return points.size();
    }
    
    /**
     * Path length in path units, the same units as the control points.
     */
    public float getLength(){
        return points.size()*spacing;
    }
    
    public int getLimit(){
        // For example, 1000 points give 1036.
        return(int)(points.size()+36.0F);
    }
    
    /**
     * Cycles through the sampled points, wrapping to 0. With four samples the car visits 0, 1, 2,
     * 3, 0 and so on. carSprite must already be set.
     */
    private void moveCar(){
        ArrayList<float[]> sampled=getSampledPoints();
        if(carIndex>=sampled.size()){
            carIndex=0;
        }
        float[] point=sampled.get(carIndex);
        carSprite.setRotation(point[2]);
        GeometryUtil.centerSprite(carSprite,point[0],point[1]);
        carIndex+=1;
    }
    
    /**
     * Unscales each sampled point in place, so later moveCar calls read converted coordinates. The
     * car starts at sample 0, and carIndex is left at 1.
     */
    public void initSprites(Sprite templateSprite, Sprite templateCarSprite){
        ArrayList<float[]> sampled = getSampledPoints();
        Iterator<float[]> iterator = sampled.iterator();
        while (iterator.hasNext()){
            float[] point = iterator.next();
            Sprite sprite = new Sprite(templateSprite);
            point[0]=LevelLoader.unscaleX(point[0]);
            point[1]=LevelLoader.unscaleY(point[1]);
            sprite.setRotation(point[2]);
            GeometryUtil.centerSprite(sprite,point[0],point[1]);
            sprites.add(sprite);
        }
        carSprite=new Sprite(templateCarSprite);
        moveCar();
    }
    
    public void attachHoles(Sprite frontSprite,Sprite backSprite){
        this.frontSprite=frontSprite;
        this.backSprite=backSprite;
        // The second-to-last point is used, because the last is the trailing point with heading 0.
        // Cloning keeps the unscaling out of the path.
        float[] endPoint = pointAt(getEnd()-2).clone();
        endPoint[0]=LevelLoader.unscaleX(endPoint[0]);
        endPoint[1]=LevelLoader.unscaleY(endPoint[1]);
        this.frontSprite.setPosition(endPoint[0],endPoint[1]);
        this.frontSprite.setScale(1.2F);
        frontSprite.setRotation(endPoint[2]);
        GeometryUtil.centerSpriteAt(this.frontSprite,endPoint);
        this.backSprite.setPosition(endPoint[0],endPoint[1]);
        this.backSprite.setScale(1.2F);
        backSprite.setRotation(endPoint[2]);
        GeometryUtil.centerSpriteAt(this.backSprite,endPoint);
    }
    
    /**
     * frontSprite, carSprite and the rail sprites must exist, so initSprites and attachHoles have
     * to run first.
     */
    public void drawAndUpdate(SpriteBatch batch, float delta){
        frontSprite.draw(batch);
        for (int i=0;i<sprites.size();i++)
        sprites.get(i).draw(batch);
        // Once progress has reached finishIndex the car is drawn, moving on once a second.
        if(isFinished()){  //画车
            elapsed+=delta;
            // elapsed is reset to zero, not reduced by interval, so time beyond one second is
            // dropped.
            if(elapsed>interval){
                moveCar();
                elapsed=0.0F;
            }
            carSprite.draw(batch);
        }
    }
    
    

    public void addRange(int x, int y) {
        ranges.add(new int[]{x, y});
    }

    public ArrayList<int[]> getRanges() {
        return ranges;

    }
    
    /**
     * A range is widened by 72 on each side, with strict bounds. For range {100,300}, indexes 29
     * through 371 count as on track.
     */
    public boolean isOnTrack(int index) {
        boolean inRange = false;
        for (int i = 0; i < ranges.size(); i++) {
            if (index > ranges.get(i)[0] - 72 && index < ranges.get(i)[1] + 72) {
                inRange = true;
                break;
            }
        }
        return inRange;
    }
    
    
    /**
     * Must follow buildPath. With 1000 points, two or more tracks give start 60 and finish 760, and
     * a single track gives 200 and 860. Before this call both are 0, so isFinished is true.
     */
    public void setTrackCount(int trackCount){
        float pointCount=points.size();
        if(trackCount>=2){
            finishIndex=((int)(lowRatio*pointCount));
            startIndex=((int)(0.06F*pointCount));
        }else{
            startIndex=((int)(0.2F*pointCount));
            finishIndex=((int)(highRatio*pointCount));
        }  
    }

    public void drawBackHole(SpriteBatch batch, int i){
        backSprite.draw(batch);
    }
    
    /**
     * controlPoints is the vector given to the constructor, so the caller's vector is emptied as
     * well. ranges, zones and the start and finish indexes are left as they were.
     */
    public void resetPath(){
        sprites.clear();
        points.clear();
        sampledPoints.clear();
        controlPoints.clear();
    }
}
