/*
 * Base for handlers that report readiness and process a Request, which may throw TaskException.
 */
package com.app.util;

public abstract class Processor {
    public abstract boolean isReady();
    public abstract void process(Request request) throws TaskException;
}
