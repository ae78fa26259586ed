package com.velremex.pparking.ui.picpick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One folder (media bucket) of pictures on the device.
 */
public class ImageFolder implements Serializable {
    public String bucketId;
    public String bucketName;
    public int count = 0;
    /** the pictures of this folder; an ArrayList, so it can go into an Intent as Serializable */
    public List<ImageItem> images = new ArrayList<ImageItem>();
}
