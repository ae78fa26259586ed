/*
 * Shows the images of one folder in a grid and lets the user pick a single image or several. The
 * images arrive as the "imagelist" extra, and the "max_num" and "isSingle" extras set the limit
 * and the mode. The grid adapter holds the current selection. The confirm button checks that each
 * chosen file exists and then publishes the choice through the static fields of PickSelection. It
 * then sets result code 100 and closes this screen together with the folder screen,
 * PicThumbActivity.instance.
 */
package com.velremex.pparking.ui.picpick;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示指定文件夹文件
 */
public class ImageGridActivity extends BaseActivity {

    GridView gridView;
    List<ImageItem> imageList;
    Button confirmButton;
    ImageRepository imageRepository;
    ImageGridAdapter gridAdapter;

    /**
     * The initializer true never takes effect, because onCreate always overwrites it from the
     * intent, where a missing extra yields false.
     */
    private boolean isSingle = true;

    /**
     * Handed to the grid adapter in initGridView; its handleMessage only reads msg.what.
     */
    Handler adapterHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int message = msg.what;
        }
    };
    /**
     * In multi mode, this is the cap on the total size of PickSelection.imagePaths, not on how
     * many can be picked in this grid alone.
     */
    private int maxNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_image_grid);
        ButterKnife.bind(this);
        maxNum = getIntent().getIntExtra("max_num", 1);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        // Both values are put into the base class's stateList before any saved state is restored
        // through getInstanceState.
        super.stateList.add(maxNum);
        super.stateList.add(isSingle);
        if (savedInstanceState != null) {
            super.getInstanceState(savedInstanceState);
        }
        imageRepository = ImageRepository.getInstance();
        imageRepository.init(getApplicationContext());
        // Unchecked cast of the folder's image list sent by PicThumbActivity; if the extra is
        // absent this is null and still goes to the adapter.
        imageList = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        initGridView();

        confirmButton = (Button) findViewById(R.id.bt);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Single mode reads only the adapter's selectedPath; an empty path or a file that
                // no longer exists keeps the screen open with a message.
                if (isSingle) {
                    if (StringUtils.isEmpty(gridAdapter.selectedPath)) {
                        showToastDialog("请选择图片");
                        return;
                    }
                    File f = new File(gridAdapter.selectedPath);
                    if (!f.exists()) {
                        showToastDialog("您选择的图片路径有误，或该缩略图原文件异常，请重新选择图片");
                        return;
                    }
                    // The chosen path travels through the static PickSelection.picturePath; the
                    // result Intent itself carries no data, only code 100.
                    PickSelection.picturePath = gridAdapter.selectedPath;
                    Intent data = new Intent();
                    ImageGridActivity.this.setResult(100, data);
                    // Closing the folder screen as well means neither picker screen remains once a
                    // choice is confirmed.
                    if (PicThumbActivity.instance != null) {
                        PicThumbActivity.instance.finish();
                    }
                    ImageGridActivity.this.finish();
                } else {
                    // Multi mode reads the adapter's selectedPaths list; null or empty counts as
                    // nothing selected.
                    ArrayList<String> selectedPaths = gridAdapter.selectedPaths;
                    if (selectedPaths == null || selectedPaths.size() < 1) {
                        showToastDialog("请选择图片");
                        return;
                    }
                    if (PickSelection.needsReset) {
                        PickSelection.needsReset = false;
                    }
                    // Each path is checked for existence before any is appended. A missing file
                    // stops the confirm with nothing added.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        File f = new File(selectedPaths.get(i));
                        if (!f.exists()) {
                            showToastDialog("您选择的图片路径有误，或该缩略图原文件异常，请重新选择图片");
                            return;
                        }
                    }
                    // Paths are appended in order until imagePaths reaches maxNum, and the rest
                    // are dropped without notice. Example: maxNum 3, two paths already stored,
                    // three selected, so only the first is added and the size becomes 3. No
                    // duplicate check is made.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (PickSelection.imagePaths.size() < maxNum) {
                            PickSelection.imagePaths.add(selectedPaths
                                    .get(i));
                        }
                    }
                    Intent data = new Intent();
                    ImageGridActivity.this.setResult(100, data);
                    if (PicThumbActivity.instance != null) {
                        PicThumbActivity.instance.finish();
                    }
                    ImageGridActivity.this.finish();
                }
            }
        });
        initTitleBar();

    }

    /**
     * Builds the grid over imageList; the transparent selector hides the default press highlight
     * on cells.
     */
    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives maxNum and isSingle, so it applies the same limit and mode as the
        // confirm step.
        gridAdapter = new ImageGridAdapter(this, imageList, adapterHandler, maxNum,
                isSingle);
        gridView.setAdapter(gridAdapter);
        gridAdapter
                .setOnSelectionChangeListener(new ImageGridAdapter.OnSelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(int count) {
                        // Whatever the count, the button label is reset to the same fixed text.
                        confirmButton.setText("选择");
                    }
                });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A cell click only makes the adapter redraw; this listener does not change the
                // selection itself.
                gridAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Hides the right title item and sets the title; the left item finishes the screen without
     * setting a result.
     */
    private void initTitleBar() {
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        View tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("图片选择");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGridActivity.this.finish();
            }
        });
    }

    /**
     * Bound to the line_left view, so tapping it behaves like the system back key.
     */
    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }
}
