// Stand-in for 4399's game SDK: an error inside the SDK.
package com.ssjjsy.net;

public class SsjjsyException extends Exception {
}
