/*
 * Turns a JSON answer string into an instance of the requested BaseModel subclass; callers cast
 * the returned BaseModel back to that type.
 */
package com.fenvedex.code.promotion.lib;

import com.google.gson.Gson;

/**
 * Reads the promotion server's answers.
 */
public class TaskPerformer {

	// One JSON object into the given model; keys follow the model's @SerializedName names
	public static BaseModel parse(String json, Class<? extends BaseModel> type) {
		// A new Gson each call, so nothing is shared between calls.
		return new Gson().fromJson(json, type);
	}
}
