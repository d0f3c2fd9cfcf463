/*
 * Appends one query parameter to a URL.
 */
package com.solletor.util;

public class UrlUtils {

    /**
     * 给url追加参数 param ("k=v")
     */
    public static String appendQuery(String url, String param) {
        if (StringUtils.isEmpty(param)) {
            return url;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + param;
        }
        // Example: a?x=1 with y=2 gives a?x=1&y=2, and a gives a?y=2. A URL ending in ? or & only
        // has the parameter appended.
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
