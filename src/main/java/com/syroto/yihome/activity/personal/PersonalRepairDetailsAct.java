/*
 * Shows the details of one repair request whose id comes from the "userRepairId" intent extra.
 * setOtherOper posts that id to the detail query, and the response handler fills the text views,
 * an optional voice-note player, a grid of up to three photos and a set of action buttons whose
 * visibility depends on the row's status string. Action buttons either open another screen for a
 * result or post an update through insertUR, whose success path calls setOtherOper again so the
 * screen reloads. All requests share the inherited mapParam map and clear it before each fill.
 */
package com.syroto.yihome.activity.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyServiceDeclareBean;
import com.syroto.yihome.activity.personal.moble.PersonalDetailBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * The postList response handler writes into views looked up in initView, so initView must have run
 * before a detail response arrives.
 */
public class PersonalRepairDetailsAct extends BaseActivity {

    // ===========================================================
    // Constants
    // ===========================================================

    public static final int SEE_EVENT_PHOTO = 3;

    // ===========================================================
    // Fields
    // ===========================================================

    private TextView personal_detail_name;
    private TextView personal_detail_addr;
    private TextView personal_detail_phone;
    private TextView personal_detail_stast;
    private TextView personal_detail_num;
    private TextView personal_detail_time;
    private TextView personal_detail_type;
    private TextView personal_detail_content;
    /**
     * Action buttons and the record link: postList's response handler sets their visibility from
     * the row status and attaches their click listeners.
     */
    private TextView personal_repair_cancel;
    private TextView personal_repair_reminder;
    private TextView personal_repair_rated;
    private TextView personal_repair_time;
    private TextView personal_repair_commentContent;
    /**
     * Comment block; it is made visible only when queryComment gets back at least one comment row,
     * and hidden when it gets none.
     */
    private LinearLayout personal_repair_comment;
    private LinearLayout personal_repair_info;

    /**
     * tv_time shows the voice length, ll_voice is the tappable voice row and img_dh1 switches
     * between a static icon and a looping animation while audio plays.
     */
    private TextView tv_time;
    private LinearLayout ll_voice;
    private ImageView img_dh1;
    private GridView noScrollgridview;

    /**
     * Read from the intent in setOtherOper and reused when postList's handler asks queryComment
     * for an existing comment.
     */
    private String userRepairId;
    /**
     * Holds the most recently parsed detail response; each reload replaces it.
     */
    private PersonalDetailBean FHBean;
    private GridAdapter adapter;
    protected ConcurrentHashMap<String, String> mapParam2;

    /**
     * Playback toggle: set true when a play starts and false on a stop click or on completion.
     * onPrepared checks it, so a stop click during asynchronous preparation keeps playback from
     * starting.
     */
    private boolean voiceb = false;
    /**
     * Replaced by a fresh instance on each play. The one held here when the screen is destroyed is
     * released in onDestroy.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Starts as an empty drawable so the stop branch has an object to stop before anything has
     * played. Each play replaces it with the image view's animation.
     */
    private AnimationDrawable animationDrawable = new AnimationDrawable();

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_personal_detail);
        getTitleBar().setTitleText("订单详情");
        setToBack();
    }

    @Override
    protected void initView() {
        personal_detail_name = (TextView) findViewById(R.id.personal_detail_name);
        personal_detail_addr = (TextView) findViewById(R.id.personal_detail_addr);
        personal_detail_phone = (TextView) findViewById(R.id.personal_detail_phone);
        personal_detail_stast = (TextView) findViewById(R.id.personal_detail_stast);
        personal_detail_num = (TextView) findViewById(R.id.personal_detail_num);
        personal_detail_time = (TextView) findViewById(R.id.personal_detail_time);
        personal_detail_type = (TextView) findViewById(R.id.personal_detail_type);
        personal_detail_content = (TextView) findViewById(R.id.personal_detail_content);

        personal_repair_cancel = (TextView) findViewById(R.id.personal_repair_cancel);
        personal_repair_reminder = (TextView) findViewById(R.id.personal_repair_reminder);
        personal_repair_rated = (TextView) findViewById(R.id.personal_repair_rated);
        personal_repair_time = (TextView) findViewById(R.id.personal_repair_time);
        personal_repair_commentContent = (TextView) findViewById(R.id.personal_repair_commentContent);
        personal_repair_comment = (LinearLayout) findViewById(R.id.personal_repair_comment);
        personal_repair_info = (LinearLayout) findViewById(R.id.personal_repair_info);

        // Collects the five star buttons in startId order, so index i of radioButtons is star i+1;
        // operateStart depends on this order. Field initializers run at construction, so startId
        // and radioButtons already exist here even though they are declared further down.
        for (int i = 0; i < startId.length; i++) {
            RadioButton radioButton = (RadioButton) findViewById(startId[i]);
            radioButton.setOnClickListener(this);
            radioButtons.add(radioButton);
        }

        ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_dh1 = (ImageView) findViewById(R.id.img_dh1);

        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the default highlight drawn on a tapped photo cell.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Starts with an empty list. postList's handler swaps in the photo URLs with setList once
        // the detail arrives.
        adapter = new GridAdapter(this, new ArrayList<String>());
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Passes the tapped index and the adapter's current URL list to the inherited
                // imageBrower.
                imageBrower(position, adapter.getList());
            }
        });
    }

    /**
     * Nothing to wire here. Listeners are attached in initView and in the detail response handler.
     */
    @Override
    protected void setViewOper() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current player needs releasing here, because each play already releases the
        // previous instance before replacing it.
        player.release();
    }

    @Override
    protected void setOtherOper() {
        // Without the extra the screen shows a toast and closes instead of querying. This method
        // also runs after each successful update, so it re-reads the same extra to reload.
        if (getIntent().getStringExtra("userRepairId") != null) {
            userRepairId = getIntent().getStringExtra("userRepairId");
            // mapParam is shared with the update and comment calls, so it is cleared to drop keys
            // such as actionType left from an earlier request.
            mapParam.clear();
            mapParam.put("userRepairId", userRepairId);
            postList(mapParam);
        } else {
            YHToastUtil.YIHOMEToast(context, "数据异常！");
            closeAct();
        }

    }

    /**
     * Star button ids in display order, first to fifth.
     */
    private int[] startId = {R.id.commentStart01, R.id.commentStart02, R.id.commentStart03, R.id.commentStart04, R.id.commentStart05};
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    /**
     * Fills the first end stars and empties the rest. For example, end = 3 gives indexes 0 to 2
     * the filled drawable and checks them; the second loop then walks from 4 down to 3, giving the
     * empty drawable and unchecking. With end from 0 to 5, every star is set exactly once.
     */
    private void operateStart(int end) {
        for (int i = 0; i < end; i++) {
            radioButtons.get(i).setBackgroundResource(R.drawable.merchant_startall);
            radioButtons.get(i).setChecked(true);
        }

        for (int i = radioButtons.size() - 1; i >= end; i--) {
            radioButtons.get(i).setBackgroundResource(R.drawable.merchant_startno);
            radioButtons.get(i).setChecked(false);
        }
    }

    /**
     * Posts the given params asynchronously to the repair detail query. The callback parses a
     * PersonalDetailBean and renders only its first row.
     */
    public void postList(ConcurrentHashMap<String, String> mapParam1) {

        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.portal.example/repair/user/query_detail.htm", mapParam1, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                android.util.Log.d("gzf", response);

                try {

                    FHBean = (PersonalDetailBean) YHResponse.getResult(context, response, PersonalDetailBean.class);

                    // A failed flag shows the server's message. A success with a null or empty row
                    // list shows a fixed error toast instead.
                    if (FHBean.isSuccess()) {
                        if (FHBean.getRows() != null && FHBean.getRows().size() > 0) {
                            // Final so the click listeners below can capture it. Each reload
                            // attaches new listeners bound to the new row.
                            final PersonalDetailBean.RowsEntity row = FHBean.getRows().get(0);
                            personal_detail_name.setText(row.getContact());
                            personal_detail_addr.setText(row.getAddr());
                            personal_detail_phone.setText(row.getPhone());
                            personal_detail_stast.setText(row.getStatusName());
                            personal_detail_num.setText(row.getUserRepairId());
                            personal_detail_time.setText(row.getCreateTime());
                            personal_detail_type.setText(row.getRepairType());
                            personal_detail_content.setText(row.getRepairContent());
                            // tv_time is written only when ContextUtil.getStringBoolean returns
                            // true for the voice length. The value gets an "'s" suffix, so "12"
                            // shows as 12's.
                            if (ContextUtil.getStringBoolean(row.getVoiceTime())) {
                                tv_time.setText(row.getVoiceTime() + "'s");
                            }

                            // Voice and text content are alternatives: a non-empty voice URL hides
                            // the text and shows the voice row. A null URL also takes this branch,
                            // and the click handler's own null check then shows a toast instead of
                            // playing.
                            if (!"".equals(row.getVoiceUrl())) {
                                personal_detail_content.setVisibility(View.GONE);
                                ll_voice.setVisibility(View.VISIBLE);
                                // Copied into a final local so the anonymous click listener can
                                // capture it.
                                final String VoiceUrl = row.getVoiceUrl();
                                ll_voice.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // A click while voiceb is true stops playback; otherwise
                                        // it starts playback.
                                        if (voiceb) {
                                            voiceb = false;
                                            // stop is called only when audio is actually playing.
                                            // If the player is still preparing, clearing voiceb
                                            // above is what keeps onPrepared from starting it.
                                            if (player.isPlaying())
                                                player.stop();

                                            if (animationDrawable != null)
                                                animationDrawable.stop();
                                            img_dh1.setImageResource(R.drawable.myserver_declare_3);
                                        } else {
                                            if (VoiceUrl != null && !"".equals(VoiceUrl)) {
                                                voiceb = true;

                                                try {
                                                    // The previous player is released before a new one
                                                    // is created, so the field always refers to the
                                                    // newest instance and at most one is live.
                                                    player.release();
                                                    player = new MediaPlayer();
                                                    player.setDataSource(VoiceUrl);
                                                    // The prepared listener is set before prepareAsync
                                                    // so the callback cannot be missed. It starts
                                                    // playback only if voiceb is still true.
                                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                        @Override
                                                        public void onPrepared(MediaPlayer mp) {
                                                            if (voiceb)
                                                                mp.start();
                                                        }
                                                    });
                                                    player.prepareAsync();
                                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mp) {
                                                            // playback finished: toggle back to the stopped state
                                                            onClick(ll_voice);
                                                        }

                                                    });
                                                    // Setting the animation resource makes getDrawable
                                                    // return an AnimationDrawable. setOneShot(false)
                                                    // keeps it looping until the stop branch calls stop.
                                                    img_dh1.setImageResource(R.drawable.animation2);
                                                    animationDrawable = (AnimationDrawable) img_dh1.getDrawable();
                                                    animationDrawable.setOneShot(false);
                                                    animationDrawable.start();
                                                } catch (IllegalArgumentException e) {
                                                    e.printStackTrace();
                                                } catch (SecurityException e) {
                                                    e.printStackTrace();
                                                } catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                YHToastUtil.YIHOMEToast(context, "语音地址异常！");
                                            }
                                        }
                                    }
                                });
                            } else {
                                personal_detail_content.setVisibility(View.VISIBLE);
                                ll_voice.setVisibility(View.GONE);
                            }

                            // Builds the photo list from picurl1 to picurl3. Each non-empty value
                            // is cut at its first underscore and only the part before it is kept:
                            // "a_b" becomes "a", and a value with no underscore stays whole.
                            ArrayList<String> list = new ArrayList<>();
                            if (!"".equals(row.getPicurl1())) {
                                list.add(row.getPicurl1().split("_")[0]);
                            }
                            if (!"".equals(row.getPicurl2())) {
                                list.add(row.getPicurl2().split("_")[0]);
                            }
                            if (!"".equals(row.getPicurl3())) {
                                list.add(row.getPicurl3().split("_")[0]);
                            }
                            // notifyDataSetChanged is needed because setList only swaps the
                            // reference. With no photos the grid is hidden instead.
                            if (list.size() > 0) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                noScrollgridview.setVisibility(View.GONE);
                            }

                            // Status "1" shows cancel, plus reminder only when isReminder is "1".
                            // Statuses "2" and "4" show only the record link. Status "3" shows the
                            // record link and, depending on isComment, either the rate button or
                            // the stored comment. Any other status hides all four.
                            if ("1".equals(row.getStatus())) {
                                personal_repair_cancel.setVisibility(View.VISIBLE);
                                personal_repair_rated.setVisibility(View.GONE);
                                personal_repair_info.setVisibility(View.GONE);
                                if ("1".equals(row.getIsReminder())) {
                                    personal_repair_reminder.setVisibility(View.VISIBLE);
                                } else {
                                    personal_repair_reminder.setVisibility(View.GONE);
                                }
                            } else if ("2".equals(row.getStatus())) {
                                personal_repair_cancel.setVisibility(View.GONE);
                                personal_repair_reminder.setVisibility(View.GONE);
                                personal_repair_rated.setVisibility(View.GONE);
                                personal_repair_info.setVisibility(View.VISIBLE);
                            } else if ("3".equals(row.getStatus())) {
                                personal_repair_cancel.setVisibility(View.GONE);
                                personal_repair_reminder.setVisibility(View.GONE);
                                personal_repair_info.setVisibility(View.VISIBLE);
                                // isComment "0" offers the rate button. Any other value hides it
                                // and fetches the existing comment to show in its place.
                                if ("0".equals(row.getIsComment())) {
                                    personal_repair_rated.setVisibility(View.VISIBLE);
                                } else {
                                    personal_repair_rated.setVisibility(View.GONE);
                                    // Rebuilds the shared params with just the id before fetching
                                    // the comment.
                                    mapParam.clear();
                                    mapParam.put("userRepairId", userRepairId);
                                    queryComment(mapParam);
                                }
                            } else if ("4".equals(row.getStatus())) {
                                personal_repair_cancel.setVisibility(View.GONE);
                                personal_repair_reminder.setVisibility(View.GONE);
                                personal_repair_rated.setVisibility(View.GONE);
                                personal_repair_info.setVisibility(View.VISIBLE);
                            } else {
                                personal_repair_cancel.setVisibility(View.GONE);
                                personal_repair_reminder.setVisibility(View.GONE);
                                personal_repair_rated.setVisibility(View.GONE);
                                personal_repair_info.setVisibility(View.GONE);
                            }

                            // Listeners are attached to all four views regardless of the status
                            // branch. Views set to GONE cannot be tapped, so only the visible ones
                            // act.
                            personal_repair_info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    infoItemClick(row);
                                }
                            });

                            personal_repair_rated.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ratedItemClick(row);
                                }
                            });
                            personal_repair_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel passes actionType "5", which goes through a
                                    // confirmation dialog. Reminder passes "1", which posts
                                    // immediately.
                                    updateItemClick(row, "5");
                                }
                            });
                            personal_repair_reminder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateItemClick(row, "1");
                                }
                            });
                        } else {
                            YHToastUtil.YIHOMEToast(context, "服务器返回数据错误");
                        }
                    } else {
                        YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

        });
    }

    /**
     * Opens PersonalRepairRecordAct for this request, using request code 10002 to tell its result
     * apart.
     */
    public void infoItemClick(PersonalDetailBean.RowsEntity row) {
        Intent intent = new Intent(context, PersonalRepairRecordAct.class);
        intent.putExtra("userRepairId", row.getUserRepairId());
        startActivityForResult(intent, 10002);
    }

    /**
     * Both paths send the same two params. "5" is sent only after the dialog in showSheet is
     * confirmed; any other action is posted at once.
     */
    public void updateItemClick(PersonalDetailBean.RowsEntity row, String actionType) {

        if ("5".equals(actionType)) {
            showSheet(row, actionType);
        } else {
            mapParam.clear();
            mapParam.put("userRepairId", row.getUserRepairId());
            mapParam.put("actionType", actionType); // 提醒
            insertUR(mapParam);
        }
    }

    /**
     * Opens PersonalRepairCommentAct for this request, using request code 10003 to tell its result
     * apart.
     */
    public void ratedItemClick(PersonalDetailBean.RowsEntity row) {
        Intent intent = new Intent(context, PersonalRepairCommentAct.class);
        intent.putExtra("userRepairId", row.getUserRepairId());
        startActivityForResult(intent, 10003);
    }

    /**
     * Posts an update built by updateItemClick or showSheet. On success it toasts and calls
     * setOtherOper, which reloads the detail so the button set follows the new status.
     */
    public void insertUR(ConcurrentHashMap<String, String> mapParam) {

        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.portal.example/repair/user/update_user_repair.htm", mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                android.util.Log.d("gzf", response);

                try {
                    MyServiceDeclareBean Bean = (MyServiceDeclareBean) YHResponse.getResult(context, response, MyServiceDeclareBean.class);

                    if (Bean.isSuccess()) {
                        YHToastUtil.YIHOMEToast(context, "修改成功。");
                        setOtherOper();
                    } else {
                        // Failure code "414" gets a fixed account message; other failures show the
                        // server's message.
                        if (Bean.getCode().equals("414")) {
                            YHToastUtil.YIHOMEToast(context, "您的账号暂未通过认证，无法修改维修申报。");
                        } else {
                            YHToastUtil.YIHOMEToast(context, Bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
            }

        });
    }

    /**
     * Fetches the stored comment for a status "3" request. The first returned row supplies the
     * star count, time and text; an empty result hides the comment block.
     */
    public void queryComment(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.portal.example/repair/user/query_comment_data.htm", mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                android.util.Log.d("gzf", response);

                try {
                    MyServiceDeclareBean Bean = (MyServiceDeclareBean) YHResponse.getResult(context, response, MyServiceDeclareBean.class);

                    if (Bean.isSuccess()) {
                        if (Bean.getRows().size() > 0) {
                            personal_repair_comment.setVisibility(View.VISIBLE);
                            // The star count from the row goes straight into operateStart, which
                            // fills that many stars.
                            operateStart(Bean.getRows().get(0).getStar());
                            personal_repair_time.setText(Bean.getRows().get(0).getCreateTime());
                            // Content and label share one text view, joined by a newline: "Good"
                            // and "Fast" show as Good and Fast on two lines.
                            personal_repair_commentContent.setText(Bean.getRows().get(0).getCommentContent() + "\n" + Bean.getRows().get(0).getCommentLable());
                        } else {
                            personal_repair_comment.setVisibility(View.GONE);
                        }
                    } else {
                        YHToastUtil.YIHOMEToast(context, Bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
            }

        });
    }

    /**
     * Builds and shows a centered confirm dialog for the given action, and returns the dialog
     * already shown. Confirming posts the captured row id and actionType through insertUR;
     * cancelling or touching outside only dismisses it.
     */
    public Dialog showSheet(final PersonalDetailBean.RowsEntity row, final String actionType) {

        final Dialog dlg = new Dialog(this, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.myservice_app_alertdialog_popup2, null);
        layout.setMinimumWidth(10000);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request goes out, so the request's result
                // toast appears after it closes.
                dlg.dismiss();

                mapParam.clear();
                mapParam.put("userRepairId", row.getUserRepairId());
                mapParam.put("actionType", actionType);
                insertUR(mapParam);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // Gravity is applied through onWindowAttributesChanged before the content is set and the
        // dialog shown.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    /**
     * Grid adapter over photo URL strings. Lookups go through getList, since getItem returns null
     * and getItemId returns 0 for every position.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {

        private int selectedPosition = -1;
        private Context context;
        private ArrayList<String> list = new ArrayList<>();

        public GridAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Only swaps the reference. The caller must call notifyDataSetChanged, as postList does.
         */
        public void setList(ArrayList<String> list) {
            this.list = list;
        }

        /**
         * Returns the live list, not a copy; the grid's click handler passes it to imageBrower.
         */
        public ArrayList<String> getList() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell and loads list.get(position) into its image view
            // through YHImageLoadUtil.
            View view = LayoutInflater.from(context).inflate(R.layout.neighbour_item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            YHImageLoadUtil.loadImage(list.get(position), holder.image);

            return view;
        }

        public class ViewHolder {
            public ImageView image;
        }

    }

}
