/*
 * Declares an empty public class with no members of its own.
 */
package com.albelix.mfClass;

public class RequestHandler {
}
