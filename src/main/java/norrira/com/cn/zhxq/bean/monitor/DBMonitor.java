/*
 * Maps one local table row per device through the afinal FinalDb ORM, keyed for lookup by uid.
 * getDBMonitor queries that table for a Monitor's uid, copies the first matching row into this
 * instance, then passes this to the Monitor's refreshMonitor. The same object therefore acts both
 * as the row type and as the carrier of stored settings to the Monitor.
 */
package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "monitor")
public class DBMonitor implements Serializable{

	private int id;
	private String uid;
	private String password;
	private String logo;
	/**
	 * A no-arg instance holds -10000 until it is set, while the full constructor takes the
	 * caller's value.
	 */
	private int audioFormat = -10000;
	private String monitorVertor;
	private int quality;
	
	public DBMonitor(){}
	
	/**
	 * Sets every column except id.
	 */
	public DBMonitor(String uid,String password,String logo,int audioFormat,String monitorVertor,int quality){
		this.uid = uid;
		this.password =  password;
		this.logo = logo;
		this.audioFormat = audioFormat;
		this.monitorVertor = monitorVertor;
		this.quality = quality;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getAudioFormat() {
		return audioFormat;
	}

	public void setAudioFormat(int audioFormat) {
		this.audioFormat = audioFormat;
	}

	public String getMonitorVertor() {
		return monitorVertor;
	}

	public void setMonitorVertor(String monitorVertor) {
		this.monitorVertor = monitorVertor;
	}

	public int getQuality() {
		return quality;
	}
    
	public void setQuality(int quality) {
		this.quality = quality;
	}
    
	/**
	 * Builds the where clause by hand. For example, uid O'Brien becomes uid = 'O''Brien'. A null
	 * uid becomes the text null through String.valueOf, so only a row whose uid is that text would
	 * match.
	 */
	public void getDBMonitor(FinalDb db,Monitor monitor){
		// quotes in the uid are doubled so it stays inside the SQL literal
		List<DBMonitor> monitors = db.findAllByWhere(DBMonitor.class, " uid = '"+String.valueOf(monitor.getUid()).replace("'", "''")+"'");
		// If no row matches, nothing in this object changes and refreshMonitor is not called. If
		// several rows match, only the first is used.
		if(monitors.size()>0){
			 this.setId(monitors.get(0).getId());
			 this.setAudioFormat(monitors.get(0).getAudioFormat());
			 this.setQuality(monitors.get(0).getQuality());
			 this.setLogo(monitors.get(0).getLogo());
			 this.setMonitorVertor(monitors.get(0).getMonitorVertor());
			 this.setPassword(monitors.get(0).getPassword());
			 this.setUid(monitors.get(0).getUid());
			 // Runs only after every field has been copied, so the Monitor receives this object
			 // with the stored values.
			 monitor.refreshMonitor(this);
		}
	}
	
}
