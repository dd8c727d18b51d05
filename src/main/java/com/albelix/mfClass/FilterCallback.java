/*
 * Empty type whose only role is as a cast target for the filter sheet's parent fragment.
 */
package com.albelix.mfClass;

public interface FilterCallback {}
