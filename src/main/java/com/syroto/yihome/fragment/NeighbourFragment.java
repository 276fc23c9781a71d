package com.syroto.yihome.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 邻里（好友、群组、动态）：页面由邻里功能提供，尚未接入时为空白页
 */
public class NeighbourFragment extends Fragment {
	/** 有新的好友/群组邀请 */
	public static boolean bool = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}
}
