/*
 * Holds a JCE record with an optional int code (tag 0) and description (tag 1). Writing skips a
 * zero code and a null description.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceStatusStruct extends JceStruct {
	public int code = 0;
	public String desc = "";

	@Override
	public JceStruct newInit() {
		return new JceStatusStruct();
	}

	@Override
	public void readFrom(JceInputStream in) {
		this.code = in.read(this.code, 0, false);
		this.desc = in.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		if (this.code != 0) { out.write(this.code, 0); }
		if (this.desc != null) { out.write(this.desc, 1); }
	}
}
