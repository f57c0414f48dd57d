/* Stand-in for the host platform's class com.hisun.hilib.HiATLParam: the component's argument map. */
package com.hisun.hilib;

import java.util.HashMap;
import java.util.Map;

public class HiATLParam {

	private final Map<String, String> params = new HashMap<String, String>();

	public String get(String name) {
		return params.get(name);
	}

	public void put(String name, String value) {
		params.put(name, value);
	}
}
