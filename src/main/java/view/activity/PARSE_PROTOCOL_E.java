/*
 * Protocol selectors for parsing, where 0 means the protocol is not known.
 */
package view.activity;

class PARSE_PROTOCOL_E {
    public final static int PROTOCOL_UNKNOW = 0;
    public final static int PROTOCOL_HSX = 1;
    public final static int PROTOCOL_LANGTAO = 2;
}
