package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * Stand-in for ksoap2-android's SoapObject: a node whose properties, nested SoapObjects or
 * strings, keep their names and their order.
 */
public class SoapObject {
	private final ArrayList<String> propertyNames = new ArrayList<String>();
	private final ArrayList<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public String getPropertyAsString(String name) {
		int index = propertyNames.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.get(index).toString();
	}
}
