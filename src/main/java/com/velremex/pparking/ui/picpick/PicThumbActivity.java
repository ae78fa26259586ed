/*
 * Lists the image folders reported by ImageRepository in a grid. The folders load in a background
 * AsyncTask behind a progress dialog, and the grid is built only after loading ends. Tapping a
 * folder opens ImageGridActivity with that folder's images and the same "max_num" and "isSingle"
 * values. The static instance field lets ImageGridActivity close this screen after a pick.
 */
package com.velremex.pparking.ui.picpick;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 缩略图显示、选择
 */
public class PicThumbActivity extends BaseActivity {

    GridView gridView;
    ImageFolderAdapter folderAdapter;
    List<ImageFolder> folders;
    ImageRepository imageRepository;
    /**
     * Static image decoded during loading on the background thread; it is shared beyond this
     * class.
     */
    public static Bitmap placeholderBitmap;
    /**
     * Set to the newest instance in onCreate; nothing in this class ever clears it.
     */
    public static PicThumbActivity instance;
    public int maxNum = 1;
    private boolean isSingle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_image_bucket);
        ButterKnife.bind(this);
        instance = this;
        imageRepository = ImageRepository.getInstance();
        imageRepository.init(getApplicationContext());
        // The default here is 0, unlike the grid screen's 1, and this value is always forwarded to
        // the grid screen.
        maxNum = getIntent().getIntExtra("max_num", 0);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        super.stateList.add(maxNum);
        super.stateList.add(isSingle);
        if (savedInstanceState != null) {
            super.getInstanceState(savedInstanceState);
        }

        // Clears any earlier single pick, so a path left over from a past session cannot be read
        // as a new result.
        PickSelection.picturePath = null;
        initTitleBar();
        // Loading runs off the main thread; the grid is set up later, in onLoadFinished.
        new LoadImagesTask().execute("");
    }

    /**
     * Runs on the background thread; it fills folders and decodes the placeholder image.
     */
    private void loadFolders() {
        folders = imageRepository.getFolders(true);
        placeholderBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
    }

    /**
     * Must run after loadFolders, because the adapter and click handler read folders.
     */
    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        folderAdapter = new ImageFolderAdapter(this, folders);
        gridView.setAdapter(folderAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PicThumbActivity.this,
                        ImageGridActivity.class);
                intent.putExtra("max_num", maxNum);
                intent.putExtra("isSingle", isSingle);
                // The folder's image list is sent as a Serializable extra, which works because
                // ImageItem is Serializable.
                intent.putExtra("imagelist",
                        (Serializable) folders.get(position).images);
                startActivity(intent);

            }
        });
    }

    private void initTitleBar() {
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        View tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("图片文件夹选择");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicThumbActivity.this.finish();
            }
        });
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }

    /**
     * Call order: onPreExecute shows the dialog, doInBackground loads, and onPostExecute hides the
     * dialog and builds the grid. A cancel also hides the dialog but builds no grid. The result
     * string is always null.
     */
    class LoadImagesTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            loadFolders();
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dpd();
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

        @Override
        protected void onPreExecute() {
            spd("图片载入中，请稍等...", true, true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onLoadProgress(values);
        }

        /**
         * Empty; the task never calls publishProgress.
         */
        protected void onLoadProgress(Integer... values) {
        }

        protected void onLoadFinished(String result) {
            dpd();
            initGridView();
        }
    }

}
