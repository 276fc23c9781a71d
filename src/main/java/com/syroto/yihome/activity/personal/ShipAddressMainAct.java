package com.syroto.yihome.activity.personal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.ShipAddressMainInfo;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

/**
 * 收货地址：列表，点击设为默认，长按编辑，填写后保存（新增或修改）
 */
public class ShipAddressMainAct extends BaseActivity {
	private ListView ship_address_list;
	private EditText ship_address_name, ship_address_phone, ship_address_addr;
	private List<ShipAddressMainInfo> rows = new ArrayList<ShipAddressMainInfo>();
	private ShipAddressAdapter adapter;
	/** 正在编辑的地址，新增时为空 */
	private ShipAddressMainInfo editing;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_ship_address);
		getTitleBar().setTitleText("收货地址");
		setToBack();
	}

	@Override
	protected void initView() {
		ship_address_list = (ListView) findViewById(R.id.ship_address_list);
		ship_address_name = (EditText) findViewById(R.id.ship_address_name);
		ship_address_phone = (EditText) findViewById(R.id.ship_address_phone);
		ship_address_addr = (EditText) findViewById(R.id.ship_address_addr);
		findViewById(R.id.ship_address_save).setOnClickListener(this);
		adapter = new ShipAddressAdapter();
		ship_address_list.setAdapter(adapter);
	}

	@Override
	protected void setViewOper() {
		ship_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final ShipAddressMainInfo address = rows.get(position);
				ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
				map.put("addrId", address.getAddrId());
				post("https://api.example/user/address/set_default.htm", map, new Runnable() {
					@Override
					public void run() {
						for (ShipAddressMainInfo a : rows) {
							a.setIsDefault(a == address ? "1" : "0");
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		ship_address_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				editing = rows.get(position);
				ship_address_name.setText(editing.getContactName());
				ship_address_phone.setText(editing.getContactPhone());
				ship_address_addr.setText(editing.getAddr());
				return true;
			}
		});
	}

	@Override
	protected void setOtherOper() {
		postList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ship_address_save) {
			String name = ship_address_name.getText().toString().trim();
			String phone = ship_address_phone.getText().toString().trim();
			String addr = ship_address_addr.getText().toString().trim();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(addr)) {
				YHToastUtil.YIHOMEToast(context, "请填写收货人、电话和地址。");
				return;
			}
			ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
			map.put("contactName", name);
			map.put("contactPhone", phone);
			map.put("addr", addr);
			map.put("gardenId", AppCom.getGid(context));
			if (editing != null) {
				map.put("addrId", editing.getAddrId());
			}
			post(editing != null ? "https://api.example/user/address/update.htm" : "https://api.example/user/address/add.htm", map,
					new Runnable() {
						@Override
						public void run() {
							editing = null;
							ship_address_name.setText("");
							ship_address_phone.setText("");
							ship_address_addr.setText("");
							postList();
						}
					});
		}
	}

	/** 地址列表 */
	public void postList() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/user/address/query_list.htm", mapParamNo,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							ShipAddressMainInfo result = YHResponse.getResult(context, response, ShipAddressMainInfo.class);
							if (result.isSuccess()) {
								rows.clear();
								rows.addAll(result.getRows());
								adapter.notifyDataSetChanged();
							} else {
								result.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 新增、修改、设为默认：成功后执行 done */
	private void post(String url, ConcurrentHashMap<String, String> map, final Runnable done) {
		YHHttpFrameExtend.okHttpPostAsyn(context, url, map, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
					if (info.isSuccess()) {
						done.run();
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	class ShipAddressAdapter extends CommonAdapter {

		public ShipAddressAdapter() {
			super(ShipAddressMainAct.this);
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_personal_ship_address, null);
			}
			ShipAddressMainInfo address = rows.get(position);
			((TextView) convertView.findViewById(R.id.ship_address_item_name))
					.setText(address.getContactName() + "  " + address.getContactPhone());
			((TextView) convertView.findViewById(R.id.ship_address_item_addr)).setText(address.getAddr());
			convertView.findViewById(R.id.ship_address_item_default)
					.setVisibility("1".equals(address.getIsDefault()) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
