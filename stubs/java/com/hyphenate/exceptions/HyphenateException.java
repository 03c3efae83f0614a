/* Stand-in for com.hyphenate.exceptions.HyphenateException (IM service, not rebuilt): the checked
   exception the in-memory IM client throws, e.g. for a message attribute that is missing. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
