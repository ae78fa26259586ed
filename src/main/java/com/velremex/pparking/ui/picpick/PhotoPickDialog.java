package com.velremex.pparking.ui.picpick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velremex.pparking.R;

/**
 * Bottom popup that gets one picture for its activity: a row per label (with the camera on, the
 * first row takes a photo and the second opens the album; with it off the first row opens the
 * album) and a cancel row. The album goes through PicThumbActivity and ImageGridActivity, which
 * leave the choice in PickSelection; it is read when PicThumbActivity returns (ImageGridActivity
 * closes it after a pick, so the choice is there whatever result code comes back). The activity
 * passes its onActivityResult on to handleActivityResult; the chosen path then goes to the
 * listener together with the position given by setPosition.
 */
public class PhotoPickDialog extends PopupWindow {

    /** the album hands back one picture (PickSelection.picturePath) */
    public static final int MODE_SINGLE = 0;
    /** the album hands back up to the max count of pictures (PickSelection.imagePaths) */
    public static final int MODE_MULTIPLE = 1;

    private static final int REQUEST_CAMERA = 0x7101;
    private static final int REQUEST_ALBUM = 0x7102;

    public interface PhotoPickListener {
        void onImagePicked(String path, int position);
    }

    private Activity activity;
    private String[] labels;
    private PhotoPickListener listener;
    private LinearLayout content;

    private boolean cameraEnabled = true;
    private boolean cropEnabled = false;
    private boolean cancelable = true;
    private int mode = MODE_SINGLE;
    private int maxCount = 1;
    private int position = 0;

    public PhotoPickDialog(Activity activity, PhotoPickListener listener) {
        this(activity, null, listener);
    }

    /**
     * @param labels texts of the rows; null gives the two rows "拍照" and "从相册选择"
     */
    public PhotoPickDialog(Activity activity, String[] labels, PhotoPickListener listener) {
        super(activity);
        this.activity = activity;
        this.labels = labels != null ? labels : new String[]{"拍照", "从相册选择"};
        this.listener = listener;
        ImageFileUtils.init(activity);

        FrameLayout root = new FrameLayout(activity);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFEEEEEE);
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        buildRows();

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomAlpha);
        setBackgroundDrawable(new ColorDrawable(0x64000000));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private TextView addRow(String text, int topMargin) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        params.topMargin = topMargin;
        content.addView(row, params);
        return row;
    }

    private void buildRows() {
        content.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView row = addRow(labels[i], i == 0 ? 0 : 1);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cameraEnabled && index == 0) {
                        openCamera();
                    } else {
                        openAlbum();
                    }
                }
            });
        }
        TextView cancel = addRow("取消", dp(8));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPhotoPickListener(PhotoPickListener listener) {
        this.listener = listener;
    }

    /** false: no camera row, every row opens the album */
    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    /** true: the picture is cut to a centred square before it is handed over */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /** false: a tap outside the rows does not close the popup */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setOutsideTouchable(cancelable);
    }

    /** MODE_SINGLE or MODE_MULTIPLE */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** most pictures taken from the album in MODE_MULTIPLE */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** the position handed back with the next picked picture */
    public void setPosition(int position) {
        this.position = position;
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            // no camera app: fall back to the album
            openAlbum();
        }
    }

    private void openAlbum() {
        PickSelection.picturePath = null;
        PickSelection.imagePaths.clear();
        PickSelection.bitmaps.clear();
        PickSelection.selectedCount = 0;
        Intent intent = new Intent(activity, PicThumbActivity.class);
        intent.putExtra("max_num", maxCount);
        intent.putExtra("isSingle", mode != MODE_MULTIPLE);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Takes the answers of the camera and the album; other requests are left alone.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            Object photo = extras != null ? extras.get("data") : null;
            if (photo instanceof Bitmap) {
                deliver(ImageFileUtils.saveBitmap((Bitmap) photo, "IMG_" + System.currentTimeMillis()), position);
            }
        } else if (requestCode == REQUEST_ALBUM) {
            // openAlbum cleared PickSelection, so whatever is in it now was picked this time
            if (mode == MODE_MULTIPLE) {
                for (int i = 0; i < PickSelection.imagePaths.size(); i++) {
                    deliver(PickSelection.imagePaths.get(i), position + i);
                }
            } else {
                String path = PickSelection.picturePath;
                PickSelection.picturePath = null;
                deliver(path, position);
            }
        }
    }

    private void deliver(String path, int position) {
        if (path == null || listener == null) {
            return;
        }
        if (cropEnabled) {
            String cropped = cropSquare(path);
            if (cropped != null) {
                path = cropped;
            }
        }
        listener.onImagePicked(path, position);
    }

    /** Cuts the centred square out of the picture at path into the cache; null on failure. */
    private String cropSquare(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        return ImageFileUtils.saveBitmap(square, "CROP_" + System.currentTimeMillis());
    }
}
