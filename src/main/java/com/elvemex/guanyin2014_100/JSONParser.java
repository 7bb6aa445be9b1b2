package com.elvemex.guanyin2014_100;

/**
 * The remote update's JSON reader. MainActivity only constructs it: no member is called.
 */
public class JSONParser {
}
