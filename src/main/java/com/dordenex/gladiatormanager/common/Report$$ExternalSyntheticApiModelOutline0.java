/*
 * Declares an empty final class with no fields or methods.
 */
package com.dordenex.gladiatormanager.common;

public final class Report$$ExternalSyntheticApiModelOutline0 {}
