/*
 * JCE struct that holds a rule bundle under tags 0 to 4: a name, a filter set, white and black
 * rule sets, and a list of rule entries. readFrom requires tag 0 and treats the other tags as
 * optional. writeTo always writes the name and skips any other field that is null.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

final public class RuleBundle extends JceStruct
{

	/**
	 * The static cache_ objects serve as type prototypes for the stream reads and are shared by
	 * every instance.
	 */
	static FilterSet cache_filter = new FilterSet();
	static RuleSet cache_whiteRules = new RuleSet();
	static RuleSet cache_blackRules = new RuleSet();
	static ArrayList<RuleEntry> cache_items = new ArrayList<RuleEntry>();

	/**
	 * The single placeholder entry tells the stream which element type the list holds.
	 */
	static
	{
		RuleEntry a = new RuleEntry();
		cache_items.add(a);
	}

	public RuleBundle()
	{
		this.name = "";
		this.filter = null;
		this.whiteRules = null;
		this.blackRules = null;
		this.items = null;
	}

	@Override
	public JceStruct newInit()
	{
		return new RuleBundle();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{

		this.name = _is.readString(0, true);

		this.filter = (FilterSet) _is.read(cache_filter, 1, false);

		this.whiteRules = (RuleSet) _is.read(cache_whiteRules, 2, false);

		this.blackRules = (RuleSet) _is.read(cache_blackRules, 3, false);

		this.items = (ArrayList<RuleEntry>) _is.read(cache_items, 4, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{

		_os.write(this.name, 0);
		if (null != this.filter)
		{
			_os.write(this.filter, 1);
		}
		if (null != this.whiteRules)
		{
			_os.write(this.whiteRules, 2);
		}
		if (null != this.blackRules)
		{
			_os.write(this.blackRules, 3);
		}
		if (null != this.items)
		{
			_os.write(this.items, 4);
		}
	}

	public String name;
	public FilterSet filter;
	public RuleSet whiteRules;
	public RuleSet blackRules;
	public ArrayList<RuleEntry> items;
}
