/*
 * Maps each card radio button id to the channel name sent in the payment URL, and holds the log
 * tag.
 */
package com.quarinia.mollib;

import java.util.HashMap;

public class MolContext {
	
	public static HashMap<Integer,String> map = new HashMap<Integer,String>();
	static{
		map.put(R.id.radio12call, "12call");
		map.put(R.id.molpoint, "molpoint");
		map.put(R.id.zest, "zest");
		map.put(R.id.truemoney, "truemoney");
	}

	
	public static final String TAG = "com.quarinia.mol";
}
