/*
 * Lets a user file an after-sale request for one order item: a description, one of three service
 * types and up to five pictures. Tapping send validates the input, then either posts the request
 * at once or first uploads each picture. Each upload's answer reaches the Handler, which gathers
 * the returned addresses in sb and netUrl and, after the last one, calls afterServer. All network
 * callbacks report through numbered messages to that one Handler, so toasts, logout and finish
 * happen in one place. order and goods_id come from the starting Intent in initData and travel
 * unchanged into the request.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.manager.FullyGridLayoutManager;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.adapter.GridImageAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.EventUtil;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.HorizontalListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后服务申请
 */
public class AfterSaleServiceActivity extends BaseActivity {
    /**
     * These fields are filled by the ButterKnife binder when the layout is bound and are null
     * before that.
     */
    @Bind(R.id.tv_pro_num)
    TextView tvProNum;
    @Bind(R.id.lv_pro_img)
    HorizontalListView lvProImg;
    @Bind(R.id.tv_pro_content)
    TextView tvProContent;
    @Bind(R.id.tv_pro_money)
    TextView tvProMoney;
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;
    @Bind(R.id.tv_send_after_sale)
    TextView tvSendAfterSale;
    @Bind(R.id.tv_tuihuo)
    TextView tvTuihuo;
    @Bind(R.id.tv_huan_huo)
    TextView tvHuanHuo;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.tv_tui_kuan)
    TextView tvTuiKuan;
    /**
     * Current picture selection: the picker's result replaces it, the delete control removes from
     * it in place, and its size tells the Handler how many uploads to wait for.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapter;
    private String[] imagePathArray;
    private ArrayList<File> files = new ArrayList<>();
    private String imgpath = "";
    private CodeBean codeBean;
    private String netUrl = "";
    /**
     * sb gathers the addresses of stored pictures and uploaded counts them; both belong to the
     * current round of uploads.
     */
    private StringBuffer sb = new StringBuffer();
    private int uploaded;
    /**
     * Empty until a type button is tapped; then "0", "1" or "2", sent as the type parameter.
     */
    private String type = "";
    private String des;
    private Intent intent;
    private String order;
    private String goods_id;
    private CodeBean codeBeanAssess;
    private List<String> imagePathList;
    /**
     * Message codes: 1 network or parse failure, 2 one picture stored with its address in obj, 3
     * calls MySubscriber.logOut(), 4 request accepted, 5 request refused, 6 picture refused. The
     * network callbacks post here instead of touching the screen themselves.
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
                    // Each upload's url comes with its message and is appended with a trailing
                    // comma, so two uploads give "a.jpg,b.jpg," in netUrl. The request goes once
                    // the last picture is stored.
                    sb.append(msg.obj + ",");
                    netUrl = sb.toString();
                    // A failed upload never sends code 2, so the count stays short and no request
                    // goes out for that round; tapping send again starts over.
                    if (++uploaded == selectMedia.size()) {
                        afterServer();
                    }
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast("申请提交成功");
                    EventBus.getDefault().post(new EventUtil("changeState"));
                    finish();
                    break;
                case 5:
                    UIUtils.showToast("申请提交失败");
                    break;
                case 6:
                    UIUtils.showToast("图片上传失败");
                    break;
            }
        }
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_after_sale_service;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initView() {
        super.initView();

        // Five columns in the grid, matching the five-picture limit set on the adapter and in the
        // picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AfterSaleServiceActivity.this, 5, GridLayoutManager.VERTICAL, false);
        rvPhoto.setLayoutManager(manager);
        adapter = new GridImageAdapter(AfterSaleServiceActivity.this, onAddPicClickListener);
        adapter.setList(selectMedia);
        adapter.setSelectMax(5);
        rvPhoto.setAdapter(adapter);

        //换货
        tvHuanHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type button marks itself selected and clears the other two, so only the
                // last tapped type is shown as chosen and sent.
                type = "2";
                tvHuanHuo.setSelected(true);
                tvHuanHuo.setTextColor(ContextCompat.getColor(AfterSaleServiceActivity.this, R.color.white));
                tvTuihuo.setSelected(false);
                tvTuiKuan.setSelected(false);
            }
        });

        //退货
        tvTuihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                tvTuihuo.setSelected(true);
                tvTuihuo.setTextColor(ContextCompat.getColor(AfterSaleServiceActivity.this, R.color.white));
                tvHuanHuo.setSelected(false);
                tvTuiKuan.setSelected(false);
            }
        });

        //退款
        tvTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                tvTuiKuan.setSelected(true);
                tvTuihuo.setSelected(false);
                tvTuiKuan.setTextColor(ContextCompat.getColor(AfterSaleServiceActivity.this, R.color.white));
                tvHuanHuo.setSelected(false);
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 opens the picker; type 1 removes the picture at position, an index into
            // selectMedia.
            switch (type) {
                // The picker opens with the current selection passed in and allows at most five,
                // with camera capture and compression turned on; upLoadFile later sends each
                // result's compressed path.
                case 0:
                    //打开选择
                    PictureSelector.create(AfterSaleServiceActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(5)
                            .minSelectNum(0)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            //是否可预览图片
                            .previewImage(true)
                            .compressGrade(4)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .setOutputCameraPath("/Chinayie/App")
                            .compress(true)
                            .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)
                            .selectionMedia(selectMedia)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case 1:
                    //删除图片
                    selectMedia.remove(position);
                    // The list is handed over again after the removal, then only the removed
                    // position is redrawn.
                    adapter.setList(selectMedia);
                    adapter.notifyItemRemoved(position);
                    break;

            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // Read once here and used only by afterServer.
        order = intent.getStringExtra("order");
        goods_id = intent.getStringExtra("goods_id");


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick changes anything; a cancelled picker leaves the earlier selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void upLoadFile() {
        // Resetting both first means each tap begins a fresh round of uploads.
        sb.setLength(0);
        uploaded = 0;
        if (selectMedia.size() != 0 || selectMedia != null) {
            // Uploads start together, one request per picture; answers come back in any order, so
            // the addresses in netUrl follow arrival order, not the order shown.
            for (int i = 0; i < selectMedia.size(); i++) {
                LocalMedia localMedia = selectMedia.get(i);
                // The compressed file is sent rather than the one originally picked.
                String path = localMedia.getCompressPath();
                File file = new File(path);
                OkHttpUtils.post()//
                        .url(Global.BASE_LOCAL_URL + "goods/order/fileupload")
                        .addHeader("X-Requested-With", "XMLHttpRequest")
                        .addHeader("Tokey", TokeyUtils.getTokey())
                        .addFile("file", file.getName(), file)
                        .build()
                        .execute(new StringCallback() {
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
                                    // Treating a bad answer as an error gives it the same code 1
                                    // toast as a failed connection.
                                    onError(null, e, id);
                                }
                            }
                        });
            }
        }
    }

    private void parseJson(String response) {
        Gson gson = new Gson();
        codeBean = gson.fromJson(response, CodeBean.class);
        // Code 1 means stored, and msg is taken as the picture's address; code 10 leads to logout;
        // any other code counts as a refused picture.
        if (codeBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            message.obj = codeBean.msg;
            handler.sendMessage(message);
        } else if (codeBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);
        }
    }

    @OnClick(R.id.tv_send_after_sale)
    public void onViewClicked() {
        des = etDes.getText().toString().trim();
        // A description is checked first, then a service type. An empty type means none of the
        // three type buttons has been tapped yet. With pictures, the request waits for their urls.
        if (TextUtils.isEmpty(des)) {
            UIUtils.showToast("请填写描述");
        } else if (TextUtils.isEmpty(type)) {
            UIUtils.showToast("请选择服务类型");
        } else if (selectMedia.isEmpty()) {
            afterServer();
        } else {
            upLoadFile();
        }
    }

    private void afterServer() {
        // Sends the request with the description, type and gathered picture addresses; is_receive
        // is always "1" and reason always empty here.
        OkHttpUtils.post()//
                .url(Global.BASE_LOCAL_URL + "goods/order/aftersale")
                .addHeader("X-Requested-With", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("goods_id", goods_id)
                .addParams("order", order)
                .addParams("describe", des)
                .addParams("imgs", netUrl)
                .addParams("is_receive", "1")
                .addParams("reason", "")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseAssess(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }
                });
    }

    private void parseAssess(String response) {
        Gson gson = new Gson();
        codeBeanAssess = gson.fromJson(response, CodeBean.class);
        // Same codes as the upload: 1 leads to the success toast, the changeState event and
        // finish; 10 to logout; anything else to the failure toast.
        if (codeBeanAssess.code == 1) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        } else if (codeBeanAssess.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued at destroy, so none of them runs its toast or finish
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
