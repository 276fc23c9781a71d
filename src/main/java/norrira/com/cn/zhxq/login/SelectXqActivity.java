/*
 * Shows a searchable list of residential compounds for one area and lets the user pick one. The
 * list comes from the launching intent or, if that list is empty, from a POST to the garden
 * endpoint with the area id. The list is sorted by head code so that a side letter bar and group
 * headers can jump to and mark the first row of each code. Typing in the search box filters the
 * list by name. Tapping a row whose status is not "Y" asks for confirmation and binds it through a
 * second request. Tapping a row with status "Y" opens the address screen and passes its result
 * back to the caller.
 */
package norrira.com.cn.zhxq.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.BindXqInfoResult;
import norrira.com.cn.zhxq.bean.XqChooseInfo;
import norrira.com.cn.zhxq.bean.XqChooseInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.MyLetterListView;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own comparator for sorting by head code and as the confirmation sheet's listener, so
 * `onClick` receives the button chosen in the bind prompt.
 */
public class SelectXqActivity extends ActivityFrame  implements Comparator<XqChooseInfo>, AlertDialogPopupWindow.OnActionSheetSelected
{
	private MyLetterListView letterListView;
	private HashMap<String, Integer> alphaIndexer;// key(索引)-value(位置position)
	private JazzyListView listview;
	private XqChooseAdapter adapter;
	
	private EditText et_xq;
	
	/**
	 * Full list as loaded. The filtered list aliases it when the search text is empty.
	 */
	private List<XqChooseInfo> xqinfolist = new ArrayList<XqChooseInfo>();
	private Handler handler; // 用于延迟隐藏首字母提示
	private OverlayThread overlayThread; // 隐藏首字母对话框
	private TextView overlay; // 对话框首字母TextView
	private String[] sections;// 用来保存索引字符数组

	/**
	 * The city and area ids and names are read from the intent and forwarded unchanged to the
	 * address screen.
	 */
	private String cid = "";
	private String cname = "";
	private String aid = "";
	private String aname = "";
	
	/**
	 * Set when a row with a status other than "Y" is tapped and read later by `bindXq`, after the
	 * user confirms.
	 */
	private String gid = "";
	private String hid = "";
	/**
	 * Set on each row tap. On a successful bind it is joined to the current city name to form the
	 * saved display name.
	 */
	private String xq_name = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_xq);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_choosexq));
		
		receiveIntentData();
		initView();
		initListener();

		// A non-empty list passed in the intent skips the network fetch.
		if(xqinfolist.size()==0)
			getXqInfo();
	}
	
	private void receiveIntentData()
	{
		if(getIntent().getStringExtra("cid")!=null)
			cid = getIntent().getStringExtra("cid");
		if(getIntent().getStringExtra("cname")!=null)
			cname = getIntent().getStringExtra("cname");
		if(getIntent().getStringExtra("aid")!=null)
			aid = getIntent().getStringExtra("aid");
		if(getIntent().getStringExtra("aname")!=null)
			aname = getIntent().getStringExtra("aname");
		
		// The unchecked cast relies on the sender putting a serializable `List<XqChooseInfo>`
		// under this key.
		if(getIntent().getSerializableExtra("xqinfolist")!=null)
			xqinfolist = (List<XqChooseInfo>) getIntent().getSerializableExtra("xqinfolist");
	}

	private void initView()
	{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		et_xq = (EditText) findViewById(R.id.et_xq);
		et_xq.addTextChangedListener(mTextWatcher);
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		// The constructor stores the list without building the letter index. The index is built
		// only when `setInfos` runs.
		adapter = new XqChooseAdapter(this,xqinfolist);
		listview.setAdapter(adapter);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
	}

	WindowManager windowManager = null;

	/**
	 * The letter bubble is added straight to the window manager rather than to the layout, so it
	 * floats above the list. It is invisible until a letter is touched.
	 */
	private void initOverlay()
	{
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.prompt, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 
											WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy()
	{
		// Pending hide callbacks are cancelled first, so the runnable cannot touch the bubble
		// after it is removed.
		if (handler != null)
			handler.removeCallbacks(overlayThread);
		// The bubble belongs to the window manager, not to the activity's view tree, so it must be
		// removed by hand before the activity goes away.
		if (windowManager != null && overlay != null)
			windowManager.removeView(overlay);
		super.onDestroy();
	}

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener
	{
		@Override
		public void onTouchingLetterChanged(final String s)
		{
			// Only head codes that begin a group in the current list have an entry. Letters absent
			// from the list are ignored.
			if (alphaIndexer.get(s) != null)
			{
				int position = alphaIndexer.get(s);
				listview.setSelection(position);
				// `position` is always a group start, so `sections[position]` holds that group's
				// code rather than null.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting a new one restarts the timer. The
				// bubble therefore disappears 1.5 s after the last letter touch, not the first.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable
	{
		@Override
		public void run()
		{
			overlay.setVisibility(View.GONE);
		}
	}

	
	private void initListener()
	{
		
	}
	
	/**
	 * 获取小区信息
	 */
	private void getXqInfo()
	{
		
		// Posts `aid` as the only parameter. The loading indicator is shown in `onStart` and
		// hidden on both failure and success.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getgarden, HttpHelper.initParams(this,new String[][]{{"aid",aid}}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
						showLoading("玩命加载中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
						hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						hideLoading();
						XqChooseInfoResult xqinforesult = result.read(XqChooseInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						// A state other than "0" is treated as a server error, and its message is
						// shown.
						if(!"0".equals(xqinforesult.getState()))
							showCrouton(xqinforesult.getMsg());
						else
						{
							xqinfolist = xqinforesult.getInfo();
							// Sorting groups equal head codes together, which `setInfos` and
							// `getView` need. `Collections.sort` is stable, so rows keep the
							// server order within a group.
							Collections.sort(xqinfolist, SelectXqActivity.this);
							refreshListView();
						}
					}
		});
	}
	
	private void refreshListView()
	{
		adapter.setInfos(xqinfolist);
		adapter.notifyDataSetChanged();
		// Calling the watcher directly re-applies whatever text is already in the search box, so
		// the refreshed list shows filtered results.
		mTextWatcher.onTextChanged(et_xq.getText(), 0, 0, 0);
	}
	
	class XqChooseAdapter extends BaseAdapter
	{

		private List<XqChooseInfo> infos;
		private LayoutInflater inflater;
		private Context mContext;
		
		public XqChooseAdapter(Context context,List<XqChooseInfo> list)
		{
			infos = list;
			mContext = context;
			inflater = LayoutInflater.from(context);
			alphaIndexer = new HashMap<String, Integer>();
		}

		public List<XqChooseInfo> getInfos()
		{
			return infos;
		}


		/**
		 * Rebuilds the jump index for the given list. For head codes [A, A, B] the result is
		 * alphaIndexer {A:0, B:2} and sections [A, null, B]. Only the first row of each run gets
		 * an entry, so the list must already be sorted.
		 */
		public void setInfos(List<XqChooseInfo> infos)
		{
			this.infos = infos;
			sections = new String[infos.size()];
			alphaIndexer.clear();
			for (int i = 0; i < infos.size(); i++)
			{
				String currentStr = infos.get(i).getHeadcode();
				// The first row is compared with " ", so it always opens a group unless its code
				// is itself " ".
				String previewStr = (i - 1) >= 0 ? infos.get(i - 1).getHeadcode() : " ";
				if (!previewStr.equals(currentStr))
				{
					String name = infos.get(i).getHeadcode();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount()
		{
			return infos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return infos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// The position is captured in a final local so the click listener can index the same
			// row later.
			final int selectId = position;
			ViewHolder viewHolder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.zhxq_select_xq_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ll_xq = (LinearLayout) convertView.findViewById(R.id.ll_xq);
				viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				viewHolder.tv_xq = (TextView) convertView.findViewById(R.id.tv_xq);
				viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
				convertView.setTag(viewHolder);
			} else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_xq.setText(infos.get(position).getName());
			String currentStr = infos.get(position).getHeadcode();
			String previewStr = (position - 1) >= 0 ? infos.get(position - 1).getHeadcode() : " ";
			// 首字母与上一项不同时显示分组字母
			if (!previewStr.equals(currentStr))
			{
				viewHolder.alpha.setVisibility(View.VISIBLE);
				viewHolder.alpha.setText(currentStr);
			} else
			{
				viewHolder.alpha.setVisibility(View.GONE);
			}
			// `getStatus` must be non-null, or `equalsIgnoreCase` throws.
			if(!infos.get(position).getStatus().equalsIgnoreCase("Y"))
			{
				viewHolder.tv_status.setVisibility(View.GONE);
				viewHolder.tv_status.setText("未签约小区");
			}
			else
			{
				viewHolder.tv_status.setVisibility(View.GONE);
			}
			viewHolder.ll_xq.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Stores the name before navigating because `bindXq` reads it later, in its
					// success callback.
					xq_name = infos.get(selectId).getName();
						((SelectXqActivity) mContext).startActivity(selectId);
				}
			});
			return convertView;
		}

		class ViewHolder
		{
			private TextView alpha, tv_xq, tv_status;
			private LinearLayout ll_xq;
		}
	}

	/**
	 * The list currently shown. It is the same object as `xqinfolist` while the search box is
	 * empty, and a filtered copy otherwise.
	 */
	private List<XqChooseInfo> searchxqinfolist = new ArrayList<XqChooseInfo>();

	/**
	 * Builds the address-screen intent with request code 1. The row is looked up in the filtered
	 * list when the search box has text, because positions then refer to that list.
	 */
	public void startActivityForResult(int position)
	{
		Intent intent = new Intent(this, SelectAddressActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("cname", cname);
		if(!et_xq.getText().toString().equals(""))
		{
			intent.putExtra("gid",searchxqinfolist.get(position).getGid());
			intent.putExtra("gname",searchxqinfolist.get(position).getName());
		}
		else
		{
			intent.putExtra("gid",xqinfolist.get(position).getGid());
			intent.putExtra("gname",xqinfolist.get(position).getName());
		}
		startActivityForResult(intent,1);
	}

	/**
	 * `position` is the index in the list the adapter shows, so the branch on the search text
	 * picks the matching list. Rows not marked "Y" open the bind confirmation. Rows marked "Y"
	 * open the address screen with request code 3.
	 */
	public void startActivity(int position)
	{
		if(!et_xq.getText().toString().equals(""))
		{
			if(!searchxqinfolist.get(position).getStatus().equalsIgnoreCase("Y"))
			{
				gid = searchxqinfolist.get(position).getGid();
				AlertDialogPopupWindow.showSheet(this,this,"您确定绑定该小区吗？", 1);
			}
			else
			{
				Intent intent = new Intent(this,SelectAddressActivity.class);
				// Forwards the "add_xq" operation type only when this screen was itself started
				// with it. Otherwise an empty string is sent.
				intent.putExtra("operationType", "add_xq".equals(getIntent().getStringExtra("operationType")) ? "add_xq" : "");
				intent.putExtra("cid", cid);
				intent.putExtra("cname", cname);
				intent.putExtra("aid", aid);
				intent.putExtra("aname", aname);
				intent.putExtra("gid",searchxqinfolist.get(position).getGid());
				intent.putExtra("gname",searchxqinfolist.get(position).getName());
				startActivityForResult(intent,3);
			}
		}
		else
		{
			if(!xqinfolist.get(position).getStatus().equalsIgnoreCase("Y"))
			{
				gid = xqinfolist.get(position).getGid();
				AlertDialogPopupWindow.showSheet(this, this, "您确定绑定该小区吗？",1);
			}
			else
			{
				Intent intent = new Intent(this,SelectAddressActivity.class);
				intent.putExtra("operationType", "add_xq".equals(getIntent().getStringExtra("operationType")) ? "add_xq" : "");
				intent.putExtra("cid", cid);
				intent.putExtra("cname", cname);
				intent.putExtra("aid", aid);
				intent.putExtra("aname", aname);
				intent.putExtra("gid",xqinfolist.get(position).getGid());
				intent.putExtra("gname",xqinfolist.get(position).getName());
				startActivityForResult(intent,3);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so the user stays on this screen.
		if(resultCode == RESULT_OK)
		{
			// Request code 1 relays the city, garden, building and house fields from the address
			// screen to this screen's caller.
			if(requestCode == 1)
			{
				if(data!= null)
				{
					Intent intent = new Intent();
					intent.putExtra("cid", data.getStringExtra("cid"));
					intent.putExtra("cname", data.getStringExtra("cname"));
					intent.putExtra("gid", data.getStringExtra("gid"));
					intent.putExtra("gname", data.getStringExtra("gname"));
					intent.putExtra("bid", data.getStringExtra("bid"));
					intent.putExtra("bname", data.getStringExtra("bname"));
					intent.putExtra("hid", data.getStringExtra("hid"));
					intent.putExtra("hname", data.getStringExtra("hname"));
			
					setResult(RESULT_OK,intent);
					finish();
				}
			}
			else if(requestCode == 2)
			{
				if(data != null)
				{
					Intent intent = new Intent();
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
		
					setResult(RESULT_OK,intent);
					finish();
				}
			}
			else if(requestCode == 3){
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Empty text restores the full list by reference instead of making a copy.
			if("".equals(s.toString()))
				searchxqinfolist = xqinfolist;
			else
			searchxqinfolist = getParkingList(s);
			DealWithAutoComplete(searchxqinfolist);
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}

	};

	/**
	 * The null branch covers a watcher call made before an adapter exists. Otherwise the adapter's
	 * data and letter index are swapped in place.
	 */
	private void DealWithAutoComplete(List<XqChooseInfo> temp)
	{
		if(adapter == null)
		{
			adapter = new XqChooseAdapter(this,temp);
			listview.setAdapter(adapter);
		}
		else
		{
			adapter.setInfos(temp);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The query is lowercased and then tested as a plain substring of each name. Rows with a null
	 * name are skipped.
	 */
	private List<XqChooseInfo> getParkingList(CharSequence s)
	{
		List<XqChooseInfo> getStudents = new ArrayList<XqChooseInfo>();
		String string = s.toString().toLowerCase();
		for (int i = 0; i < xqinfolist.size(); i++)
		{
			if (xqinfolist.get(i).getName() != null && xqinfolist.get(i).getName() != null)
				if (xqinfolist.get(i).getName().contains(string))
					getStudents.add(xqinfolist.get(i));
		}
		return getStudents;
	}
	
	/**
	 * Orders rows by the natural String order of head codes. A null head code on the left-hand row
	 * throws.
	 */
	@Override
	public int compare(XqChooseInfo lhs, XqChooseInfo rhs)
	{
		String a = lhs.getHeadcode();
        String b = rhs.getHeadcode();
        int flag = a.compareTo(b);
        return flag;
	}
	
	@Override
    public void onClick(int whichButton)
    {
    	// Button 1 is the confirm choice of the sheet. Any other value does nothing.
    	if(whichButton == 1)
    		bindXq();
    }
	
	private void bindXq(){
		
		// Sends the stored user id and the chosen `gid`, together with `hid` and two empty fields.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_bind_xq, HttpHelper.initParams(this,new String[][]{
				{"uid",SharepreferenceUtil.getDate(this, "uid", "zhxq")},
				{"gid",gid},
				{"hid",hid},
				{"usertype",""},
				{"relation",""}}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
						LoadingDailog.showLoading(SelectXqActivity.this, "绑定小区中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("网络不给力，请稍后再试！");
					}
					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						LoadingDailog.hideLoading();
						BindXqInfoResult bindXqInfoResult = result.read(BindXqInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						// State "0" alone is not treated as success. The returned gid must also be
						// non-blank and not the text "null".
						if(!"0".equals(bindXqInfoResult.getState()))
						{
							showCrouton(bindXqInfoResult.getMsg());
						}
						else
						{
							if(bindXqInfoResult.getGid() == null || bindXqInfoResult.getGid().trim().equals("") || bindXqInfoResult.getGid().trim().equals("null"))
							{
								showCrouton("绑定小区失败，有可能平台登记小区信息有误！");
							}
							else
							{
								// Saves the new gid, status and a display name of the form
								// "<current city>·<compound name>" in the "zhxq" preferences.
								SharepreferenceUtil.saveData(SelectXqActivity.this, new String[][]{
									{"gid",bindXqInfoResult.getGid().trim()},
									{"xq_status",bindXqInfoResult.getStatus()!= null ? bindXqInfoResult.getStatus().trim():""},
									{"xq_name",SharepreferenceUtil.getDate(SelectXqActivity.this, "current_choose_city","zhxq")+"·"+xq_name}}, "zhxq");
								// The broadcast lets other screens react to the compound change.
								// The screen then finishes with RESULT_OK so its caller can
								// refresh.
								Intent intent = new Intent("norrira.com.cn.zhxq.activity.changexq.action");
								SelectXqActivity.this.sendBroadcast(intent);
								setResult(RESULT_OK);
								SelectXqActivity.this.finish();
							}
						}
					}
		});
	}
}
