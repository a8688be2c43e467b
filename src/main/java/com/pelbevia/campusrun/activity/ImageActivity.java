/*
 * Shows one image full screen and closes on any touch. The picture comes from the launching
 * Intent: a non-empty localPath extra is decoded from file into bm, otherwise a non-empty url
 * extra is loaded through Universal Image Loader with options. Only bm is recycled in onDestroy.
 */
package com.pelbevia.campusrun.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelbevia.campusrun.util.BitmapCompressUtils;
import com.pelbevia.campusrun.util.MyApplication;

public class ImageActivity extends Activity {

    private Intent intent;
    private RelativeLayout layout;
    private ImageView image;
    Bitmap bm;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same default drawable is shown while loading, for an empty URI and on failure; images
     * are cached in memory only, with a corner radius of 0.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_default).showImageForEmptyUri(R.drawable.bg_default).showImageOnFail(R.drawable.bg_default)
            .cacheInMemory(true).cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(0)).build();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        image = null;
        // Only the bitmap decoded from a local file belongs to this activity; images shown by the
        // loader are not recycled here.
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        MyApplication.getInstance().addActivity(this);
        layout = (RelativeLayout) findViewById(R.id.imagelayout);
        image = (ImageView) findViewById(R.id.image);
        image.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch finishes the activity, and false is returned afterwards.
                finish();
                return false;
            }
        });
        intent = getIntent();
        String localPath = intent.getStringExtra("localPath");
        if (localPath != null && !localPath.equals("")) {
            Log.i("localPath", "---->" + localPath);
            bm = BitmapCompressUtils.decodeBitmapFromFileUseSize(localPath, 5);
            image.setImageBitmap(bm);
        } else {
            // Only checked when localPath is empty; with neither extra set, the image view keeps
            // what the layout gives it.
            String url = intent.getStringExtra("url");
            Log.i("HeadPicUrl--->>>>", url + "");
            if (url != null && !url.equals("")) {
                imageLoader.displayImage(url, image, options);
            }
        }
    }
}
