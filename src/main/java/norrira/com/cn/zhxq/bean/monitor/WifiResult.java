/*
 * Holds a numeric result together with a list of WifiInfo entries. The no-arg constructor leaves
 * the result at 0 and the list null.
 */
package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;
import java.util.ArrayList;

public class WifiResult implements Serializable {
	int result;
	ArrayList<WifiInfo> infos;
	
	
	public WifiResult() {
		super();
	}


	/**
	 * Keeps the caller's list reference, so later changes to it are visible through getInfos.
	 */
	public WifiResult(int result, ArrayList<WifiInfo> infos) {
		super();
		this.result = result;
		this.infos = infos;
	}


	public int getResult() {
		return result;
	}


	public void setResult(int result) {
		this.result = result;
	}


	public ArrayList<WifiInfo> getInfos() {
		return infos;
	}


	public void setInfos(ArrayList<WifiInfo> infos) {
		this.infos = infos;
	}


	

}
