package com.my.ui.core.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 精灵步进器
 * 
 * 
 */
public class RegionStepper 
{
	
	private TextureRegion region ;
	
	private float stepWidth = 0.0f;
	private float endU = 0.0f;
	private float startU = 0.0f;
	private float regionWidth ;
	private float regionHeight ;
	private float stepU ;
	
	public float visibleWidth = 0 ;
	
	/**
	 * A stepCount of 0 makes both step sizes infinite or NaN under float division.
	 */
	public RegionStepper(TextureRegion region, float stepCount){
		this.region = region;
		endU = region.getU2();
		startU = region.getU();
		regionWidth = region.getRegionWidth();
		regionHeight = region.getRegionHeight();
		stepWidth = regionWidth/stepCount;
		stepU = (endU-startU ) /stepCount;
	}
	
	/**
	 * Example: width 200, stepCount 4 and seek(2) put U2 halfway and set visibleWidth to 100. A step
	 * beyond stepCount is not clamped.
	 */
	public void seek(int step){
		
		region.setU2(startU + step * stepU);
		visibleWidth = step * stepWidth;

	}
}
