/* Stand-in for the host platform's class com.hisun.atc.HiATCMessageCode: the base of the message-code classes. */
package com.hisun.atc;

public class HiATCMessageCode {
}
