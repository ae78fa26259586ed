/*
 * Builds an in-memory index of the device's pictures from the media store and hands it to the
 * picker screens through one shared instance. init must run first to supply a ContentResolver;
 * getFolders then loads on first use or on refresh. load first reads every thumbnail into a map
 * from image id to path. It then walks the pictures newest first, groups them into folders by
 * bucket id and attaches each thumbnail path. load runs only inside the synchronized getFolders,
 * so two loads never overlap.
 */
package com.velremex.pparking.ui.picpick;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, grouped by folder, with their thumbnails
 * where the store has them. Shared by the picker screens.
 */
public class ImageRepository {

    private static ImageRepository instance;

    private ContentResolver resolver;
    private final Map<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
    private final Map<String, String> thumbnails = new HashMap<String, String>();
    private boolean loaded = false;

    private ImageRepository() {
    }

    /**
     * Synchronized so that threads calling at the same time still share one instance.
     */
    public static synchronized ImageRepository getInstance() {
        if (instance == null) {
            instance = new ImageRepository();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context's resolver is kept; later calls change nothing.
        if (resolver == null) {
            resolver = context.getContentResolver();
        }
    }

    /**
     * The folders with their pictures, newest first; read again from the store when refresh is
     * true or nothing has been read yet.
     */
    public synchronized List<ImageFolder> getFolders(boolean refresh) {
        if (refresh || !loaded) {
            load();
        }
        // Returns a new list that callers may change, but the ImageFolder objects in it are the
        // cached ones.
        return new ArrayList<ImageFolder>(folders.values());
    }

    private void loadThumbnails() {
        // Cleared first so ids removed from the store since the last load drop out. When one image
        // id has several thumbnail rows, the last one read wins.
        thumbnails.clear();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                    null, null, null);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void load() {
        // Cleared before anything else. A null resolver or a null cursor leaves no folders, and an
        // exception keeps only the rows read so far. In each of these cases this call does not set
        // loaded.
        folders.clear();
        if (resolver == null) {
            return;
        }
        loadThumbnails();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);
                String bucketId = cursor.getString(2);
                String bucketName = cursor.getString(3);
                // Rows without a file path are skipped and not counted.
                if (path == null) {
                    continue;
                }
                // Rows come newest first and the LinkedHashMap keeps insertion order. So folders
                // are ordered by their newest picture, and the pictures in each folder stay newest
                // first. For example, rows A1 in X, B1 in Y and A2 in X give X [A1, A2] followed
                // by Y [B1].
                ImageFolder folder = folders.get(bucketId);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.bucketId = bucketId;
                    folder.bucketName = bucketName;
                    folders.put(bucketId, folder);
                }
                ImageItem item = new ImageItem();
                item.imageId = id;
                item.imagePath = path;
                // Null when the store has no thumbnail for this id; the adapters then fall back to
                // imagePath.
                item.thumbnailPath = thumbnails.get(id);
                folder.images.add(item);
                folder.count++;
            }
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
