// Stand-in for the host platform's id service: a new unique string id on each call.
package kd.bos.id;

import java.util.UUID;

public class ID {

    public static String genStringId() {
        return UUID.randomUUID().toString();
    }
}
