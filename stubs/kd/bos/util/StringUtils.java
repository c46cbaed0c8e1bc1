// Stand-in for the host platform's string helper, handed on to commons-lang3.
package kd.bos.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return org.apache.commons.lang3.StringUtils.isEmpty(str);
    }
}
