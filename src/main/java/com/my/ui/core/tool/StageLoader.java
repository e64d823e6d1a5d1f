/*
 * Switches stages over several frames and reports progress. The first update after construction or
 * reset runs clearMemory, which tears down the old stage and promotes queued tasks to active.
 * Initial tasks load fully on the very first update. Active tasks then advance one step per
 * update, and each is executed when its progress reaches 1. Once all are done and frameTime has
 * passed, runTasks finishes every task, finished is set and the listener is notified; later
 * updates do nothing until reset.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.cache.WidgetManager;
import com.my.ui.core.tool.ui.ClearListener;

import java.util.ArrayList;

public class StageLoader{
	
	/**
	 * These are loaded in full on the first update only, kept across switches, and released only
	 * by dispose.
	 */
	private ArrayList<TimedTask> initialTasks = new ArrayList<TimedTask>();
	private ArrayList<TimedTask> activeTasks = new ArrayList<TimedTask>();
	/**
	 * These become activeTasks at the next clearMemory, so the next stage's work must be queued
	 * before then.
	 */
	private ArrayList<TimedTask> queuedTasks = new ArrayList<TimedTask>();
	private Array<com.badlogic.gdx.Screen> screens = new Array<com.badlogic.gdx.Screen>();
	private SelectionListener stageListener;
	private ClearListener clearListener;
	private boolean assetsCleared = false;
	private boolean initialLoaded = false;
	private boolean activeDone = false;
	private long startTime;
	private long endTime;
	/**
	 * Set by reset and cleared by clearMemory, so the old stage is torn down once per switch.
	 */
	private boolean needsClear = true;
	private float elapsed = 0.0F;
	private final float frameTime = 1 / 30f;
	private boolean finished = false;
	private int stageId;
	private boolean firstLoad = true ;

	public void setStageListener(SelectionListener stageListener) {
		this.stageListener = stageListener;
	}

	public void setClearListener(ClearListener clearListener) {
		this.clearListener = clearListener;
	}

	public void addScreen(com.badlogic.gdx.Screen screen) {
		screens.add(screen);
	}

	public void addInitialTask(TimedTask task) {
		initialTasks.add(task);
	}

	public void addQueuedTask(TimedTask task) {
		queuedTasks.add(task);
	}

	/**
	 * Counts elapsed and frameTime in the totals, treating a getProgress() of 1 as complete. Example: two
	 * complete tasks with elapsed 0 give 2 / (2 + 1/30) ≈ 0.98. Only finished returns 1.
	 */
	public float getProgress() {
		float total = initialTasks.size()+activeTasks.size();
		float totalComplete = 0;
		for(int i=0;i<activeTasks.size();i++){
			totalComplete += activeTasks.get(i).getProgress();
		}
		for(int i=0;i<initialTasks.size();i++){
			totalComplete += initialTasks.get(i).getProgress();
		}
		float completed = elapsed+totalComplete;
		total = total+frameTime;
		if(finished){
			return 1;
		}
		return completed/total;
	}

	/**
	 * initialLoaded is not reset here, so initial tasks are not loaded again.
	 */
	public void reset() {
		needsClear = true;
		elapsed = 0;
		finished = false;
	}

	public void clearMemory() {
		// 清理原场景内存
		if (needsClear) {
			if(GameData.debugLog){
				startTime = System.currentTimeMillis();
			}
			// Reset so that update walks the newly promoted active tasks. Input is later detached
			// so no event reaches the disposed screens, and clearListener runs last.
			activeDone = false;
			if (Globals.ManagerHolder.soundManager != null) {
				Globals.ManagerHolder.soundManager.stopMusic();
			}
			for (int i = 0; i < screens.size; i++) {
				screens.get(i).dispose();
			}
			screens.clear();

			for (int i = 0; i < activeTasks.size(); i++) {
				activeTasks.get(i).clear();
			}
			activeTasks.clear();
			elapsed = 0.0F;
			activeTasks.addAll(queuedTasks);
			queuedTasks.clear();
			WidgetManager.getInstance().disposeAll();

			if (Globals.ScreenHolder.widgetRegistry != null) {
				Globals.ScreenHolder.widgetRegistry.dispose();
				Globals.ScreenHolder.widgetRegistry = null;
			}
			needsClear = false;
			Gdx.input.setInputProcessor(null);
			System.gc();
			if (clearListener != null) {
				clearListener.onClear();
			}
			if(GameData.debugLog){
				endTime = System.currentTimeMillis();
				Gdx.app.log("StageLoad", "clearMemory time = ("+(endTime - startTime)+")ms");
			}
		}
	}

	public void runTasks() {
		for(int i=0;i<initialTasks.size();i++){
			initialTasks.get(i).finishLoading();
		}
		for(int i=0;i<activeTasks.size();i++){
			activeTasks.get(i).finishLoading();
		}
	}

	public void update(float delta) {
		if(!finished){
			clearMemory();
			if(!initialLoaded){
				for(int i=0;i<initialTasks.size();i++){
					// Blocks this frame, calling update until the task reports 1, then calling
					// execute once. A task already at 1 skips the loop and is not executed here.
					while(initialTasks.get(i).getProgress()<1){
						initialTasks.get(i).update();
						if(initialTasks.get(i).getProgress()>=1){
							initialTasks.get(i).execute();

							break;
						}
					}
				}
				// The first update returns after this, so active tasks start on the next call.
				// After a reset they start in the same call as clearMemory.
				initialLoaded = true;
			}else{
				// 更新资源(每次只更新一张)
				if(initialLoaded&&!activeDone){
					// Advances only the first unfinished task, with one update() call per update, and
					// then returns.
					for(int i=0;i<activeTasks.size();i++){
						if(activeTasks.get(i).getProgress()<1){
							activeTasks.get(i).update();
							if(activeTasks.get(i).getProgress()>=1){
								if(GameData.debugLog){
									startTime = System.currentTimeMillis();
								}
								activeTasks.get(i).execute();
								if(GameData.debugLog){
									endTime = System.currentTimeMillis();
									Gdx.app.log("StageLoad", "update "+activeTasks.get(i).getName()+" time = ("+activeTasks.get(i).getElapsedMillis()+")ms");
									Gdx.app.log("StageLoad", "parse "+activeTasks.get(i).getName()+" time = ("+(endTime - startTime)+")ms");
								}
							}
							return;
						}
					}
					activeDone = true;
				}
				// 结束加载
				if (activeDone&&initialLoaded) {
					// Waits at least frameTime (1/30 s) of delta; at 60 fps that is about two
					// calls.
					elapsed += delta;
					if (elapsed >= frameTime) {
						if (firstLoad) {
							firstLoad = false;
						}
						if(GameData.debugLog){
							startTime = System.currentTimeMillis();
						}
						// Every task gets finishLoading before the listener fires. stageListener
						// must be set, since onSelected is called on it directly.
						runTasks();
						finished = true;
						elapsed = 0;
						System.gc();
						stageListener.onSelected(this);
						if(GameData.debugLog){
							endTime = System.currentTimeMillis();
							Gdx.app.log("StageLoad", "loadFinish time = ("+(endTime - startTime)+")ms");
						}
					}
				}
			}
			
		}
	}

	public void dispose() {
		// clearMemory acts only if needsClear is set, that is after reset and before the next
		// update.
		clearMemory();
		for(int i=0;i<initialTasks.size();i++){
			initialTasks.get(i).clear();
		}
		initialTasks.clear();
	}

	public int getStageId() {
		return stageId;
	}

	public void setStageId(int stageId) {
		this.stageId = stageId;
	}
}
