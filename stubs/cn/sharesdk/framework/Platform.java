// Stand-in for ShareSDK's Platform: no client app is installed here, so every share and every authorisation (showUser) reports onError with the platform's client-not-installed exception.
package cn.sharesdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /** The error this platform reports: its client app is not installed. */
    protected Throwable clientMissing() {
        return new IllegalStateException(name + " client is not installed");
    }

    /**
     * removeCookie is ignored here; ShareSDK's removeAccount(true) also clears the platform's web
     * login cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Authorisation is refused: the client app that would grant it is not installed. */
    public void showUser(String account) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, ACTION_USER_INFOR, clientMissing());
        }
    }

    /**
     * params is never read here, so a share with missing or invalid fields fails the same way as a
     * complete one.
     */
    public void share(ShareParams params) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, ACTION_SHARE, clientMissing());
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        private Activity activity;
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imagePath;
        private Bitmap imageData;
        private String[] imageArray;
        private String[] hashtags;

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public String[] getImageArray() {
            return imageArray;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public String[] getHashtags() {
            return hashtags;
        }

        public void setHashtags(String[] hashtags) {
            this.hashtags = hashtags;
        }
    }
}
