/*
 * Loads the image whose Uri came as the intent data and shows it; on confirm it cuts the largest
 * centred square, shrinks it to at most 300 pixels a side, writes it as a JPEG in the cache folder
 * and returns that file's Uri with RESULT_OK.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

//裁剪图片：取所选图片中间的正方形，保存后以 RESULT_OK 返回其 Uri
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Upper bound on the output side in pixels; a smaller square keeps its size and is not
     * enlarged.
     */
    private static final int SIZE = 300;
    /**
     * Stays null when reading or decoding failed, which makes the confirm button close the screen
     * without a result.
     */
    private Bitmap source;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initView() {
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            source = BitmapFactory.decodeStream(in);
            ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(source);
        } catch (Exception e) {
            showToast("图片读取失败");
        }
        findViewById(R.id.tv_clip_ok).setOnClickListener(this);
        findViewById(R.id.tv_clip_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clip_ok && source != null) {
            try {
                int side = Math.min(source.getWidth(), source.getHeight());
                // Example: a 1000x800 image gives side 800 and a crop starting at x 100, y 0; the
                // next line scales that square to 300x300.
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
                Bitmap clipped = Bitmap.createScaledBitmap(square, Math.min(side, SIZE), Math.min(side, SIZE), true);
                // The timestamp in the name gives each clip its own file.
                File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (Exception e) {
                showToast("图片读取失败");
            }
        }
        // Every click, cancel or a failed save included, closes the screen; setResult is reached
        // only after a successful save.
        finish();
    }
}
