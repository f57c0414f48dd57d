/* Stand-in for the host platform's class com.hisun.message.HiETF: the message tree, with only the members the ACM code calls. */
package com.hisun.message;

import java.util.ArrayList;
import java.util.List;

public class HiETF {

	private final String name;
	private String value;
	private final List<HiETF> children = new ArrayList<HiETF>();

	public HiETF(String name) {
		this.name = name;
	}

	public HiETF getChildNode(String childName) {
		for (HiETF child : children) {
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	public String getChildValue(String childName) {
		HiETF child = getChildNode(childName);
		return child == null ? null : child.value;
	}

	public void setChildValue(String childName, String childValue) {
		HiETF child = getChildNode(childName);
		if (child == null) {
			child = appendNode(childName);
		}
		child.value = childValue;
	}

	public HiETF appendNode(String childName) {
		HiETF child = new HiETF(childName);
		children.add(child);
		return child;
	}

	public void setGrandChildNode(String path, String nodeValue) {
		HiETF node = this;
		for (String part : path.split("\\.")) {
			HiETF child = node.getChildNode(part);
			node = child == null ? node.appendNode(part) : child;
		}
		node.value = nodeValue;
	}

	public String getGrandChildValue(String path) {
		HiETF node = this;
		for (String part : path.split("\\.")) {
			node = node.getChildNode(part);
			if (node == null) {
				return null;
			}
		}
		return node.value;
	}

	/** The stand-in's nodes carry no attributes. */
	public String getAttrValue(String attrName) {
		return null;
	}

	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append('<').append(name).append('>');
		if (value != null) {
			buf.append(value);
		}
		for (HiETF child : children) {
			buf.append(child.toString());
		}
		return buf.append("</").append(name).append('>').toString();
	}
}
