/*
 * Lets the user enter a new delivery address and post it to the server's goods/address endpoint.
 * The province, city and district lists for the three-level picker come from the local LitePal
 * table. When that table has no provinces, the regions are fetched from goods/region, saved
 * locally and built into the same lists on the handler. The save button checks that name, phone,
 * detail address and the picked region are all filled in, then posts them with the ids kept from
 * the last picker choice and the default flag from the switch. Network and parse results reach the
 * UI only as handler message codes.
 */
package com.dortelor.mansnest.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.ThreeLevelBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.GsonUtils;
import com.dortelor.mansnest.utils.KeyBordUtils;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class AddNewAddressActivity extends BaseActivity {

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
    /**
     * These four are read from the views at the start of every onViewClicked call, so addAddress
     * sends whatever was on screen at the click that triggered it.
     */
    private String name;
    private String phone;
    private String detail;
    private String three;
    /**
     * The region ids stay empty until the picker's select callback stores the my_id values of the
     * chosen province, city and district.
     */
    private String province_id = "";
    private String city_id = "";
    private String district_id = "";
    /**
     * Holds "1" when the switch is on and "0" otherwise; it is sent unchanged as the is_default
     * parameter.
     */
    private String is_default = "0";
    private boolean networkAvailable;
    /**
     * Holds the regions parsed from the server reply until message 5 saves them to the local
     * table.
     */
    private List<ThreeLevelBean> pro;
    private List<ThreeLevelBean> city;
    private List<ThreeLevelBean> dis;
    /**
     * The field whose window token is used to hide the soft keyboard before the region picker
     * opens.
     */
    private EditText mEditex;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    public void initView() {
        super.initView();
        // The flag starts at "0" and changes only here, so the value sent follows the switch's
        // most recent change.
        ivSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Picks the first of the three fields that is focusable, tested in this order; if none is
        // focusable, etDetailAddress is used.
        if (etNickName.isFocusable()) {
            mEditex = etNickName;
        } else if (etPhoneNum.isFocusable()) {
            mEditex = etPhoneNum;
        } else {
            mEditex = etDetailAddress;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Level-1 rows are provinces, level-2 rows are cities whose parent_id is a province's
        // my_id, and level-3 rows are districts under a city. The picker reads options2Items and
        // options3Items by province position, so a city without districts, and a province left
        // without cities, are dropped from every level to keep the lists in line.
        List<ThreeLevelBean> pr = DataSupport.where("level = ?", "1").find(ThreeLevelBean.class);
        if (pr.size() != 0) {
            for (int i = 0; i < pr.size(); i++) {
                options1Items.add(pr.get(i));
                String paId = pr.get(i).my_id + "";
                List<ThreeLevelBean> ci = DataSupport.where("level = ? and parent_id = ? ", "2", paId).find(ThreeLevelBean.class);
                // ci is added before its districts are checked, so removing a city from ci below
                // also changes this entry in options2Items.
                options2Items.add(ci);
                List<List<ThreeLevelBean>> diList = new ArrayList<>();
                for (int j = 0; j < ci.size(); j++) {
                    paId = ci.get(j).my_id + "";
                    List<ThreeLevelBean> di = DataSupport.where("level = ? and parent_id = ? ", "3", paId).find(ThreeLevelBean.class);
                    if (di.size() != 0) {
                        diList.add(di);
                    } else {
                        // Example: a province with cities A (two districts) and B (no districts).
                        // B is removed, and j steps back so the city that moved into its slot is
                        // not skipped. diList then holds only A's districts, and this province's
                        // entry in options2Items becomes [A].
                        ci.remove(j--);
                    }
                }
                if (diList.size() != 0) {
                    options3Items.add(diList);
                } else {
                    // The province and its city list were the last items added, so removing the
                    // last element of each list undoes them; nothing was added to options3Items
                    // for this province.
                    options1Items.remove(options1Items.size() - 1);
                    options2Items.remove(options2Items.size() - 1);
                }
            }
        } else {
            // With no local provinces, the regions are fetched instead. The callback only parses
            // the reply and posts a message, so saving and list building happen in the handler.
            OkHttpUtils.get().url(Global.BASE_LOCAL_URL + "goods/region")
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Message 1 shows the error toast, and the picker lists stay empty.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        parseJsonDate(response);
                    } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                        // Passes null for call; this onError reads neither call nor e.
                        onError(null, e, id);
                    }
                }
            });
        }
    }

    /**
     * Expects top-level keys province, city and district, each holding an array of objects with
     * id, name, parent_id and level. Each array is serialized again with GsonString and read back
     * as a list of maps, and every value is turned into a String with toString. A missing key ends
     * in a NullPointerException, which onResponse routes to error message 1.
     */
    private void parseJsonDate(String response) {
        Map<String, Object> map = GsonUtils.JsonToMap(response);
        List<Map<String, Object>> data = GsonUtils.GsonToListMaps(GsonUtils.GsonString(map.get("province")));
        pro = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ThreeLevelBean threeLevelBean = new ThreeLevelBean();
            threeLevelBean.my_id = data.get(i).get("id").toString();
            threeLevelBean.name = data.get(i).get("name").toString();
            threeLevelBean.parent_id = data.get(i).get("parent_id").toString();
            threeLevelBean.level = data.get(i).get("level").toString();
            pro.add(threeLevelBean);
        }
        data = GsonUtils.GsonToListMaps(GsonUtils.GsonString(map.get("city")));
        city = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ThreeLevelBean threeLevelBean = new ThreeLevelBean();
            threeLevelBean.my_id = data.get(i).get("id").toString();
            threeLevelBean.name = data.get(i).get("name").toString();
            threeLevelBean.parent_id = data.get(i).get("parent_id").toString();
            threeLevelBean.level = data.get(i).get("level").toString();
            city.add(threeLevelBean);
        }
        data = GsonUtils.GsonToListMaps(GsonUtils.GsonString(map.get("district")));
        dis = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ThreeLevelBean threeLevelBean = new ThreeLevelBean();
            threeLevelBean.my_id = data.get(i).get("id").toString();
            threeLevelBean.name = data.get(i).get("name").toString();
            threeLevelBean.parent_id = data.get(i).get("parent_id").toString();
            threeLevelBean.level = data.get(i).get("level").toString();
            dis.add(threeLevelBean);
        }
        // Parsing stops here; saving and list building are left to message 5 in the handler.
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);

    }

    /**
     * These are parallel picker lists: options1Items[p] is a province, options2Items[p] holds its
     * cities, and options3Items[p][c] holds the districts of city c. Every add or remove must
     * touch the same index in all three lists.
     */
    private ArrayList<ThreeLevelBean> options1Items = new ArrayList<>();
    private ArrayList<List<ThreeLevelBean>> options2Items = new ArrayList<>();
    private ArrayList<List<List<ThreeLevelBean>>> options3Items = new ArrayList<>();

    /**
     * The handler is created with the activity instance on the main thread, so handleMessage runs
     * there and can show toasts, finish the screen and touch the lists. Codes: 1 request or parse
     * error, 2 saved, 3 reply code 10, 4 save refused, 5 regions parsed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    UIUtils.showToast("添加成功");
                    finish();
                    break;
                case 3:
                    break;
                case 4:
                    UIUtils.showToast("添加失败");
                    break;
                case 5:
                    // Storing the fetched regions means the next opening finds level-1 rows and
                    // takes the local path in initData. The loop below then builds the picker
                    // lists the same way initData does, with the same dropping of cities without
                    // districts and provinces without cities.
                    DataSupport.saveAll(pro);
                    DataSupport.saveAll(city);
                    DataSupport.saveAll(dis);
                    List<ThreeLevelBean> pr = DataSupport.where("level = ?", "1").find(ThreeLevelBean.class);
                    for (int i = 0; i < pr.size(); i++) {
                        options1Items.add(pr.get(i));
                        String paId = pr.get(i).my_id + "";
                        List<ThreeLevelBean> ci = DataSupport.where("level = ? and parent_id = ? ", "2", paId).find(ThreeLevelBean.class);
                        options2Items.add(ci);
                        List<List<ThreeLevelBean>> diList = new ArrayList<>();
                        for (int j = 0; j < ci.size(); j++) {
                            paId = ci.get(j).my_id + "";
                            List<ThreeLevelBean> di = DataSupport.where("level = ? and parent_id = ? ", "3", paId).find(ThreeLevelBean.class);
                            if (di.size() != 0) {
                                diList.add(di);
                            } else {
                                ci.remove(j--);
                            }
                        }
                        if (diList.size() != 0) {
                            options3Items.add(diList);
                        } else {
                            options1Items.remove(options1Items.size() - 1);
                            options2Items.remove(options2Items.size() - 1);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * One method serves six ids; ivSwitch is not among them, since its state is tracked by its own
     * listener.
     */
    @OnClick({R.id.btn_back, R.id.bt_header_right, R.id.et_nick_name, R.id.et_phone_num, R.id.tv_three_level, R.id.et_detail_address})
    public void onViewClicked(View view) {
        // All four values are read before the switch, on every click, including clicks on back or
        // on the text fields themselves.
        name = etNickName.getText().toString().trim();
        phone = etPhoneNum.getText().toString().trim();
        detail = etDetailAddress.getText().toString().trim();
        three = tvThreeLevel.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_header_right:

                // Each value is trimmed before this check, so a name made only of spaces counts as
                // empty and nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(detail) || TextUtils.isEmpty(three)) {
                    UIUtils.showToast("请将信息填写完整");
                } else {
                    addAddress();
                }
                break;
            case R.id.et_nick_name:
                break;
            case R.id.et_phone_num:
                break;
            case R.id.tv_three_level:
                // Hides the soft keyboard through the remembered field first so it does not cover
                // the picker; both branches then open the picker.
                if (mEditex != null) {
                    KeyBordUtils.closeKeybord(mEditex, this);
                    showPickerView();
                } else {
                    showPickerView();
                }
                break;
            case R.id.et_detail_address:
                break;
        }
    }

    private void showPickerView() {
        // A new picker is built on every click of the region field.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String s = options1Items.get(options1).name + "-" + options2Items.get(options1).get(option2).name + "-" + options3Items.get(options1).get(option2).get(options3).name;
                // Example: positions (0, 1, 2) join the names of options1Items[0],
                // options2Items[0][1] and options3Items[0][1][2] with "-". That text fills
                // tvThreeLevel, which the save check requires to be non-empty.
                tvThreeLevel.setText(s);
                // The matching my_id values are stored for addAddress to send as province_id,
                // city_id and district_id.
                province_id = options1Items.get(options1).my_id;
                city_id = options2Items.get(options1).get(option2).my_id;
                district_id = options3Items.get(options1).get(option2).get(options3).my_id;
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Drops these three provinces, with their cities and districts, each time before the
        // picker is filled.
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).name.equals("台湾省")) {
                // i-- makes the loop test the same index again, because removeProvince shifts
                // every later province down by one.
                removeProvince(i--);
            }else if (options1Items.get(i).name.equals("香港特别行政区")){
                removeProvince(i--);
            }else if (options1Items.get(i).name.equals("澳门特别行政区")){
                removeProvince(i--);
            }
        }
        // The lists are handed to the picker only after the removals, so the positions it reports
        // match the indices the select callback reads.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Removes index i from all three lists together so they stay parallel.
     */
    private void removeProvince(int i) {
        options1Items.remove(i);
        options2Items.remove(i);
        options3Items.remove(i);
    }

    /**
     * The network check comes first; when offline, only a toast is shown and no request is made.
     */
    private void addAddress() {
        networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            // The Tokey header carries the stored token, and the field values come from the latest
            // onViewClicked read and picker choice.
            OkHttpUtils.post().url(Global.BASE_LOCAL_URL + "goods/address")
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .addParams("consignee", name)
                    .addParams("mobile", phone)
                    .addParams("address", detail)
                    .addParams("province_id", province_id)
                    .addParams("city_id", city_id)
                    .addParams("district_id", district_id)
                    .addParams("is_default", is_default)
                    .build().execute(new StringCallback() {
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

    /**
     * Reply code 1 posts message 2 (a toast, then the screen closes), code 10 posts message 3, and
     * any other code posts message 4.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
        if (codeBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (codeBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }

    }
}
