// Stand-in for the NetEase IM UI kit's ImagePicker: the shared picker state (option, folders, selection, listeners).
package com.netease.nim.uikit.common.media.imagepicker;

import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImagePicker {
    public interface OnImageSelectedListener {
        void onImageSelected(GLImage item, boolean isAdd);
    }

    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    private final GlideImageLoader imageLoader = new GlideImageLoader();
    private ImagePickerOption option = DefaultImagePickerOption.getInstance();
    private final ArrayList<GLImage> selectedImages = new ArrayList<>();
    private List<ImageFolder> folders = new ArrayList<>();
    private int currentFolderIndex;
    private boolean origin;
    private final List<OnImageSelectedListener> listeners = new CopyOnWriteArrayList<>();

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public ImagePickerOption getOption() {
        return option;
    }

    public void setOption(ImagePickerOption option) {
        this.option = option;
    }

    public ArrayList<GLImage> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    public boolean canSelectMore() {
        return selectedImages.size() < option.getSelectMax();
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public List<ImageFolder> getFolders() {
        return folders;
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders == null ? new ArrayList<>() : folders;
    }

    public int getCurrentFolderIndex() {
        return currentFolderIndex;
    }

    public void setCurrentFolderIndex(int index) {
        currentFolderIndex = index;
    }

    public ImageFolder getCurrentFolder() {
        return currentFolderIndex >= 0 && currentFolderIndex < folders.size() ? folders.get(currentFolderIndex) : null;
    }

    public void addListener(OnImageSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnImageSelectedListener listener) {
        listeners.remove(listener);
    }

    /** Adds (isAdd) or removes an image from the selection and tells the listeners. */
    public void selectImage(GLImage item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) {
                selectedImages.add(item);
            }
        } else {
            selectedImages.remove(item);
        }
        for (OnImageSelectedListener listener : listeners) {
            listener.onImageSelected(item, isAdd);
        }
    }

    /** Same as selectImage. */
    public void addSelectedImageItem(GLImage item, boolean isAdd) {
        selectImage(item, isAdd);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Clears the selection, the folders and the origin flag. */
    public void clear() {
        selectedImages.clear();
        folders = new ArrayList<>();
        currentFolderIndex = 0;
        origin = false;
    }
}
