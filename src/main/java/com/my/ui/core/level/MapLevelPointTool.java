package com.my.ui.core.level;

import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.g;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.a_2;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.actions.ActorList;
import com.my.ui.core.tool.actions.ShaderLabel;
import com.my.ui.core.tool.ui.ScrollUtils;
import com.my.ui.core.tool.ui.StageScreen;

/**
 * Places markers on levelTable and prints their i() and j() values as an XML array.
 */
public class MapLevelPointTool  extends StageScreen{
 
	private j levelTable;
	private a_2<ActorList> points = new a_2<ActorList>();
	private a_2<ShaderLabel> lables = new a_2<ShaderLabel>();
	private ActorList last;
	private d dragListener = new d() {
		@Override
		public void d(f event,
				float x, float y, int person) {
			// Calls clampScroll with the fixed 6774 before the default drag handling runs.
			ScrollUtils.clampScroll(levelTable,b(),6774.0F);
			super.d(event, x, y, person);
		}
	};
	
	public MapLevelPointTool(AssetCatalog asset) {
		super(asset);
	}

	@Override
	public void onCreate() {
		setXmlView("data/ui/maptool.xml");
		levelTable =  layout.findTable("levelTable");
		layout.findTable("input").a(dragListener);
		levelTable.a(new c(){
			@Override
			public void b(f event, float x, float y) {
				super.b(event, x, y);
				// A marker is added only while g.d.b(29) is true. Each new marker becomes last,
				// which is the marker the key handler edits.
				if(g.d.b(29)){
					n point = new n();
					point.d = x;
					point.e = y;
					ActorList image = new ActorList(assetManager.getDrawable("menu/m11"));
					points.a(image);
					image.a(x,y,1);
					
					levelTable.b(image);
					
					last  = image;
				}
			}
		});
	}
	
	@Override
	public void show(){
		super.show();
		// Rebuilt on every show, with stage added before the key handler.
		com.badlogic.gdx.k kk = new com.badlogic.gdx.k();
		kk.a(stage);
		kk.a(new com.badlogic.gdx.j(){
			@Override
			public boolean a(int keycode) {
				// Keys 21/22 and 20/19 step last's i() and j() down and up by one. They do nothing
				// before a marker exists.
				if(keycode == 21 && last!=null){
					last.b(last.i() - 1);
				}
				if(keycode == 22 && last!=null){
					last.b(last.i() + 1);
				}
				if(keycode == 19 && last!=null){
					last.c(last.j() + 1);
				}
				if(keycode == 20 && last!=null){
					last.c(last.j() - 1);
				}
				// Prints every marker in placement order, with values cast to int.
				if(keycode == 37){
					System.err.println("");
					System.err.println("+++++++++++++++");
					System.err.println("<array name=\"levelPoit\">");
					for (ActorList image : points) {
						System.err.println("<entry>"+(int)(image.i())+"</entry>");
						System.err.println("<entry>"+(int)(image.j())+"</entry>");
					}
					System.err.println("</array>");
				}
				return super.a(keycode);
			}
			
		});
		g.d.a(kk);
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
