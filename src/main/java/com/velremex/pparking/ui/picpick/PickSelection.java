package com.velremex.pparking.ui.picpick;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picker screens chose, handed from ImageGridActivity (and PhotoActivity) back to
 * PhotoPickDialog: the one path of a single pick, or the paths (and their bitmaps) of a
 * multiple pick.
 */
public class PickSelection {

    /** the path chosen in single mode; null until a pick is confirmed */
    public static String picturePath;

    /** set when imagePaths should start over before the next multiple pick */
    public static boolean needsReset = false;

    /** paths chosen in multiple mode, at most the picker's max_num */
    public static List<String> imagePaths = new ArrayList<String>();

    /** bitmaps of the chosen images, in the order of imagePaths */
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /** how many images are chosen */
    public static int selectedCount = 0;
}
