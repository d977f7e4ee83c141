// Stand-in for the JPush Android client (cn.jpush.android.api), which is not served here: the
// callback of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

/**
 * The JPushInterface stub only ever passes 0, 6001, 6002 or 6003.
 */
public interface TagAliasCallback {
	/**
	 * @param code 0 on success, else a JPush error code (6001-6008)
	 */
	void gotResult(int code, String alias, Set<String> tags);
}
