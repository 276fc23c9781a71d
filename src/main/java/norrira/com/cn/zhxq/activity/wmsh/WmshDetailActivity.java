/*
 * Shows the details of one takeaway shop: name, banner image, like and dislike counts, comment
 * count, description, type, price, phone, address and a five-star rating, plus the newest comment.
 * The shop comes from one of two places. It is either taken by index from a static list kept by
 * WmshContentActivity or DpCollectActivity, or fetched from the server by id when the launch label
 * is "首页". Once a shop object is set, initData fills the views and starts the comment request. The
 * like, dislike, collect and phone buttons each post to the server; after a successful like or
 * dislike, the screen and the matching entry in the source list are updated.
 */
package norrira.com.cn.zhxq.activity.wmsh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.DpCollectActivity;
import norrira.com.cn.zhxq.activity.main.ShareUrlActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.DescribeInfoResult;
import norrira.com.cn.zhxq.bean.WmshCommentInfo;
import norrira.com.cn.zhxq.bean.WmshCommentInfoResult;
import norrira.com.cn.zhxq.bean.WmshInfo;
import norrira.com.cn.zhxq.bean.WmshInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖商户详情页
 * 
 */
public class WmshDetailActivity extends ActivityFrame
{
	/**
	 * Launch label that says which screen opened this one: "" for WmshContentActivity, "店铺收藏" for
	 * DpCollectActivity, "首页" for the home page. Later counter updates use it to pick which static
	 * list to write back into.
	 */
	private String lable = "";
	/**
	 * Index of the shop in the static list it came from, or -1 when none was used. It is passed on
	 * to the comment screens and used to write updated counts back into that list.
	 */
	private int position = -1;
	/**
	 * Comments from the last comment request, handed whole to WmshCommentActivity when more
	 * comments are requested. It starts empty, so that screen gets an empty list before any
	 * response arrives.
	 */
	private List<WmshCommentInfo> commentlist = new ArrayList<WmshCommentInfo>();
	/**
	 * Total comment count as text from the server, forwarded to WmshCommentActivity. It stays "0"
	 * until a response arrives and becomes "" when the server sends no usable total.
	 */
	private String totalNumber = "0";
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	private FinalBitmap finalBitmap;
	private WmshInfo wmshInfo;
	private ImageView iv_banner;
	private LinearLayout ll_good, ll_nogood, ll_tl, ll_collect, ll_phone, ll_address;
	private TextView tv_good, tv_nogood, tv_tl, tv_collect, tv_content_detail, tv_type, tv_ts, tv_rj, tv_phone, tv_address;
	private TextView tv_comment_num, tv_nickname, tv_comment_time, tv_comment, tv_more_comment;
	private LinearLayout ll_more_comment, ll_comment;
	// 星星
	private ImageView iv_full1, iv_empty1, iv_half_full1, iv_full2, iv_empty2, iv_half_full2, iv_full3, iv_empty3, iv_half_full3,
			iv_full4, iv_empty4, iv_half_full4, iv_full5, iv_empty5, iv_half_full5;
	/**
	 * Share text built in initData and passed to ShareUrlActivity. If the shop never loads, the
	 * share button sends an empty string.
	 */
	String shareContent = "";

	/**
	 * The order matters: initView must bind every view before receiveIntentData, because that path
	 * can call initData or getInfo, and both write to those views. initListener runs last and only
	 * attaches click handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_detail);
		AppendTitleBody17();
		initView();
		receiveIntentData();
		initListener();
	}

	/**
	 * Picks the data source from the intent. When a valid "position" extra is present, the shop is
	 * read from a static list, synchronously. Otherwise, only when the label is "首页", the shop is
	 * fetched by its "categoid" extra. With no position and any other label, nothing loads and
	 * every button that needs a shop does nothing.
	 */
	private void receiveIntentData()
	{
		if (getIntent().getStringExtra("lable") != null)
		{
			lable = getIntent().getStringExtra("lable");
		}
		// -1 is the default returned when the extra is absent, so it doubles as "no position
		// given". A real index of -1 can never be passed.
		if (getIntent().getIntExtra("position", -1) != -1)
		{
			if (lable.equals(""))
			{
				// The size check skips the lookup when the list is empty. The index itself is not
				// range-checked against the list size.
				if (WmshContentActivity.wmshlist.size() > 0)
				{
					wmshInfo = WmshContentActivity.wmshlist.get(getIntent().getIntExtra("position", -1));
					position = getIntent().getIntExtra("position", -1);
				}
			}
			else if (lable.equals("店铺收藏"))
			{
				if (DpCollectActivity.wmshlist.size() > 0)
				{
					wmshInfo = DpCollectActivity.wmshlist.get(getIntent().getIntExtra("position", -1));
					position = getIntent().getIntExtra("position", -1);
				}
			}
			// The title falls back to "" when no list entry could be read, for example a label
			// other than "" or "店铺收藏" together with a position.
			if (wmshInfo != null)
			{
				SetTopBarTitle(wmshInfo.getCname());
			}
			else
			{
				SetTopBarTitle("");
			}
			// initData is called even when wmshInfo stayed null. It then does nothing, so the
			// views keep their layout defaults.
			initData();
		}
		else if (lable.equals("首页"))// 从首页进入时按categoid获取数据
		{
			// The home page passes the shop id as a string. It is checked to be digits only before
			// being sent as the "cid" request parameter.
			String categoid = getIntent().getStringExtra("categoid");
			// Only an id made of ASCII digits reaches the server. Something like "12a" shows the
			// error message instead.
			if (isNumeric(categoid))
			{
				getInfo(categoid);
			}
			else
			{
				showCrouton("数据异常");
			}
		}
	}

	/** 判断是否是数字 */
	public static boolean isNumeric(String str)
	{
		// The pattern matches zero or more digits against the whole string, since matches() needs
		// the full input to match. "123" passes and "1.5" fails.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/** 根据categoid获取数据 */
	private void getInfo(String cid)
	{
		// Posts the shop id and parses the reply as a WmshInfoResult. Only the first entry of its
		// info list is used. This is the asynchronous counterpart of the list lookup in
		// receiveIntentData; both end by setting wmshInfo, setting the title and calling initData.
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_get_selloutinfo.flow",
				HttpHelper.initParams(this, new String[][] { { "cid", cid } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
						// A loading dialog is shown while the request runs. Both onFailure and
						// onSuccess hide it, so every finished request closes it.
						LoadingDailog.showLoading(WmshDetailActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
						// On failure only the dialog is hidden: no message is shown and wmshInfo
						// stays null.
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						LoadingDailog.hideLoading();
						try
						{
							// A parse problem here, or a null info list, throws inside the try.
							// The catch below only prints the stack trace, so the screen stays
							// empty with no message.
							WmshInfoResult wmshinforesult = result.read(WmshInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							// State "0" means success. Any other state shows the server's msg text
							// and nothing is loaded.
							if (!"0".equals(wmshinforesult.getState()))
							{
								showCrouton(wmshinforesult.getMsg());
							}
							else
							{
								// An empty result list is reported as "no data" rather than
								// treated as an error state.
								if (wmshinforesult.getInfo().size() > 0)
								{
									// Only the first returned shop is used; any further entries
									// are ignored.
									wmshInfo = wmshinforesult.getInfo().get(0);
									if (wmshInfo != null)
									{
										SetTopBarTitle(wmshInfo.getCname());
									}
									else
									{
										SetTopBarTitle("");
									}
									initData();
								}
								else
								{
									showCrouton("没有获取到数据！");
								}
							}
						}
						catch (Exception e)
						{
							// Any exception from parsing or filling the views ends here silently,
							// after the loading dialog was already hidden above.
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Binds every view field once. The fifteen star images are five positions, each with full,
	 * empty and half-full variants, whose visibility setRating switches.
	 */
	private void initView()
	{
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		// The right-hand title button is used as the share action, so its label is set from the
		// share string resource.
		tv_right_operation.setText(getResources().getString(R.string.zhxq_share));
		// One image loader is created per activity and used by initData to load the banner from
		// its URL.
		finalBitmap = FinalBitmap.create(this);
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		ll_good = (LinearLayout) findViewById(R.id.ll_good);
		ll_nogood = (LinearLayout) findViewById(R.id.ll_nogood);
		ll_tl = (LinearLayout) findViewById(R.id.ll_tl);
		ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_good = (TextView) findViewById(R.id.tv_good);
		tv_nogood = (TextView) findViewById(R.id.tv_nogood);
		tv_tl = (TextView) findViewById(R.id.tv_tl);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_content_detail = (TextView) findViewById(R.id.tv_content_detail);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_ts = (TextView) findViewById(R.id.tv_ts);
		tv_rj = (TextView) findViewById(R.id.tv_rj);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_more_comment = (TextView) findViewById(R.id.tv_more_comment);
		ll_more_comment = (LinearLayout) findViewById(R.id.ll_more_comment);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		// 星星
		iv_full1 = (ImageView) findViewById(R.id.iv_full1);
		iv_empty1 = (ImageView) findViewById(R.id.iv_empty1);
		iv_half_full1 = (ImageView) findViewById(R.id.iv_half_full1);
		iv_full2 = (ImageView) findViewById(R.id.iv_full2);
		iv_empty2 = (ImageView) findViewById(R.id.iv_empty2);
		iv_half_full2 = (ImageView) findViewById(R.id.iv_half_full2);
		iv_full3 = (ImageView) findViewById(R.id.iv_full3);
		iv_empty3 = (ImageView) findViewById(R.id.iv_empty3);
		iv_half_full3 = (ImageView) findViewById(R.id.iv_half_full3);
		iv_full4 = (ImageView) findViewById(R.id.iv_full4);
		iv_empty4 = (ImageView) findViewById(R.id.iv_empty4);
		iv_half_full4 = (ImageView) findViewById(R.id.iv_half_full4);
		iv_full5 = (ImageView) findViewById(R.id.iv_full5);
		iv_empty5 = (ImageView) findViewById(R.id.iv_empty5);
		iv_half_full5 = (ImageView) findViewById(R.id.iv_half_full5);
	}

	/**
	 * Attaches the click handlers. Every handler that needs shop data either checks wmshInfo
	 * itself or calls a method that does, so taps before loading finishes do nothing. The share
	 * and more-comments handlers have no such check and send whatever shareContent, commentlist
	 * and totalNumber currently hold.
	 */
	private void initListener()
	{
		ll_right_operation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Shares the prepared text. Before initData runs it is "", so the share screen
				// still opens.
				Intent intent = new Intent(WmshDetailActivity.this, ShareUrlActivity.class);
				intent.putExtra("shareContent", shareContent);
				startActivity(intent);
			}
		});
		// 赞
		ll_good.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Type "1" is a like and "2" is a dislike; supportAndAgainst sends the type as-is
				// and picks which counter to raise from it.
				supportAndAgainst("1");
			}
		});
		// 踩
		ll_nogood.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				supportAndAgainst("2");
			}
		});
		// 吐槽
		ll_tl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opening the comment screen needs a loaded shop, because the shop object is
				// passed to it as an extra.
				if (wmshInfo == null)
				{
					return;
				}
				Intent intent = new Intent(WmshDetailActivity.this, WmshAddCommentActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("wmshInfo", wmshInfo);
				// Request code 1 is the one onActivityResult checks, so that comments are reloaded
				// after the comment screen closes with RESULT_OK.
				startActivityForResult(intent, 1);
			}
		});
		// 收藏
		ll_collect.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				collect();
			}
		});
		// 拨打电话
		ll_phone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (wmshInfo == null)
				{
					return;
				}
				// The number is read back from the phone view, which initData filled from the
				// shop. It is trimmed so surrounding spaces do not end up in the tel URI.
				call(tv_phone.getText().toString().trim());
				// The dial is also reported to the server. This call is made right after the dial
				// intent starts, without waiting for the call itself.
				clickWmPhone(wmshInfo.getCid());
			}
		});
		// 跳转到地图
		ll_address.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (wmshInfo == null)
				{
					return;
				}
				Intent intent = new Intent(WmshDetailActivity.this, WmshAddressMapActivity.class);
				intent.putExtra("wmshInfo", wmshInfo);
				startActivity(intent);
			}
		});
		// 查看更多评论
		ll_more_comment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(WmshDetailActivity.this, WmshCommentActivity.class);
				// The comment list is passed as Serializable, so whatever List implementation the
				// parser produced must itself be serializable for this extra to work.
				intent.putExtra("commentinfolist", (Serializable) commentlist);
				intent.putExtra("totalNumber", totalNumber);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	/**
	 * Starts a direct call with ACTION_CALL rather than opening the dialer. On Android this needs
	 * the CALL_PHONE permission; without it startActivity throws a SecurityException.
	 */
	private void call(String phone)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel://" + phone));
		startActivity(intent);
	}

	/**
	 * Copies the loaded shop into the views, builds the share text and then starts the comment
	 * request. It needs views bound and does nothing when wmshInfo is null.
	 */
	private void initData()
	{
		if (wmshInfo != null)
		{
			// The share text appends the download address stored in shared preferences under the
			// key "shareurl".
			shareContent = "谊家“" + wmshInfo.getCname() + "”欢迎您，现在就加入谊家，你也可以让生活不止方便一点点！下载请点：" + SharepreferenceUtil.getDate(this, "shareurl", "zhxq");
			// A null or blank picture URL skips loading, so the banner keeps its layout image.
			if (wmshInfo.getPicurl() != null && !wmshInfo.getPicurl().trim().equals(""))
			{
				finalBitmap.display(iv_banner, wmshInfo.getPicurl());
			}
			tv_good.setText(wmshInfo.getZan());
			tv_nogood.setText(wmshInfo.getCai());
			tv_tl.setText(wmshInfo.getContentnum());
			// The collect counter is always cleared here, and collect() only increments it when
			// its text is not empty.
			tv_collect.setText("");
			tv_content_detail.setText(wmshInfo.getMemo1());
			tv_ts.setText(wmshInfo.getMemo2());
			tv_rj.setText(wmshInfo.getPrice());
			tv_type.setText(wmshInfo.getTypename());
			tv_phone.setText(wmshInfo.getPhone());
			tv_address.setText(wmshInfo.getAddr());
			// A missing or blank rating counts as 0, which setRating shows as five empty stars. A
			// non-numeric rating string would make parseFloat throw a NumberFormatException.
			if (wmshInfo.getStart() != null && !wmshInfo.getStart().trim().equals(""))
			{
				// For example "3.5" parses to 3.5f, which selects three full stars, a half star at
				// position four and an empty fifth star.
				setRating(Float.parseFloat(wmshInfo.getStart()));
			}
			else
			{
				setRating(0);
			}
			// Comments are loaded only after the shop is known, because the request needs its cid.
			getWmComment();
		}
	}

	/** 设置星星为几颗星 */
	private void setRating(float level)
	{
		// Each branch sets all fifteen star views, so a later call fully replaces the earlier
		// display. Comparing float with a double constant is exact only for whole and half values,
		// which is all these branches accept.
		if (level == 0.5)
		{
			iv_full1.setVisibility(View.GONE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.VISIBLE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.VISIBLE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);

		}
		else if (level == 1)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.VISIBLE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 1.5)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.VISIBLE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 2)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 2.5)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.VISIBLE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 3)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 3.5)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.VISIBLE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 4)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);
			iv_full4.setVisibility(View.VISIBLE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else if (level == 4.5)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);
			iv_full4.setVisibility(View.VISIBLE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.GONE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.VISIBLE);
		}
		else if (level == 5)
		{
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);
			iv_full4.setVisibility(View.VISIBLE);
			iv_full5.setVisibility(View.VISIBLE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.GONE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
		else
		{
			// Any level not exactly 0.5, 1, 1.5 … 5 ends here and shows five empty stars. That
			// includes 0, negatives, values over 5 and fractions such as 3.7.
			iv_full1.setVisibility(View.GONE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.VISIBLE);
			iv_empty2.setVisibility(View.VISIBLE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}
	}

	/** 获取外卖评论 */
	private void getWmComment()
	{
		// Posts the stored user id and the shop cid to the comment endpoint. It runs without a
		// loading dialog, and failures are silent. It is called from initData and again after a
		// new comment is posted.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_getpinglun,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "cid", wmshInfo.getCid() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						// This reads and uses the result without a try block, so a parse exception
						// here is not caught in this method.
						WmshCommentInfoResult commentinforesult = result.read(WmshCommentInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(commentinforesult.getState()))
						{
							showCrouton(commentinforesult.getMsg());
						}
						else
						{
							// This check comes after getState() has already been called on the
							// same object above.
							if (commentinforesult != null)
							{
								// The list is replaced rather than merged, so "more comments"
								// always gets the latest response only.
								commentlist = commentinforesult.getInfo();
								// The server may send the literal text "null" as the total. That
								// case, a null and a blank value all fall to the zero branch.
								if (commentinforesult.getTotalnum() != null && !commentinforesult.getTotalnum().trim().equals("null")
										&& !commentinforesult.getTotalnum().trim().equals(""))
								{
									totalNumber = commentinforesult.getTotalnum();
									tv_comment_num.setText("点评（共" + commentinforesult.getTotalnum() + "）条");
									tv_tl.setText(commentinforesult.getTotalnum() + "");
								}
								else
								{
									// totalNumber becomes "" here rather than "0", and
									// WmshCommentActivity receives that empty string.
									totalNumber = "";
									tv_comment_num.setText("点评（共0）条");
									tv_tl.setText("0");
								}
								// Only the newest entry is shown inline: index 0 fills the
								// nickname, time and text. With no comments the whole block is
								// hidden.
								if (commentinforesult.getInfo().size() > 0)
								{
									ll_comment.setVisibility(View.VISIBLE);
									tv_nickname.setText(commentinforesult.getInfo().get(0).getUname());
									tv_comment_time.setText(ContextUtil.formateTime(commentinforesult.getInfo().get(0).getLogtime()));
									tv_comment.setText(commentinforesult.getInfo().get(0).getContent());
									// The first comment's rating is applied to the same star views
									// used for the shop rating in initData, so once this runs it
									// replaces the shop's stars.
									if (commentinforesult.getInfo().get(0).getStart() != null && !commentinforesult.getInfo().get(0).getStart().trim().equals(""))
									{
										// As in initData, a non-numeric rating string here would
										// throw from parseFloat.
										setRating(Float.parseFloat(commentinforesult.getInfo().get(0).getStart()));
									}
									else
									{
										setRating(0);
									}
								}
								else
								{
									ll_comment.setVisibility(View.GONE);
								}
							}
						}
					}
				});
	}

	/** 支持和反对 */
	private void supportAndAgainst(final String type)
	{
		// Without a loaded shop there is no cid to send, so the tap is ignored.
		if (wmshInfo == null)
		{
			return;
		}
		// Sends the user id, shop cid and type ("1" like, "2" dislike). On success the visible
		// counter goes up by one locally instead of reloading the shop.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_zan,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "cid", wmshInfo.getCid() },
						{ "type", type } }), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()

				{
					@Override
					public void onStart()
					{
						super.onStart();
						LoadingDailog.showLoading(WmshDetailActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						LoadingDailog.hideLoading();
						JSONObject json;
						try
						{
							// The reply is parsed by hand as JSON. A body without "state" or "msg"
							// throws JSONException, which the catch below only prints.
							json = new JSONObject(result.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"0".equals(state))
							{
								showCrouton(msg);
							}
							else
							{
								// The server's success only confirms the request; the message
								// shown is a fixed local string for the chosen type.
								if (type.equals("1"))
								{
									showCrouton("赞");
									// A blank counter is left unchanged, and the source list is
									// then not updated either. A non-numeric counter would make
									// parseInt throw, and that exception is not a JSONException.
									if (!tv_good.getText().toString().trim().equals(""))
									{
										// The count is read back from the view, so for example a
										// shown "7" becomes "8". The view text is the only running
										// total kept here.
										tv_good.setText((Integer.parseInt(tv_good.getText().toString().trim()) + 1) + "");
										// The label decides which static list gets the new count.
										// For the "首页" label neither list is touched, because that
										// shop did not come from a list.
										if (lable.equals(""))
										{
											if (WmshContentActivity.wmshlist.size() > 0)
											{
												WmshContentActivity.wmshlist.get(position).setZan(tv_good.getText().toString());
											}
										}
										else if (lable.equals("店铺收藏"))
										{
											if (DpCollectActivity.wmshlist.size() > 0)
											{
												// This writes into the list at the index this screen
												// was opened with, so the list screen shows the new
												// count when the user returns to it.
												DpCollectActivity.wmshlist.get(position).setZan(tv_good.getText().toString());
											}
										}
									}
								}
								else if (type.equals("2"))
								{
									showCrouton("踩");
									if (!tv_nogood.getText().toString().trim().equals(""))
									{
										tv_nogood.setText((Integer.parseInt(tv_nogood.getText().toString().trim()) + 1) + "");
										if (lable.equals(""))
										{
											if (WmshContentActivity.wmshlist.size() > 0)
											{
												WmshContentActivity.wmshlist.get(position).setCai(tv_nogood.getText().toString());
											}
										}
										else if (lable.equals("店铺收藏"))
										{
											if (DpCollectActivity.wmshlist.size() > 0)
											{
												DpCollectActivity.wmshlist.get(position).setCai(tv_nogood.getText().toString());
											}
										}
									}
								}
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
	}

	/** 收藏 */
	private void collect()
	{
		// Collecting needs the shop cid, so the tap is ignored until the shop has loaded.
		if (wmshInfo == null)
		{
			return;
		}
		// Posts the user id and shop cid to the collect endpoint. Its success handling follows the
		// same state and msg pattern as supportAndAgainst.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_collect,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") }, { "cid", wmshInfo.getCid() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
						LoadingDailog.showLoading(WmshDetailActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						LoadingDailog.hideLoading();
						JSONObject json;
						try
						{
							json = new JSONObject(result.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"0".equals(state))
							{
								showCrouton(msg);
							}
							else
							{
								showCrouton("收藏成功");
								// initData always clears this view, so after a success only the
								// message is shown unless something else has filled the counter.
								if (!tv_collect.getText().toString().trim().equals(""))
								{
									// A non-numeric counter text would make parseInt throw a
									// NumberFormatException, which the JSONException catch does
									// not handle.
									tv_collect.setText((Integer.parseInt(tv_collect.getText().toString().trim()) + 1) + "");
									if (lable.equals(""))
									{
										if (WmshContentActivity.wmshlist.size() > 0)
										{
											// The increased collect count is stored through
											// setStart on the list entry, the same field initData
											// reads as the star rating.
											WmshContentActivity.wmshlist.get(position).setStart(tv_collect.getText().toString());
										}
									}
									else if (lable.equals("店铺收藏"))
									{
										if (DpCollectActivity.wmshlist.size() > 0)
										{
											DpCollectActivity.wmshlist.get(position).setStart(tv_collect.getText().toString());
										}
									}
								}
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
	}

	/** 拨打外卖电话时的记录 */
	private void clickWmPhone(String cid)
	{
		// Reports the dial to the server with the shop cid and user id. The user sees nothing
		// unless the reply state is non-zero, in which case its message is shown.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_dialsellout,
				HttpHelper.initParams(this, new String[][] { { "cid", cid }, { "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg)
					{
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result)
					{
						// The reply is parsed without a try block; the loading dialog is not used
						// for this background report.
						DescribeInfoResult describeInfoResult = result.read(DescribeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(describeInfoResult.getState()))
						{
							showCrouton(describeInfoResult.getMsg());
						}
					}
				});
	}

	/**
	 * The only result handled is the comment screen's: request code 1 with RESULT_OK. A cancelled
	 * or failed comment screen leaves the current comment list as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// Reloading the comments also refreshes the total count, the comment-count label and
			// the inline newest comment, because getWmComment updates all of them.
			if (requestCode == 1)// 发表评论后刷新评论
			{
				getWmComment();
			}
		}
	}
}
