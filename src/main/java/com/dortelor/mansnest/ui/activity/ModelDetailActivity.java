/*
 * Shows one model's profile, fetched by the id passed in the starting intent, and lets the user
 * switch between two picture fragments and reach the model over QQ or WeChat. initData checks the
 * network and starts a GET request, and the callback hands the body to parseJson. parseJson posts
 * a numbered message to handler, which fills the views on the thread that created the activity,
 * stores the two picture lists with ListDateSave and loads the first tab. The click handlers read
 * the QQ and WeChat ids that handler took from the feature entries. Both panel toggles share
 * ifSee.
 */
package com.dortelor.mansnest.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.ModelDetailBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.LifePicFragment;
import com.dortelor.mansnest.ui.fragment.WeathPicFragment;
import com.dortelor.mansnest.utils.CommomDialog;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.ListDateSave;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

public class ModelDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.iv_model)
    CircleImageView ivModel;
    @Bind(R.id.tv_model_name)
    TextView tvModelName;
    @Bind(R.id.tv_model_yiming)
    TextView tvModelYiming;
    @Bind(R.id.tv_model_xinxi)
    TextView tvModelXinxi;
    @Bind(R.id.tv_model_city)
    TextView tvModelCity;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.ll_model_detail)
    LinearLayout llModelDetail;
    @Bind(R.id.v_recommend)
    View vRecommend;
    @Bind(R.id.ll_recommend)
    LinearLayout llRecommend;
    @Bind(R.id.v_classify)
    View vClassify;
    @Bind(R.id.ll_classify)
    LinearLayout llClassify;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Holds the class last loaded by replaceRecommend or replaceClassify; each call overwrites it.
     */
    Class clazz = null;
    /**
     * Fragment class shown under the recommend tab, which is also the one loaded as soon as data
     * arrives.
     */
    Class Recommend = LifePicFragment.class;
    @Bind(R.id.iv_look_detail)
    ImageView ivLookDetail;
    @Bind(R.id.tv_qq)
    ImageView tvQq;
    @Bind(R.id.tv_wechat)
    ImageView tvWechat;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Fragment class shown under the classify tab.
     */
    Class Classify = WeathPicFragment.class;

    private boolean isFirst = true;

    private String model_id;//模特id
    private ModelDetailBean modelDetailBean;
    private ListDateSave listSave;//生活照片
    private ListDateSave save;//商品照片
    private Intent intent;

    /**
     * true means the next toggle will show the detail panel; both toggles flip it together with
     * the arrow image.
     */
    private boolean ifSee = true;
    /**
     * These stay empty until a feature entry labelled QQ or 微信 fills them, and while empty the
     * matching button does nothing.
     */
    private String QQ = "";
    private String weChat = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_model_detail;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Stores the life picture list under the name "model"; handler case 2 writes into it, so
        // it has to exist before the request can answer.
        listSave = new ListDateSave(ModelDetailActivity.this,"model");
    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        // A missing extra gives null, and string concatenation then puts the text "null" into the
        // request path.
        model_id = intent.getStringExtra("model_id");


        // With no network no request is made, and the screen keeps its empty views apart from the
        // toast.
        if (NetWorkUtils.isNetworkAvailable(ModelDetailActivity.this)) {
            getModelDetail();
        } else {
            UIUtils.showToast("网络不可用");
        }


    }


    private void getModelDetail() {

        // The reply body goes to parseJson, and any transport failure becomes message 1.
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "model/info/" + model_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Routes parse failures through onError so they show the same
                            // server-error toast as a failed request.
                            onError(null, e, id);
                        }
                    }
                });

    }

    /**
     * A Handler built without a looper uses the looper of the thread creating it, here the
     * activity's own, so the view updates below run on that thread. Codes: 1 error toast, 2 fill
     * the profile, 3 log out, 4 no-data toast.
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
                    tvModel.setText(modelDetailBean.content.job);
                    tvModelName.setText(modelDetailBean.content.name);
                    tvModelYiming.setText("艺名:"+modelDetailBean.content.nickname);

                    GlideUtils.load(ModelDetailActivity.this,modelDetailBean.content.avatar,ivModel);


                    List<String> life = modelDetailBean.content.life_pic.pic_url;
                    List<String> goods = modelDetailBean.content.goods_pic.pic_url;
                    listSave.setDataList("lifepics",life);
                    // Goods pictures go to a separate store named "mode_goods", created anew on
                    // each successful reply.
                    save = new ListDateSave(ModelDetailActivity.this,"mode_goods");
                    save.setDataList("goodspic",goods);

                    // Each entry is "label:value". For example, "身高:175" puts "175" in tvHeight.
                    // Only the text between the first and second colon is used, labels not listed
                    // here are ignored, an entry with no value after a colon is skipped, and a
                    // repeated label overwrites the earlier value.
                    List<String> feature = modelDetailBean.content.feature;
                    for (int i = 0; i <feature.size() ; i++) {
                        String s = feature.get(i);
                        String[] strs =  s.split(":");
                        if (strs.length < 2) {
                            continue;
                        }
                        if(strs[0].equals("QQ")){

                            QQ = strs[1];
                        }else if(strs[0].equals("微信")){

                            weChat = strs[1];
                        }else if(strs[0].equals("身高")){
                            tvHeight.setText(strs[1]);
                        }else if(strs[0].equals("体重")){
                            tvWeight.setText(strs[1]);
                        }else if(strs[0].equals("出生日期")){
                            tvBirthday.setText(strs[1]);

                        }
                    }

                    // Loads the recommend fragment after the lists are stored, so the first tab
                    // opens without a click.
                    replaceRecommend();
                    break;
                case 3:
                    MySubscriber.logOut();

                    break;
                case 4:
                    UIUtils.showToast("暂无信息");
                    break;
            }
        }
    };

    /**
     * Picks a message from the parsed reply: code 1 with content gives 2, code 1 without content
     * gives 4, code 10 gives 3. Any other code sends nothing and the screen is left as it is.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        // Gson returns null for an empty body, so the code check below throws and onResponse turns
        // that into message 1. modelDetailBean is read again by handler when message 2 arrives.
        modelDetailBean = gson.fromJson(response, ModelDetailBean.class);
        if (modelDetailBean.code == 1) {
            if (modelDetailBean.content != null) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            } else {

                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            }

        } else if (modelDetailBean.code == 10) {

            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

    }


    @OnClick({R.id.ll_recommend, R.id.btn_back, R.id.tv_qq, R.id.iv_look_detail, R.id.tv_wechat, R.id.ll_classify})
    public void onViewClicked(View view) {
        // Tab clicks move the underline between vRecommend and vClassify and load a new fragment
        // into fl_content.
        switch (view.getId()) {
            case R.id.ll_recommend:
                vClassify.setVisibility(View.INVISIBLE);
                vRecommend.setVisibility(View.VISIBLE);
                replaceRecommend();
                break;
            case R.id.ll_classify:
                vClassify.setVisibility(View.VISIBLE);
                vRecommend.setVisibility(View.INVISIBLE);
                replaceClassify();
                break;

            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_qq:
                // Acts only when a QQ id came from the features; the mqqwpa chat link opens only
                // if the QQ package is found, otherwise a toast says QQ is not installed.
                if(!TextUtils.isEmpty(QQ)){
                    if(checkApkExist(ModelDetailActivity.this, "com.tencent.mobileqq")) {
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ + "&version=1";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));

                    }else{
                        Toast.makeText(ModelDetailActivity.this,"本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_look_detail:

                // With ifSee true the panel is shown with an up arrow, otherwise it is hidden with
                // GONE and a down arrow. Afterwards the recommend tab is selected and its fragment
                // reloaded, whichever tab was showing before.
                if(ifSee){
                    ivLookDetail.setImageResource(R.drawable.circle_up);
                    llModelDetail.setVisibility(View.VISIBLE);
                    ifSee = false;
                }else{

                    ivLookDetail.setImageResource(R.drawable.circle_down);
                    llModelDetail.setVisibility(View.GONE);
                    ifSee = true;
                }

                vClassify.setVisibility(View.INVISIBLE);
                vRecommend.setVisibility(View.VISIBLE);
                replaceRecommend();
                break;

            case R.id.tv_wechat:
                if(!TextUtils.isEmpty(weChat)){
                    // Copies the WeChat id to the clipboard and, if the clipboard then holds text,
                    // shows a dialog telling the user to paste it into a friend search.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    cm.setText(weChat);
                    if (cm.hasText()) {

                        new CommomDialog(ModelDetailActivity.this, R.style.dialog, "微信号复制成功，打开微信，搜索好友，粘贴内容即可搜索好友", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                                // Starts WeChat's launcher activity in a new task, then dismisses
                                // the dialog; the confirm flag is not read here.
                                Intent intent = new Intent();

                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction("android.intent.action.MAIN");
                                intent.addCategory("android.intent.category.LAUNCHER");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setTitle("提示").show();

                    }

                }
                break;
        }
    }

    /**
     * Returns true when the package manager knows packageName; a null or empty name gives false
     * without a lookup. GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept
     * their data.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Makes a new instance of the Recommend class on every call and replaces whatever fl_content
     * holds. commit is asynchronous. Any exception, such as the one thrown when committing after
     * state was saved, is printed and ignored, and the old fragment stays.
     */
    public void replaceRecommend() {
        try {
            clazz = Class.forName(Recommend.getName());
            final Fragment fragment = (Fragment) clazz.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as replaceRecommend, using the Classify class.
     */
    public void replaceClassify() {
        try {
            clazz = Class.forName(Classify.getName());
            final Fragment fragment = (Fragment) clazz.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all queued messages, so a reply posted before destroy does not touch the views of
        // a finished activity.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.iv_model)
    public void onViewClicked() {
        if(ifSee){
            ivLookDetail.setImageResource(R.drawable.circle_up);
            llModelDetail.setVisibility(View.VISIBLE);
            ifSee = false;
        }else{

            ivLookDetail.setImageResource(R.drawable.circle_down);
            llModelDetail.setVisibility(View.GONE);
            ifSee = true;
        }
    }
}
