/*
 * Holds, in the nested permission class, string constants naming custom permissions under this
 * package's prefix, so other code can use them without retyping the literals.
 */
package com.dd373.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dd373.game.permission.C2D_MESSAGE";

        /**
         * Six of the eight names share the "com.dd373.game.permission." prefix; this one puts
         * "push" before "permission", and RECEIVE adds an "xenv" segment.
         */
        public static final String MESSAGE = "com.dd373.game.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dd373.game.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.dd373.game.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.dd373.game.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.dd373.game.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE = "com.dd373.game.permission.xenv.RECEIVE";

        public static final String RECEIVE_MSG = "com.dd373.game.permission.RECEIVE_MSG";
    }
}
