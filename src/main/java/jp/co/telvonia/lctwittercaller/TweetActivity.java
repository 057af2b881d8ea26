/*
 * Starts a share (send) intent carrying text and an optional image file, aimed at a Twitter
 * activity when one is installed. It then waits for that activity's result, broadcasts a success
 * or cancel action, and closes itself.
 */
package jp.co.telvonia.lctwittercaller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.List;

/**
 * Twitterアプリ起動、ツイート結果検知Activity
 */
public class TweetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String text = null;
        // Each extra is optional. A missing text extra leaves text null.
        if (null != i && i.hasExtra(Intent.EXTRA_TEXT)) {
            text = i.getStringExtra(Intent.EXTRA_TEXT);
        }
        String image = null;
        if (null != i && i.hasExtra(Intent.EXTRA_STREAM)) {
            // The image arrives as a plain file path string, not a Uri.
            image = i.getStringExtra(Intent.EXTRA_STREAM);
        }

        // The share is started only on first creation, so recreating the activity, for example on
        // rotation, does not launch it twice.
        if (null == savedInstanceState) {
            tweet(text, image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent result = new Intent();
        // Every result code other than RESULT_OK, including RESULT_CANCELED when the
        // launched app sets none, is broadcast as a cancel.
        if (resultCode == RESULT_OK) { // OK
            result.setAction(TwitterCaller.ACTION_TWEET_SUCCESS);
        } else { // Cancel
            result.setAction(TwitterCaller.ACTION_TWEET_CANCEL);
        }
        // The broadcast holds only an action and no extras.
        sendBroadcast(result);
        finish();
    }

    /**
     * Twitterアプリ起動
     *
     * @param text ツイートする文字列
     * @param image ツイートする画像Path　(不要な場合はnull)
     */
    private void tweet(String text, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        // Any image path is declared as PNG, whatever the file's real format.
        if (null == image) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/png");
        }

        intent.putExtra(Intent.EXTRA_TEXT, text);

        if (null != image) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        }

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // The first activity whose class name contains "com.twitter" becomes the explicit target.
        // If none matches, the intent stays implicit and the system resolves it.
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.name.contains("com.twitter")) {
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                break;
            }
        }
        // onActivityResult does not check request code 0.
        startActivityForResult(intent, 0);

    }

}
