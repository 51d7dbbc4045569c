/*
 * Lets a user rate a purchased item with stars, write a text review and attach up to five
 * pictures, then posts the review to the server. initData reads the goods id, order id and product
 * image from the launching intent. The header-right button checks the star level and text, then
 * either posts the review at once or first uploads each compressed picture. The handler appends
 * each upload's returned url to a shared buffer, and assess runs with the joined urls only when
 * the count of successful uploads equals the number of selected pictures. Every network callback
 * reports through a Message code to the handler, which shows toasts, logs the user out, or posts a
 * change event and finishes.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hedgehog.ratingbar.RatingBar;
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
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AssessActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.bt_header_right)
    TextView btHeaderRight;
    @Bind(R.id.star)
    RatingBar star;
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;
    @Bind(R.id.ll_add_photo)
    LinearLayout llAddPhoto;
    @Bind(R.id.tv_star_des)
    TextView tvStarDes;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.iv_pro_img)
    ImageView ivProImg;
    private Intent intent;
    private GridImageAdapter adapter;
    /**
     * The selected pictures, also held by the grid adapter; the picker result replaces this list
     * wholesale, so the adapter is given the new list each time it changes.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<String> imagePathList;// 存放图片的url的集合
    private ArrayList<File> files = new ArrayList<>();
    private String[] imagePathArray;//存放图片url的数组
    private String imgpath = "";
    /**
     * Stays 0 until the rating bar reports a change, and a level of 0 blocks submission in
     * onViewClicked.
     */
    private int level = 0;//评价的星级
    /**
     * Sent as the img parameter and left empty when no pictures are attached; each url is followed
     * by a comma, so two uploads give "a,b,".
     */
    private String netUrl = "";//存放服务器返回的多个url链接的对象
    private StringBuffer sb = new StringBuffer();
    /**
     * Successful picture uploads in the current round; upLoadFile resets it, and the handler
     * compares it with selectMedia.size().
     */
    private int uploaded;
    private CodeBean codeBean;
    private CodeBean codeBeanAssess;
    private String goods_id;
    private String order_id;
    private String des;
    private String image;

    /**
     * Built on the main thread, so network callbacks pass results here to touch views and shared
     * state on that thread. Codes: 1 request or parse failure, 2 one picture uploaded, 3 server
     * code 10 (logout), 4 review accepted, 5 review rejected, 6 picture upload rejected.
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
                    //保存到sb拼成多个url的形式

                    String path = (String) msg.obj;
                    // Upload replies can arrive in any order, so the joined urls follow completion
                    // order rather than the order of the pictures.
                    sb.append(path + ",");

                    netUrl = sb.toString();
                    // Only successes raise the counter. Example: with three pictures where two
                    // succeed and one returns code 6, uploaded stops at 2 and assess is not
                    // called.
                    if (++uploaded == selectMedia.size()) {
                        assess();
                    }
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast("评价成功");
                    // Posts a changeState event on the default EventBus so subscribers elsewhere
                    // can refresh before this screen closes.
                    EventBus.getDefault().post(new EventUtil("changeState"));
                    finish();
                    break;
                case 5:
                    UIUtils.showToast("评价失败");
                    break;
                case 6:
                    UIUtils.showToast("图片上传失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_assess;
    }

    @Override
    public void initView() {
        super.initView();

        // A vertical grid of five columns; the adapter shares the selectMedia list instance and is
        // capped at five items, the same as the picker's maxSelectNum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5
                , GridLayoutManager.VERTICAL, false);
        rvPhoto.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectMedia);
        adapter.setSelectMax(5);
        rvPhoto.setAdapter(adapter);
        star.setmClickable(true);
        star.setStarCount(5);
        // The float rating is cut to an int level. The label reads one text for ratings above 0 up
        // to 2, another for exactly 3, and the third for everything else, including 4, 5 and
        // values such as 2.5. At 0 the label is hidden but still gets the third text.
        star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                level = (int) RatingCount;
                if (RatingCount != 0) {
                    tvStarDes.setVisibility(View.VISIBLE);
                } else {
                    tvStarDes.setVisibility(View.GONE);
                }
                if (RatingCount > 0 && RatingCount <= 2) {
                    tvStarDes.setText("一般");
                } else if (RatingCount == 3) {
                    tvStarDes.setText("较好");
                } else {
                    tvStarDes.setText("非常好");
                }
            }
        });
    }

    /**
     * No presenter is used; this activity makes its server calls itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // goods_id, order_id and image are expected as string extras; a missing extra reads as
        // null.
        intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        order_id = intent.getStringExtra("order_id");
        image = intent.getStringExtra("image");
        GlideUtils.load(this, image, ivProImg);
    }

    @OnClick({R.id.btn_back, R.id.bt_header_right})
    public void onViewClicked(View view) {
        // The text is read on every click, including back, so des holds the latest trimmed input
        // before assess sends it.
        des = etDes.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_header_right:
                // The checks run in order, star level first and then non-empty text; the first one
                // that fails shows a toast and stops.
                if (level == 0) {
                    UIUtils.showToast("请选择星级");
                    break;
                }
                if (TextUtils.isEmpty(des)) {
                    UIUtils.showToast("请填写评价内容");

                    break;

                }

                // With pictures, the review goes once their urls are back.
                if (selectMedia.isEmpty()) {
                    assess();
                } else {
                    // Each submit starts a new upload round; upLoadFile resets the buffer and
                    // counter before sending.
                    upLoadFile();
                }
                break;
        }
    }

    /**
     * 点击评价
     */
    private void assess() {
        // Sends the review with the token header. A transport error, or a reply that cannot be
        // parsed into a non-null bean, becomes message 1.
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL + "goods/comment/addcomment")
                .addHeader("X-Requested-With", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())//头信息
                .addParams("goods_id", goods_id)//商品id
                .addParams("order_id", order_id)//订单id
                .addParams("level", level+"")//评分等级
                .addParams("content", des)//评价内容
                .addParams("img", netUrl)//多个图片url组合的字符串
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
                            // Sends a malformed reply down the error path, so it shows the same
                            // server-error toast.
                            onError(null, e, id);
                        }

                    }
                });
    }

    /**
     * Code 1 is accepted (message 4), code 10 forces a logout (message 3), and any other code is a
     * failure (message 5). Gson returns null for an empty reply, so reading code then throws
     * NullPointerException, which onResponse catches.
     */
    private void parseAssess(String response) {
        Gson gson = new Gson();
        codeBeanAssess = gson.fromJson(response, CodeBean.class);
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


    /**
     * 根据本地图片uri上传文件到服务器
     */

    private void upLoadFile() {
        // Clears the previous round so urls from an earlier attempt are not sent again.
        sb.setLength(0);
        uploaded = 0;
        if (selectMedia.size() != 0 || selectMedia != null) {
            // All uploads start inside the loop without waiting for one another, so they run at
            // the same time and finish in any order.
            for (int i = 0; i < selectMedia.size(); i++) {
                LocalMedia localMedia = selectMedia.get(i);
                // The compressed copy comes from the picker, which was set up with compress(true).
                String path = localMedia.getCompressPath();//压缩后的图片地址

                File upLoadFile = new File(path);
                //上传图片
                OkHttpUtils
                        .post()
                        .url(Global.BASE_LOCAL_URL + "goods/order/fileupload")
                        .addHeader("X-Requested-With", "XMLHttpRequest")
                        .addHeader("Tokey", TokeyUtils.getTokey())//头信息
                        .addFile("file", upLoadFile.getName(), upLoadFile)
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
                                    onError(null, e, id);
                                }
                            }
                        });

            }
        }

    }

    /**
     * On code 1 the bean's msg field holds the uploaded file's url and goes to the handler as
     * message 2; code 10 logs the user out; any other code is message 6.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        codeBean = gson.fromJson(response, CodeBean.class);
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

    /**
     * Type 0 opens the picker seeded with the current selection, so earlier picks stay checked.
     * Type 1 removes the picture at position and redraws the grid.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//选择照片的事件
            switch (type) {
                case 0:

                    // Allows zero to five images, with camera capture, Luban compression and a 0.5
                    // size multiplier; the result comes back through onActivityResult under
                    // CHOOSE_REQUEST.
                    PictureSelector.create(AssessActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(5)
                            .minSelectNum(0)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .compressGrade(4)
                            .isCamera(true)//是否显示拍照
                            .isZoomAnim(true)

                            .sizeMultiplier(0.5f)
                            .setOutputCameraPath("/Chinayie/App")
                            .compress(true)
                            .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)
                            .selectionMedia(selectMedia)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still in the queue so they are not handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
