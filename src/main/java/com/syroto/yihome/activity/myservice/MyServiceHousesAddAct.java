/*
 * Collects a contact name, phone number and visit time for a viewing appointment and posts them to
 * the server. The name and phone fields are prefilled from stored user data when a user id exists.
 * The time field is filled by two dialogs in turn: the date dialog's callback stores the date in
 * datastr and then opens the time dialog, whose callback joins it with the picked time. Confirming
 * checks that every field is non-empty, rebuilds mapParam and calls getMyHome, which closes the
 * screen only when the server reports success.
 */
package com.syroto.yihome.activity.myservice;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyserviceHousesBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class MyServiceHousesAddAct extends BaseActivity {
    private EditText userName, phone;
    private TextView time;
    DatePickerDialog dateDialog;
    TimePickerDialog timeDialog;
    /**
     * datastr carries the year-month-day text from the date callback until the time callback reads
     * it, and timestr holds the hour:minute:00 part.
     */
    String datastr = "", timestr = "";

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.myserver_activity_houses_add);
        getTitleBar().setTitleText("申请看房");
        setToBack();
    }

    @Override
    protected void initView() {
        userName = (EditText) findViewById(R.id.username);
        phone = (EditText) findViewById(R.id.phone);
        time = (TextView) findViewById(R.id.time);
    }

    @Override
    protected void setViewOper() {
        findViewById(R.id.sure).setOnClickListener(this);
        time.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {
        // Prefilling needs a stored user id and non-null user data, otherwise the fields stay
        // empty for typing. It uses the views looked up in initView, so those must already be set.
        // The phone field is filled from the account's username value.
        if(AppCom.getId(context)!=null){
            UserInfo userInfo=AppCom.getUserData(context);
            if(userInfo!=null){
                userName.setText(userInfo.getNickname());
                phone.setText(userInfo.getUsername());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // The checks run in field order and return at the first empty field, so one tap
                // shows at most one toast. Nothing is trimmed, so text made only of spaces counts
                // as filled.
                if (userName.getText().toString().equals("")) {
                    YHToastUtil.YIHOMEToast(context, "请填写联系人");
                    return;
                }
                if (phone.getText().toString().equals("")) {
                    YHToastUtil.YIHOMEToast(context, "请填写联系号码");
                    return;
                }

                if (time.getText().toString().equals("")) {
                    YHToastUtil.YIHOMEToast(context, "请填写预约时间");
                    return;
                }
                // mapParam is inherited, so it is cleared first to keep keys from an earlier
                // request out of this one. sampleRoomId is always "0", and visitTime is the exact
                // text the two dialogs built.
                mapParam.clear();
                mapParam.put("sampleRoomId", "0");
                mapParam.put("contactName", userName.getText().toString());
                mapParam.put("contactPhone", phone.getText().toString());
                mapParam.put("visitTime", time.getText().toString());
                getMyHome(mapParam);
                break;
            // The field is written only after both the date and the time have been confirmed.
            case R.id.time:
                showDatePickDailog();
                break;
        }
    }

    //日期对话框
    private void showDatePickDailog() {
        Calendar calendar = Calendar.getInstance();
        dateDialog = new DatePickerDialog(
                context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(
                            DatePicker start_view,
                            int startYear,
                            int startMonthOfYear,
                            int startDayOfMonth) {
                        //年月日设置
                        String mm;
                        // The picker's month is zero-based, so indexes below 9 (January to
                        // September) get a leading zero after adding one: index 2 becomes "03" and
                        // index 10 becomes "11".
                        if (startMonthOfYear < 9) {
                            mm = "0" + (startMonthOfYear + 1);
                        } else {
                            mm = String.valueOf(startMonthOfYear + 1);
                        }
                        String dd;
                        // Days start at 1, so days 1 to 9 are padded, for example 5 becomes "05".
                        if (startDayOfMonth <= 9) {
                            dd = "0" + startDayOfMonth;
                        } else {
                            dd = String.valueOf(startDayOfMonth);
                        }
                        datastr = String.valueOf(startYear) + "-" + mm + "-" + dd;
                        // The time dialog opens only after a date is set, so cancelling the date
                        // dialog leaves the field's previous text in place.
                        showTimePickDailog();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    //时间对话框
    private void showTimePickDailog() {
        Calendar calendar = Calendar.getInstance();
        timeDialog = new TimePickerDialog(
                context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(
                            TimePicker view,
                            int hourOfDay,
                            int minute) {
                        //时间分秒设置
                        timestr = String.valueOf(hourOfDay) + ":" + minute + ":" + "00";
                        // For example, a date ending -03-05 and 14:30 produce text ending "-03-05
                        // 14:30:00", which is later sent as visitTime.
                        time.setText(datastr + " " + timestr);
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        timeDialog.show();
    }

    public void getMyHome(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://service.example/convenience_services/insert_visit_sample_room.htm",
                mapParam, new YHResultCallback<String>(context) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Log.d("gzf", response);
                        try {
                            // Any exception while parsing or reading the bean is only printed, so
                            // the user gets no toast and the form stays open.
                            MyserviceHousesBean Bean = (MyserviceHousesBean) YHResponse.getResult(context, response, MyserviceHousesBean.class);
                            if (Bean.isSuccess()) {
                                YHToastUtil.YIHOMEToast(context, "预约成功");
                                // On success the screen closes, and on failure the server's
                                // message is shown and the form stays for another try.
                                closeAct();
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
                        // On a connection error the entered values stay in place, so the user can
                        // submit again.
                        YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
                    }
                });
    }
}
