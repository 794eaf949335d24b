package com.fenvedex.code.promotion.lib;

/**
 * Base of the models that the promotion server's JSON objects are read into.
 */
public class BaseModel {
}
