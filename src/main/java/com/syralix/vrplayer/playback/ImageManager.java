package com.syralix.vrplayer.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.syralix.vrplayer.util.BitmapUtil;
import com.syralix.vrplayerfree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loader for images and thumbnails.
 */
public class ImageManager {

    private Context context;
    private Bitmap bitmap;
    /**
     * List of ImageLoadListener. Duplicates are kept, so a listener added twice is notified
     * twice.
     */
    private List<ImageLoadListener> listeners = new ArrayList<>();

    /**
     * Creates a new instance of this class using the {@link #ImageManager(Context)} constructor.
     *
     * @param context instance of an Android context
     */
    public ImageManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context parameter cannot be null");
        }

        this.context = context;

        this.configureOptions();
    }

    // The options created here are never used
    private void configureOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
    }

    // Provides callback to listeners once an image is loaded
    private void notifyListeners() {
        Iterator<ImageLoadListener> it = listeners.iterator();
        while (it.hasNext()) {
            ImageLoadListener listener = it.next();
            listener.onImageLoaded();
        }
    }

    // Returns the loaded bitmap
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    // Loads the bitmap from a drawable resource id and notifies the listeners
    public void loadFromResource(int id) {
        try {
            // If decoding throws, the previous bitmap stays and no listener is told. BitmapFactory
            // returns null for undecodable data; listeners are still notified then, and
            // getBitmap() returns null.
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            notifyListeners();
        } catch (Exception e) {
            Log.e("ImageManager", e.getMessage(), e);
        }
    }

    // Registers a listener that is notified when an image is loaded
    public void addListener(ImageLoadListener listener) {
        listeners.add(listener);
    }

    // Loads the bitmap from the file at the given path and notifies the listeners
    public void loadFromFile(String path) {
        try {
            bitmap = BitmapUtil.decodeFile(new File(path), 1024);
            notifyListeners();
        } catch (Exception e) {
            Log.e("ImageManager", e.getMessage(), e);
        }
    }

    // Loads the default grid image and notifies the listeners
    public void loadDefault() {
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.grid);
            notifyListeners();
        }catch(Exception e){
            Log.e("ImageManager", e.getMessage(), e);
        }
    }

    // Removes the listeners and recycles the bitmap
    public void recycle() {
        // Listeners are cleared too, so loads after recycle notify nobody until listeners are
        // added again.
        listeners.clear();
        if( bitmap != null ) {
            // A recycled bitmap cannot be drawn, and setting the field to null keeps getBitmap()
            // from returning it.
            bitmap.recycle();
        }
        bitmap = null;
    }
}
