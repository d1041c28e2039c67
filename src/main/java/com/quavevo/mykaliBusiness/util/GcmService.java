/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavevo.mykaliBusiness.util;

public class GcmService {
}
