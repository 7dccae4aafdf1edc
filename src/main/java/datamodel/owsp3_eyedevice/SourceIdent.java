/*
 * Identifies one media source so that sockets and other lookups can be matched to it. The base
 * class stores a record name, a numeric id and a public key, while version, play mode and matching
 * are left for subclasses to supply. Static factories build SourceIdentNet instances or return
 * null.
 */
package datamodel.owsp3_eyedevice;

public class SourceIdent {
    static int MIN_KEY = 0;
    private String mRecordName = null;
    private int id = 0;
    public int key = MIN_KEY;

    public boolean isNet() {
        return this instanceof SourceIdentNet;
    }

    /**
     * The base reports version 0 and ignores setVersion and setPlayRecord; SourceIdentNet
     * overrides all three.
     */
    public int getVersion() {        
        return 0;
    }

    public void setVersion(int ver) {
 
    }

    public void setPlayRecord(boolean isPlay) {

    }

    public String getTitle() {
        return mRecordName;
    }

    public void setRecordName(String recordName) {
        // Stores its own copy; a null name throws a NullPointerException.
        mRecordName = new String(recordName);
    }

    public String getRecordName() {
        return mRecordName;
    }

    public void setRecordId(int id) {
        this.id = id;
    }

    public int getRecordId() {
        return id;
    }

    /**
     * Copies only the record name; id and key are not copied.
     */
    protected void copy(SourceIdent ident) {
        if (ident.mRecordName != null) {
            mRecordName = new String(ident.mRecordName);
        } else {
            mRecordName = null;
        }
    }

    public static SourceIdent createSourceIdent(String record, byte videoIndex) {
        // Null or empty record text yields null instead of an ident.
        return (record != null && record.length() != 0) ? new SourceIdentNet(
                record, videoIndex) : null;
    }

    public static SourceIdent createSourceIdent(String filePath) {
        return null;
    }

    /**
     * The copy takes the record name and record text, then the new channel; key stays 0, version 1
     * and playRecord false.
     */
    public static SourceIdentNet createSourceIdent(SourceIdentNet obj,
            byte chanIndex) {
        SourceIdentNet ident = new SourceIdentNet();
        ident.copy(obj);
        ident.setChanIndex(chanIndex);

        return ident;
    }

    /**
     * The base class never matches, so a plain SourceIdent is never found by EyeNetMgr.
     */
    public boolean isSameIdent(Object ident) {
        return false;
    }
}
