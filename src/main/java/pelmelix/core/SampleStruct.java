/*
 * JCE struct holding a timestamp, ratio, label and count at tags 0 to 3, with field-by-field
 * equals and a shallow clone.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SampleStruct extends JceStruct implements Cloneable {
	private static final boolean $assertionsDisabled = true;
	public long timestamp = 0L;
	public float ratio = 0.0F;
	public String label = "";
	public int count = 0;

	public SampleStruct() {
	}

	/**
	 * Shallow copy through Object.clone, so the copy shares the same label String.
	 */
	public Object clone() {
		Object ret = null;
		try {
			ret = super.clone();
		} catch (CloneNotSupportedException e) {
			if (!($assertionsDisabled)) {
				throw new AssertionError();
			}
		}
		return ret;
	}

	/**
	 * Any non-null argument is cast to SampleStruct, so an object of another type throws
	 * ClassCastException.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SampleStruct s = (SampleStruct) o;
		return (EqualsUtil.isEqual(this.timestamp, s.timestamp))
				&& (EqualsUtil.isEqual(this.ratio, s.ratio))
				&& (EqualsUtil.isEqual(this.label, s.label))
				&& (EqualsUtil.isEqual(this.count, s.count));
	}

	/**
	 * Returns 0 for every instance, printing a stack trace on each call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The first three tags are required; count keeps its current value when tag 3 is missing.
	 */
	public void readFrom(JceInputStream _is) {
		this.timestamp = _is.read(this.timestamp, 0, true);
		this.ratio = _is.read(this.ratio, 1, true);
		this.label = _is.readString(2, true);
		this.count = _is.read(this.count, 3, false);
	}

	/**
	 * Every field is written, including count when it is 0.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.timestamp, 0);
		_os.write(this.ratio, 1);
		_os.write(this.label, 2);
		_os.write(this.count, 3);
	}
}
