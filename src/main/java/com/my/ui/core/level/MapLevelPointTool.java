package com.my.ui.core.level;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.actions.ActorList;
import com.my.ui.core.tool.actions.ShaderLabel;
import com.my.ui.core.tool.ui.ScrollUtils;
import com.my.ui.core.tool.ui.StageScreen;

/**
 * Places markers on levelTable and prints their getX() and getY() values as an XML array.
 */
public class MapLevelPointTool  extends StageScreen{
 
	private Table levelTable;
	private Array<ActorList> points = new Array<ActorList>();
	private Array<ShaderLabel> lables = new Array<ShaderLabel>();
	private ActorList last;
	private DragListener dragListener = new DragListener() {
		@Override
		public void drag(InputEvent event,
				float x, float y, int person) {
			// Calls clampScroll with the fixed 6774 before the default drag handling runs.
			ScrollUtils.clampScroll(levelTable,getDeltaX(),6774.0F);
			super.drag(event, x, y, person);
		}
	};
	
	public MapLevelPointTool(AssetCatalog asset) {
		super(asset);
	}

	@Override
	public void onCreate() {
		setXmlView("data/ui/maptool.xml");
		levelTable =  layout.findTable("levelTable");
		layout.findTable("input").addListener(dragListener);
		levelTable.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A marker is added only while Gdx.input.isKeyPressed(29) is true. Each new marker becomes last,
				// which is the marker the key handler edits.
				if(Gdx.input.isKeyPressed(29)){
					Vector2 point = new Vector2();
					point.x = x;
					point.y = y;
					ActorList image = new ActorList(assetManager.getDrawable("menu/m11"));
					points.add(image);
					image.setPosition(x,y,1);
					
					levelTable.addActor(image);
					
					last  = image;
				}
			}
		});
	}
	
	@Override
	public void show(){
		super.show();
		// Rebuilt on every show, with stage added before the key handler.
		com.badlogic.gdx.InputMultiplexer kk = new com.badlogic.gdx.InputMultiplexer();
		kk.addProcessor(stage);
		kk.addProcessor(new com.badlogic.gdx.InputAdapter(){
			@Override
			public boolean keyDown(int keycode) {
				// Keys 21/22 and 20/19 step last's x and y down and up by one. They do nothing
				// before a marker exists.
				if(keycode == 21 && last!=null){
					last.setX(last.getX() - 1);
				}
				if(keycode == 22 && last!=null){
					last.setX(last.getX() + 1);
				}
				if(keycode == 19 && last!=null){
					last.setY(last.getY() + 1);
				}
				if(keycode == 20 && last!=null){
					last.setY(last.getY() - 1);
				}
				// Prints every marker in placement order, with values cast to int.
				if(keycode == 37){
					System.err.println("");
					System.err.println("+++++++++++++++");
					System.err.println("<array name=\"levelPoit\">");
					for (ActorList image : points) {
						System.err.println("<entry>"+(int)(image.getX())+"</entry>");
						System.err.println("<entry>"+(int)(image.getY())+"</entry>");
					}
					System.err.println("</array>");
				}
				return super.keyDown(keycode);
			}
			
		});
		Gdx.input.setInputProcessor(kk);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	/**
	 * Left empty so that back does nothing on this screen.
	 */
	@Override
	public void backEvent() {
		
	}
}
