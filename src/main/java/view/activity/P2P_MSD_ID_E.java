/*
 * Peer-to-peer message ids grouped by thousands into system, session, user, private and event
 * groups. Each group opens with its base id.
 */
package view.activity;

class P2P_MSD_ID_E {
        public final static int P2P_MSG_ID_SYS = 	1000;
        /**
         * In the system group, odd ids from 1001 are requests, each followed by its reply.
         */
        public final static int P2P_MSG_ID_HELLO = 	1001;
        public final static int P2P_MSG_ID_HELLO_REPLY = 1002;
        public final static int P2P_MSG_ID_SYNC = 1003;
        public final static int P2P_MSG_ID_SYNC_REPLY = 1004;
        public final static int P2P_MSG_ID_TYPE_CHECK = 1005;
        public final static int P2P_MSG_ID_TYPE_REPLY = 1006;
        public final static int P2P_MSG_GET_PROXY = 1007;
        public final static int P2P_MSG_GET_PROXY_REPLY = 1008;
        public final static int P2P_MSG_GET_NODE_INFO = 1009;
        public final static int P2P_MSG_GET_NODE_INFO_REPLY = 1010;

        /**
         * The session group holds a bind request and its reply, then a disconnect.
         */
        public final static int P2P_MSG_ID_SESSION = 2000;
        public final static int P2P_MSG_ID_BIND_REQ = 2001;
        public final static int P2P_MSG_ID_BIND_REPLY = 2002;
        public final static int P2P_MSG_SESSION_DISCONNECT = 2003;

        public final static int P2P_MSG_ID_USER = 3000;
        public final static int P2P_MSG_USER_DISCONNECT = 3001;
        public final static int P2P_MSG_USER_BINDLOST = 3002;

        /**
         * Private group ids are not declared in numeric order, and 4001 comes last.
         */
        public final static int P2P_MSG_ID_PRIVATE = 4000;
        public final static int P2P_MSG_BIND_SUCESS = 4002;
        public final static int P2P_MSG_BIND_LOST = 4003;
        public final static int P2P_MSG_SOCKET_BROKEN = 4001;

        /**
         * The event group holds only a disconnect id after its base.
         */
        public final static int P2P_MSG_ID_EVENT = 5000;
        public final static int P2P_MSG_ID_EVENT_DISCONNECT = 5001;
    }
