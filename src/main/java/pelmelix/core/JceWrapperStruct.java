/*
 * Wraps one JceObject as required tag 0. Reading uses a static empty instance as the type
 * prototype, and writing always emits the field.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class JceWrapperStruct extends JceStruct {
	static JceObject DEFAULT_PAYLOAD;

	public JceObject payload = null;

	static {
		DEFAULT_PAYLOAD = new JceObject();
	}

	@Override
	public JceStruct newInit() {
		return new JceWrapperStruct();
	}

	@Override
	public void readFrom(JceInputStream in) {
		this.payload = (JceObject)in.read(DEFAULT_PAYLOAD, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.payload, 0);
	}
}
