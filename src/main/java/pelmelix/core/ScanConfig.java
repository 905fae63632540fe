/*
 * JCE struct for a scan configuration, with sixteen fields under tags 0 to 15. readFrom requires
 * the head (tag 0) and the category (tag 1) and reads every other tag as optional. writeTo always
 * writes the head and every int field, and writes the string and list fields only when they are
 * non-null. The type prototypes for the head, rules and codes are created on the first readFrom
 * and reused by every later read.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

final public class ScanConfig extends JceStruct
{

	static RequestHead cache_head;
	static ArrayList<RuleItem> cache_rules;
	static ArrayList<Integer> cache_codes;

	/**
	 * Strings start empty, while the head and the lists start null, so writeTo leaves out the
	 * lists until they are set.
	 */
	public ScanConfig()
	{
		this.head = null;
		this.category = 0;
		this.title = "";
		this.summary = "";
		this.count = 0;
		this.limit = 0;
		this.label = "";
		this.detail = "";
		this.mode = 0;
		this.depth = 0;
		this.level = 0;
		this.tag = "";
		this.rules = null;
		this.codes = null;
		this.timeout = 0;
		this.retry = 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{

		// The prototype is created once, on the first read, and then shared by all instances.
		if (null == cache_head)
		{
			cache_head = new RequestHead();
		}

		this.head = (RequestHead) _is.read(cache_head, 0, true);

		// The current field value is passed to the read as its default and type.
		this.category = _is.read(this.category, 1, true);

		this.title = _is.readString(2, false);

		this.summary = _is.readString(3, false);

		this.count = _is.read(this.count, 4, false);

		this.limit = _is.read(this.limit, 5, false);

		this.label = _is.readString(6, false);

		this.detail = _is.readString(7, false);

		this.mode = _is.read(this.mode, 8, false);

		this.depth = _is.read(this.depth, 9, false);

		this.level = _is.read(this.level, 10, false);

		this.tag = _is.readString(11, false);

		if (null == cache_rules)
		{
			// The one-element list gives the stream the element type, RuleItem.
			cache_rules = new ArrayList();
			RuleItem a = new RuleItem();
			cache_rules.add(a);
		}

		this.rules = (ArrayList<RuleItem>) _is.read(cache_rules, 12, false);

		if (null == cache_codes)
		{
			cache_codes = new ArrayList();
			// An Integer prototype marks the codes list as holding integers.
			Integer a = 0;
			cache_codes.add(a);
		}

		this.codes = (ArrayList<Integer>) _is.read(cache_codes, 13, false);

		this.timeout = _is.read(this.timeout, 14, false);

		this.retry = _is.read(this.retry, 15, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{

		// The head is written even when it is null, because tag 0 is required on read.
		_os.write(this.head, 0);

		_os.write(this.category, 1);
		if (null != this.title)
		{
			_os.write(this.title, 2);
		}
		if (null != this.summary)
		{
			_os.write(this.summary, 3);
		}

		_os.write(this.count, 4);

		_os.write(this.limit, 5);
		if (null != this.label)
		{
			_os.write(this.label, 6);
		}
		if (null != this.detail)
		{
			_os.write(this.detail, 7);
		}

		_os.write(this.mode, 8);

		_os.write(this.depth, 9);

		_os.write(this.level, 10);
		if (null != this.tag)
		{
			_os.write(this.tag, 11);
		}
		if (null != this.rules)
		{
			_os.write(this.rules, 12);
		}
		if (null != this.codes)
		{
			_os.write(this.codes, 13);
		}

		_os.write(this.timeout, 14);

		_os.write(this.retry, 15);
	}

	public RequestHead head;
	public int category;
	public String title;
	public String summary;
	public int count;
	public int limit;
	public String label;
	public String detail;
	public int mode;
	public int depth;
	public int level;
	public String tag;
	public ArrayList<RuleItem> rules;
	public ArrayList<Integer> codes;
	public int timeout;
	public int retry;
}
