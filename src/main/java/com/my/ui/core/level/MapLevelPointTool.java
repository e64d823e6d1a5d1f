package com.my.ui.core.level;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
	private Array<ShaderLabel> labels = new Array<ShaderLabel>();
	private ActorList last;
	private DragListener dragListener = new DragListener() {
		@Override
		public void drag(InputEvent event,
				float x, float y, int pointer) {
			// Calls clampScroll with the fixed 6774 before the default drag handling runs.
			ScrollUtils.clampScroll(levelTable,getDeltaX(),6774.0F);
			super.drag(event, x, y, pointer);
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
				// A marker is added only while the A key is held. Each new marker becomes last,
				// which is the marker the key handler edits.
				if(Gdx.input.isKeyPressed(Input.Keys.A)){
					ActorList marker = new ActorList(assetManager.getDrawable("menu/m11"));
					points.add(marker);
					marker.setPosition(x,y,1);
					
					levelTable.addActor(marker);
					
					last  = marker;
				}
			}
		});
	}
	
	@Override
	public void show(){
		super.show();
		// Rebuilt on every show, with stage added before the key handler.
		com.badlogic.gdx.InputMultiplexer multiplexer = new com.badlogic.gdx.InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(new com.badlogic.gdx.InputAdapter(){
			@Override
			public boolean keyDown(int keycode) {
				// Left/Right and Down/Up step last's x and y down and up by one. They do nothing
				// before a marker exists.
				if(keycode == Input.Keys.LEFT && last!=null){
					last.setX(last.getX() - 1);
				}
				if(keycode == Input.Keys.RIGHT && last!=null){
					last.setX(last.getX() + 1);
				}
				if(keycode == Input.Keys.UP && last!=null){
					last.setY(last.getY() + 1);
				}
				if(keycode == Input.Keys.DOWN && last!=null){
					last.setY(last.getY() - 1);
				}
				// The I key prints every marker in placement order, with values cast to int.
				if(keycode == Input.Keys.I){
					System.err.println("");
					System.err.println("+++++++++++++++");
					System.err.println("<array name=\"levelPoit\">");
					for (ActorList marker : points) {
						System.err.println("<entry>"+(int)(marker.getX())+"</entry>");
						System.err.println("<entry>"+(int)(marker.getY())+"</entry>");
					}
					System.err.println("</array>");
				}
				return super.keyDown(keycode);
			}
			
		});
		Gdx.input.setInputProcessor(multiplexer);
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
