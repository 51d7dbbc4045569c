/*
 * Shows and edits the signed-in user's profile: photo, name, nickname, sex, birthday, phone and
 * email. onResume fills the views from preferences each time the screen returns, row clicks open
 * editor screens or a date picker, and onActivityResult writes back what those screens return. A
 * photo change runs through a permission check, a camera-or-gallery popup, a crop screen and a
 * multipart upload, with tempFile carrying the camera output from gotoCamera to onActivityResult.
 * Birthday and photo changes are sent to the server, and the network callbacks report back through
 * a Handler that shows toasts or logs the user out.
 */
package com.dortelor.mansnest.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.listener.PermissionListener;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.DateUtils;
import com.dortelor.mansnest.utils.FileUtil;
import com.dortelor.mansnest.utils.GlideUtils;
import com.dortelor.mansnest.utils.GsonUtil;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.TimeUtils;
import com.dortelor.mansnest.utils.ToastUtil;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.util.LogUtil;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the image flow, distinct from the codes 1 to 4 used for the editor
     * screens; onActivityResult branches on the first three, and onRequestPermissionsResult on 103
     * and 104.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * These fields are filled by the generated ViewBinder, so they must stay non-private, and they
     * hold views only between its bind and unbind calls.
     */
    @Bind(R.id.iv_user_photo)
    CircleImageView ivUserPhoto;
    @Bind(R.id.rl_set_user_photo)
    RelativeLayout rlSetUserPhoto;
    @Bind(R.id.et_user_name)
    TextView etUserName;
    @Bind(R.id.et_nick_name)
    TextView etNickName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_user_age)
    TextView tvUserAge;
    @Bind(R.id.rl_user_age)
    RelativeLayout rlUserAge;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.rl_bind_email)
    RelativeLayout rlBindEmail;
    @Bind(R.id.rl_user_nick)
    RelativeLayout rlUserNick;

    /**
     * Last date chosen in the picker, as a yyyy-MM-dd string; visitServer builds its request
     * timestamp from this field, so it has to be set before that call.
     */
    private String birthday;
    private Intent intent;
    /**
     * File the camera writes its photo to, created in gotoCamera and read again in
     * onActivityResult when the capture returns; it stays null until the camera has been started
     * once.
     */
    private File tempFile;
    /**
     * Permissions requested together before the photo popup opens.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int REQUEST_CODE = 123;
    /**
     * Sent to ClipImageActivity as the "type" extra; the shown code never changes it from 1.
     */
    private int type = 1;
        private ArrayList<String> mResults = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen works with preferences and the network directly.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        // All six rows share onClick, which tells them apart by view id.
        rlSetUserPhoto.setOnClickListener(this);
        rlUserNick.setOnClickListener(this);
        rlUserSex.setOnClickListener(this);
        rlUserAge.setOnClickListener(this);
        rlBindPhone.setOnClickListener(this);
        rlBindEmail.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Everything is reread from preferences on every resume, so values saved by the editor
        // screens or the date picker appear when the user comes back here.
        super.onResume();
        etUserName.setText(PrefUtils.getString(this,"user_name",""));
        if (!PrefUtils.getString(this,"user_ickname","").isEmpty()){
            etNickName.setText(PrefUtils.getString(this,"user_ickname",""));
        }
        // A stored "null" string is handled like an empty value, so the field is cleared instead
        // of showing the word null.
        if (!PrefUtils.getString(this,"user_mp","").isEmpty()&&!PrefUtils.getString(this,"user_mp","").equals("")
                &&!PrefUtils.getString(this,"user_mp","").equals("null")){
            tvPhone.setText(PrefUtils.getString(this,"user_mp",""));
        }else {
            tvPhone.setText("");
        }
        if (!PrefUtils.getString(this,"user_mail","").isEmpty()&&!PrefUtils.getString(this,"user_mail","").equals("")&&!PrefUtils.getString(this,"user_mail","").equals("null")) {
            tvEmail.setText(PrefUtils.getString(this, "user_mail", ""));
        } else {
            tvEmail.setText("");
        }
        String user_sex = PrefUtils.getString(this, "user_sex", "");
//                0代表女，1代表男，其他代表保密
        if (!user_sex.isEmpty()){
            if (user_sex.equals("0")){
                tvUserSex.setText("女");
            }else if (user_sex.equals("1")){
                tvUserSex.setText("男");
            }else {
                tvUserSex.setText("保密");
            }
        }
        // The stored birthday text is shown first, then replaced by the date formatted from the
        // user_data timestamp when that is present; user_data must hold a decimal count of
        // milliseconds for Long.parseLong, as showDatePicker writes it.
        String birthday = PrefUtils.getString(this, "birthday", "");
        if (!birthday.isEmpty()){
            tvUserAge.setText(birthday);
        }
        String user_data = PrefUtils.getString(this, "user_data", "");
        if (!user_data.equals("")||!user_data.isEmpty()){
           String timePoint= DateUtils.getDateToString(Long.parseLong(user_data),"yyyy-MM-dd");
            tvUserAge.setText(timePoint);
        }
        // Glide is called only for a non-empty URL; otherwise the layout's own image stays.
        String user_headpic = PrefUtils.getString(this, "user_headpic", "");
        if (!user_headpic.isEmpty()||!user_headpic.equals("")){
            GlideUtils.load(this,user_headpic,ivUserPhoto);
        }
    }

    @Override
    public void onClick(View view) {
        // A new Intent per click keeps a class set by an earlier click from carrying over; request
        // codes 1 to 4 below match the branches in onActivityResult.
        int id = view.getId();
        intent=new Intent();
        switch (id){
            case R.id.rl_user_nick:
                intent.setClass(this, NameInputActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.rl_user_sex:
                intent.setClass(this, SetSexActivity.class);
                startActivityForResult(intent,2);
                break;
            case R.id.rl_user_age:
                showDatePicker();
                break;
            case R.id.rl_bind_phone:
                intent.setClass(this, MessageCheckActivity.class);
                startActivityForResult(intent,3);
                break;
            case R.id.rl_bind_email:
                intent.setClass(this, EmailCheckActivity.class);
                startActivityForResult(intent,4);
                break;
            case R.id.rl_set_user_photo:
                // The popup opens only after all three permissions are granted; on denial nothing
                // happens and the row can be tapped again.
                requestRuntimePermission(permissions, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        uploadHeadImage();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });

                break;
        }
    }

    private void uploadHeadImage() {
        // Builds a bottom popup with camera, gallery and cancel buttons and dims the activity
        // window to half opacity while it shows.
        View view = LayoutInflater.from(PersonalInfoActivity.this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_carema = (TextView) view.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) view.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        //点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);

        View rootview = LayoutInflater.from(PersonalInfoActivity.this).inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, -10, -10);

        final WindowManager.LayoutParams params = PersonalInfoActivity.this.getWindow().getAttributes();
        //设置屏幕透明度
        params.alpha = 0.5f;
        PersonalInfoActivity.this.getWindow().setAttributes(params);
        //警惕 - after popup is dismiss, restore to 1
        //防止 PopupWindow 消失后，当前页面背景 还是半透明，要恢复alpha
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                PersonalInfoActivity.this.getWindow().setAttributes(params);
            }
        });
        btn_carema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查是否有写内存卡权限
                if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // Without write permission the camera is not started here; the answer comes
                    // back to onRequestPermissionsResult with code 104, which starts the camera
                    // there if it was granted.
                    ActivityCompat.requestPermissions(PersonalInfoActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }

                // The popup closes in both branches, which restores the window's full opacity
                // through the dismiss listener.
                popupWindow.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the camera button, with read permission and code 103 leading to
                // the gallery.
                if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PersonalInfoActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销毁弹出框
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for a single permission, so only grantResults[0] is checked; a refusal
        // leaves the screen as it is.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                gotoPhoto();
            }
        }
    }

    private void showDatePicker() {
        // On confirm, the date is stored twice, as text under birthday and as a millisecond
        // timestamp under user_data, then shown and sent to the server.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                // The field is assigned first because visitServer reads it to build the birthday
                // parameter.
                birthday = DateUtils.toDateStr(date);
                PrefUtils.setString(PersonalInfoActivity.this,"birthday",birthday);
                PrefUtils.setString(PersonalInfoActivity.this,"user_data",""+TimeUtils.getTimeStamp(birthday,"yyyy-MM-dd"));
                tvUserAge.setText(birthday);
                visitServer(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }
    //进入相册
    private void gotoPhoto() {
        Log.d("PersonalInfo", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片");
        // The picked image's URI comes back in onActivityResult under REQUEST_PICK.
        startActivityForResult(intent, REQUEST_PICK);
    }
    //调用照相机
    private void gotoCamera() {
        // The photo goes to a file named after the current time in milliseconds with a .jpg
        // suffix, inside an image folder on external storage.
        Log.d("PersonalInfo", "*****************打开相机********************");
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0 a file URI handed to another app is refused, so a FileProvider content
        // URI with write permission is passed instead; the authority string has to match a
        // provider the app declares, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(PersonalInfoActivity.this, "com.dortelor.mansnest.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Created together with the activity, so it handles messages on the thread that built it, and
     * the network callbacks post here. The what values: 1 and 6 log out after server code 10, 3
     * means no network, 4 a request or parse error, 5 and 7 birthday saved or rejected.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MySubscriber.logOut();
                    break;
                case 3:
                    UIUtils.showToast("网络不可用");
                    break;
                case 4:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 5:
                    UIUtils.showToast("生日设置成功");
                    break;
                case 6:
                    MySubscriber.logOut();
                    break;
                case 7:
                    UIUtils.showToast("生日设置失败");
                    break;
            }
        }
    };

    private void visitServer(final java.util.Date date) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            // Posts the birthday as a millisecond timestamp form field, with the value from
            // TokeyUtils in the Tokey header.
            OkHttpUtils
                    .post()
                    .addHeader("x-requested-with", "XMLHttpRequest")
                    .addHeader("Tokey", TokeyUtils.getTokey())
                    .url("https://app.service.example:8080/admin//user/update")
                    .addParams("birthday", ""+TimeUtils.getTimeStamp(birthday, "yyyy-MM-dd"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Message msg = new Message();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A response Gson cannot parse, or an empty one that yields a null
                            // bean, is handled like a transport error and shown as message 4.
                            try {
                                parseJson(response);
                            } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                onError(null, e, id);
                            }

                        }

                        private void parseJson(String response) {
                            Gson gson = new Gson();
                            CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                            // Server code 1 means saved and 10 leads to logout; any other code,
                            // such as 0, posts message 7.
                            if (codeBean.code == 1) {
                                Message msg = new Message();
                                msg.what = 5;
                                handler.sendMessage(msg);
                            }else if (codeBean.code == 10){
                                Message msg = new Message();
                                msg.what = 6;
                                handler.sendMessage(msg);
                            }else {
                                Message msg = new Message();
                                msg.what = 7;
                                handler.sendMessage(msg);
                            }
                        }
                    });
        } else {
            // Without a connection no request is sent; the birthday stays as it was saved locally.
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }

    }

    /**
     * Reads the whole file at imagepath into memory in 1024-byte chunks; a 2500-byte file is read
     * as 1024, 1024 and 452 bytes, then read returns -1 and all 2500 bytes are returned.
     */
    public static byte[] readStream(String imagepath) throws Exception {
        FileInputStream fs = new FileInputStream(imagepath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ( (len = fs.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return outStream.toByteArray();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      // A camera capture can come back with no data Intent because the photo is written to
      // tempFile, so that request code gets through even when data is null; the other branches
      // read data.
      if (data!=null || requestCode == REQUEST_CAPTURE){
          if (requestCode==1){
              String nickName = data.getStringExtra("nickName");
              etNickName.setText(nickName);
          }else if (resultCode==2){
              String sex = data.getStringExtra("sex");
              tvUserSex.setText(sex);
          }else if (requestCode==3){
              String user_mp = data.getStringExtra("user_mp");
              tvPhone.setText(user_mp);
          }else if (requestCode==4){
              String user_mail = data.getStringExtra("user_mail");
              tvEmail.setText(user_mail);
          }else if (requestCode == REQUEST_CAPTURE) {     //调用相机后返回
              if (resultCode == RESULT_OK) {
                  //用相机返回的照片去调用剪裁也需要对Uri进行处理
                  Uri uri = Uri.fromFile(tempFile);
                  gotoClipActivity(uri);
              }
          } else if (requestCode == REQUEST_PICK) {   //调用图库后返回
              if (resultCode == RESULT_OK) {
                    // 获取返回的图片
                  Uri uri = data.getData();
                  gotoClipActivity(uri);
              }
          } else if (requestCode == REQUEST_CROP_PHOTO) {     //剪切图片返回
              // The crop screen returns the cropped image's URI; it is turned into a file path and
              // uploaded, and an exception while starting the upload is only printed.
              if (resultCode == RESULT_OK) {
                  final Uri uri = data.getData();
                  if (uri == null) {
                      return;
                  }
                  String cropImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                  try {

                      sendImg(cropImagePath);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }

          }
      }

    }
    public void gotoClipActivity(Uri uri) {
        // A null URI, such as a gallery result without data, ends the photo flow without any
        // message.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * Uploads the file as the multipart part user_headpic. On code "1" the msg field holds the new
     * photo URL, which is shown and saved under user_headpic so onResume loads it later; code "10"
     * posts message 1 to log out.
     */
    private void sendImg(String photo) throws Exception {
        TokeyUtils.getTokey();
        File upLoadFile=new File(photo);
        OkHttpUtils.post()
                .url("https://app.service.example:8080/admin//user/headpic")
                .addHeader("X-Requested-With", "XMLHttpRequest")
                .addHeader("Tokey",TokeyUtils.getTokey())
                .addFile("user_headpic", upLoadFile.getName(), upLoadFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtil.showShort(PersonalInfoActivity.this, "网络不可用");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("re",response);
                        // A response without a code field makes the comparison throw
                        // NullPointerException, which ends in onError and its no-network toast,
                        // the same as a transport failure.
                        try {
                            Map<String, Object> map = GsonUtil.JsonToMap(response);
                            if (map.get("code").equals("1")) {
                                UIUtils.showToast("头像设置成功");
                                GlideUtils.load(PersonalInfoActivity.this,map.get("msg").toString(),ivUserPhoto);
                                PrefUtils.setString(PersonalInfoActivity.this,"user_headpic",map.get("msg").toString());
                            }else if (map.get("code").equals("10")){
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }else {
                                UIUtils.showToast("头像设置失败");
                            }
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }

                    }
                });
    }
}
