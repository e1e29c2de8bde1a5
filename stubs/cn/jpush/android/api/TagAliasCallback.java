/**
 * Stand-in for JPush's TagAliasCallback: the result of setting an alias or tags (code 0 is
 * success). A plain stand-in for the push service, not the real SDK.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
