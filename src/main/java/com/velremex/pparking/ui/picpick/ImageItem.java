/*
 * Serializable record of one stored image: its id, file path, thumbnail path and whether it is
 * selected.
 */
package com.velremex.pparking.ui.picpick;

import java.io.Serializable;

/**
 * sdcard图像对象
 */
public class ImageItem implements Serializable{
    public String imageId;
    public String imagePath;//图像物理文件路径
    public String thumbnailPath;//缩略图物理文件路径
    public boolean isSelected = false;
}
