package jp.co.telvonia.lctwittercaller;

/**
 * ツイート結果通知のBroadcast Action
 */
public class TwitterCaller {

    /** ツイート成功 */
    public static final String ACTION_TWEET_SUCCESS = "jp.co.telvonia.lctwittercaller.ACTION_TWEET_SUCCESS";

    /** ツイートキャンセル */
    public static final String ACTION_TWEET_CANCEL = "jp.co.telvonia.lctwittercaller.ACTION_TWEET_CANCEL";
}
