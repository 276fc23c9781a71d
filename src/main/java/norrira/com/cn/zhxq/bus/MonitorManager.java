/*
 * Keeps one shared registry of monitor objects and event records, plus a count of running threads.
 * initAllVideo matches a new monitor list against the one already held: a monitor whose cuid is in
 * both keeps its existing object and takes the new name, while one that is missing from the new
 * list has its connection closed on a background thread. The new list then becomes the held list.
 * initP2Pconnect sizes the P2P setup from the held list, so the list should be filled before it is
 * called.
 */
package norrira.com.cn.zhxq.bus;

import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.bean.monitor.DBMonitor;
import norrira.com.cn.zhxq.bean.monitor.EventInfo;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.util.LogMgr;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MonitorManager {
	private static MonitorManager instance = null;
	/**
	 * Public and returned as-is by getVideoList, so every caller reads and changes this same list
	 * instance.
	 */
	public List<Monitor> list = new ArrayList<Monitor>();
	public List<EventInfo> events = new ArrayList<EventInfo>();
	/**
	 * A string literal is interned, so any code that locks on the same literal shares this lock.
	 */
	public static final  String CountLock = "COUNTLOCK";
	public int runningThreadCount = 0;
	private MonitorManager(){}
	
	public static MonitorManager getInstance(){
		if(instance == null)
			instance = new MonitorManager();
		return instance;
	}
	
	public List<Monitor> getVideoList(){
		return list;
	}
	
	/**
	 * Copies the elements into the existing list instead of replacing the field, so references
	 * handed out earlier by getVideoList still see the new contents.
	 */
	public void setVideoList(List<Monitor> v) {
		this.list.clear();
		this.list.addAll(v);
	}
	
	public List<EventInfo> getEvents() {
		return events;
	}

	/**
	 * The old list is cleared first, then the field points at the caller's list, so later changes
	 * the caller makes to it show up here.
	 */
	public void setEvents(List<EventInfo> events) {
		this.events.clear();
		this.events = events;
	}

	public void addVideo(Monitor video){
		list.add(video);
	}

	public void increaseRunningThreadCount(){
		// The ++ is not atomic, so increments and decrements from several threads must share the
		// lock.
		synchronized (CountLock) {
			runningThreadCount++;
		}
	}
	
	public void reduceRunningThreadCount(){
		synchronized (CountLock) {
			runningThreadCount--;
		}
	}
	
	public int getRunningThreadCount(){
		return runningThreadCount;
	}
	
	public void addAllVideo(List<Monitor> videos){
		list.addAll(videos);
	}
	
	// 重置 list 数据
	public void initAllVideo(FinalDb finalDb, List<Monitor> videos){
		List<String> cuid_list = new ArrayList<String>();
		// cuid_list is built in the same order as videos, so indexOf on it gives the matching
		// index in videos.
		for (int i = 0; i < videos.size(); i++) {
			cuid_list.add(videos.get(i).getCuid());
			DBMonitor db =  new DBMonitor();
			db.getDBMonitor(finalDb, videos.get(i));
		}
		LogMgr.showLog("list.size()-------------------->"+list.size());
		
		for(int i = 0; i< list.size(); i++){
			if(list.size()>0){
				LogMgr.showLog("i-------------------->"+i);
				
				// For example, held cuids [A, B] and new [B, C]: A is closed on a new thread, and
				// B's old object takes the new name and replaces videos[0], giving [B(old), C].
				if(cuid_list.contains(list.get(i).getCuid())){
					// 保留已有的连接对象，只更新名称
					Monitor temp = list.get(i);
					int position = cuid_list.indexOf(temp.getCuid());
					LogMgr.showLog("position-------------------->"+position);
					Monitor new_Monitor = videos.get(position);
					temp.setName(new_Monitor.getName());
					// Reusing the old object keeps its open connection state, such as the sid and
					// avIndex logged below.
					videos.set(position, temp);
					LogMgr.showLog("monitors.get(position).getSid()--------------->" + videos.get(position).getSid());
					LogMgr.showLog("monitors.get(position).getAvIndex()--------------->" + videos.get(position).getAvIndex());
				}else{
					Monitor monitor = list.get(i);
					// The close runs on its own thread, so the caller does not wait for it.
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							LogMgr.showLog("close close_monitor.getCuid()--------------->" + monitor.getCuid());
							monitor.closeConnect();
						}
					});
					thread.start();
				}
			}
		}
		setVideoList(videos);
	}
	
	public int initP2Pconnect(){
		if (P2PConnect.needClose) {
			P2PConnect.closeIOTCAndAVAPI();
		}
		
		int ret = 0;
		if (!P2PConnect.hasInit) {
			// There is a floor of 4 connection slots, so 2 monitors give 4 and 6 monitors give 6.
			int videoNum = 4;
			if (list.size() >= 4) {
				videoNum = list.size();
			}
			ret = P2PConnect.initIOTCAndAV(videoNum);
		}
		// Returns 0 without any setup when the library is already initialised.
		return ret;
	}
	
	public void clear(){
		list.clear();
	}

}
