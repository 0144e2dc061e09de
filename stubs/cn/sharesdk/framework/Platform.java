/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served by Maven Central): shares through
 * Android's share sheet, an ACTION_SEND chooser with the title, text and link, and reports to the
 * listener once the sheet is open.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final Context mContext;
    private PlatformActionListener mListener;

    public Platform(Context context) {
        mContext = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(String title, String text, String imageUrl, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        try {
            mContext.startActivity(Intent.createChooser(send, title));
            mListener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } catch (ActivityNotFoundException e) {
            mListener.onError(this, ACTION_SHARE, e);
        }
    }
}
