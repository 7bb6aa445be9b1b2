package com.elvemex.guanyin2014_100;

/**
 * The remote update's cipher. AddUpdatePlayer only constructs it: no member is called.
 */
public class MCrypt {
}
