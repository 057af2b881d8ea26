package jp.co.telvonia.lctwittercaller;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TweetActivityTest {

    private Activity activity;

    private Intent start(Intent intent) {
        activity = Robolectric.buildActivity(TweetActivity.class, intent).create().get();
        return shadowOf(activity).peekNextStartedActivity();
    }

    private void assertBroadcastAfter(Intent started, int resultCode, String action) {
        shadowOf(activity).receiveResult(started, resultCode, null);
        assertEquals(action, shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textAndImageToTwitterThenSuccess() throws Exception {
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.ComposerActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(twitter);
        IntentFilter filter = new IntentFilter(ACTION_SEND, "image/png");
        filter.addCategory(CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(twitter, filter);
        Intent started = start(new Intent().putExtra(EXTRA_TEXT, "hi").putExtra(EXTRA_STREAM, "/a.png"));
        assertEquals(twitter, started.getComponent());
        assertEquals("image/png", started.getType());
        assertEquals("hi", started.getStringExtra(EXTRA_TEXT));
        assertEquals("file:///a.png", String.valueOf(started.getParcelableExtra(EXTRA_STREAM)));
        assertBroadcastAfter(started, Activity.RESULT_OK, TwitterCaller.ACTION_TWEET_SUCCESS);
    }

    @Test
    public void textOnlyImplicitThenCancel() {
        Intent started = start(new Intent().putExtra(EXTRA_TEXT, "hi"));
        assertNull(started.getComponent());
        assertEquals("text/plain", started.getType());
        assertBroadcastAfter(started, Activity.RESULT_CANCELED, TwitterCaller.ACTION_TWEET_CANCEL);
    }
}
