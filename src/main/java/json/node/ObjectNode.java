/*
 * Holds a JSON object node as string keys mapped to child nodes and writes it out through a
 * JsonWriter. Fields are kept in a LinkedHashMap, so iteration and output follow insertion order.
 * Plain and typed serialization share one rule: when a provider is given and either empty-array or
 * null-property writing is disabled, fields go through s, which drops them; otherwise every field
 * is written. The put methods replace a Java null with the shared null node, and l walks the tree
 * collecting values stored under the key "id".
 */
package json.node;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import mapperconfig.NullHandlingFeature;
import core.JsonToken;
import core.JsonWriter;
import jsontype.TypeIdMapping;
import typeid.TypeIdState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// id为7
public final class ObjectNode extends GrsConfigStore
{
	private static final long serialVersionUID = 1L;

	// 顺序结构
	public final LinkedHashMap c = new LinkedHashMap();

	public ObjectNode(NodeFactory nodeFactory) {
		super(nodeFactory);
	}

	@Override
	public final JsonToken c() {
		return JsonToken.START_OBJECT;
	}

	@Override
	public final int n() {
		// Node type 7 marks an object; s checks the node type too, where 5 marks a null node.
		return 7;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o == this) return true;
		if (o == null) return false;
		if (o instanceof ObjectNode) {
			ObjectNode other = (ObjectNode) o;
			// Map.equals compares entries regardless of order, so two objects with the same fields
			// in different order are equal, matching the map-based hashCode.
			return c.equals(other.c);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return c.hashCode();
	}

	@Override
	public final boolean isEmpty() {
		return c.isEmpty();
	}

	@Override
	public final Iterator elements() {
		return c.values().iterator();
	}

    @Override
	public final Iterator fields() {
		return c.entrySet().iterator();
	}

	/**
	 * Collects the values of all "id" fields in this subtree
	 */
	@Override
	public final List l(List list)
	{
		// Walks fields in insertion order; an "id" value is added without descending into it,
		// while every other value is asked to add its own ids to the same list.
		Iterator it = c.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if ("id".equals(entry.getKey())) {
				// The list is created only when the first "id" is met, so a caller passing null
				// gets null back unless a match occurs.
				if (list == null) list = new ArrayList();
				list.add(entry.getValue());
			}
			else { // only add children if parent not added
				list = ((JsonNode) entry.getValue()).l(list);
			}
		}
		return list;
	}

	@Override
	public final JsonNode get(String key) {
		return (JsonNode) c.get(key);
	}

	/*
	/**********************************************************
	/* Serialization
	/**********************************************************
	 */
	@Override
	public final void serialize(JsonWriter jg, SerializerProvider provider)
	{
		// With a null provider both filters are skipped and every field is written.
		if (provider != null) {
			boolean skipEmpty =
					// 是否忽略空数组
					!provider.b.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
		
			// 是否忽略null值
			boolean skipNulls = !provider.b.k
						.isEnabled(NullHandlingFeature.WRITE_NULL_PROPERTIES);
		
			// For example, with empty arrays not written, a field holding an empty ArrayNode is
			// dropped while the braces are still written.
			if (skipEmpty || skipNulls) {
				jg.writeStartObject(this);
				s(jg, provider, skipEmpty, skipNulls);
				jg.writeEndObject(); // end object
				return;
			}
		}

		jg.writeStartObject(this);
		Iterator it = c.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry en = (Map.Entry) it.next();
			JsonSerializable value = (JsonNode) en.getValue();
			jg.writeFieldName((String) en.getKey());
			value.serialize(jg, provider);
		}
		jg.writeEndObject(); // end object
	}	
	
	/**
	 * Writes the fields, leaving out empty arrays and/or null nodes as requested.
	 */
	public final void s(JsonWriter jg, SerializerProvider provider,
			boolean skipEmpty, boolean skipNulls)
	{
		// Field names are written only for kept values, so a dropped field leaves no dangling name
		// in the output.
		Iterator it = c.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry en = (Map.Entry) it.next();
			BaseNode value = (BaseNode) en.getValue();
			// Only empty ArrayNode values are skipped; an empty object child is still written.
			if (skipEmpty) {
				if (value instanceof ArrayNode && value.isEmpty()) {
					continue;
				}
			}
			if (skipNulls) {
				// node type 5 is the null node
				if (value.n() == 5) {
					continue;
				}
			}
			jg.writeFieldName((String) en.getKey());
			value.serialize(jg, provider);
		}
	}
	
	@Override
	public final void serializeWithType(JsonWriter jg, SerializerProvider provider,
			TypeIdMapping typeSer)
	{
		// Both default to false, so a null provider writes every field.
		boolean skipEmpty = false; 
		boolean skipNulls = false;
		
		if (provider != null) {
			skipEmpty =
				// 是否忽略空数组
				!provider.b.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
		
			// 是否忽略null值
			skipNulls = !provider.b.k
						.isEnabled(NullHandlingFeature.WRITE_NULL_PROPERTIES);
		}

		// The type prefix and suffix take the place of writeStartObject and writeEndObject, so the
		// fields land between whatever the type serializer writes.
		TypeIdState typeIdState = typeSer.writeTypePrefix(jg, typeSer.createTypeId(JsonToken.START_OBJECT, this));

		if (skipEmpty || skipNulls) {
			s(jg, provider,skipEmpty, skipNulls);
		}
		else {
			Iterator it = c.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry en = (Map.Entry) it.next();
				JsonSerializable value = (JsonNode) en.getValue();
				jg.writeFieldName((String) en.getKey());
				value.serialize(jg, provider);
			}
		}
		
		typeSer.writeTypeSuffix(jg, typeIdState);
	}

	/*
	/**********************************************************
	/* Extended ObjectNode API, `put` methods
	/**********************************************************
	 */

	public final JsonNode r(String fieldName, JsonNode value) {
		// Returns the previous value for the key, or null if there was none.
		if (value == null) value = NullValueNode.INSTANCE;
		return (JsonNode) c.put(fieldName, value);
	}
	
	/**
	 * Like r but discards the previous value.
	 */
	public final void t(String fieldName, JsonNode value) {
		if (value == null) {
			value = NullValueNode.INSTANCE;
		}
		c.put(fieldName, value);
	}

	public final void q(String fieldName, String v) {
		ValueNode value;
		
		if (v == null) {
			value = NullValueNode.INSTANCE;
		}
		else {
			// A non-null string is wrapped as a text node, a null one stored as the shared null
			// node, so the map never receives a Java null here.
			value = NodeFactory.textNode(v);
		}
		c.put(fieldName, value);
	}
}
