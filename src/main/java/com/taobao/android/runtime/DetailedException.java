package com.taobao.android.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception class for when we want an exception with more details. As we
 * use our own custom format for details we separate it from the exception
 * message
 */
public class DetailedException extends RuntimeException {

	private StringBuffer details;

	public DetailedException(String message, Object... args) {
		this(null, message, args);
	}

	/**
	 * Equivalent to this(cause, null).
	 *
	 * @param cause The precipitating exception
	 */
	public DetailedException(Throwable cause) {
		this(cause, null);
	}

	/**
	 * Proper constructor for chaining exceptions and including details.
	 *
	 * @param cause The precipitating exception, may be null
	 * @param message The string.format formatted details
	 * @param args 0 or more additional arguments, as required by {@code format}
	 */
	public DetailedException(Throwable cause, String message, Object... args) {
		// The message is the formatted message when one is given, else the cause's message, else
		// null. Details are never put into it.
		super(
			// Message to parent is both main exception message
			message != null ? formatMessage(message, args) :
				// and most specific relevant detail info
				cause != null ? cause.getMessage() : null,
			cause);

		// We always have an internal string buffer
		if (cause instanceof DetailedException) {
			// If cause is an exception we also include the details.
			// This way if an exception is wrapped multiple times we
			// get all details
			String causeDetails = ((DetailedException) cause).details.toString();
			// Copying the cause's details keeps every detail when an exception is wrapped several
			// times. The extra 200 is spare room for new details.
			details = new StringBuffer(causeDetails.length() + 200);
			details.append(causeDetails);
		} else {
			details = new StringBuffer(200);
		}
	}

	/**
	 * A convenience method for wrapping with simple message.
	 *
	 * @param cause the exception to wrap
	 * @param message the message format
	 * @param args the arguments of the format
	 * @return DetailedException
	 */
	public static DetailedException wrapWithMessage(Throwable cause, String message, Object... args) {
		DetailedException e;
		// A DetailedException cause is not wrapped again. The same instance gets the detail and is
		// returned, so its message and stack trace stay unchanged.
		if (cause instanceof DetailedException) {
			e = (DetailedException) cause;
		} else {
			e = new DetailedException(cause);
		}
		e.appendDetail(String.format(message, args));
		return e;
	}

	private static String formatMessage(String message, Object... args) {
		return message == null ? null : String.format(message, args);
	}

	public String getDetails() {
		return details.toString();
	}

	public void printDetails(PrintStream s) {
		// Write message and details
		s.println(getMessage());
		s.print(details);
	}

	public void printDetails(PrintWriter pw) {
		// Write message and details
		pw.println(getMessage());
		pw.print(details);
	}

	/**
	 * Appends to the detailed information.  Adds a newline if it
	 * is not supplied
	 *
	 * @param str A string -- no formatting is performed
	 */
	public void appendDetail(String str) {
		if (str == null) {
			throw new NullPointerException("str == null");
		}

		details.append(str);
		// Each appended detail ends on its own line. An empty string adds just a newline.
		if (!str.endsWith("\n")) {
			details.append('\n');
		}
	}

	@Override
	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		// Details follow the trace. Because details already end with a newline, println leaves a
		// blank line after them.
		s.println(details);
	}

	@Override
	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);
		pw.println(details);
	}

}
