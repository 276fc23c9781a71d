package com.syroto.yihome.activity.neighbour.util;

/**
 * 加载状态类
 * 
 *
 */

public interface LoadState {
	/**
	 * 空闲状态
	 */
	public static final int LOADSTATE_IDLE = 0;
	/**
	 * 加载状态
	 */
	public static final int LOADSTATE_LOADING = 1;
}
