// Stand-in for the NetEase IM UI kit's CommonUtil (com.netease.nim.uikit.common), a source module
// no registry serves: the empty-collection check the app asks for.
package com.netease.nim.uikit.common;

import java.util.Collection;

public class CommonUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
