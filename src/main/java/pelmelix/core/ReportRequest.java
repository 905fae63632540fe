/*
 * Serializable record with a required count at tag 0, an optional StatRecord payload at tag 1 and
 * a required timestamp at tag 2. The shared defaultInstance serves as the decoding template for
 * tag 1, and writeTo omits the payload when it is null. equals compares all three fields.
 */
package pelmelix.core;

public final class ReportRequest extends RecordBase implements Cloneable {
    private static final boolean assertionsDisabled;
    public static StatRecord defaultInstance;
    public int count;
    public StatRecord payload;
    public long timestamp;

    static {
        // Fixed true, so a failed clone returns null instead of throwing AssertionError.
        assertionsDisabled = true;
        ReportRequest.defaultInstance = new StatRecord();
    }

    public ReportRequest() {
        super();
        this.count = 0;
        this.payload = null;
        this.timestamp = 0L;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!ReportRequest.assertionsDisabled) {
                throw new AssertionError();
            }
            final CloneNotSupportedException e = null;
            return e;
        }
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ReportRequest && CompareUtil.equalsInt(this.count, ((ReportRequest)o).count) && (this.payload == null ? ((ReportRequest)o).payload == null : this.payload.equals(((ReportRequest)o).payload)) && CompareUtil.equalsLong(this.timestamp, ((ReportRequest)o).timestamp);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(final JceReader jceInputStream) {
        this.count = jceInputStream.read(this.count, 0, true);
        this.payload = (StatRecord)jceInputStream.read(ReportRequest.defaultInstance, 1, false);
        this.timestamp = jceInputStream.read(this.timestamp, 2, true);
    }

    @Override
    public void writeTo(final JceWriter jceOutputStream) {
        jceOutputStream.write(this.count, 0);
        if (this.payload != null) {
            jceOutputStream.write(this.payload, 1);
        }
        jceOutputStream.write(this.timestamp, 2);
    }
}
