/*
 * Stand-in for Google Analytics v4's StandardExceptionParser (com.google.android.gms.analytics,
 * part of play-services-analytics), which can't be had here. It turns a Throwable into a short
 * description: the root cause's class name, the first stack frame that belongs to one of the
 * given packages (or to the app's own package when none are given, or the first frame), and the
 * thread name. Only one constructor exists, so callers passing null for the packages compile.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardExceptionParser {

    private final List<String> packages = new ArrayList<String>();

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        if (additionalPackages != null) {
            for (String p : additionalPackages) {
                if (p != null && p.length() > 0) {
                    packages.add(p);
                }
            }
        }
        if (context != null) {
            String own = null;
            try {
                own = context.getPackageName();
            } catch (RuntimeException ignored) {
                // a bare or mocked Context: no package to add
            }
            if (own != null && !packages.contains(own)) {
                packages.add(own);
            }
        }
    }

    public String getDescription(String threadName, Throwable t) {
        if (t == null) {
            return "Unknown exception" + (threadName == null ? "" : " {" + threadName + "}");
        }
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        StackTraceElement frame = pickFrame(cause.getStackTrace());
        if (frame != null) {
            String cls = frame.getClassName();
            sb.append(" (@").append(cls.substring(cls.lastIndexOf('.') + 1))
                    .append(':').append(frame.getMethodName())
                    .append(':').append(frame.getLineNumber()).append(')');
        }
        if (threadName != null) {
            sb.append(" {").append(threadName).append('}');
        }
        return sb.toString();
    }

    private StackTraceElement pickFrame(StackTraceElement[] frames) {
        if (frames == null || frames.length == 0) {
            return null;
        }
        for (StackTraceElement f : frames) {
            for (String p : packages) {
                if (f.getClassName().startsWith(p)) {
                    return f;
                }
            }
        }
        return frames[0];
    }
}
