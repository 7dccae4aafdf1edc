/*
 * Network form of a source ident, keyed by record text and channel index. EyeNetMgr uses
 * isSameIdent to find the connection belonging to an ident. Version and play-record state are held
 * here, and only the compared object's play-record flag affects matching.
 */
package datamodel.owsp3_eyedevice;

public class SourceIdentNet extends SourceIdent {
    private String mRecord = null;
    private byte mChanIndex = 0;
    private int Version = 1;
    private boolean playRecord;

    protected SourceIdentNet() {

    }

    protected SourceIdentNet(String record, byte chanIndex) {
        // Null record text becomes an empty string.
        if (record == null)
            mRecord = new String();
        else
            mRecord = new String(record);

        // Negative channels become 0, so -1 gives 0 and 0..127 is kept as given; setChanIndex does
        // not clamp.
        mChanIndex = (chanIndex < 0) ? 0 : chanIndex;
    }

    protected void copy(SourceIdent obj) {
        super.copy(obj);
        // Throws ClassCastException when the source is not a SourceIdentNet.
        SourceIdentNet objNet = (SourceIdentNet) obj;
        mRecord = new String(objNet.mRecord);
    }

    public byte getChanIndex() {
        return mChanIndex;
    }

    public void setChanIndex(byte chanIndex) {
        mChanIndex = chanIndex;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int ver) {
        Version = ver;
    }

    public void setPlayRecord(boolean isPlay) {
        this.playRecord = isPlay;
    }

    public boolean isSameIdent(Object obj) {
        // The same object always matches, even in play-record mode.
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, record text ignoring case, channel and key; "ABC" on
        // channel 1 matches "abc" on channel 1, unless the other ident is in play-record mode.
        if ((obj != null) && (obj.getClass() == this.getClass())) {
            SourceIdentNet other = (SourceIdentNet) obj;
            return other.mRecord.equalsIgnoreCase(mRecord)
                    && other.mChanIndex == mChanIndex && other.key == key
                    && !other.playRecord;
        }

        return false;
    }
}
