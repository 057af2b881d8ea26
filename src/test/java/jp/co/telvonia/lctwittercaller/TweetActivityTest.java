/*
 * Robolectric tests start TweetActivity with a share intent, capture the activity it launches,
 * then return a result code and check the broadcast action and that it finishes. One test
 * registers a composer activity accepting image/png sends and expects an explicit intent carrying
 * the text and a file URI. The other has no such activity, expects an implicit text/plain intent,
 * and expects no second launch after recreation.
 */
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TweetActivityTest {

    private ActivityController<TweetActivity> controller;

    /**
     * Keeps the controller for assertBroadcastAfter, so call start first; returns the first
     * launched intent, or null.
     */
    private Intent start(Intent intent) {
        controller = Robolectric.buildActivity(TweetActivity.class, intent).create();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private void assertBroadcastAfter(Intent started, int resultCode, String action) {
        shadowOf(controller.get()).receiveResult(started, resultCode, null);
        // Only the first recorded broadcast is checked.
        assertEquals(action, shadowOf(controller.get().getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void textAndImageToTwitterThenSuccess() throws Exception {
        var twitter = new ComponentName("com.twitter.android", "com.twitter.ComposerActivity");
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(twitter);
        var filter = new IntentFilter(ACTION_SEND, "image/png");
        // Activities resolved for implicit intents must declare the default category to match.
        filter.addCategory(CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(twitter, filter);
        Intent started = start(new Intent().putExtra(EXTRA_TEXT, "hi").putExtra(EXTRA_STREAM, "/a.png"));
        assertEquals(twitter, started.getComponent());
        assertEquals("hi", started.getStringExtra(EXTRA_TEXT));
        assertEquals("file:///a.png", String.valueOf(started.getParcelableExtra(EXTRA_STREAM)));
        assertBroadcastAfter(started, Activity.RESULT_OK, TwitterCaller.ACTION_TWEET_SUCCESS);
    }

    @Test
    public void textOnlyImplicitThenCancel() {
        Intent started = start(new Intent().putExtra(EXTRA_TEXT, "hi"));
        assertNull(started.getComponent());
        assertEquals("text/plain", started.getType());
        // Recreation must not start the share a second time.
        assertNull(shadowOf(controller.recreate().get()).getNextStartedActivity());
        assertBroadcastAfter(started, Activity.RESULT_CANCELED, TwitterCaller.ACTION_TWEET_CANCEL);
    }
}
