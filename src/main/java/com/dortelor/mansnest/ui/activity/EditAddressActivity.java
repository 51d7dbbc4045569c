/*
 * Edits or deletes an existing delivery address. initData fills the form from intent extras and
 * builds a province/city/district tree from the local LitePal tables. The region text view opens a
 * three-column picker over that tree, and its selection sets the three region ids. The save button
 * posts the form, and the delete button sends a DELETE request. Both network callbacks turn the
 * server's code into a numbered Message, and the Handler shows the toast, finishes the screen or
 * logs out.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.ThreeLevelBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.KeyBordUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class EditAddressActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.bt_header_right)
    TextView btHeaderRight;
    @Bind(R.id.et_nick_name)
    EditText etNickName;
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.tv_three_level)
    TextView tvThreeLevel;
    @Bind(R.id.et_detail_address)
    EditText etDetailAddress;
    @Bind(R.id.iv_switch)
    Switch ivSwitch;
    @Bind(R.id.tv_delete_address)
    TextView tvDeleteAddress;

    /**
     * The region ids are first overwritten from the intent, then by each picker selection;
     * updateAddress posts whatever they hold at that moment.
     */
    private String province_id = "";
    private String city_id = "";
    private String district_id = "";
    private String address_id;
    /**
     * Holds "1" or "0" and is sent as the is_default form parameter.
     */
    private String is_default;


    private Intent intent;
    private String name;
    private String phone;
    private String three;
    private String detail;
    private boolean networkAvailable;
    private EditText mEditex;
    /**
     * These three lists run in parallel by province index. options2Items.get(p) holds the cities
     * of province p, and options3Items.get(p).get(c) holds the districts of city c. The picker
     * indexes all three together, so any removal must hit the same index in each list.
     */
    private ArrayList<ThreeLevelBean> options1Items = new ArrayList<>();
    private ArrayList<List<ThreeLevelBean>> options2Items = new ArrayList<>();
    private ArrayList<List<List<ThreeLevelBean>>> options3Items = new ArrayList<>();
    private List<ThreeLevelBean> pro;
    private List<ThreeLevelBean> city;
    private List<ThreeLevelBean> dis;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    @Override
    public void initListener() {
        super.initListener();
        //选出弹出选择器前用来隐藏键盘的输入框
        if (etNickName.isFocusable()) {
            mEditex = etNickName;
        } else if (etPhoneNum.isFocusable()) {
            mEditex = etPhoneNum;

        } else {
            mEditex = etDetailAddress;
        }


        // Keeps is_default in step with the switch, as the "1"/"0" string that updateAddress posts.
        ivSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    is_default="1";
                }else{
                    is_default="0";
                }
            }
        });
    }
    @Override
    public void initData() {
        super.initData();

        //读取跳转时传入的地址数据
        intent = getIntent();
        name = intent.getStringExtra("addname");
        phone = intent.getStringExtra("addphone");
        three = intent.getStringExtra("three");
        detail = intent.getStringExtra("addss");
        // These keys must match the sender's extras exactly as spelled.
        province_id=intent.getStringExtra("provice_id");
        city_id=intent.getStringExtra("city_id");
        district_id=intent.getStringExtra("district_id");
        address_id=intent.getStringExtra("address_id");
        is_default=intent.getStringExtra("is_default");

        etNickName.setText(name);
        etPhoneNum.setText(phone);
        etDetailAddress.setText(detail);
        tvThreeLevel.setText(three);
        // is_default is compared directly, so the caller must supply the "is_default" extra.
        // Setting the checked state here also runs the listener from initListener, which writes
        // back the same value.
        if(is_default.equals("1")){
            ivSwitch.setChecked(true);
        }else{
            ivSwitch.setChecked(false);
        }

        Log.e("EditAddressActivity",name);
        Log.e("EditAddressActivity",phone);
        Log.e("EditAddressActivity",three);
        Log.e("EditAddressActivity",detail);
        Log.e("EditAddressActivity",province_id);
        Log.e("EditAddressActivity",city_id);
        Log.e("EditAddressActivity",district_id);
        Log.e("EditAddressActivity",address_id);
        /*通过数据库的关系来查找需要的数据*/
        List<ThreeLevelBean> pr = DataSupport.where("level = ?", "1").find(ThreeLevelBean.class);
        if (pr.size() != 0) {    //全国的省份
            for (int i = 0; i < pr.size(); i++) {
                options1Items.add(pr.get(i));
                String paId = pr.get(i).my_id + "";//省份id
                //大部分的省份都有市区的子集
                List<ThreeLevelBean> ci = DataSupport.where("level = ? and parent_id = ? ", "2", paId).find(ThreeLevelBean.class);
                options2Items.add(ci);
                /*--------------区----------*/
                //数据结构形式应该是一个list嵌套一个List
                //而这个list又包含着另外一个list
                List<List<ThreeLevelBean>> diList = new ArrayList<>();
                for (int j = 0; j < ci.size(); j++) {
                    paId = ci.get(j).my_id + "";
                    //有的市区没有下面的子集
                    List<ThreeLevelBean> di = DataSupport.where("level = ? and parent_id = ? ", "3", paId).find(ThreeLevelBean.class);
                    if(di.size()!=0){
                        diList.add(di);
                    }else{
                        // A city with no districts is dropped so that ci stays aligned with
                        // diList. For example, if the city at j=2 has no districts, it is removed
                        // and j falls back to 1. The loop then raises j to 2 again, which now
                        // points at the city that followed.
                        ci.remove(j--);
                    }
                }

                // A province left with no city that has districts is dropped from options1Items
                // and options2Items. Nothing was added to options3Items for it, so the three lists
                // stay the same length.
                if(diList.size()!=0){
                    options3Items.add(diList);
                }else{
                    options1Items.remove(options1Items.size() - 1);
                    options2Items.remove(options2Items.size() - 1);
                }
            }
        }

    }

    @OnClick({R.id.btn_back, R.id.bt_header_right, R.id.tv_three_level,R.id.tv_delete_address})
    public void onViewClicked(View view) {
        // The form is read again on every click, so updateAddress posts the latest trimmed text.
        name = etNickName.getText().toString().trim();
        phone = etPhoneNum.getText().toString().trim();
        detail = etDetailAddress.getText().toString().trim();
        three = tvThreeLevel.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_header_right:
                // The name, phone, detail and region must all be non-empty, otherwise only a toast
                // is shown.
                if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(detail)&&!TextUtils.isEmpty(three)){
                    updateAddress();
                }else{
                    UIUtils.showToast("请将信息填写完整");
                }
                break;
            case R.id.tv_three_level:
                //在弹PickerView的时候 先将键盘隐藏
                if (mEditex != null) {
                    KeyBordUtils.closeKeybord(mEditex, this);
                    showPickerView();
                }else{
                    showPickerView();
                }
                break;
            case R.id.tv_delete_address:
                deleteAddress();
                break;
        }
    }

    private void deleteAddress() {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            // The address id travels as a query parameter. The Tokey header carries the session
            // token.
            OkHttpUtils.delete().url(Global.BASE_LOCAL_URL + "goods/address/delete?id="+address_id).addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey()).build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // what=1 means a transport failure or an unparsable answer.
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                parseJsonDelete(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }
                    });
        } else {
            UIUtils.showToast("网络不可用");
        }

    }

    private void parseJsonDelete(String response) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        // Server code 1 maps to what=5 (deleted), code 10 maps to what=3 (log out), and any other
        // code maps to what=6 (delete failed).
        if (codeBean.code == 1) {
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        } else if(codeBean.code==10){
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }else{
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);
        }
    }

    private void showPickerView() {// 弹出选择器

        // The selected indexes pick the province, city and district, giving text such as "A-B-C".
        // The same indexes supply the three my_id values for the update request.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String s = options1Items.get(options1).name +
                        "-" + options2Items.get(options1).get(options2).name +
                        "-" + options3Items.get(options1).get(options2).get(options3).name;

                tvThreeLevel.setText(s);
                province_id = options1Items.get(options1).my_id;   //将省市区分别赋值
                city_id = options2Items.get(options1).get(options2).my_id;
                district_id = options3Items.get(options1).get(options2).get(options3).my_id;

            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        //去除台湾、香港、澳门及其市、区的数据
        for(int i=0;i<options1Items.size();i++){
            if(options1Items.get(i).name.equals("台湾省")){
                removeProvince(i--);
            }else if(options1Items.get(i).name.equals("香港特别行政区")){
                removeProvince(i--);
            }else if(options1Items.get(i).name.equals("澳门特别行政区")){
                removeProvince(i--);
            }
        }

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Removes the same index from all three lists to keep them aligned.
     */
    private void removeProvince(int i) {
        options1Items.remove(i);
        options2Items.remove(i);
        options3Items.remove(i);
    }

    private void updateAddress() {
        networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            // The address id is part of the path. The form sends the current text fields, the
            // picked or original region ids and the switch's is_default.
            OkHttpUtils.post().url(Global.BASE_LOCAL_URL + "goods/address/"+address_id).addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .addParams("consignee", name).addParams("mobile", phone).addParams("address", detail).addParams("province_id", province_id)
                    .addParams("city_id", city_id).addParams("district_id", district_id).addParams("is_default", is_default).build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                parseJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }
                        }
                    });
        } else {
            UIUtils.showToast("网络不可用");
        }


    }

    private void parseJson(String response) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        // Code 1 maps to what=2 (saved and finish), code 10 to what=3, and any other code to
        // what=4.
        if (codeBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if(codeBean.code==10){
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }else{
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    /**
     * The Handler is created on the activity's thread, so messages sent from the OkHttp callbacks
     * are handled on that thread, where the toasts and finish() run. Codes 2 and 5 are successes
     * and close the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    UIUtils.showToast("修改成功");
                    finish();
                    break;
                case 3:
                    // Server code 10 from either request leads here.
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast("修改失败");
                    break;
                case 5:
                    UIUtils.showToast("删除成功");
                    finish();
                    break;
                case 6:
                    UIUtils.showToast("删除失败");
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending result messages, so no toast or finish() runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
