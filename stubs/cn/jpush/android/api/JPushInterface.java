/**
 * Stand-in for JPush's JPushInterface: accepts the app's push set-up calls and does nothing a push
 * server would. A plain stand-in for the push service, not the real SDK; written for this project
 * from its callers. setAlias/setTags answer their callback with code 0, posted to the main
 * looper; the last alias and tags are kept for tests (getLastAlias(), getLastTags()).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static String lastAlias;
    private static Set<String> lastTags;

    private JPushInterface() {
    }

    /** Accepted and ignored. */
    public static void setDebugMode(boolean debug) {
    }

    /** Accepted and ignored. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        lastAlias = alias;
        answer(callback);
    }

    public static void deleteAlias(Context context, int sequence) {
        lastAlias = null;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        lastTags = tags;
        answer(callback);
    }

    /** For tests: the alias last set, or null if none or deleted. */
    public static String getLastAlias() {
        return lastAlias;
    }

    /** For tests: the tags last set, or null if none. */
    public static Set<String> getLastTags() {
        return lastTags;
    }

    private static void answer(TagAliasCallback callback) {
        if (callback != null) {
            String alias = lastAlias;
            Set<String> tags = lastTags;
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }
}
